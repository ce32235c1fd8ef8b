/*
 * Runs the order form for a ride from Longnan to Guangdong: the user picks a departure date, start
 * and end times, a start and a destination address, a passenger count and a phone number, then
 * submits the order. Addresses are chosen through a chain of dialogs, each opening the next: way
 * of choosing, county list from the server, town list, then a detail text box.
 * GlobleVariable.choiceStartOrDesitify decides whether the shared dialogs fill the start side or
 * the destination side. The start must be chosen first, because its startId is sent with the
 * destination lookup and is also checked before the order is sent. isFromLongnan sets which
 * collected side is sent as the order's start.
 */
package com.sylelin.carpool.app.ui;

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
import android.widget.LinearLayout;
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

public class LongnanToGuangActivity extends BaseActivity implements View.OnClickListener {
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Dialog ids passed to showDialog, which sends them back into onCreateDialog and
	 * onPrepareDialog to pick the dialog type.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	private static final int TIME_DIALOG_ID_END = 4;
	/**
	 * mMonth is zero-based as in Calendar. The date picker and both time pickers share these
	 * fields, so the start and end time dialogs both open at the last time picked in either one.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	private Button startState, destynationState, makeOderBt,updatePhoneBtn;
	private ScrollView layoutLogined;
	private TextView datePicker, passengerPhone, expectMoney, redPaper, actualMoney, payWay, startTime,
			endTime;
	private EditText leaveMessageET, passengerNumET;
	private String startAddress, address;
	private TitleBar titleBar;
	List<LongRouteIdModel> longRouteIdModels;
	private String[] citySytrs,expecpriceStrs;
	private String[] villageStrs,choiceCityStrs,latStrs,lngStrs;
	LongRouteIdModel longRouteIdModel;
	LongRouteIdEndModel longRouteIdEndModel;
	List<LongRouteIdEndModel> longRouteIdEndModels;
	private String valueStart, getOtherCity, getOtherVillage,
			getOtherEditT, otherAdrress, getDesOtherCity;
	private EditText et_search;
	/**
	 * Stays null until a start county is picked in choseCityDialog. While null, the destination
	 * lookup is refused and no order can be sent.
	 */
	private String startId = null;
	private String[] choiceDesCityStrs;
	/**
	 * expectPrice holds the fare of the chosen destination town, as sent by the server.
	 */
	private String citiName, lng, lat,cityStreet,expectPrice;
	//发送的参数
	private String sendRouteId,sendUserId,sendDeparteDate,sendStartDate,sendEndDate,
	sendPassengersNumber,sendStartLocation,sendEndLocation,sendStarAdress,sendEndAdress,
	sendPassengerPhone,sendLeaveMessage;
    private EditText updatePhoneTv;
    private String endLocation,startLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_longnantoguang);
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("龙南至广东约单");
		titleBar.setBackBtn2FinishPage(this);
		layoutLogined = (ScrollView) findViewById(R.id.layout_logined);
		datePicker = (TextView) findViewById(R.id.datepicker);
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		expectMoney = (TextView) findViewById(R.id.expect_money);
		redPaper = (TextView) findViewById(R.id.red_paper);
		actualMoney = (TextView) findViewById(R.id.actual_money);
		payWay = (TextView) findViewById(R.id.pay_way);
		passengerPhone = (TextView) findViewById(R.id.passenger_phone);
		startState = (Button) findViewById(R.id.start_state);

		passengerNumET = (EditText) findViewById(R.id.passenger_number);
		// The phone input type brings up a numeric keypad for the passenger count.
		passengerNumET.setInputType(InputType.TYPE_CLASS_PHONE);
		leaveMessageET = (EditText) findViewById(R.id.leave_message);
		destynationState = (Button) findViewById(R.id.desitynation_state);
		makeOderBt = (Button) findViewById(R.id.btnMakesure);
		 updatePhoneBtn = (Button) findViewById(R.id.btnUpdate);
	     updatePhoneBtn.setOnClickListener(this);
		startState.setOnClickListener(this);
		destynationState.setOnClickListener(this);
		datePicker.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		makeOderBt.setOnClickListener(this);
		//添加默认手机号码
		passengerPhone.setText(GlobleVariable.loginPhone);
		
		// Must run after the views are bound, because it writes into datePicker, startTime and
		// endTime.
		initView();

	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		// 获取当前时间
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
	 * set date and time
	 */
	private void setDateTime() {
		// 默认日期为明天
		final Calendar c = Calendar.getInstance();
		// Calendar.add rolls the month and year over, so the 31st of a 31-day month becomes the
		// 1st of the next month.
		c.add(Calendar.DATE, 1);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateTimeDisplay();
		// Start and end time both show the current time at first, since they read the same fields.
		updateEndTimeDisplay();
	}

	// 更新date
	private void updateDateDisplay() {
		// Formats as year-MM-dd, adding 1 to the zero-based month and padding with a zero. For
		// example mMonth 2 and mDay 5 give "-03-05".
		datePicker.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth+1 < 10 ? "0" + (mMonth+1) : mMonth+1).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	// 日期选择器监听
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					true);
		case TIME_DIALOG_ID_END:
			return new TimePickerDialog(this, mEndTimeSetListener, mHour,
					mMinute, true);
		}
		// Ids not listed here get no dialog.
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Resets a reused dialog to the current field values before every show, so the picker
		// matches the text on screen.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		// The end picker is seeded from the same mHour and mMinute, so it starts at whichever
		// time, start or end, was set last.
		case TIME_DIALOG_ID_END:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		default:
			break;
		}
	}

	private void updateTimeDisplay() {
		startTime.setText(new StringBuilder().append(mHour).append(":")
				.append((mMinute < 10) ? "0" + mMinute : mMinute));
	}

	/**
	 * Pads the minute but not the hour. For example 9 and 5 give "9:05".
	 */
	private void updateEndTimeDisplay() {
		endTime.setText(new StringBuilder().append(mHour).append(":")
				.append((mMinute < 10) ? "0" + mMinute : mMinute));
	}

	// 时间选择器监听
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		// Changes the shared hour and minute but redraws only the start time text.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		// Changes the shared hour and minute but redraws only the end time text.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateEndTimeDisplay();

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.datepicker:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.startTime:
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.endTime:
			showDialog(TIME_DIALOG_ID_END);
			break;
		case R.id.start_state:
			// The flag has to be set before the dialog chain starts. Every later dialog and server
			// callback reads it to choose the start side or the destination side.
			GlobleVariable.choiceStartOrDesitify = true;
			startWayDialog();
			break;
		case R.id.desitynation_state:
			GlobleVariable.choiceStartOrDesitify = false;
			startWayDialog();
			break;
		case R.id.btnUpdate:
			writePhoneDialog();
			break;
		case R.id.btnMakesure:
			addOderRequest();
			break;
		}

	}

	/**
	 * Asks how the address should be chosen. The positive button only shows a toast and closes.
	 * The negative button, labelled with the region name, starts the region-by-region lookup.
	 */
	protected void startWayDialog() {
		if (GlobleVariable.choiceStartOrDesitify) {
			valueStart = "龙南地址";
		} else {
			valueStart = "广东地址";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
		if (GlobleVariable.choiceStartOrDesitify) {
			builder.setTitle("选择出发地");
		} else {
			builder.setTitle("选择目的地");
		}
		builder.setMessage("请选择获取地址方式！"); // 提示
		builder.setIcon(R.drawable.xiugai);
		// "历史地址"按钮
		builder.setPositiveButton("历史地址",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(LongnanToGuangActivity.this, "确定被点击",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
		// 按地区选择地址的按钮
		builder.setNegativeButton(valueStart,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (GlobleVariable.choiceStartOrDesitify) {
							getCityRequest();
						} else if (GlobleVariable.choiceStartOrDesitify == false
								&& startId != null) {
							// A destination lookup needs startId, so the user must have picked a
							// start county first. Otherwise a toast asks for the start.
							getCityEndRequest();
						} else {
							showToast("请选择出发地");
						}

						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 *  获取广东目的地城市
	 */
	public void getCityEndRequest() {
		// Sends the chosen startId and fills choiceDesCityStrs with each destination city's end
		// name, then shows the city list. If the request fails, nothing happens and no dialog
		// appears.
		HttpRequest.getInstance(this).findLongEndRouteId(startId,
				new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel responeModel) {
						Log.d(TAG, responeModel.getResultData());
						longRouteIdEndModels = JsonUtil.convertJsonToList(
								responeModel.getResultData(),
								LongRouteIdEndModel.class);
						choiceDesCityStrs = new String[longRouteIdEndModels
								.size()];
						for (int i = 0; i < longRouteIdEndModels.size(); i++) {
							choiceDesCityStrs[i] = longRouteIdEndModels.get(i)
									.getEnd();
						};
						choseDstCityDialog();
					}
					@Override
					public void onFailure(Throwable error, String content) {
					}
				});
	}

	/**
	 *  获取龙南城市
	 */
	public void getCityRequest() {
		// Loads the start counties. Their names fill both choiceCityStrs and citySytrs, and
		// citySytrs is the list choseCityDialog shows. If the request fails, no dialog opens.
		HttpRequest.getInstance(this).findLongRouteId(
				new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel responeModel) {
						Log.d(TAG, responeModel.getResultData());
						longRouteIdModels = JsonUtil.convertJsonToList(
								responeModel.getResultData(),
								LongRouteIdModel.class);
						choiceCityStrs = new String[longRouteIdModels.size()];
						citySytrs = new String[longRouteIdModels.size()];
						for (int i = 0; i < longRouteIdModels.size(); i++) {
							choiceCityStrs[i] = longRouteIdModels.get(i)
									.getName();
							citySytrs[i]=longRouteIdModels.get(i).getName();
						}
						choseCityDialog();
					}
					@Override
					public void onFailure(Throwable error, String content) {
					}
				});
	}


	/**
	 * 选择县城对话框
	 */
	protected void choseCityDialog() {
		// Shared by both sides. On the destination side, choseDstCityDialog has already replaced
		// longRouteIdEndModels and citySytrs with the chosen city's child entries, so "which"
		// indexes that child list here.
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择县城"); // 设置标题
		builder.setItems(citySytrs,
				// 设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						 if (GlobleVariable.choiceStartOrDesitify) {
							 // The start county's children become the town list, with their
							 // coordinates kept at the same indexes.
							 villageStrs = new String[longRouteIdModels.get(which).getChild()
										.size()];
								latStrs = new String[longRouteIdModels.get(which).getChild()
											.size()];
								lngStrs = new String[longRouteIdModels.get(which).getChild()
											.size()];
								for (int i = 0; i < longRouteIdModels.get(which).getChild().size(); i++) {
									villageStrs[i] = longRouteIdModels.get(which)
											.getChild().get(i).getName();
									latStrs[i] = longRouteIdModels.get(which)
											.getChild().get(i).getLat();
									lngStrs[i] = longRouteIdModels.get(which)
											.getChild().get(i).getLng();
								}
								longRouteIdModel=longRouteIdModels.get(which);
						 }else{
							 // Destination towns also carry a price, stored at the same index as
							 // the town name and coordinates.
							 villageStrs = new String[longRouteIdEndModels.get(which).getChild()
										.size()];
								latStrs = new String[longRouteIdEndModels.get(which).getChild()
											.size()];
								lngStrs = new String[longRouteIdEndModels.get(which).getChild()
											.size()];
								expecpriceStrs= new String[longRouteIdEndModels.get(which).getChild()
											.size()];
								for (int i = 0; i < longRouteIdEndModels.get(which).getChild().size(); i++) {
									villageStrs[i] = longRouteIdEndModels.get(which)
											.getChild().get(i).getEnd();
									latStrs[i] = longRouteIdEndModels.get(which)
											.getChild().get(i).getLat();
									lngStrs[i] = longRouteIdEndModels.get(which)
											.getChild().get(i).getLng();
									expecpriceStrs[i]=longRouteIdEndModels.get(which)
											.getChild().get(i).getPrice();
								}
								longRouteIdEndModel=longRouteIdEndModels.get(which);
								// The route id comes only from a destination county pick. This is
								// the one place that makes the order's sendRouteId non-null.
								sendRouteId=longRouteIdEndModel.getId();
						 }     
						        // 换了出发县城：原目的地路线不再相符
						        if (!longRouteIdModel.getStartId().equals(startId)) {
						        	sendRouteId = null;
						        }
						        startId=longRouteIdModel.getStartId();
						        Log.e("startid", startId);
						        // On the destination side this label is a child name of the chosen
						        // city, because citySytrs was replaced.
						        getOtherCity = citySytrs[which];
						        choseVillageDialog();
					}
				});
		builder.show();
	}


	/**
	 *  选择广东城市
	 */
	protected void choseDstCityDialog() {
		// Picking a city replaces longRouteIdEndModels with that city's children and reuses
		// choseCityDialog to list them. Clicking the destination button again reloads the full
		// list from the server.
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择城市"); // 设置标题
		builder.setItems(choiceDesCityStrs,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						for (int i = 0; i < longRouteIdEndModels.size(); i++) {
							choiceDesCityStrs[i] = longRouteIdEndModels
									.get(i).getEnd();
						}
						getDesOtherCity=longRouteIdEndModels.get(which).getEnd();
						// After this line the list is no longer null, which is one of the
						// conditions addOderRequest checks.
						longRouteIdEndModels=longRouteIdEndModels.get(which).getChild();
						citySytrs = new String[longRouteIdEndModels.size()];
						for (int i = 0; i < longRouteIdEndModels.size(); i++) {
							citySytrs[i] = longRouteIdEndModels.get(i).getEnd();
						}
						choseCityDialog();
					}
				});
		builder.show();
	}

	/**
	 * 选择乡镇
	 */
	protected void choseVillageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
		builder.setIcon(R.drawable.xiugai);
		builder.setTitle("请选择乡镇"); // 设置标题
		builder.setItems(villageStrs,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
			    		  getOtherVillage = villageStrs[which];
							// Both dialog.show calls return at once, so the location and price
							// below are stored before the user sees the detail dialog. They stay
							// stored even if that dialog is cancelled.
							writeDetailDialog();
							if (GlobleVariable.choiceStartOrDesitify) {
								// Longitude comes first. For example lng "114.9" and lat "24.9"
								// give "114.9,24.9".
								sendStartLocation= lngStrs[which] + "," + latStrs[which];
							}else {
								sendEndLocation=lngStrs[which] + "," + latStrs[which];
								// Expected and actual fare both show the town's price, with no
								// deduction applied here.
								expectPrice= expecpriceStrs[which];
								expectMoney.setText(expectPrice);
								actualMoney.setText(expectPrice);
							}
					}
				});
		builder.show();
	}

	/**
	 * 填写详细地址对话框
	 */
	protected void writeDetailDialog() {
		// The title puts together the labels chosen so far. On the destination side it also puts
		// the destination city in front.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				LongnanToGuangActivity.this);
		dialog.setIcon(R.drawable.xiugai);
		if (GlobleVariable.choiceStartOrDesitify) {
			dialog.setTitle(this.getOtherCity + this.getOtherVillage);
		}else{
			dialog.setTitle(this.getDesOtherCity+this.getOtherCity + this.getOtherVillage);
		}
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.carpool_detail_position, null);
		dialog.setView(layout);

		
		// Rebound each time the dialog is built, so the confirm handler reads the current dialog's
		// field.
		et_search = (EditText) layout.findViewById(R.id.searchC);
		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						getOtherEditT = et_search.getText()
								.toString();
						// The text shown on screen joins the parts with nothing between them,
						// while the value sent joins them with commas. For example city "X", town
						// "Y" and detail "Z" show "XYZ" and send "X,Y,Z". The destination side
						// sends "D,X,Y,Z", with its city D first.
						otherAdrress = getOtherCity + getOtherVillage + getOtherEditT;
						if (GlobleVariable.choiceStartOrDesitify) {
							startState.setText(otherAdrress);
							sendStarAdress=getOtherCity+","+getOtherVillage+","+getOtherEditT;
						}else {
							otherAdrress=getDesOtherCity+getOtherCity + getOtherVillage + getOtherEditT;
							destynationState.setText(otherAdrress);
							sendEndAdress=getDesOtherCity+","+getOtherCity+","+getOtherVillage+","+getOtherEditT;
						}
					}

				});

		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {

					}
				});
		dialog.show();
	}

	/**
	 * 填写手机号码对话框
	 */
	protected void writePhoneDialog() {
		// Replaces the passenger phone only if StringUtils.isMobileNum accepts the entered text.
		// Otherwise the old number stays and a toast is shown.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				LongnanToGuangActivity.this);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.carpool_update_phone, null);
		dialog.setView(layout);
		updatePhoneTv = (EditText) layout.findViewById(R.id.update_pohne);
		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
				if (StringUtils.isMobileNum(updatePhoneTv.getText().toString())) {
					passengerPhone.setText(updatePhoneTv.getText().toString());
				}else {
					showToast("请输入正确手机号");
				}
											
					}
				});

		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		dialog.show();
	}
	
	
	/**
	 * Collects the shown date and times, the passenger count, the phone and the message as text.
	 * It sends the order only when the count is not empty and a start county, a destination list
	 * and a route id have all been set.
	 */
	public void addOderRequest() {
		sendUserId=GlobleVariable.loginUserId;
		sendDeparteDate=datePicker.getText().toString();
		sendStartDate=startTime.getText().toString();
		sendEndDate=endTime.getText().toString();
		sendPassengersNumber=passengerNumET.getText().toString();
		sendPassengerPhone=passengerPhone.getText().toString();
		sendLeaveMessage=leaveMessageET.getText().toString();
		if (sendPassengersNumber!=null&&sendPassengersNumber.length()>0&&startId!=null&&longRouteIdEndModels!=null&&sendRouteId!=null) {
			// When isFromLongnan is true, the start side is sent as the order's start. When it is
			// false, the two sides are swapped for both locations and both addresses.
			HttpRequest.getInstance(this).addOder(sendUserId,
					sendRouteId, sendDeparteDate, sendStartDate,
					sendEndDate, sendPassengersNumber,
					isFromLongnan() ? sendStartLocation : sendEndLocation,
					isFromLongnan() ? sendEndLocation : sendStartLocation,
					isFromLongnan() ? sendStarAdress : sendEndAdress,
					isFromLongnan() ? sendEndAdress : sendStarAdress,
					sendPassengerPhone, sendLeaveMessage,
					new CustomAsyncResponehandler() {
						@Override
						public void onSuccess(ResponeModel responeModel) {
					    	Log.d(TAG, responeModel.getResultMessage());
					    	// A successful order opens the passenger's order list. A failed one
					    	// does nothing.
					    	jump2Activity(null, PassengerMyOderActivity.class);
						}

						@Override
						public void onFailure(Throwable error, String content) {

						}
					});
		}else {
			showToast("请填写完下单信息！");
		}
		
	}

	/** 是否龙南发往广东；广东至龙南的子类返回 false，出发地与目的地对调 */
	protected boolean isFromLongnan() {
		// This route always runs from Longnan, so the collected start side stays the order's
		// start.
		return true;
	}
}
