/*
 * List adapter for a driver's open, still-waiting orders. onInitView fills one row per
 * DriverMyOderWaitModel with its date range, time window, addresses and seat counts. Each row's
 * button calls discardOrder, which sends a dismiss request through HttpRequest and removes the row
 * only after the server reports success.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.model.DriverMyOderWaitModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;

import java.util.Calendar;
import java.util.List;

public class DriverOderWatingAdapter extends BaseListAdapter<DriverMyOderWaitModel> {
    final Calendar c = Calendar.getInstance();
    private Context context;
    private List<DriverMyOderWaitModel> list;

    public DriverOderWatingAdapter(Context context, List<DriverMyOderWaitModel> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getContentView() {
        return R.layout.carpool_adapter_driverwaitoder_item;
    }

    public void onInitView(View view, final int position) {
        TextView driver_oder_status = (TextView) view.findViewById(R.id.driver_oder_status);
        TextView date_area = (TextView) view.findViewById(R.id.date_area);
        TextView time_area = (TextView) view.findViewById(R.id.time_area);
        TextView start_state = (TextView) view.findViewById(R.id.start_state);
        TextView end_state = (TextView) view.findViewById(R.id.end_state);
        TextView passenger_number = (TextView) view.findViewById(R.id.passenger_number);
        TextView min_passenger = (TextView) view.findViewById(R.id.min_passenger);
        Button dismiss_oder = (Button) view.findViewById(R.id.dismiss_oder);

        // Shows a date span, for example "start 至 end", not a single date.
        date_area.setText("日常接单：" + list.get(position).getDepartStartDate() + " 至 " + list.get(position).getDepartEndDate());
        time_area.setText("出发时间段：" + list.get(position).getStartDate() + "~" + list.get(position).getEndDate());
        start_state.setText("出发地点：" + list.get(position).getStartAddress().replace(",", ""));
        end_state.setText("目的地：" + list.get(position).getEndAddress().replace(",", ""));
        // The passenger figure shown here is the vehicle's total seat count.
        passenger_number.setText("乘车人数：" + list.get(position).getVehicleSeatTotal() + " 人");
        min_passenger.setText("最低起步人数：" + list.get(position).getMinimumDepartureNumber() + " 人");

        dismiss_oder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardOrder(position);
            }
        });
    }

    public void discardOrder(final int position) {
        // Keeps the model object, not the index, so the later asynchronous removal deletes this
        // order even if the list has shifted in the meantime.
        final DriverMyOderWaitModel oder = list.get(position);
        HttpRequest.getInstance(context).paOderDismiss(oder.getId(), new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel model) {
                Log.e("oderID", oder.getId());
                Log.d("getResultMessage", model.getResultMessage());
                // Removing the order and then calling notifyDataSetChanged makes the list drop the
                // row.
                list.remove(oder);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("content", content);
            }
        });
    }
}
