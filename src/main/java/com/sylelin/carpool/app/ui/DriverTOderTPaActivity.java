/*
 * Shows the passengers of a driver's order and lets the driver mark each one as boarded or not
 * before confirming departure. Tapping a row opens a two-button dialog. The choice sends "2" for
 * the button labelled not boarded or "1" for the button labelled boarded, together with that row's
 * detail id. A successful update reloads the whole list from the server, so each row reflects the
 * server's state. The btnSureDrive button joins every row's isGetOn flag and refuses to continue
 * while any flag contains "0". Otherwise it calls getAllPassenger and records the current hour and
 * minute.
 */
package com.sylelin.carpool.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.OderTakePaAdapter;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.OderTakePaModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 司机确认乘客是否上车
 * 
 */
public class DriverTOderTPaActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBar titleBar;
    private ListView oderTakepaListview;
    private OderTakePaAdapter oderTakePaAdapter;
    /**
     * Same list instance the adapter was built with; reloads clear and refill it rather than
     * replacing it.
     */
    List<OderTakePaModel> oderTakePaModelList;
    private int mHour;
    private int mMinute;
    private String oderId;
    OderTakePaModel oderTakePaModel;
    /**
     * Last status chosen in the dialog; the dialog buttons write it and pass it on to
     * sendIsGetOnRequest.
     */
    private String isGetOn;
    /**
     * Scratch string rebuilt on each departure check from every row's isGetOn value.
     */
    private String isgetAllOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carpool_activity_drivertodertakepa);
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        oderTakepaListview = (ListView) findViewById(R.id.oder_takepa_listview);
        oderTakepaListview.setDivider(null);
        oderTakepaListview.setOnItemClickListener(new ItemClickEvent());
        findViewById(R.id.btnSureDrive).setOnClickListener(this);

        // Order id used both to load the passenger rows and to confirm departure.
        oderId = getIntent().getStringExtra("takeTimeOderId");

        initView();

    }

    private final class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                final int position, long id) {

            oderTakePaModel = oderTakePaModelList.get(position);
            // The row position is captured by the dialog buttons, so the request targets the row
            // tapped even though the list may reload later.
            isGetOnDialog(position);

        }
    }

    // 检测乘客是否上车
    protected void isGetOnDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("乘客是否上车？");
        builder.setIcon(R.drawable.xiugai);
        // The positive button is labelled not boarded and sends "2"; the negative button is
        // labelled boarded and sends "1".
        builder.setPositiveButton("乘客未上车", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isGetOn = "2";
                sendIsGetOnRequest(isGetOn, position);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("乘客已上车", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isGetOn = "1";
                sendIsGetOnRequest(isGetOn, position);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void sendIsGetOnRequest(String isGetOn, int position) {
        Log.e("isGetOn", isGetOn);
        Log.e("getDetailId", oderTakePaModelList.get(position).getDetailId());
        // The detail id is read from the list when the request is sent, so the position must still
        // index the same row at that moment.
        HttpRequest.getInstance(this).getOnUpdate(
                isGetOn,
                oderTakePaModelList.get(position).getDetailId(),
                new CustomAsyncResponehandler() {

                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        // Reloads the full list instead of patching one row, so the displayed
                        // status is whatever the server now holds.
                        sendDealOderDetailRequest(true, false);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                    }

                });
    }

    public void initView() {
        titleBar = (TitleBar) getView(R.id.titleBar);
        titleBar.setTitle("接客中");
        titleBar.setBackBtn2FinishPage(this);

        oderTakePaModelList = new ArrayList<OderTakePaModel>();
        oderTakePaAdapter = new OderTakePaAdapter(this, oderTakePaModelList);
        oderTakepaListview.setAdapter(oderTakePaAdapter);
        sendDealOderDetailRequest(true, false);
    }

    public void sendDealOderDetailRequest(boolean isLoadingShow,
            final boolean isLoadMore) {

        HttpRequest.getInstance(this).driverDealOrderDetail(isLoadingShow,
                oderId, new CustomAsyncResponehandler() {
                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        List<OderTakePaModel> rmList = JsonUtil
                                .convertJsonToList(baseModel.getResultData(),
                                        OderTakePaModel.class);

                        // The notify sits outside the null check, so a null result also clears the
                        // rows on screen.
                        oderTakePaModelList.clear();
                        if (rmList != null) {
                            oderTakePaModelList.addAll(rmList);
                        }
                        oderTakePaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                    }
                });
    }

    public void sendDrivingRequest() {
        // Reset so flags from an earlier tap are not counted again.
        isgetAllOn = "";
        for (OderTakePaModel oderTakePaModel : oderTakePaModelList) {
            // With flags "1", "2" and "0" the string is "120", which contains "0", so departure is
            // refused until that passenger is marked.
            isgetAllOn += oderTakePaModel.getIsGetOn();
        }
        if (isgetAllOn.contains("0")) {
            showToast("请确认完乘客是否上车！");
        } else {
            // Unlike the other requests here, the client is obtained without passing this
            // activity.
            HttpRequest.getInstance().getAllPassenger(oderId,
                    new CustomAsyncResponehandler() {

                        @Override
                        public void onSuccess(ResponeModel baseModel) {
                            Log.e("getResultMessage", baseModel.getResultMessage());
                            // Records the current time on success; the value is only stored in
                            // mHour and mMinute.
                            Calendar c = Calendar.getInstance();
                            // 更新现在时间
                            mHour = c.get(Calendar.HOUR_OF_DAY);
                            mMinute = c.get(Calendar.MINUTE);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                        }

                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSureDrive:
                sendDrivingRequest();
                break;
            default:
                break;
        }
    }
}
