/*
 * Lists the orders the system matched to the logged-in driver. onCreate binds an empty list to
 * SystemOderAdapter and requests driverSystemOrder for GlobleVariable.loginUserId. The reply is a
 * list of SystemOderModel entries, each holding its own order details. These are flattened into
 * the one list the adapter holds, so each detail from each entry becomes its own row.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.SystemOderAdapter;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.model.SystemOderModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机的系统接单：系统为司机的行程配上的乘客订单
 */
public class SystemOderActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView systemOderListview;
    private SystemOderAdapter systemOderAdapter;
    /**
     * Shared with the adapter by reference; replies change it in place so the adapter sees the new
     * rows.
     */
    private List<SystemOderModel.OrderDetailEntity> orderDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_systemoder);
        titleBar = getView(R.id.titleBar);
        titleBar.setTitle("系统接单");
        titleBar.setBackBtn2FinishPage(this);
        systemOderListview = getView(R.id.systemoder_listview);
        orderDetailList = new ArrayList<SystemOderModel.OrderDetailEntity>();
        systemOderAdapter = new SystemOderAdapter(this, orderDetailList);
        systemOderListview.setAdapter(systemOderAdapter);
        sendSystemOderRequest();
    }

    /**
     * Each call clears the list before adding, so repeated calls do not duplicate rows.
     */
    public void sendSystemOderRequest() {
        HttpRequest.getInstance(this).driverSystemOrder(GlobleVariable.loginUserId, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                List<SystemOderModel> rmList = JsonUtil.convertJsonToList(baseModel.getResultData(), SystemOderModel.class);
                orderDetailList.clear();
                // A null parse result leaves the list empty rather than keeping the old rows.
                if (rmList != null) {
                    for (SystemOderModel systemOderModel : rmList) {
                        orderDetailList.addAll(systemOderModel.getOrderDetail());
                    }
                }
                // Needed because the list changed underneath the adapter; without it the ListView
                // keeps its old rows and count.
                systemOderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On failure the current rows stay as they are.
                showToast(content);
            }
        });
    }
}
