/*
 * Fills one row per finished passenger order and sends taps on the row's evaluation label to one
 * of two activities. onInitView copies date, time window, addresses, passenger count, price with
 * red-packet discount and plate number from the order at the given position into the row's text
 * views. It then sets the label from whether the passenger evaluation has an id. jump2TakeCommont
 * repeats that same test on click to open either the viewing or the writing activity, and it
 * passes only the position as the string extra "listPosition".
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.PaCommontActivity;
import com.sylelin.carpool.app.ui.PaWriteCommontActivity;
import com.sylelin.carpool.model.PaMyOderDoneModel;
import com.sylelin.carpool.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class PaOderDoneAdapter extends BaseListAdapter<PaMyOderDoneModel> {

	/**
	 * The same list given to the superclass; every position used below indexes into it, so it has
	 * to match what the base adapter shows.
	 */
	private List<PaMyOderDoneModel> list;
	private Context context;
	final Calendar c = Calendar.getInstance();

	public PaOderDoneAdapter(Context context, List<PaMyOderDoneModel> olist) {
		super(context, olist);
		this.list = olist;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.carpool_adapter_padoneoder_item;
	}

	@Override
	public void onInitView(View convertView, final int position) {

		TextView paDoneStartDate = (TextView) convertView.findViewById(
				R.id.done_start_date);
		TextView paDoneStartTime = (TextView) convertView.findViewById(
				R.id.done_start_time);
		TextView paDoneStartState = (TextView) convertView.findViewById(
				R.id.done_start_state);
		TextView paDoneEndState = (TextView) convertView.findViewById(R.id.done_end_state);
		TextView paDonePaNum = (TextView) convertView.findViewById(
				R.id.done_passenger_number);
		TextView paDonePaPri = (TextView) convertView.findViewById(
				R.id.done_passenger_price);
		TextView paDoneDriPlate = (TextView) convertView.findViewById(
				R.id.done_get_driver_plate);
		TextView paDoneGetCom = (TextView) convertView.findViewById(
				R.id.done_get_commont);

		// The depart date is joined with "" so it becomes a string before being formatted with its
		// year.
		paDoneStartDate.setText(CommonUtils.longToStrngWithYear(list
				.get(position).getDepartDate() + ""));
		paDoneStartTime.setText("出发时间：" + list.get(position).getStartDate()
				+ "-" + list.get(position).getEndDate());
		// Commas are removed from stored addresses, so a value like "A,B" is shown as "AB".
		paDoneStartState.setText("出发地点："
				+ list.get(position).getStartAddress().replace(",", ""));
		paDoneEndState.setText("目的地："
				+ list.get(position).getEndAddress().replace(",", ""));
		paDonePaNum.setText("乘车人数：" + list.get(position).getPassengerNumber());
		paDonePaPri.setText("票价：" + list.get(position).getExpectedPrice()
				+ "（红包优惠" + list.get(position).getRedPreferential() + "元）");
		paDoneDriPlate.setText("车牌：" + list.get(position).getPlateNumber());

		// An id that is non-null and non-empty means an evaluation exists. The else-if is its
		// exact complement, so exactly one label is set.
		if ((list.get(position).getPassengerEvaluate().getId() != null)
				&& !list.get(position).getPassengerEvaluate().getId()
						.equals("")) {
			paDoneGetCom.setText("查看评价");
		} else if ((list.get(position).getPassengerEvaluate().getId() == null)
				|| list.get(position).getPassengerEvaluate().getId().equals("")) {
			paDoneGetCom.setText("评价");
		}

		// A new listener is attached on every bind, so a recycled view opens the order at its
		// current position.
		paDoneGetCom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump2TakeCommont(position);
			}

		});
	}

	/**
	 * The check uses the model data at click time rather than the label text, so the destination
	 * follows whatever the list holds then.
	 */
	public void jump2TakeCommont(int position) {
		if ((list.get(position).getPassengerEvaluate().getId() != null)
				&& !list.get(position).getPassengerEvaluate().getId()
						.equals("")) {
			Intent intent = new Intent(context, PaCommontActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("listPosition", String.valueOf(position));
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if ((list.get(position).getPassengerEvaluate().getId() == null)
				|| list.get(position).getPassengerEvaluate().getId().equals("")) {
			Intent intent = new Intent(context, PaWriteCommontActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("listPosition", String.valueOf(position));
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}
}
