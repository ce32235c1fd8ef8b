/*
 * Second registration step. It reads the account name, login password, pay password and email that
 * RegisterActivity gathered from the intent. It asks the server to text a verification code to the
 * phone number typed here, then submits the registration. Tapping the code button checks the
 * number, sends the request and starts a 60-second countdown that keeps the button unclickable,
 * and the parsed response is kept in code. Tapping next compares the typed code with that stored
 * code, posts the registration with MD5-hashed passwords and opens FinishRegisterActivity on
 * success.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.model.CodeModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.TimeCount;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class Register02Activity extends BaseActivity implements View.OnClickListener {
	TitleBar titleBar;
	EditText etUserName;
	EditText etPsd;
	Button btnVerificationCode;
	Button btnNext;

	private String userName;
	private String email;
	private String password;
	private String payPassword;
	/**
	 * 短信验证
	 */
	CodeModel code;
	EditText etVerificationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register02);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPsd = (EditText) findViewById(R.id.etPsd);
		btnVerificationCode = (Button) findViewById(R.id.btnVerificationCode);
		btnNext = (Button) findViewById(R.id.btnNext);
		titleBar.setTitle("验证账户信息");
		titleBar.setBackBtn2FinishPage(this);
		btnVerificationCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		this.etVerificationCode = (EditText) getView(R.id.etVerificationCode);

		// These keys are the ones RegisterActivity puts into its bundle. If any is missing, the
		// page closes and returns before the countdown timer is built.
		this.userName = getIntent().getStringExtra("username");
		this.password = getIntent().getStringExtra("psd");
		this.payPassword = getIntent().getStringExtra("paypsd");
		this.email = getIntent().getStringExtra("email");
		if (userName == null || password == null || payPassword == null
				|| email == null) {
			showToast("数据有误");
			finish();
			return;
		}
		// Ticks each second for 60 seconds. onTick shows the whole seconds left by integer
		// division, so 45300 ms reads 45, and onFinish makes the button clickable again.
		time = new TimeCount(60000, 1000) {// 构造CountDownTimer对象

			@Override
			public void onFinish() {
				btnVerificationCode.setText("点击开始倒计时");
				btnVerificationCode.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				btnVerificationCode.setClickable(false);
				btnVerificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

		};
	}

	TimeCount time;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnVerificationCode:
			// etUserName holds the phone number on this page, not the account name. The countdown
			// starts as soon as the request is sent, whatever the outcome.
			if (checkEditText(etUserName)
					&& StringUtils.isMobileNum(etUserName.getText().toString())) {
				sendVerificationCodeRequest();
				time.start();// 开始计时
			} else
				this.showToast("手机号码不合法");
			break;
		case R.id.btnNext:
			sendRegisterRequest();
			break;
		}
	}

	private void sendRegisterRequest() {
		String hashedPassword = CommonUtils.md5(password);
		String hashedPayPassword = CommonUtils.md5(payPassword);
		// code stays null until a code response has been parsed, so tapping next before then fails
		// this check. The comparison ignores case.
		if (code == null || !checkEditText(etVerificationCode)
				|| !etVerificationCode.getText().toString()
						.equalsIgnoreCase(code.getCode())) {
			showToast("验证码不匹配");
			return;
		}
		// userName is the account name from the first page, while the third argument is the phone
		// number typed here.
		HttpRequest.getInstance(this).postRegesit(userName, hashedPassword,
				this.etUserName.getText().toString(), email, etVerificationCode.getText().toString(),
				hashedPayPassword, new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						jump2Activity(null, FinishRegisterActivity.class);
						// Registers this page under the same JUMP2LOGIN key that RegisterActivity
						// used for itself.
						AppAplication.getApplication().pushToTempActivitys(
								GlobleConstant.JUMP2LOGIN, Register02Activity.this);
						Register02Activity.this
								.showToast(baseModel.getResultMessage());

					}

					@Override
					public void onFailure(Throwable error, String content) {
						Register02Activity.this.showToast(content);
					}

				});

	}

	private void sendVerificationCodeRequest() {
		HttpRequest.getInstance(this).postGetCode(
				this.etUserName.getText().toString(),
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						System.out.println(baseModel.getDataResult());
						// Each successful response replaces the stored code, so only the most
						// recently sent code matches. On failure the previous value is kept.
						code = JsonUtil.convertJsonToObject(
								baseModel.getResultData(), CodeModel.class);

					}

					@Override
					public void onFailure(Throwable error, String content) {
					}

				});

	}
}
