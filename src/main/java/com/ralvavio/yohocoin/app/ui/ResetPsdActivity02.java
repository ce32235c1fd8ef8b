/*
 * Second step of resetting the login password. On opening, it looks up the user named in the
 * intent, shows the masked mobile number and has a code sent to it, then checks the typed code
 * before moving on to ResetPsdActivity03. The info response fills im, which the resend button
 * needs, and each code response fills code, which the next button checks against. The 60-second
 * countdown starts on opening, so resending stays locked while the first code is on its way.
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

public class ResetPsdActivity02 extends BaseActivity implements View.OnClickListener{

	private TitleBar titleBar;
	private TextView textPhone_tx;
	private EditText code_et;
	private Button Next_bt,getCode_btn;
	private String userName;
	CodeModel code;
	InfoModel im;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword02);
		initView();
	}
	private void initView(){
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("重置登录密码");
		titleBar.setBackBtn2FinishPage(this);
		userName = getIntent().getStringExtra("username");
		textPhone_tx =(TextView)findViewById(R.id.resetpassword02_textPhone_tx);
		code_et = (EditText) findViewById(R.id.resetpassword02_code_et);
		Next_bt = (Button) findViewById(R.id.resetpassword02_Next_bt);
		getCode_btn = (Button)getView(R.id.resetpassword02_resetCode);
		getCode_btn.setOnClickListener(this);
		Next_bt.setOnClickListener(this);
		time = new TimeCount(60000, 1000) {// 构造CountDownTimer对象
			@Override
			public void onFinish() {
				getCode_btn.setText("点击开始倒计时");
				getCode_btn.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				getCode_btn.setClickable(false);
				getCode_btn.setText(millisUntilFinished / 1000 + "秒后重发");
			}

		};
		// The countdown starts at once, even though the code is only sent after the user info
		// arrives.
		sendPersonalRequst(true);
		time.start();
	}
	TimeCount time;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpassword02_resetCode:
			// im is null until the info request succeeds, so resend is refused with a toast before
			// then or if that request failed.
			if (im!=null && StringUtils.isMobileNum(im.getMobile())) {
				sendVerificationCodeRequest(im.getMobile());
				time.start();//开始计时
			}else{
			showToast("手机号码不合法或网络出错");
			}
			break;
		case R.id.resetpassword02_Next_bt:
			// Passes only after a code response with a non-null code has arrived and the typed
			// text matches it, ignoring case.
			if (checkEditText(code_et) && code != null && code.getCode()!=null && this.code_et.getText().toString().equalsIgnoreCase(code.getCode())) {
						// Type "1" and the title go to ResetPsdActivity03 together with the typed
						// code and username. This page is pushed under the "reset" key before the
						// jump.
						String type = "1";
						String titles = "重置登录密码";
						Bundle bundle = new Bundle();
						bundle.putString("titles", titles);
						bundle.putString("type", type);
						bundle.putString("code", code_et.getText().toString());
						bundle.putString("username", userName);
						AppAplication.getApplication().pushToTempActivitys("reset",
								this);
						jump2Activity(bundle,ResetPsdActivity03.class);
						
					} else {
						showToast("请检测验证码正确性");
						break;
					}
			break;
			default:
				break;	
		}
	
	}
	
	
	private void sendVerificationCodeRequest(String mobile) {
		HttpRequest.getInstance(this).postGetCode(mobile,
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						// Replaces any earlier code; a failed request leaves code as it was.
						code = JsonUtil.convertJsonToObject(
								baseModel.getResultData(), CodeModel.class);

					}

					@Override
					public void onFailure(Throwable error, String content) {
					}
				});
	}
	private void sendPersonalRequst(final boolean isLoading) {
		HttpRequest.getInstance(this).getUserInfo(
				this.userName, new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						im = JsonUtil.convertJsonToObject(
								baseModel.getResultData(), InfoModel.class);
						// Shows the mobile number as returned by StringUtils.getHideNum rather
						// than in full.
						textPhone_tx.setText("请输入"+StringUtils.getHideNum(im.getMobile())+"发送的验证码");
						// The first code send is chained to the info response. If the info request
						// fails, no code is sent and im stays null.
						sendVerificationCodeRequest(im.getMobile());
					}

					@Override
					public void onFailure(Throwable error, String content) {
					}
				});

	}
}
