/*
 * Shows a driver's order that is in progress and lets the driver set every passenger down. On
 * creation it binds the title bar, list and button, reads the order id from the launching intent,
 * then fetches the order's details and lists them. The list view's adapter and the success
 * callback share one backing list, which the callback clears and refills. Tapping the button sends
 * a second request for the same order id and only logs the server's message.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.OderDrivingAdapter;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.OderSucessModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverTOderDrivingActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView driverPhone, getAllDown;
    private ListView oderDrivingListview;
    private OderDrivingAdapter oderDrivingAdapter;
    private String oderId;
    List<OderSucessModel> oderSucessModelList;
    OderSucessModel oderSucessModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_activity_driverdriving);
        titleBar=getView(R.id.titleBar);
        titleBar.setTitle("行驶中");
        titleBar.setBackBtn2FinishPage(this);
        oderDrivingListview=(ListView) findViewById(R.id.oder_driving_listview);
        oderDrivingListview.setDivider(null);
        driverPhone=(TextView)findViewById(R.id.driver_phone);
        getAllDown=(TextView)findViewById(R.id.get_passenger_down);
        getAllDown.setOnClickListener(this);
        // The id must be read before initView, because initView's request sends it. If the extra
        // is absent, null is passed on as it is.
        oderId=getIntent().getStringExtra("takeTimeOderId");

        initView();
    }
    public void initView(){
        // The adapter keeps this same list instance, so later refreshes must change its contents
        // rather than assign a new list.
        oderSucessModelList=new ArrayList<>();
        oderDrivingAdapter=new OderDrivingAdapter(this,oderSucessModelList);
        oderDrivingListview.setAdapter(oderDrivingAdapter);
        sendDealOderDetailRequest(true);
    }
    /**
     * The flag is handed straight to HttpRequest. initView passes true.
     */
    public void sendDealOderDetailRequest(boolean isLoadingShow) {
        HttpRequest.getInstance(this).driverDealOrderDetail(isLoadingShow,oderId,new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                List<OderSucessModel> rmList = JsonUtil.convertJsonToList(baseModel.getResultData(), OderSucessModel.class);
                // Clearing before adding makes a repeated call replace the rows instead of
                // appending them. The adapter is notified only when parsing returned a list.
                oderSucessModelList.clear();
                if (rmList != null) {
                    oderSucessModelList.addAll(rmList);
                    oderDrivingAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_passenger_down:
                sendAllDownRequest();
                break;

        }
    }
    public void sendAllDownRequest(){
        // The view is not refreshed after this call; only the server's message is logged.
        HttpRequest.getInstance(this).getAllDown(oderId,new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                Log.d("getResultMessage",baseModel.getResultMessage());
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }
}
