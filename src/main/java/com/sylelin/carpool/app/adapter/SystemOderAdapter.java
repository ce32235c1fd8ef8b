/*
 * Fills one row per system order detail, showing a numbered start address, the passenger count and
 * the start-to-end time window.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.model.SystemOderModel;

import java.util.Calendar;
import java.util.List;

public class SystemOderAdapter extends BaseListAdapter<SystemOderModel.OrderDetailEntity> {

	/**
	 * The same list given to the superclass; onInitView reads its rows by position.
	 */
	private List<SystemOderModel.OrderDetailEntity> list;
	private Context context;
	final Calendar c = Calendar.getInstance();

	public SystemOderAdapter(Context context, List<SystemOderModel.OrderDetailEntity> olist) {
		super(context, olist);
		this.list = olist;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.carpool_adapter_systemoder_item;
	}

	@Override
	public void onInitView(View convertView, final int position) {
		TextView startState = (TextView) convertView.findViewById(R.id.start_state);
		TextView passengerNumber = (TextView) convertView.findViewById(R.id.passenger_number);
		TextView startTime = (TextView) convertView.findViewById(R.id.start_time);

		// Numbering is one-based, so position 0 shows "1." followed by the start address with its
		// commas removed.
		startState.setText(String.valueOf(position + 1) +
				"." + list.get(position).getStartAddress().replace(",", ""));
		passengerNumber.setText("人数：" + list.get(position).getPassengersNumber() + "人");
		// The start and end values are joined with "~" to show a time range.
		startTime.setText("出发时间：" + list.get(position).getStartDate()
				+ "~" + list.get(position).getEndDate());

	}

}
