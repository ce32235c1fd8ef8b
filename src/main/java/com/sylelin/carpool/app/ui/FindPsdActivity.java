/*
 * Covers the first step of password recovery: the user enters a phone number, requests a
 * verification code, then enters the code to move on. Requesting a code first checks the number
 * with StringUtils.isMobileNum, sends the request, and starts a countdown on the button that keeps
 * it unclickable while it runs. If the request fails, the countdown is cancelled and its finish
 * handler is called by hand, so the button can be used again at once. The Next button checks the
 * phone again and requires a non-empty code, then passes both to ResetPsdActivity; the code itself
 * is not checked on this screen.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TimeCount;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.CodeModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

/**
 * 找回密码
 * 
 */
public class FindPsdActivity extends BaseActivity implements View.OnClickListener {
	private EditText checkWord;
	private EditText userPhone;
	private TitleBar titleBar;
	private Button verifyBtn;
	/**
	 * Countdown shared by the request, its failure callback and onDestroy, which all start or
	 * cancel the same instance.
	 */
	TimeCount  time;
	private String registerPhone;
	private String registerCheckWord;
    CodeModel code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_findpassword);

		initView();
	}

	public void initView() {
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("找回密码");
		titleBar.setBackBtn2FinishPage(this);

		checkWord = (EditText) findViewById(R.id.findpsd_checkWord);
		userPhone = (EditText) findViewById(R.id.findpsd_userPhone);

		verifyBtn = (Button) findViewById(R.id.findpsd_btnVerificationCode);
		verifyBtn.setOnClickListener(this);

		checkWord.setOnClickListener(this);
		userPhone.setOnClickListener(this);

		findViewById(R.id.findpsd_btnVerificationCode).setOnClickListener(this);
		findViewById(R.id.findpsd_next).setOnClickListener(this);
		// Built with 60000 and 1000; onTick shows millisUntilFinished / 1000, so 42500 ms left
		// reads as 42 through integer division.
		time = new TimeCount(60000, 1000) {// 构造倒计时对象

			@Override
			public void onFinish() {// 计时完毕时触发
				// Makes the button clickable again; also called directly when the code request
				// fails.
				verifyBtn.setText("点击开始倒计时");
				verifyBtn.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				// Set on every tick so the button stays unclickable for the whole countdown.
				verifyBtn.setClickable(false);
				verifyBtn.setText(millisUntilFinished / 1000 + "秒后重发");
			}

		};

	}

	public void inputVerifyVerifyCode() {

		if (checkEditText(userPhone)
				&& StringUtils.isMobileNum(userPhone.getText().toString())) {

			sendVerificationCodeRequest();
			// Starts right after the asynchronous request is sent, not when it succeeds; a failure
			// later cancels it.
			time.start();
		} else {
			showToast("手机号码不合法");
		}

	}

	// 跳转输入新密码
	public void goResetPassword() {
		Bundle bundle = new Bundle();

		// Repeats the phone check, because the number may have changed since the code was
		// requested.
		if (checkEditText(userPhone)
				&& StringUtils.isMobileNum(userPhone.getText().toString())) {
			if (checkEditText(checkWord)) {

				bundle.putString("phone", userPhone.getText().toString());

				bundle.putString("verifyCode", checkWord.getText().toString());

				jump2Activity(bundle, ResetPsdActivity.class);
			} else {
				showToast("请输入验证码");
				shakeView(checkWord, 1000);
			}
		} else {
			showToast("手机号码不合法");
		}

	}

	// 获取验证码
	private void sendVerificationCodeRequest() {
		HttpRequest.getInstance(this).getPhoneCode(
				userPhone.getText().toString(),
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						System.out.println(baseModel.getResultMessage());
						// Parsed reply stored in code; the value is not read anywhere else on this
						// screen.
						code = JsonUtil.convertJsonToObject(baseModel.getResultData(), CodeModel.class);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// 验证码未发出，停止倒计时以便重发
						time.cancel();
						time.onFinish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks do not touch the button after the activity is
		// destroyed.
		time.cancel();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.findpsd_btnVerificationCode:
			inputVerifyVerifyCode();
			break;
		case R.id.findpsd_next:

			goResetPassword();
			break;
		}
	}
}
