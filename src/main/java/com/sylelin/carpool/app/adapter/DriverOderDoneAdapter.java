/*
 * Binds a driver's accepted orders into list rows and sends a tap on a row to the screen for that
 * order's current stage. The order state string drives both parts: states "2", "3" and "4" each
 * choose their own status label in onInitView and their own target activity in jump2TakeTime.
 * Every tap first stores the order's start time in a global field, which OderDrivingAdapter later
 * reads for its header line.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.DriverTOderDrivingActivity;
import com.sylelin.carpool.app.ui.DriverTOderSucessActivity;
import com.sylelin.carpool.app.ui.DriverTOderTPaActivity;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.DriverMyOderDealModel;
import com.sylelin.carpool.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class DriverOderDoneAdapter extends BaseListAdapter<DriverMyOderDealModel> {
    final Calendar c = Calendar.getInstance();
    private Context context;
    /**
     * The same list passed to the base adapter; every lookup here indexes it by the row position,
     * so its order is the row order.
     */
    private List<DriverMyOderDealModel> list;

    public DriverOderDoneAdapter(Context context, List<DriverMyOderDealModel> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getContentView() {
        return R.layout.carpool_adapter_driverdealoder_item;
    }

    /**
     * Fills one row from the order at position and attaches the tap handler; the position is
     * captured final so the listener opens the order that was bound to this row.
     */
    public void onInitView(View view, final int position) {
        TextView driver_oder_status = (TextView) view.findViewById(R.id.deal_driver_oder_status);
        TextView date_area = (TextView) view.findViewById(R.id.deal_start_date);
        TextView time_area = (TextView) view.findViewById(R.id.deal_start_time);
        TextView start_state = (TextView) view.findViewById(R.id.deal_start_state);
        TextView end_state = (TextView) view.findViewById(R.id.deal_end_state);
        TextView passenger_number = (TextView) view.findViewById(R.id.deal_passenger_number);

        // Only states "2", "3" and "4" set a label; any other state leaves the status text as it
        // already was on the view.
        if (list.get(position).getOrderState().equals("2")) {
            driver_oder_status.setText("接单成功(点击安排时间)");
        } else if (list.get(position).getOrderState().equals("3")) {
            driver_oder_status.setText("接客中（点击确认乘客上车）");
        } else if (list.get(position).getOrderState().equals("4")) {
            driver_oder_status.setText("行驶中（点击确认乘客到达）");
        }
        // The depart date is turned into text by concatenating it with an empty string before
        // formatting, so a numeric timestamp becomes its decimal digits for the year-aware
        // formatter.
        date_area.setText(CommonUtils.longToStrngWithYear(list.get(position).getDepartDate() + ""));
        time_area.setText("出发时间：" + list.get(position).getStartDate());
        // Address parts are stored comma-joined; removing the commas shows them as one run of
        // text, for example "A,B" becomes "AB".
        start_state.setText("出发地点：" + list.get(position).getStartAddress().replace(",", ""));
        end_state.setText(list.get(position).getEndAddress().replace(",", ""));
        passenger_number.setText("乘客数量：" + list.get(position).getPassengerNumber() + "人");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2TakeTime(position);
            }
        });
    }

    /**
     * Opens the stage screen with the order id under the key "takeTimeOderId". For a state other
     * than "2", "3" or "4" nothing is opened, but the start time is still written to the global.
     */
    public void jump2TakeTime(int position) {
        // Must run before the activity starts, because the driving list reads this global when it
        // binds its rows.
        GlobleVariable.driverOderStartTime = list.get(position).getStartDate();
        if (list.get(position).getOrderState().equals("2")) {
            Intent intent = new Intent(context, DriverTOderSucessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("takeTimeOderId", list.get(position).getOrderId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (list.get(position).getOrderState().equals("3")) {
            Intent intent = new Intent(context, DriverTOderTPaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("takeTimeOderId", list.get(position).getOrderId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (list.get(position).getOrderState().equals("4")) {
            Intent intent = new Intent(context, DriverTOderDrivingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("takeTimeOderId", list.get(position).getOrderId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
