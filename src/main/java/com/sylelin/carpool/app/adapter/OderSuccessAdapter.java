/*
 * Lists the passengers of an accepted order, showing each one's start address, contact details and
 * booked pick-up window, and lets the driver call a passenger by tapping the phone line. The
 * pick-up start and end times are optional and only shown when present. Calling goes through
 * callPassenger, which reads the number again from the list at tap time.
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.model.OderSucessModel;

import java.util.Calendar;
import java.util.List;

public class OderSuccessAdapter extends BaseListAdapter<OderSucessModel> {
    private static final int TIME_DIALOG_ID = 3;
    private static final int TIME_DIALOG_ID_END = 4;
    final Calendar c = Calendar.getInstance();
    private Context context;
    private List<OderSucessModel> list;
    private int mHour;
    private int mMinute;

    public OderSuccessAdapter(Context context, List<OderSucessModel> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    public int getContentView() {
        return R.layout.carpool_adapter_driverodersucess_item;
    }

    /**
     * Position is final because the phone click listener uses it later to look up the same
     * passenger.
     */
    public void onInitView(View view, final int position) {
        TextView success_state_detail = (TextView) view.findViewById(R.id.success_state_detail);
        TextView success_name = (TextView) view.findViewById(R.id.success_name);
        TextView sucess_phone = (TextView) view.findViewById(R.id.sucess_phone);
        TextView success_passengerNum = (TextView) view.findViewById(R.id.success_passengerNum);
        TextView success_starttime = (TextView) view.findViewById(R.id.success_starttime);
        TextView success_endtime = (TextView) view.findViewById(R.id.success_endtime);

        // Commas between address parts are dropped for display, so "A,B" is shown as "AB".
        success_state_detail.setText(list.get(position).getStartAddress().replace(",", ""));
        success_name.setText("昵称：" + list.get(position).getNickName());
        sucess_phone.setText("手机：" + list.get(position).getPhone());
        success_passengerNum.setText("人数：" + list.get(position).getPassengerNumber());
        // A null or empty time is skipped, leaving the view's existing text; only a non-empty
        // value replaces it.
        if (list.get(position).getTakeStartTime() != null && list.get(position).getTakeStartTime().length() > 0) {
            success_starttime.setText(list.get(position).getTakeStartTime());
        }
        if (list.get(position).getTakeEndTime() != null && list.get(position).getTakeEndTime().length() > 0) {
            success_endtime.setText(list.get(position).getTakeEndTime());
        }
        // Only the phone line is clickable, not the whole row.
        sucess_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPassenger(position);
            }
        });
    }

    /**
     * Dials directly with ACTION_CALL rather than opening the dialer, which on Android needs the
     * CALL_PHONE permission. The number is trimmed first; a null, empty or all-space number does
     * nothing, for example " " trims to "" and no intent is sent.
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
