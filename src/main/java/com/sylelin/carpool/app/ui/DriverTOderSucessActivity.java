/*
 * Loads the passenger entries of a driver's order, whose id comes from the intent extra
 * "takeTimeOderId", lets the driver set a start and end time for each entry, and submits all the
 * times in one encoded string. Tapping a row stores that row's model in oderSucessModel and opens
 * the start-time picker. Its listener writes the start time and opens the end-time picker, whose
 * listener writes the end time and refreshes the adapter. mHour and mMinute are shared by both
 * pickers, so the end picker opens at the start time just chosen. Tapping tell_passenger sends the
 * times only when every row has both set.
 */
package com.sylelin.carpool.app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.OderSuccessAdapter;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.OderSucessModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 司机确认提交乘客上下车时间
 * 
 */
public class DriverTOderSucessActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBar titleBar;
	private ListView oderSucessListview;
	private OderSuccessAdapter oderSuccessAdapter;
	private TextView driverPhone;
	private TextView tellPassenger;
	private String oderId;
	/**
	 * Row currently being edited; set on item click and written by both time listeners, so it must
	 * be set before either picker opens.
	 */
	OderSucessModel oderSucessModel;
	List<OderSucessModel> oderSucessModelList;
	private Boolean isGetPickTime = true;
	private int pageNumber = 1;
	/**
	 * Last chosen time, shared by both pickers; seeded with the current time by setTimeOfDay and
	 * overwritten by each onTimeSet.
	 */
	private int mHour;
	private int mMinute;
	private String sendOderId;
	/**
	 * Dialog ids for showDialog: 3 is the start-time picker and 4 the end-time picker.
	 */
	private static final int TIME_DIALOG_ID = 3;
	private static final int TIME_DIALOG_ID_END = 4;
	private String sendDetailId2PickUpTimeStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carpool_activity_drivertodersuc);
		titleBar = (TitleBar) findViewById(R.id.titleBar);

		oderSucessListview = (ListView) findViewById(R.id.oder_sucess_listview);
		oderSucessListview.setDivider(null);
		oderSucessListview.setOnItemClickListener(new ItemClickEvent());
		driverPhone = (TextView) findViewById(R.id.driver_phone);
		tellPassenger = (TextView) findViewById(R.id.tell_passenger);
		tellPassenger.setOnClickListener(this);

		// The same order id is used to load the entries and as the first field of every submitted
		// record.
		oderId = getIntent().getStringExtra("takeTimeOderId");

		// Runs before any picker can open, so the first picker shows the current time rather than
		// 0:00.
		setTimeOfDay();

		initView();

	}

	private final class ItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			oderSucessModel = oderSucessModelList.get(position);
			// Starts the start-then-end chain for this row; the end picker is opened from the
			// start listener, not from here.
			showDialog(TIME_DIALOG_ID);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Managed dialogs are created once per id; later showings reuse the instance and only pass
		// through onPrepareDialog.
		switch (id) {
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);

			break;
		case TIME_DIALOG_ID_END:
			dialog = new TimePickerDialog(this, mEndTimeSetListener, mHour,
					mMinute, true);

			break;
		}
		return dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// Re-seeding from mHour/mMinute on every showing is what carries the chosen start time
		// into the end picker.
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).setTitle("上车时间");
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case TIME_DIALOG_ID_END:
			((TimePickerDialog) dialog).setTitle("离开时间");
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}

	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateEndTimeDisplay();
		}
	};

	/**
	 * Only minutes are zero-padded: hour 9 and minute 5 give "9:05", hour 14 and minute 30 give
	 * "14:30".
	 */
	private void updateTimeDisplay() {
		oderSucessModel
				.setTakeStartTime(new StringBuilder()
						.append(mHour)
						.append(":")
						.append(mMinute < 10 ? "0" + mMinute : mMinute)
						.append("").toString());
		// Opening the end picker here chains the two choices, so a row's end time is set right
		// after its start time.
		showDialog(TIME_DIALOG_ID_END);
	}

	private void updateEndTimeDisplay() {
		oderSucessModel
				.setTakeEndTime(new StringBuilder()
						.append(mHour)
						.append(":")
						.append(mMinute < 10 ? "0" + mMinute : mMinute)
						.append("").toString());
		// The adapter reads the edited model objects directly, so a refresh is enough to show the
		// new times.
		oderSuccessAdapter.notifyDataSetChanged();
	}

	public void initView() {
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("接单成功");
		titleBar.setBackBtn2FinishPage(this);

		// The adapter holds this same list instance; it is cleared and refilled in place so the
		// adapter sees the new rows.
		oderSucessModelList = new ArrayList<OderSucessModel>();
		oderSuccessAdapter = new OderSuccessAdapter(this, oderSucessModelList);
		oderSucessListview.setAdapter(oderSuccessAdapter);
		sendDealOderDetailRequest(true, false);
	}

	public void sendDealOderDetailRequest(boolean isLoadingShow,
			final boolean isLoadMore) {

		HttpRequest.getInstance(this).driverDealOrderDetail(isLoadingShow,
				oderId, new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel baseModel) {
						List<OderSucessModel> rmList = JsonUtil
								.convertJsonToList(
										baseModel.getResultData(),
										OderSucessModel.class);

						// Old rows are dropped before the new ones are added; a null parse result
						// leaves the list empty.
						oderSucessModelList.clear();
						if (rmList != null) {
							oderSucessModelList.addAll(rmList);
							oderSuccessAdapter.notifyDataSetChanged();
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
		switch (view.getId()) {
		case R.id.tell_passenger:
			// With no rows loaded there is nothing to submit, so the tap is ignored.
			if (oderSucessModelList.size() > 0) {
				sendPassengerTellRequest();
			}
			break;
		}

	}

	public void sendPassengerTellRequest() {
		sendOderId = oderId;
		// Rebuilt from scratch on each tap so earlier submissions are not appended again.
		sendDetailId2PickUpTimeStr = "";
		for (OderSucessModel oderSucessModel : oderSucessModelList) {
			// Each row adds "orderId|detailId|start-end^"; for order A, detail 7, 8:30 and 9:05
			// that is "A|7|8:30-9:05^".
			sendDetailId2PickUpTimeStr += oderId + "|"
					+ oderSucessModel.getDetailId() + "|"
					+ oderSucessModel.getTakeStartTime() + "-"
					+ oderSucessModel.getTakeEndTime() + "^";
		}
		Log.e("DetailId2PickUpTimeStr", sendDetailId2PickUpTimeStr);
		// An unset time is null, and string concatenation writes it as "null", so this check
		// catches any row still missing a start or end time.
		if (sendDetailId2PickUpTimeStr.contains("null")) {
			showToast("请安排完接客时间!");
		} else {

			HttpRequest.getInstance(this).driverTellPaPickTime(sendOderId,
					sendDetailId2PickUpTimeStr,
					new CustomAsyncResponehandler() {

						@Override
						public void onSuccess(ResponeModel baseModel) {
							Log.d("getResultMessage",
									baseModel.getResultMessage());
							Log.e("DetailId2PickUpTimeStr",
									sendDetailId2PickUpTimeStr);

						}

						@Override
						public void onFailure(Throwable error, String content) {
						}

					});
		}
	}
}
