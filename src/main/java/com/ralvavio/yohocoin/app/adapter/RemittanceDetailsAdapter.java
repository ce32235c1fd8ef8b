/*
 * Binds each remittance record to a row that shows its usage state, the amount sent out in YoHo
 * coins and the formatted add date.
 */
package com.ralvavio.yohocoin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.RemittanceDetailsModel;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.BaseListAdapter;

import java.util.List;

public class RemittanceDetailsAdapter extends BaseListAdapter<RemittanceDetailsModel> {

	private List<RemittanceDetailsModel> list;
	/**
	 * Used in onInitView to look up the state text colors.
	 */
	private Context context;
	public RemittanceDetailsAdapter(Context context, List<RemittanceDetailsModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.adapter_remittancedetails_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView details_state_tv = (TextView) view.findViewById(R.id.details_state_tv);
		TextView details_Remittance_tv = (TextView) view.findViewById(R.id.details_Remittance_tv);
		TextView details_time_tv = (TextView) view.findViewById(R.id.details_time_tv);
		
		list.get(position).getDetails().getD4();

		// Only "1", in any letter case, counts as unused and is shown in black. Any other value,
		// including null, is shown as used in red.
		if ("1".equalsIgnoreCase(list.get(position).getIs_bunch())){
			details_state_tv.setText("未使用");
			details_state_tv.setTextColor(context.getResources().getColor(R.color.black));
		}else {
			details_state_tv.setText("已使用");
			details_state_tv.setTextColor(context.getResources().getColor(R.color.red));
		}

		details_Remittance_tv.setText("汇出" + list.get(position).getCoin() + "YoHo币");

		// Same scaling as the record list: three zeros turn the seconds value into milliseconds
		// text before formatting.
		String time = CommonUtils.longToStrng(list.get(position).getAdddate() + "000");

		details_time_tv.setText(time);
		
	}

}
