/*
 * Recharge-success page that shows the wallet amount passed in as the "amointAfater" string extra.
 * Both the title bar's back button and the close button finish only this page.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

/**
 * YOHOCash充值成功
 */
public class YOHOCashSuccessActivity extends BaseActivity{
	
	private TitleBar titleBar;
	private TextView money_tv;//充值成功后钱包金额
	private Button confirm_bt;//关闭
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yohocashsuccess);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("充值成功");
		// The back button in the title bar closes this page.
		titleBar.setBackBtn2FinishPage(YOHOCashSuccessActivity.this);
		
		money_tv = (TextView) findViewById(R.id.yohocashsuccess_money_tv);
		confirm_bt = (Button) findViewById(R.id.yohocashsuccess_confirm_bt);
		confirm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();//关闭
			}
		});
		// The sender must use this exact key, spelling included, or the lookup returns null.
		String money = getIntent().getStringExtra("amointAfater");
		money_tv.setText(money);
	}
	
}
