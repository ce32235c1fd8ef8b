/*
 * Lists businesses fetched with getBusinesslist and opens a detail screen for the one tapped.
 * initView creates the list, hands that same instance to StoreInformateAdapter, attaches the click
 * handler and sends the request. On success the list contents are replaced and the adapter is
 * notified, while failures are ignored. ItemClick reads the tapped entry from the same list and
 * passes it as Serializable under "bsListModel" to StoreInformateDetailActivity.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvavio.yohocoin.app.adapter.StoreInformateAdapter;
import com.ralvavio.yohocoin.model.BusinessListModel;
import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.model.StoreInformateModle;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家资料
 */
public class StoreInformateActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview;
    /**
     * Shared with the adapter, so its order, taken from the response, is the row order.
     */
    private List<BusinessListModel> list;
    private StoreInformateModle modle;
    private StoreInformateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinformate);
        initView();
    }

    private void initView() {
        list=new ArrayList<>();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("商家信息");
        titleBar.setBackBtn2FinishPage(this);
        listview = (ListView) findViewById(R.id.storeinformate_listview);
        // The adapter holds this same list instance, so the callback's changes show up after
        // notifyDataSetChanged.
        adapter=new StoreInformateAdapter(this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new ItemClick());
        //获取商家列表
        sendBusinessListRequest();
    }


    //获取商家列表信息
    private void sendBusinessListRequest() {
        HttpRequest.getInstance(this).getBusinesslist(new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                List<BusinessListModel> blmList=JsonUtil.convertJsonToList(baseModel.getResultData(),BusinessListModel.class);
                // Clearing first means each successful response replaces the earlier entries
                // instead of adding to them.
                list.clear();
                list.addAll(blmList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    public class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The position indexes the list directly, because the adapter's rows come from this
            // same list.
            BusinessListModel bsListModel=list.get(position);
            bundle.putSerializable("bsListModel",bsListModel);
            jump2Activity(bundle, StoreInformateDetailActivity.class);
        }
    }
}
