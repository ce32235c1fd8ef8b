/*
 * Lets the driver add or confirm their vehicle's plate, type and colour. On open it fetches the
 * logged-in user's car and prefills any non-empty fields. On Save, if the plate field still equals
 * the plate loaded or last submitted (sendCarNum), it opens DriverPerfectActivity with that plate
 * without sending anything. Otherwise it checks that all three fields are filled, submits them,
 * and opens the same screen once the server reports success. In both branches the activity
 * registers itself with the application under GlobleConstant.JUMP2DRIVERVERIFY.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.AddOneCarModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

/**
 * 司机添加车辆认证
 * 
 */
public class DriverVerifyActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleBar titleBar;
	private EditText carNumTv;
	private EditText carTypeTv;
	private EditText carColorTv;
	AddOneCarModel addOneCarModel;

	/**
	 * Values captured for the add-car request; sendCarNum also marks the plate the server already
	 * has.
	 */
	private String sendUserId;
	private String sendCarNum;
	private String sendCarType;
	private String sendCarColor;
	private Boolean carNumNull = true;
	private Boolean carTypeNull = true;
	private Boolean carcolorNull = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_driver_verify);
		this.titleBar = (TitleBar) getView(R.id.titleBar);
		this.titleBar.setTitle("添加车辆");
		this.titleBar.setBackBtn2FinishPage(this);

		carNumTv = (EditText) findViewById(R.id.car_number);
		carTypeTv = (EditText) findViewById(R.id.car_type);
		carColorTv = (EditText) findViewById(R.id.car_color);

		findViewById(R.id.btnSave).setOnClickListener(this);
		
		getMyOnlyCar();
	}

	public void getMyOnlyCar() {
		HttpRequest.getInstance(this).driverGetMyCar(
				GlobleVariable.loginUserId,
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						Log.d("getMessage", baseModel.getResultMessage());
						addOneCarModel = JsonUtil.convertJsonToObject(
								baseModel.getResultData(),
								AddOneCarModel.class);
						
						// Fills the form from the fetched car; the fields stay editable, so any of
						// them can be changed before saving.
						resetInfo(addOneCarModel);

					}

					@Override
					public void onFailure(Throwable error, String content) {
					}

				});
	}

	public void resetInfo(AddOneCarModel addOneCarModel) {

		// Only non-empty values replace field text, and only the plate also sets sendCarNum, which
		// enables the skip-submit path on Save.
		if (addOneCarModel.getPlateNumber() != null
				&& addOneCarModel.getPlateNumber().length() > 0) {
			sendCarNum = addOneCarModel.getPlateNumber();
			carNumTv.setText(addOneCarModel.getPlateNumber().toString());
			carNumNull = false;
		}
		if (addOneCarModel.getBrandType() != null
				&& addOneCarModel.getBrandType().length() > 0) {
			carTypeTv.setText(addOneCarModel.getBrandType().toString());
			carTypeNull = false;
		}
		if (addOneCarModel.getCarColor() != null
				&& addOneCarModel.getCarColor().length() > 0) {
			carColorTv.setText(addOneCarModel.getCarColor().toString());
			carcolorNull = false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSave:
			// For example, with plate "ABC" loaded and the field still "ABC", Save skips the
			// request; changing the field to "ABD" forces a new submission.
			if (sendCarNum != null && sendCarNum.length() > 0
					&& sendCarNum.equals(carNumTv.getText().toString())) {
				Bundle bundle = new Bundle();
				bundle.putString("carnumber", sendCarNum);
				jump2Activity(bundle, DriverPerfectActivity.class);
			} else {
				verifyCommit();
			}

			// This runs in both branches, immediately, without waiting for the add-car request to
			// finish.
			AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2DRIVERVERIFY,
					DriverVerifyActivity.this);
			break;
		default:
			break;
		}
	}

	public void verifyCommit() {
		sendUserId = GlobleVariable.loginUserId;
		// Type and colour are captured here, but the plate is read from the field again in
		// sendAddCarInfoRequest.
		sendCarType = carTypeTv.getText().toString();
		sendCarColor = carColorTv.getText().toString();
		// Each field must pass checkEditText; if any one fails, nothing is sent and only a toast
		// is shown.
		if (checkEditText(carNumTv) && checkEditText(carTypeTv)
				&& checkEditText(carColorTv)) {
			sendAddCarInfoRequest();
		} else {
			showToast("请填写完整信息！");
		}
	}

	public void sendAddCarInfoRequest() {
		final String carNum = carNumTv.getText().toString();
		HttpRequest.getInstance(this).driverCarVerify(sendUserId, carNum,
				sendCarType, sendCarColor,
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						Log.d("getMessage", baseModel.getResultMessage());
						// Records the submitted plate, so a second Save with the same plate skips
						// resubmission.
						sendCarNum = carNum;
						Bundle bundle = new Bundle();
						bundle.putString("carnumber", sendCarNum);
						jump2Activity(bundle, DriverPerfectActivity.class);
					}

					@Override
					public void onFailure(Throwable error, String content) {
					}

				});
	}
}
