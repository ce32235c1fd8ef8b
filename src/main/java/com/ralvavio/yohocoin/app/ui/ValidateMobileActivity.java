/*
 * Verification screen that sends a code to the user's mobile and, depending on the "type" extra,
 * moves on to the next step of a password reset or email change. initView picks the prompt text
 * and builds a 60-second countdown for the resend label. Tapping the label both requests a code
 * and starts the countdown. The server response is stored in code, and for types 2 and 3 the next
 * button proceeds only once code is set and the input box passes checkEditText. Types 1 and 4 jump
 * without checking a code.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylelin.carpool.model.CodeModel;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.TimeCount;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 *验证YOHOCash账户信息
 *四个页面完全一样：找回登录密码、找回支付密码、绑定邮箱、更换邮箱
 */
public class ValidateMobileActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private TextView textPhone_et;// "请输入" + 隐藏后的手机号 + "发送的验证码"
	private EditText code_et;// 验证码
	private TextView regainCode_tv;// 60秒后重发
	private Button next_bt;// 下一步
	/**
	 * Must be present in the intent, since initView and onClick call equals on it directly; the
	 * branches expect "1" to "4".
	 */
	private String type;
	/**
	 * Null until a send-code request succeeds; the next button treats null as "no code received
	 * yet".
	 */
	private CodeModel code;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validatemobile);
		initView();

	}

	private void initView() {
		// type:验证账户信息的类型
		// 1、修改密码
		// 2、找回登录密码
		// 3、找回支付密码
		// 4、更换绑定邮箱
		type = getIntent().getStringExtra("type");

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("验证账户信息");
		titleBar.setBackBtn2FinishPage(this);
		textPhone_et = (TextView) findViewById(R.id.validatemobile_textPhone_et);
		code_et = (EditText) findViewById(R.id.validatemobile_code_et);
		regainCode_tv = (TextView) findViewById(R.id.validatemobile_regainCode_tv);
		next_bt = (Button) findViewById(R.id.validatemobile_next_bt);

		// Type 4 shows a fixed email text; every other type shows the stored mobile number, masked
		// by getHideNum.
		if (type.equals("4")) {
			textPhone_et.setText("请输入" + "邮箱" + "user@mail.example" + "发送的验证码");
		} else {
			InfoModel im = getPersonalInfo();
			textPhone_et.setText("请输入" + StringUtils.getHideNum(im.getMobile()) + "发送的验证码");
		}

		next_bt.setOnClickListener(this);
		regainCode_tv.setOnClickListener(this);

		// 设置计数器
		// 时间间隔为1秒,总时间为60秒
		time = new TimeCount(60000, 1000) {
			@Override
			public void onFinish() {// 计时完毕时触发
				regainCode_tv.setText("重获验证码");
				regainCode_tv.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程中显示
				regainCode_tv.setClickable(false);
				regainCode_tv.setText(millisUntilFinished / 1000 + "秒后重发");

			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.validatemobile_regainCode_tv:
			sendVerificationCodeRequest();
			// The countdown starts at once, without waiting for the request to succeed.
			time.start();
			break;
		case R.id.validatemobile_next_bt://下一步
			if (type.equals("1")) {
				// 修改密码
				String titles = "修改成功";
				Bundle bundle = new Bundle();
				bundle.putString("titles", titles);
				jump2Activity(bundle, ResetSuccessActivity.class);
			} else if (type.equals("2")) {
				type = "2";// 类型找回登录密码
				String titles = "重置登录密码";
				// Registers this screen under the "psd" key in the application's temporary
				// activity list before the checks below run.
				AppAplication.getApplication().pushToTempActivitys("psd", this);
				Bundle bundle = new Bundle();
				bundle.putString("titles", titles);
				bundle.putString("type", type);
				// Both conditions must hold: a code response has arrived and the box passes
				// checkEditText. Otherwise the resend label shakes for 1000 ms and a toast is
				// shown. The typed text, not the server's CodeModel, is what goes on as "code".
				if (code != null && checkEditText(code_et)) {
					bundle.putString("code", code_et.getText().toString());
					jump2Activity(bundle, ResetPsdActivity03.class);
				} else {
					shakeView(regainCode_tv, 1000);
					showToast("验证码为空");
				}
			} else if (type.equals("3")) {
				String titles = "重置支付密码";
				type = "3";// 找回支付密码
				Bundle bundle = new Bundle();
				bundle.putString("titles", titles);
				bundle.putString("type", type);
				AppAplication.getApplication().pushToTempActivitys("psd", this);
				if (code != null && checkEditText(code_et)) {
					bundle.putString("code", code_et.getText().toString());
					jump2Activity(bundle, ResetPsdActivity03.class);
				} else {
					shakeView(regainCode_tv, 1000);
					showToast("验证码为空");
				}
			} else if (type.equals("4")) {
				String titles = "更换绑定邮箱";
				type = "4";// 绑定邮箱
				Bundle bundle = new Bundle();
				bundle.putString("titles", titles);
				bundle.putString("type", type);
				jump2Activity(bundle, ChangeMobileActivity.class);
			}
			break;
		}
	}

	/**
	 * 发送验证码请求
	 */
	private void sendVerificationCodeRequest() {
		// The request always uses the mobile from personal info, for every type. Success
		// overwrites code with the latest response, and failure leaves it unchanged.
		HttpRequest.getInstance(this).postGetCode(getPersonalInfo().getMobile(), new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				System.out.println(baseModel.getDataResult());
				code = JsonUtil.convertJsonToObject(baseModel.getResultData(), CodeModel.class);
			}
			@Override
			public void onFailure(Throwable error, String content) {
				
			}
		});
	}

}
