/*
 * Shows the single order that is being picked up, with its trip details and the driver's car and
 * contact data, fetched through `driverDealOrder` for the logged-in user. `onCreate` binds every
 * view, creates the model list and sends the request. The success callback refills
 * `paMyOderDealModels` and calls `initView`, which reads only element 0. `initView` also makes the
 * phone text clickable, so `callDriver` can dial the driver only after an order has been shown.
 */
package com.sylelin.carpool.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.PaOderDealAdapter;
import com.sylelin.carpool.app.widget.CircleImageView;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.PaMyOderDealModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaOderDealActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private ScrollView layoutLogined;
	// 接客中
	private TextView dealPassengerOderStatus;
	private TextView dealStartDate;
	private TextView dealStartTime;
	private TextView dealStartState;
	private TextView dealEndState;
	private TextView dealPassengerNumber;
	private TextView dealPassengerPrice;
	private TextView dealDriverDetail;
	private TextView dealGetDriver;
	private TextView dealGetDriverPlate;
	private TextView dealGetDriverPhone;
	private TextView dealGetDriverCartype;
	private TextView dealGetDriverCarcolor;
	private CircleImageView imgDriving;
	private TextView passengerAdvice;
	private PaOderDealAdapter paOderDealAdapter;
	/**
	 * Created in `onCreate` before the request is sent, so the callback never finds it null; only
	 * its first element is ever displayed.
	 */
	List<PaMyOderDealModel> paMyOderDealModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_paoderdeal);
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("订单信息");
		titleBar.setBackBtn2FinishPage(this);
		layoutLogined = (ScrollView) findViewById(R.id.layout_logined);
		dealPassengerOderStatus = (TextView) findViewById(R.id.deal_passenger_oder_status);
		dealStartDate = (TextView) findViewById(R.id.deal_start_date);
		dealStartTime = (TextView) findViewById(R.id.deal_start_time);
		dealStartState = (TextView) findViewById(R.id.deal_start_state);
		dealEndState = (TextView) findViewById(R.id.deal_end_state);
		dealPassengerNumber = (TextView) findViewById(R.id.deal_passenger_number);
		dealPassengerPrice = (TextView) findViewById(R.id.deal_passenger_price);
		dealDriverDetail = (TextView) findViewById(R.id.deal_driver_detail);
		dealGetDriver = (TextView) findViewById(R.id.deal_get_driver);
		dealGetDriverPlate = (TextView) findViewById(R.id.deal_get_driver_plate);
		dealGetDriverPhone = (TextView) findViewById(R.id.deal_get_driver_phone);
		dealGetDriverCartype = (TextView) findViewById(R.id.deal_get_driver_cartype);
		dealGetDriverCarcolor = (TextView) findViewById(R.id.deal_get_driver_carcolor);
		imgDriving = (CircleImageView) findViewById(R.id.img_driving);
		passengerAdvice = (TextView) findViewById(R.id.passenger_advice);
		paMyOderDealModels = new ArrayList<PaMyOderDealModel>();
		sendDealOderRequest(true);
	}

	public void initView() {
		// With an empty result, every view keeps its layout text and the phone view gets no click
		// listener.
		if (paMyOderDealModels != null && paMyOderDealModels.size() > 0) {
			dealPassengerOderStatus.setText("接客中");
			// The depart date is joined to an empty string because `longToStrngWithYear` takes its
			// timestamp as text.
			dealStartDate.setText(CommonUtils.longToStrngWithYear(paMyOderDealModels.get(0).getDepartDate() + ""));
			dealStartTime.setText(
					"出发时间：" + paMyOderDealModels.get(0).getStartDate() + "-" + paMyOderDealModels.get(0).getEndDate());
			// Commas are removed from the stored addresses before display, and the same is done
			// for the destination below.
			dealStartState.setText("出发地点：" + paMyOderDealModels.get(0).getStartAddress().replace(",", ""));
			dealEndState.setText("目的地：" + paMyOderDealModels.get(0).getEndAddress().replace(",", ""));
			dealPassengerNumber.setText("乘车人数：" + paMyOderDealModels.get(0).getPassengerNumber());
			// The label shows the expected price, and the red-packet discount is added in brackets
			// after it.
			dealPassengerPrice.setText("票价：" + paMyOderDealModels.get(0).getExpectedPrice() + "（红包优惠"
					+ paMyOderDealModels.get(0).getRedPreferential() + "元）");
			dealDriverDetail.setText("车辆信息");
			dealGetDriver.setText("车主：" + paMyOderDealModels.get(0).getNickName());
			dealGetDriverPlate.setText("车牌：" + paMyOderDealModels.get(0).getPlateNumber());
			dealGetDriverPhone.setText("联系方式：" + paMyOderDealModels.get(0).getPhone());
			dealGetDriverCartype.setText("车型：" + paMyOderDealModels.get(0).getBrandType());
			dealGetDriverCarcolor.setText("颜色：" + paMyOderDealModels.get(0).getCarColor());
			// The avatar URL comes from `getOwnerAndCar()` through `StringUtils.getImgUrl`, and
			// Glide loads it into the circular image view.
			Glide.with(this).load(StringUtils.getImgUrl(paMyOderDealModels.get(0).getOwnerAndCar())).into(imgDriving);
			// The listener is registered only here, which is why `callDriver` can rely on element
			// 0 existing.
			dealGetDriverPhone.setOnClickListener(this);
		}

	}

	/** 接客中 **/
	public void sendDealOderRequest(boolean isLoadingShow) {
		HttpRequest.getInstance(this).driverDealOrder(isLoadingShow, GlobleVariable.loginUserId, "1", GlobleConstant.PAGESIZE,
				new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel baseModel) {
						List<PaMyOderDealModel> rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),
								PaMyOderDealModel.class);
						// The list is cleared before the null check, so a null parse empties the
						// data but leaves the old text on screen, since `initView` is not called.
						paMyOderDealModels.clear();
						if (rmList != null) {// 列表
							paMyOderDealModels.addAll(rmList);
							initView();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {

					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.deal_get_driver_phone:
			callDriver();
			break;
		default:
			break;
		}
	}

	/**
	 * Dials the phone number of the first order shown.
	 */
	public void callDriver() {
		String phone_number = paMyOderDealModels.get(0).getPhone();
		// The number is trimmed first, so a value made only of spaces counts as empty and no call
		// is placed.
		phone_number = phone_number == null ? null : phone_number.trim();
		if (phone_number != null && !"".equals(phone_number)) {
			// `ACTION_CALL` places the call at once instead of opening the dialer, and Android
			// allows that only when the app holds the `CALL_PHONE` permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
			startActivity(intent);
		}
	}
}
