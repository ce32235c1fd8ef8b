/*
 * Fills each row of a list with a business entry. The base adapter is given the row layout and
 * calls back to bind a row for a position, where the logo URL is built from the model and loaded
 * into the image by Picasso, and a fixed caption is set.
 */
package com.ralvavio.yohocoin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.BusinessListModel;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreInformateAdapter extends BaseListAdapter<BusinessListModel> {
	
	private List<BusinessListModel> list;
	private Context context;

	public StoreInformateAdapter(Context context, List<BusinessListModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.adapter_storeinformate_items;
	}

	@Override
	public void onInitView(View view, int position) {
		// Reads from the same list handed to the base class, so the position must index it.
		BusinessListModel business = list.get(position);
		ImageView shopImage_iv = (ImageView) view.findViewById(R.id.storeinformate_shopImage_iv);
		TextView lookText_tv = (TextView) view.findViewById(R.id.storeinformate_lookText_tv);

		Picasso.with(context).load(StringUtils.getGoodsImgUrl(business.getLogo())).into(shopImage_iv);
		lookText_tv.setText("查看");
		
	}

}
