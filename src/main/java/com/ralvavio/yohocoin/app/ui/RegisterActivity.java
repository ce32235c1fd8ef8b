/*
 * First registration step. It checks account name, login password, pay password and email in that
 * order and, once all pass, hands them in a bundle to Register02Activity. The first failing field
 * gets a toast and a 1000 ms shake and ends the checks, so one tap shows at most one error.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	EditText etUserName;
	EditText etPsd;
	EditText etRePsd;
	EditText etPayPsd;
	EditText etRePayPsd;
	EditText etEmail;
	Button btnNext;
	TextView tvAgree;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPsd = (EditText) findViewById(R.id.etPsd);
		etRePsd = (EditText) findViewById(R.id.etRePsd);
		etPayPsd = (EditText) findViewById(R.id.etPayPsd);
		etRePayPsd = (EditText) findViewById(R.id.etRePayPsd);
		etEmail = (EditText) findViewById(R.id.etEmail);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		tvAgree = (TextView) findViewById(R.id.tvAgree);
		titleBar.setTitle("注册");
		titleBar.setBackBtn2FinishPage(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			gotoNextPage();
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到下一个注册页面
	 */
	private void gotoNextPage() {
		Bundle bundle = new Bundle();
		// The name must be non-empty per checkEditText, longer than 3 characters, and pass
		// validateStrByLength with limit 20. For example, "abc" (length 3) fails the length test.
		if (checkEditText(etUserName) && etUserName.getText().toString().length() > 3
				&& CommonUtils.validateStrByLength(etUserName.getText()
						.toString(), 20)) {
			bundle.putString("username", etUserName.getText().toString());
		} else {
			showToast("账号长度3-20个字符");
			shakeView(etUserName, 1000);
			return;
		}
		// Only the first entry goes through checkPsdStyle; the retyped one need only be non-empty
		// and equal to it. A style failure and a mismatch give different messages and shake
		// different fields.
		if (checkEditText(etPsd) && checkEditText(etRePsd)&&checkPsdStyle(etPsd.getText().toString())) {
			if (etPsd.getText().toString()
					.equals(etRePsd.getText().toString())) {
				bundle.putString("psd", etPsd.getText().toString());
			} else {
				shakeView(etRePsd, 1000);
				showToast("两次密码输入不一致");
				return;
			}
		} else {
			showToast("密码必须由字母开头和数字组成，至少6位");
			shakeView(etPsd, 1000);
			return;
		}
		// Applies the same two-field check as the login password, this time to the pay password.
		if (checkEditText(etPayPsd) && checkEditText(etRePayPsd)&&checkPsdStyle(etPayPsd.getText().toString())) {
			if (etPayPsd.getText().toString()
					.equals(etRePayPsd.getText().toString())) {
				bundle.putString("paypsd", etPayPsd.getText().toString());
			} else {
				shakeView(etRePayPsd, 1000);
				showToast("两次支付密码输入不一致");
				return;
			}
		} else {
			showToast("支付密码必须由字母开头和数字组成，至少6位");
			shakeView(etPayPsd, 1000);
			return;
		}
		// There is no emptiness check here; StringUtils.isEmail alone decides.
		if (StringUtils.isEmail(etEmail.getText().toString())) {
			bundle.putString("email", etEmail.getText().toString());
		} else {
			showToast("邮箱格式不正确");
			shakeView(etEmail, 1000);
			return;
		}
		// The bundle keys username, psd, paypsd and email are exactly what Register02Activity
		// reads. This page is also registered under JUMP2LOGIN.
		jump2Activity(bundle, Register02Activity.class);
		AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, this);
	}
}
