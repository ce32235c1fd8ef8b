/*
 * Remittance-success page that reads a CashOutModel from the "cashout" extra and shows its
 * details: amount_change, d2 and d6. Its done button calls the application's finishAllActivitys()
 * and then finishes this page too.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.CashOutModel;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * YOHO币汇出成功
 */
public class YOHOOutwardSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	private TitleBar titleBar;
	
	private TextView outwardNub_tv;//汇出数额
	private TextView cardNub_tv;//账户
	private TextView password_tv;//订单号
	private Button  firm_bt;//完成按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yohooutwardsuccess);
		initView();
	}

	private void initView() {
		// The "cashout" extra must be present. If it is null, the first getDetails() call below
		// fails.
		CashOutModel cashOutModel = (CashOutModel) getIntent().getSerializableExtra("cashout");
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("汇出成功");
		titleBar.setBackBtn2FinishPage(YOHOOutwardSuccessActivity.this);
		
		
		outwardNub_tv = (TextView) findViewById(R.id.yohooutwardsuccess_outwardNub_tv);
		cardNub_tv = (TextView) findViewById(R.id.yohooutwardsuccess_cardNub_tv);
		password_tv = (TextView) findViewById(R.id.yohooutwardsuccess_password_tv);
		firm_bt = (Button) findViewById(R.id.yohooutwardsuccess_confirm_bt);
		
		firm_bt.setOnClickListener(this);
		
		//设置数额，账号，订单
		outwardNub_tv.setText("" + cashOutModel.getDetails().getAmount_change());
		cardNub_tv.setText("" + cashOutModel.getDetails().getD2());
		password_tv.setText("" + cashOutModel.getDetails().getD6());
	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yohooutwardsuccess_confirm_bt:
			//完成
			AppAplication.getApplication().finishAllActivitys();//关闭中间的页面
			finish();//关闭
			break;
		}
	}
	
}
