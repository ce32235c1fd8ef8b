/*
 * Binds each pending passenger order to a row showing its departure date, time window, route, seat
 * count and fare, with a button that cancels the order. A cancel sends the order id to the server
 * through HttpRequest.paOderDismiss. Only the success callback removes the order from the list
 * shared with the superclass and refreshes the view. A failed request leaves the row in place.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.model.PaMyOderWaitModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;

import java.util.Calendar;
import java.util.List;

public class PaOderWatingAdapter extends BaseListAdapter<PaMyOderWaitModel> {

	private List<PaMyOderWaitModel> list;
	private Context context;
	final Calendar c = Calendar.getInstance();

	public PaOderWatingAdapter(Context context, List<PaMyOderWaitModel> olist) {
		super(context, olist);
		this.list = olist;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.carpool_adapter_pawaitoder_item;
	}

	@Override
	public void onInitView(View convertView, final int position) {
		TextView paOderStatus = (TextView) convertView.findViewById(
				R.id.passenger_oder_status);
		TextView nowtime = (TextView) convertView.findViewById(R.id.nowtime);
		TextView startTime = (TextView) convertView.findViewById(R.id.start_time);
		TextView startState = (TextView) convertView.findViewById(R.id.start_state);
		TextView endState = (TextView) convertView.findViewById(R.id.end_state);
		TextView passengerNumber = (TextView) convertView.findViewById(
				R.id.passenger_number);
		TextView oderPrice = (TextView) convertView.findViewById(R.id.oder_price);
		Button dismissOder = (Button) convertView.findViewById(R.id.dismiss_oder);

		paOderStatus.setText("待处理");
		// The raw depart date is shown on its own here and again below, joined with the window;
		// e.g. date "D", start "S", end "E" give "出发时间：D S~E".
		nowtime.setText(list.get(position).getDepartDate());
		startTime.setText("出发时间：" + list.get(position).getDepartDate() + " "
				+ list.get(position).getStartDate() + "~"
				+ list.get(position).getEndDate());
		startState.setText("出发地点："
				+ list.get(position).getStartAddress().replace(",", ""));
		endState.setText("目的地："
				+ list.get(position).getEndAddress().replace(",", ""));
		passengerNumber.setText("乘车人数：" + list.get(position).getPassengersNumber());
		oderPrice.setText("票价：" + list.get(position).getExpectedPrice()
				+ "元(红包优惠" + list.get(position).getRedPreferential() + "元）");

		// Position is final, so the button cancels the order that sat at this index when the row
		// was bound.
		dismissOder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				discardOrder(position);
			}
		});
	}

	public void discardOrder(final int position) {
		// The order object is taken before the asynchronous call, so onSuccess removes that exact
		// object even if the list has shifted while the request was pending.
		final PaMyOderWaitModel oder = list.get(position);
		HttpRequest.getInstance(context).paOderDismiss(
				oder.getId(),
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						Log.e("oderID", oder.getId());
						Log.d("getResultMessage", baseModel.getResultMessage());
						// Removal is by object, and notifyDataSetChanged then rebinds the rows, so
						// every later row moves up one position.
						list.remove(oder);
						notifyDataSetChanged();

					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A failure only logs the response content; the list and the displayed
						// rows stay unchanged.
						Log.e("content", content);
					}

				});
	}
}
