/*
 * Collects a driver's offer for a carpool trip and submits it as an order. Date and time pickers
 * share one set of date/time fields and write formatted text into the form. The start and
 * destination buttons set the global choiceStartOrDesitify flag and then run a chain of dialogs:
 * fetch places from the server, pick a county (after a destination city first, for the
 * destination), pick a village, then type a detail address. That chain fills the route id,
 * coordinates and address strings. sendDriverTakeOderRequest checks them and sends everything;
 * isFromLongnan decides which side is sent as the start.
 */
package com.sylelin.carpool.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.LongRouteIdEndModel;
import com.sylelin.carpool.model.LongRouteIdModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 司机接单：龙南发往广东
 */
public class TakeOderLongnanToGuangActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private String[] choiceCityStrs;
	private String[] choiceDesCityStrs;
	/**
	 * County names for choseCityDialog, filled from the start list or from the chosen destination
	 * city's children, depending on which side is being picked.
	 */
	private String[] citySytrs;
	/**
	 * Village names, indexed in step with latStrs and lngStrs so one dialog index gives a
	 * village's name and coordinates.
	 */
	private String[] villageStrs;
	private String[] latStrs;
	private String[] lngStrs;
	
	private String valueStart;
	private ScrollView layoutLogined;

	/**
	 * Start point id of the last chosen start county; stays null until a start county is picked,
	 * and a destination lookup or a submission is refused while it is null.
	 */
	private String startId = null;
	
	
	/**
	 * Pieces of the address being built by the dialog chain: getDesOtherCity is the destination's
	 * top-level city, getOtherCity the county, getOtherVillage the village and getOtherEditT the
	 * typed detail.
	 */
	private String getDesOtherCity, getOtherCity, getOtherVillage, getOtherEditT, otherAdrress;

	private EditText et_search;
	
	/**
	 * Values gathered for the order request; the location and address ones are set by the dialog
	 * chain, the rest are read from the form at submit time.
	 */
	private String sendUserId,sendRouteId,sendStartDate,sendEndDate,sendStartTime,sendEndTime,sendStartLocation,sendEndLocation,
			 sendStartAdress,sendEndAdress,sendSeatToal,sendMinNum,sendTrunkPhone,sendLeaveMsa;
	
	private TextView datepicker, startTime, endTimeTv,driverPhoneTv,endDatepickerTv;
	private Button startStateBtn,endStateBtn;
	private EditText seatTotalEt,minNumEt,leaveMsaEt,updatePhoneTv;
	
	/**
	 * Lists parsed from the server; longRouteIdEndModels is replaced by the chosen city's child
	 * list once a destination city is picked.
	 */
	List<LongRouteIdModel> longRouteIdModels;
	List<LongRouteIdEndModel> longRouteIdEndModels;
	LongRouteIdModel longRouteIdModel;
	LongRouteIdEndModel longRouteIdEndModel;

	private static final int DATE_DIALOG_ID = 1;
	private static final int DATE_DIALOG_ID_END = 2;
	private static final int TIME_DIALOG_ID = 3;
	private static final int TIME_DIALOG_ID_END = 4;

	/**
	 * Shared by all four pickers, so a picker opens on whatever date or time either of its pair
	 * last set.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/**
	 * Updates only the start date text, although the shared fields it changes also seed the end
	 * date picker.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	
	/**
	 * Updates only the end date text from the picked values.
	 */
	private DatePickerDialog.OnDateSetListener mDateEndSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateEndDateDisplay();
		}
	};

	/**
	 * Sets the start time text; mTimeEndSetListener below does the same for the end time.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};
	
	private TimePickerDialog.OnTimeSetListener mTimeEndSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateEndTimeDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_oder_longnantoguang);
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("龙南至广东接单");
		titleBar.setBackBtn2FinishPage(this);

		layoutLogined = (ScrollView) findViewById(R.id.layout_logined);
		datepicker = (TextView) findViewById(R.id.datepicker);
		endDatepickerTv = (TextView) findViewById(R.id.end_datepicker);
		startTime = (TextView) findViewById(R.id.startTime);
		endTimeTv = (TextView) findViewById(R.id.endTime);
		driverPhoneTv = (TextView) findViewById(R.id.driver_phone);
		startStateBtn = (Button) findViewById(R.id.start_state);
		endStateBtn = (Button) findViewById(R.id.desitynation_state);
		seatTotalEt = (EditText) findViewById(R.id.total_number);
		minNumEt = (EditText) findViewById(R.id.least_number);
		// Phone input type brings up a numeric keypad for the seat counts.
		seatTotalEt.setInputType(InputType.TYPE_CLASS_PHONE);
		minNumEt.setInputType(InputType.TYPE_CLASS_PHONE);
		leaveMsaEt = (EditText) findViewById(R.id.leave_message);
		findViewById(R.id.btnUpdate).setOnClickListener(this);
		findViewById(R.id.btnMakesure).setOnClickListener(this);
		
		endDatepickerTv.setOnClickListener(this);
		datepicker.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);
		startStateBtn.setOnClickListener(this);
		endStateBtn.setOnClickListener(this);
		
		// Runs after every view field is bound, because initView writes into those views.
		initView();
	}
	
	/**
	 * Shows the login phone as the driver's number, then fills in both dates and both times as
	 * defaults.
	 */
	public void initView() {
		driverPhoneTv.setText(GlobleVariable.loginPhone);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		setDateTime();
		setTimeOfDay();
	}

	/**
	 * Defaults both dates to tomorrow; Calendar.add rolls the month and year over, so the last day
	 * of a month gives the first of the next.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
		updateEndDateDisplay();
	}

	/**
	 * Defaults both times to the current time.
	 */
	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateTimeDisplay();
		updateEndTimeDisplay();
	}

	/**
	 * 开始日期
	 */
	private void updateDateDisplay() {
		// Months are zero-based in Calendar, hence the +1, and month and day are padded to two
		// digits: mMonth 2 with mDay 5 gives year-03-05.
		datepicker.setText(new StringBuilder().append(mYear).append("-")
				.append(((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}
	/**
	 * 结束日期
	 */
	private void updateEndDateDisplay() {
		// Same format as the start date, so both date texts are sent in one shape.
		endDatepickerTv.setText(new StringBuilder().append(mYear).append("-")
				.append(((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}
	

	/**
	 * Managed dialogs: showDialog creates each id's dialog once through here and reuses it
	 * afterwards; time pickers use 24-hour mode.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID_END:
			dialog = new DatePickerDialog(this,
					mDateEndSetListener,
					mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this,
					mTimeSetListener, mHour, mMinute, true);
			break;
		case TIME_DIALOG_ID_END:
			dialog = new TimePickerDialog(this,
					mTimeEndSetListener, mHour, mMinute, true);
			break;
		}
		return dialog;
	}

	/**
	 * Runs before each showing, so a reused dialog opens on the current shared values and not on
	 * those it was created with.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID_END:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case TIME_DIALOG_ID_END:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}
	/**
	 * Only the minute is padded: mHour 9 with mMinute 5 gives "9:05", while 14 and 30 give
	 * "14:30".
	 */
	private void updateTimeDisplay() {
		startTime.setText(new StringBuilder().append(mHour).append(":").append((mMinute < 10) ? "0"
						+ mMinute : mMinute));
	}
	
	private void updateEndTimeDisplay() {
		endTimeTv.setText(new StringBuilder().append(mHour).append(":").append((mMinute < 10) ? "0"
				+ mMinute : mMinute));
	}
	
	/**
	 * 总人数
	 * @return
	 */
	private EditText getTotalNumber() {
		// Looks up the same view that onCreate keeps in seatTotalEt, finding it again on each
		// call.
		return (EditText) findViewById(R.id.total_number);
	}
	/**
	* 最少承载人数
	* @return
	*/
	private EditText getLeastNumber() {
		return (EditText) findViewById(R.id.least_number);
	}

	/**
	 * 留言
	 * @return
	 */
	private EditText getLeaveMessage() {
		return (EditText) findViewById(R.id.leave_message);
	}

	@Override
	public void onClick(View view) {
		// The start and destination buttons set the global flag before opening the dialog, since
		// every later dialog in the chain reads it to know which side it fills.
		switch (view.getId()) {
		/**
		 * 开始日期
		 */
		case R.id.datepicker:
			showDialog(DATE_DIALOG_ID);
			break;

		/**
		 * 开始时间
		 */
		case R.id.startTime:
			showDialog(TIME_DIALOG_ID);
			break;
			
		/**
		 * 结束时间
		 */
		case R.id.endTime:
			showDialog(TIME_DIALOG_ID_END);
			break;
		case R.id.start_state:
			GlobleVariable.choiceStartOrDesitify = true;
			startWayDialog();
			break;
		case R.id.desitynation_state:
			GlobleVariable.choiceStartOrDesitify = false;
			startWayDialog();
			break;
		// 修改号码
		case R.id.btnUpdate:
			writePhoneDialog();
			break;
		case R.id.btnMakesure:
			sendDriverTakeOderRequest();
			break;
		case R.id.end_datepicker:
			showDialog(DATE_DIALOG_ID_END);
			break;
		}
	}

	/**
	 * 选择获取地址方式
	 */
	protected void startWayDialog() {
		// Button label and title depend on the flag; the negative button starts the place lookup.
		if(GlobleVariable.choiceStartOrDesitify){
			valueStart="龙南地址";
		}else{
			valueStart="广东地址";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if(GlobleVariable.choiceStartOrDesitify){
			builder.setTitle("选择出发地");
		}else{
			builder.setTitle("选择目的地");
		}

		builder.setMessage("请选择获取地址方式！");
		builder.setIcon(R.drawable.xiugai);

		// Shows a short toast and closes, without loading any address.
		builder.setPositiveButton("历史地址", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(TakeOderLongnanToGuangActivity.this, "确定被点击", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(valueStart, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The destination list is fetched for the current startId, so a start county must
				// be chosen first; otherwise only a toast is shown.
				if(GlobleVariable.choiceStartOrDesitify){
					getCityRequest();
				}else if(!GlobleVariable.choiceStartOrDesitify && startId !=null){
					getCityEndRequest();
				}else{
					showToast("请选择出发地");
				}
				
				dialog.dismiss();
			}
		});
		builder.show();
	}
	/**
	 * 龙南发往广东：目的地
	 * 填写路线ID(目的地) :
	 */
	public void getCityEndRequest() {
		// Asks the server for destinations reachable from startId, keeps the parsed list and lists
		// the top-level city names; on failure nothing is shown.
		HttpRequest.getInstance(this).findLongEndRouteId(startId, new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				Log.d(TAG, baseModel.getResultData());
				longRouteIdEndModels = JsonUtil.convertJsonToList(baseModel.getResultData(), LongRouteIdEndModel.class);
				choiceDesCityStrs = new String[longRouteIdEndModels.size()];
				for (int i = 0; i < longRouteIdEndModels.size(); i++) {
					choiceDesCityStrs[i] = longRouteIdEndModels.get(i).getEnd();
				}
				choseDstCityDialog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}

	/**
	 * 龙南发往广东：选择目的地城市
	 */
	protected void choseDstCityDialog() {
		// After a city is picked, its name is kept and the list is narrowed to that city's
		// children, which become the counties offered next.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择城市");
		builder.setItems(choiceDesCityStrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 更新目的地城市数据--赋值
				for (int i = 0; i < longRouteIdEndModels.size(); i++) {
					choiceDesCityStrs[i] = longRouteIdEndModels.get(i).getEnd();
				}
				getDesOtherCity = longRouteIdEndModels.get(which).getEnd();
				longRouteIdEndModels = longRouteIdEndModels.get(which).getChild();

				// 更新目的地县城数据--赋值
				citySytrs = new String[longRouteIdEndModels.size()];
				// 取得数据
				for (int i = 0; i < longRouteIdEndModels.size(); i++) {
					citySytrs[i] = longRouteIdEndModels.get(i).getEnd();
				}
				choseCityDialog();
			}
		});
		builder.show();
	}

	/**
	 * 龙南发往广东:县城
	 */
	public void getCityRequest() {
		// Fetches the start counties, fills the county names and opens the county dialog; on
		// failure nothing happens.
		HttpRequest.getInstance(this).findLongRouteId(new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				Log.d(TAG, baseModel.getResultData());
				longRouteIdModels = JsonUtil.convertJsonToList(baseModel.getResultData(), LongRouteIdModel.class);
				// 更新县城数据
				choiceCityStrs = new String[longRouteIdModels.size()];
				citySytrs = new String[longRouteIdModels.size()];
				// 取得数据
				for (int i = 0; i < longRouteIdModels.size(); i++) {
					choiceCityStrs[i] = longRouteIdModels.get(i).getName();
					citySytrs[i] = longRouteIdModels.get(i).getName();
				}
				choseCityDialog();

			}

			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
	
	/**
	 * 选择县城
	 */
	protected void choseCityDialog() {
		// Tapped index selects the county in whichever list the flag names, loads its villages and
		// coordinates, records the route or start point, then asks for a village.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择县城");

		builder.setItems(citySytrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				//龙南发往广东:出发地
				if (GlobleVariable.choiceStartOrDesitify) {
					// 更新出发地乡镇数据
					villageStrs = new String[longRouteIdModels.get(which).getChild().size()];
					latStrs = new String[longRouteIdModels.get(which).getChild().size()];
					lngStrs = new String[longRouteIdModels.get(which).getChild().size()];
					for (int i = 0; i < longRouteIdModels.get(which).getChild().size(); i++) {
						villageStrs[i] = longRouteIdModels.get(which).getChild().get(i).getName();
						latStrs[i] = longRouteIdModels.get(which).getChild().get(i).getLat();
						lngStrs[i] = longRouteIdModels.get(which).getChild().get(i).getLng();
					}
					// Kept so startId can be taken from it below, also when the destination side
					// is being picked.
					longRouteIdModel = longRouteIdModels.get(which);
					
				//龙南发往广东:目的地
				} else {
					// 更新目的地乡镇数据
					villageStrs = new String[longRouteIdEndModels.get(which).getChild().size()];
					latStrs = new String[longRouteIdEndModels.get(which).getChild().size()];
					lngStrs = new String[longRouteIdEndModels.get(which).getChild().size()];
					for (int i = 0; i < longRouteIdEndModels.get(which).getChild().size(); i++) {
						villageStrs[i] = longRouteIdEndModels.get(which).getChild().get(i).getEnd();
						latStrs[i] = longRouteIdEndModels.get(which).getChild().get(i).getLat();
						lngStrs[i] = longRouteIdEndModels.get(which).getChild().get(i).getLng();
					}
					longRouteIdEndModel = longRouteIdEndModels.get(which);
					//目的地路线id
					sendRouteId = longRouteIdEndModel.getId();
				}
				// 换了出发县城：原目的地路线不再相符
				if (!longRouteIdModel.getStartId().equals(startId)) {
					// A start county with a different start point makes any destination route
					// chosen earlier not match, so it must be picked again before submitting.
					sendRouteId = null;
				}
				// 发往目的地：出发地ID
				startId = longRouteIdModel.getStartId();
				// On the destination path this id is unchanged, because longRouteIdModel still
				// holds the start county.
				Log.e("startid", startId);
				// Same index as the tap, so the name matches the county just chosen.
				getOtherCity = citySytrs[which];
				choseVillageDialog();
			}
		});
		builder.show();
	}

	/**
	 * 选择乡镇
	 */
	protected void choseVillageDialog() {
		// Records the village, opens the detail dialog and saves its coordinates as "lng,lat".
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择乡镇");

		builder.setItems(villageStrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getOtherVillage = villageStrs[which];
				writeDetailDialog();
				
				// 出发地：经纬度
				if (GlobleVariable.choiceStartOrDesitify) {
					// Set right after the detail dialog opens; show() returns at once, so this is
					// in place before the user confirms.
					sendStartLocation = lngStrs[which] +","+ latStrs[which];
				// 目的地经纬度
				} else {
					sendEndLocation = lngStrs[which] + "," +latStrs[which];
				}
				
			}
		});
		builder.show();
	}

	/**
	 * 填写详细信息
	 */
	@SuppressLint("InflateParams")
	protected void writeDetailDialog() {
		// Title shows the place picked so far; the destination adds the top-level city in front.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(R.drawable.xiugai);
		// 出发地
		if (GlobleVariable.choiceStartOrDesitify) {
			dialog.setTitle(getOtherCity + getOtherVillage);
			// 目的地
		} else {
			dialog.setTitle(getDesOtherCity + getOtherCity
					+ getOtherVillage);
		}

		// Inflated again on each call, so et_search always points at the dialog now open.
		View view = LayoutInflater.from(TakeOderLongnanToGuangActivity.this).inflate(
				R.layout.carpool_detail_position, null);
		dialog.setView(view);
		
		et_search = (EditText) view.findViewById(R.id.searchC);

		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Cancel leaves the button text and stored address unchanged.
						getOtherEditT = et_search.getText().toString();
						// 完整地址（含搜索框内容）
						otherAdrress = getOtherCity + getOtherVillage + getOtherEditT;

						// 出发地
						if (GlobleVariable.choiceStartOrDesitify) {
							startStateBtn.setText(otherAdrress);
							// 出发地搜索框详细地址
							 sendStartAdress = getOtherCity + "," + getOtherVillage + 
								   		"," + getOtherEditT;
							// 目的地
						} else {
							// Button text joins the parts with nothing between them, while the
							// stored address separates them with commas, e.g.
							// city,county,village,detail.
							otherAdrress = getDesOtherCity + getOtherCity + getOtherVillage+ getOtherEditT;
							endStateBtn.setText(otherAdrress);
							// 目的地搜索框详细地址
						sendEndAdress = getDesOtherCity + "," + getOtherCity + "," +
								   		getOtherVillage + "," + getOtherEditT;
						}
					}
				});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}
	
	/**
	 * 龙南接单
	 */
	public void sendDriverTakeOderRequest(){
		// Dates, times, counts, phone and message are read from the views at this moment, so later
		// edits are picked up.
		sendUserId = GlobleVariable.loginUserId;
		sendStartDate=datepicker.getText().toString();
		sendEndDate=endDatepickerTv.getText().toString();
		sendStartTime=startTime.getText().toString();
		sendEndTime=endTimeTv.getText().toString();
		sendSeatToal=seatTotalEt.getText().toString();
		sendMinNum=minNumEt.getText().toString();
		sendTrunkPhone=driverPhoneTv.getText().toString();
		sendLeaveMsa=leaveMsaEt.getText().toString();
		
		 // Needs both counts non-empty plus a chosen start point and destination route; dates and
		 // times always hold text, so they are not checked.
		 if (sendSeatToal.length() > 0 && sendMinNum.length() > 0 && 
		         startId != null && longRouteIdEndModels != null && sendRouteId != null ) {
			 // With isFromLongnan true the start fields go out as the start; when it returns false
			 // the start and destination values trade places.
			 HttpRequest.getInstance(this).takeOder(sendUserId,sendRouteId,sendStartDate,sendEndDate,
					 sendStartTime,sendEndTime,
					 isFromLongnan() ? sendStartLocation : sendEndLocation,
					 isFromLongnan() ? sendEndLocation : sendStartLocation,
					 isFromLongnan() ? sendStartAdress : sendEndAdress,
					 isFromLongnan() ? sendEndAdress : sendStartAdress,
					 sendSeatToal, sendMinNum, sendTrunkPhone, sendLeaveMsa, new CustomAsyncResponehandler() {
				@Override
				public void onSuccess(ResponeModel baseModel) {
					Log.d("getResultMessage", baseModel.getResultMessage());
					// On success the order page opens; a failure shows nothing, and the form stays
					// as it was.
					jump2Activity(null, PassengerMyOderActivity.class);
				}
				@Override
				public void onFailure(Throwable error, String content) {
				}
			});
		} else {
			showToast("请填写完接单信息！");
		}
	}
	
	/**
	 * 修改号码
	 */
	@SuppressLint("InflateParams")
	protected void writePhoneDialog() {
		// Replaces the driver phone shown on the form, which is what gets submitted.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(TakeOderLongnanToGuangActivity.this).inflate(
				R.layout.carpool_update_phone, null);
		dialog.setView(view);
		updatePhoneTv = (EditText)view.findViewById(R.id.update_pohne);
		
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Invalid input leaves the shown number unchanged and only shows a toast.
						if(StringUtils.isMobileNum( updatePhoneTv.getText().toString())) {
							driverPhoneTv.setText(updatePhoneTv.getText().toString());
						}else {
							showToast("请输入正确手机号");
						}
					}
				});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/** 是否龙南发往广东；广东至龙南的子类返回 false，出发地与目的地对调 */
	protected boolean isFromLongnan() {
		// Always true here, so the start side is sent as the trip start.
		return true;
	}
}
