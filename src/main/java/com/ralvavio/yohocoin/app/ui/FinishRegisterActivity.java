/*
 * Confirmation screen shown after registration. Its one button opens LoginActivity and finishes
 * this screen, so Back from login does not return here. The title bar's back button also just
 * finishes it.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.LoginActivity;
import com.sylelin.carpool.app.widget.TitleBar;

/**
 * 注册完成，去登录（登录成功后关闭注册时压入 toLogin 的页面）
 */
public class FinishRegisterActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_finishregister);
		titleBar = getView(R.id.titleBar);
		titleBar.setTitle("注册成功");
		titleBar.setBackBtn2FinishPage(this);
		getView(R.id.finishregister_login_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finishregister_login_bt:
			jump2Activity(null, LoginActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
