/*
 * Lists the passengers the driver must pick up for one order, showing each one's start address,
 * contact details, pick-up time and boarding state, and lets the driver call a passenger by
 * tapping the phone line. The boarding label comes from the isGetOn string. Calls are made by
 * callPassenger, which reads the phone number from the list at tap time.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.model.OderTakePaModel;

import java.util.Calendar;
import java.util.List;

public class OderTakePaAdapter extends BaseListAdapter<OderTakePaModel> {
    final Calendar c = Calendar.getInstance();

    private Context context;
    private List<OderTakePaModel> list;

    public OderTakePaAdapter(Context context, List<OderTakePaModel> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }


    @Override
    public int getContentView() {
        return R.layout.carpool_adapter_driverodertakepa_item;
    }

    /**
     * Position is final so the phone listener can find the same passenger when tapped.
     */
    public void onInitView(View view, final int position) {
        TextView take_state_detail = (TextView) view.findViewById(R.id.takepa_state_detail);
        TextView take_name = (TextView) view.findViewById(R.id.takepa_name);
        TextView take_phone = (TextView) view.findViewById(R.id.takepa_phone);
        TextView take_passengerNum = (TextView) view.findViewById(R.id.take_passengerNum);
        TextView take_timearea = (TextView) view.findViewById(R.id.takepa_timearea);
        TextView take_confirmonCar = (TextView) view.findViewById(R.id.takepa_sure_on);

        // The comma-joined start address is shown without commas, so "A,B" becomes "AB".
        take_state_detail.setText(list.get(position).getStartAddress().replace(",", ""));
        take_name.setText("昵称：" + list.get(position).getNickName());
        take_phone.setText("手机：" + list.get(position).getPhone());
        take_passengerNum.setText("人数：" + list.get(position).getPassengerNumber());
        take_timearea.setText(list.get(position).getPickUpTime());
        // "1" and "2" set the two boarding labels; any other value leaves the confirm view's text
        // unchanged.
        if (list.get(position).getIsGetOn().equals("1")) {
            take_confirmonCar.setText("乘客已上车");
        }
        if (list.get(position).getIsGetOn().equals("2")) {
            take_confirmonCar.setText("乘客未上车");
        }
        // Tapping the phone text, not the row, starts the call.
        take_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPassenger(position);
            }
        });
    }

    /**
     * Starts a call straight away with ACTION_CALL, which requires the CALL_PHONE permission. The
     * trimmed number must be non-empty, so null, "" or only spaces results in no call.
     */
    public void callPassenger(int position) {
        String phone_number = list.get(position).getPhone();
        if (phone_number != null) {
            phone_number = phone_number.trim();
        }
        if (phone_number != null && !phone_number.equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
            context.startActivity(intent);
        }
    }
}
