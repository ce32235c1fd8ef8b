/*
 * Shows the passengers of an order that is being driven, one row per passenger with nickname,
 * phone, head count and pick-up time. The start-time line is not taken from the row data but from
 * the global driverOderStartTime that DriverOderDoneAdapter set when the order was opened.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.OderSucessModel;

import java.util.Calendar;
import java.util.List;

public class OderDrivingAdapter extends BaseListAdapter<OderSucessModel> {
    private static final int TIME_DIALOG_ID = 3;
    private static final int TIME_DIALOG_ID_END = 4;
    final Calendar c = Calendar.getInstance();
    private Context context;
    private List<OderSucessModel> list;
    private int mHour;
    private int mMinute;

    public OderDrivingAdapter(Context context, List<OderSucessModel> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getContentView() {
        return R.layout.carpool_adapter_driveroderdriving_item;
    }

    /**
     * Binds the passenger at position; rows have no click handling.
     */
    public void onInitView(View view, int position) {
        TextView start_date = (TextView) view.findViewById(R.id.start_time);
        TextView pa_name = (TextView) view.findViewById(R.id.driving_pa_name);
        TextView pa_phone = (TextView) view.findViewById(R.id.driving_pa_phone);
        TextView pa_passengerNum = (TextView) view.findViewById(R.id.driving_passengerNum);
        TextView pa_pickUpTime = (TextView) view.findViewById(R.id.pickup_time);

        // When the global is null or empty, the start-time view keeps whatever text it already had
        // instead of showing a bare label.
        if (GlobleVariable.driverOderStartTime != null && GlobleVariable.driverOderStartTime.length() > 0)
            start_date.setText("出发时间：" + GlobleVariable.driverOderStartTime);
        pa_name.setText("昵称：" + list.get(position).getNickName());
        pa_phone.setText("手机：" + list.get(position).getPhone());
        pa_passengerNum.setText("人数：" + list.get(position).getPassengerNumber());
        pa_pickUpTime.setText(list.get(position).getPickUpTime());

    }

}
