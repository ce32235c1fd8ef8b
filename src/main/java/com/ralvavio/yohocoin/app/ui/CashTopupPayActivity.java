/*
 * Final payment step of a wallet top-up. When the confirm button is tapped, the activity adds
 * itself to the application's temporary activity list under JUMP2CASHCHARGE. It then opens
 * ResetSuccessActivity, passing the title "充值成功" in the "titles" extra.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * Functional description 钱包充值
 *
 */
public class CashTopupPayActivity extends BaseActivity implements View.OnClickListener{
	
	private TitleBar titleBar;
	private EditText payUsername_et;
	private EditText payPassword_et;
	private Button confirmPay_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashtopuppay);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("支付");
		titleBar.setBackBtn2FinishPage(this);
		payUsername_et = (EditText) findViewById(R.id.cashtopuppay_payUsername_et);
		payPassword_et = (EditText) findViewById(R.id.cashtopuppay_payPassword_et);
		confirmPay_bt = (Button) findViewById(R.id.cashtopuppay_confirmPay_bt);
		confirmPay_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the success title goes into the bundle; the next page receives nothing else from
		// this screen.
		case R.id.cashtopuppay_confirmPay_bt:
			String titles = "充值成功";
			Bundle bundle = new Bundle();
			bundle.putString("titles", titles);
			// The page registers before the jump, under the same key CashTopupWayActivity uses, so
			// both top-up pages sit in one temporary group.
			AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2CASHCHARGE,this);
			jump2Activity(bundle, ResetSuccessActivity.class);
			break;
		default:
			break;
		}

	}

}
