/*
 * Collects a username for the first step of a login-password reset, gated by an image captcha.
 * initView binds the views, shows a captcha image, stores its code in getCode and then calls
 * Cilck, which attaches the Next handler. The handler compares the trimmed entry with getCode. An
 * empty or wrong entry shows a toast and a fresh captcha. A match checks the username field,
 * registers this activity under "reset" and opens the second step with the username.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylelin.carpool.app.widget.TitleBar;
import com.ralvavio.yohocoin.widget.VerificationCode;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class ResetPsdActivity01 extends BaseActivity {
	private TitleBar titleBar;
	private Button next;
	private EditText usernameet, vc_code;
	private ImageView vc_image;
	/**
	 * Code of the captcha image currently shown; it is replaced every time the image is refreshed,
	 * so the two stay paired.
	 */
	private String getCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword01);
		initView();
	}

	private void Cilck() {
		this.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String v_code = vc_code.getText().toString().trim();
				// Empty input shows a toast, draws a new captcha and returns before any
				// comparison.
				if (v_code == null || v_code.equals("")) {
					showToast("没有填写验证码");
					vc_image.setImageBitmap(VerificationCode.getInstance()
							.getBitmap()); // 用来更新图片
					getCode = VerificationCode.getInstance().getCode();
					return;
				} else if (!v_code.equals(getCode)) {
					showToast("验证码填写不正确");
					vc_image.setImageBitmap(VerificationCode.getInstance()
							.getBitmap()); // 用来更新图片
					getCode = VerificationCode.getInstance().getCode();
				} else {
				if (checkEditText(usernameet)) {
					// The activity is registered with the application under "reset" before the
					// jump to the second step.
					AppAplication.getApplication().pushToTempActivitys("reset",
							ResetPsdActivity01.this);
					Bundle bundle = new Bundle();
					bundle.putString("username", usernameet.getText()
							.toString());
					jump2Activity(bundle, ResetPsdActivity02.class);
				}
				// Runs after a match whether or not the username check passed, so each attempt
				// needs a new code.
				vc_image.setImageBitmap(VerificationCode.getInstance()
						.getBitmap()); // 用来更新图片
				getCode = VerificationCode.getInstance().getCode();
				}
			}
		});
	}

	private void initView() {
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("重置登录密码");
		titleBar.setBackBtn2FinishPage(this);
		next = (Button) findViewById(R.id.resetpassword01_Next_bt);
		usernameet = (EditText) findViewById(R.id.resetpassword01_username_et);
		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(VerificationCode.getInstance().getBitmap()); // 用来更新图片
		vc_code = (EditText) findViewById(R.id.resetpassword01_verificationcode_et);
		// Read right after the bitmap at 160 so the stored code matches the image on screen.
		getCode = VerificationCode.getInstance().getCode();
		// The listener is attached last, after getCode is set, so a click never compares against
		// null.
		Cilck();
	}

}
