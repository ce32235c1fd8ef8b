/*
 * Fills one row of the record list per position. It shows a detail string, then a line joining the
 * payment-center label, amount and currency label, then the send time formatted from a timestamp.
 */
package com.ralvavio.yohocoin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.RecordModel;
import com.sylelin.carpool.utils.CommonUtils;
import com.ralvavio.yohocoin.widget.AlwaysMarqueeTextView;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.BaseListAdapter;

import java.util.List;

public class RecordAdapter extends BaseListAdapter<RecordModel> {

	private List<RecordModel> list;

	/**
	 * Keeps its own reference to the same list passed to the superclass, so each row reads
	 * whatever that list holds when the row is bound.
	 */
	public RecordAdapter(Context context, List<RecordModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.adapter_record_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView combo_tv = (TextView) view.findViewById(R.id.record_combo_tv);
		AlwaysMarqueeTextView sold_tv = (AlwaysMarqueeTextView) view
				.findViewById(R.id.record_sold_tv);
		TextView time_tv = (TextView) view.findViewById(R.id.record_time_tv);

		 combo_tv.setText(list.get(position).getDetails().getD2()); //第2个变量名

		String coinType = list.get(position).getMoneytype();

		sold_tv.setText(CommonUtils.getPayType(list.get(position).getPaycenter()) + list.get(position).getOff_amount()
				+ CommonUtils.getMoneyType(coinType));

		// Appending "000" to the text scales a seconds value by 1000 before formatting, so
		// 1500000000 becomes 1500000000000.
		String time = CommonUtils.longToStrng(list.get(position).getSendtime() + "000");

		time_tv.setText(time);

	}
}
