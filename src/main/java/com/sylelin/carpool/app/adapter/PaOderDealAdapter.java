/*
 * Binds each accepted passenger order in the list to a row showing the driver's name, plate and
 * phone, the departure date and time window, the route, the seat count and the fare with its
 * red-packet discount. The base adapter takes the row layout from getContentView and calls
 * onInitView with each row's view and position. Tapping the phone text dials that row's driver
 * through callDriver. Tapping anywhere else on the row opens PaOderDealActivity.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.PaOderDealActivity;
import com.sylelin.carpool.model.PaMyOderDealModel;
import com.sylelin.carpool.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class PaOderDealAdapter extends BaseListAdapter<PaMyOderDealModel> {

	private List<PaMyOderDealModel> list;
	private Context context;
	final Calendar c = Calendar.getInstance();

	public PaOderDealAdapter(Context context, List<PaMyOderDealModel> olist) {
		super(context, olist);
		// Keeps the same list reference that was handed to the superclass; onInitView and
		// callDriver both index into it by row position.
		this.list = olist;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.carpool_adapter_padealoder_item;
	}

	@Override
	public void onInitView(View convertView, final int position) {

		TextView paOderStatus = (TextView) convertView.findViewById(
				R.id.deal_passenger_oder_status);
		TextView startDate = (TextView) convertView.findViewById(R.id.deal_start_date);
		TextView getDriver = (TextView) convertView.findViewById(R.id.deal_get_driver);
		TextView getDriverPlate = (TextView) convertView.findViewById(
				R.id.deal_get_driver_plate);
		TextView getDriverPhone = (TextView) convertView.findViewById(
				R.id.deal_get_driver_phone);
		TextView startTime = (TextView) convertView.findViewById(R.id.deal_start_time);
		TextView startState = (TextView) convertView.findViewById(R.id.deal_start_state);
		TextView endState = (TextView) convertView.findViewById(R.id.deal_end_state);
		TextView passengerNumber = (TextView) convertView.findViewById(
				R.id.deal_passenger_number);
		TextView passengerPrice = (TextView) convertView.findViewById(
				R.id.deal_passenger_price);

		paOderStatus.setText("接客中（点击查看订单信息）");

		// The depart date is turned into a String by concatenation before the formatter builds the
		// displayed date with its year.
		startDate.setText(CommonUtils.longToStrngWithYear(list.get(position)
				.getDepartDate() + ""));
		getDriver.setText("车主：" + list.get(position).getNickName());
		getDriverPlate.setText("车牌：" + list.get(position).getPlateNumber());
		getDriverPhone.setText("联系方式：" + list.get(position).getPhone());
		// Start and end dates are joined into a time window, e.g. start "A" and end "B" show as
		// "出发时间：A-B".
		startTime.setText("出发时间：" + list.get(position).getStartDate() + "-"
				+ list.get(position).getEndDate());
		// Commas in stored addresses are stripped before display, so "X,Y" shows as "XY"; the same
		// applies to the destination below.
		startState.setText("出发地点："
				+ list.get(position).getStartAddress().replace(",", ""));
		endState.setText("目的地："
				+ list.get(position).getEndAddress().replace(",", ""));
		passengerNumber.setText("乘车人数：" + list.get(position).getPassengerNumber());
		passengerPrice.setText("票价：" + list.get(position).getExpectedPrice()
				+ "（红包优惠" + list.get(position).getRedPreferential() + "元）");

		// Position is final, so each row's listener keeps the index it was bound with and dials
		// the driver shown on that row.
		getDriverPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callDriver(position);
			}
		});

		// The intent built in getDealActivity carries no extras, so no order details go from this
		// adapter to the opened screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDealActivity();
			}
		});
	}

	/**
	 * Trims the stored phone and dials only when it is non-null and non-empty after trimming; e.g.
	 * " 123 " dials "tel:123", while "   " or null does nothing. ACTION_CALL places the call
	 * directly instead of opening the dialer.
	 */
	public void callDriver(int position) {
		String phone_number = list.get(position).getPhone();
		if (phone_number != null) {
			phone_number = phone_number.trim();
		}
		if (phone_number != null && !phone_number.equals("")) {
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone_number));
			context.startActivity(intent);
		}
	}

	public void getDealActivity() {
		Intent intent = new Intent(context, PaOderDealActivity.class);
		context.startActivity(intent);
	}
}
