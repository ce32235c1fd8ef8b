/*
 * Cash top-up entry screen that reads the amount typed into the field and passes it on to the
 * top-up method screen, with no validation here.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class CashTopUpActivity extends BaseActivity implements View.OnClickListener {

	private EditText money_et;
	private Button next_bt;
	private TextView text_tv;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashtopup);
		initView();
	}

	private void initView() {
		// 组件初始化
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("现金充值");
		titleBar.setBackBtn2FinishPage(CashTopUpActivity.this);

		text_tv = (TextView) findViewById(R.id.cashtopup_text_tv);
		money_et = (EditText) findViewById(R.id.cashtopup_money_et);
		next_bt = (Button) findViewById(R.id.cashtopup_next_bt);

		next_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// 点击监听
		switch (view.getId()) {
		case R.id.cashtopup_next_bt:
			Bundle mBundle = new Bundle();
			// The entered text goes under the key "type" exactly as typed, even when it is empty.
			mBundle.putString("type", money_et.getText().toString());

			// Registers this screen with the application under JUMP2CASHCHARGE before the next
			// screen is started.
			AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2CASHCHARGE, this);

			jump2Activity(mBundle, CashTopupWayActivity.class);
			break;

		default:
			break;
		}
	}

}
