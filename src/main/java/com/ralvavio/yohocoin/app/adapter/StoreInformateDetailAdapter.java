/*
 * Binds rows for a shop's goods. The base adapter uses the layout id returned here and calls the
 * binding method for each position, which loads the goods picture through Picasso and shows the
 * goods name and its coin price followed by a fixed exchange suffix.
 */
package com.ralvavio.yohocoin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.StoreInformateDetailModel;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreInformateDetailAdapter extends BaseListAdapter<StoreInformateDetailModel> {

	private List<StoreInformateDetailModel> list;
	private Context context;

	public StoreInformateDetailAdapter(Context context, List<StoreInformateDetailModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.adapter_storeinformatedetail_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView combo_tv = (TextView) view.findViewById(R.id.storeinformatedetail_combo_tv);
		TextView detailText_tv = (TextView) view.findViewById(R.id.storeinformatedetail_detailText_tv);
		ImageView youhuiText_img = (ImageView) view.findViewById(R.id.storeinformatedetail_youhuiText_img);

		// Goods pictures are built by a different URL helper than the one used for business logos
		// in StoreInformateAdapter.
		Picasso.with(context).load(StringUtils.getImgUrl(list.get(position).getGoods_pic())).into(youhuiText_img);

		combo_tv.setText(list.get(position).getGoods_name());
		detailText_tv.setText(list.get(position).getShop_coin() + "YOHO币兑换");
		
	}

}
