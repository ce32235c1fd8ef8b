/*
 * Shows a business detail page: it takes a BusinessListModel from the "bsListModel" extra,
 * requests that business's goods info by id, and fills two list views. One shared list backs both
 * StoreInformateDetailAdapter and AddressAdapter, so a response replaces its contents and notifies
 * both adapters. The first returned item supplies the header logo and the title.
 */
package com.ralvavio.yohocoin.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylelin.carpool.app.adapter.BaseListAdapter;
import com.ralvavio.yohocoin.app.adapter.StoreInformateDetailAdapter;
import com.ralvavio.yohocoin.model.BusinessListModel;
import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.model.StoreInformateDetailModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreInformateDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Both lists show the same data: goods details in listview, and addresses in addressListview.
     */
    private ListView listview,addressListview;
    private StoreInformateDetailAdapter adapter;
    /**
     * Single backing list handed to both adapters; it is refilled in place, never reassigned.
     */
    private List<StoreInformateDetailModel> list;
    private StoreInformateDetailModel model;
    private BusinessListModel bsltModel;
    private ImageView shopImage_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinformatedetail);
        initView();
    }

    private void initView() {
        // Created before the adapters, which keep this same instance.
        list=new ArrayList<>();
        addressListview= (ListView) getView(R.id.addresses);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("商家信息");
        titleBar.setBackBtn2FinishPage(this);
        // Must be present, because sendPageRequest reads its business id.
        bsltModel= (BusinessListModel) this.getIntent().getSerializableExtra("bsListModel");
        shopImage_iv = (ImageView) findViewById(R.id.storeinformatedetail_shopImage_iv);
        listview = (ListView) findViewById(R.id.storeinformatedetail_listview);
        adapter=new StoreInformateDetailAdapter(this,list);
        listview.setAdapter(adapter);
        // Sharing the list lets one update in onSuccess refresh both views.
        addressListview.setAdapter(new AddressAdapter(this,list));
        // Sent last, after both adapters are attached, so the callback can notify them.
        sendPageRequest();
    }

    private void sendPageRequest(){
        //获取商家商品列表信息
        HttpRequest.getInstance(this).getBusinessgoodsInfo(bsltModel.getBusiness_id(), new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                List<StoreInformateDetailModel> stroreList=JsonUtil.convertJsonToList(baseModel.getResultData(),StoreInformateDetailModel.class);
                // On a null or empty result the page keeps the default title and an empty list.
                if (stroreList!=null&&stroreList.size()>0) {
                    // Only element 0 supplies the logo and provider name, e.g. three returned
                    // items still give one logo and one title.
                    Picasso.with(StoreInformateDetailActivity.this).load(StringUtils.getImgUrl(stroreList.get(0).getLogo())).into(shopImage_iv);
                    titleBar.setTitle(stroreList.get(0).getProvider_name());
                    // Clear before addAll so a repeated response replaces rows instead of
                    // duplicating them.
                    list.clear();
                    list.addAll(stroreList);
                    adapter.notifyDataSetChanged();
                    ((AddressAdapter) addressListview.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * One row per model, showing only its address.
     */
    class AddressAdapter extends BaseListAdapter<StoreInformateDetailModel>{
        private List<StoreInformateDetailModel> addressList;
        public AddressAdapter(Context context, List<StoreInformateDetailModel> list) {
            super(context, list);
            // Keeps the caller's list rather than a copy, so notifyDataSetChanged shows the
            // refilled contents.
            addressList=list;
        }

        @Override
        public int getContentView() {
            return R.layout.adapter_address;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView tv= (TextView) view.findViewById(R.id.storeinformatedetail_address_tv);
            // Position indexes straight into the shared list, so the row count and the list size
            // must match.
            tv.setText(addressList.get(position).getAddress());
        }
    }
}
