/*
 * Top-up method page. It shows the amount passed in the "type" extra, followed by a currency
 * suffix from the string resources, and offers two payment buttons. Either button opens
 * CashTopupPayActivity with no extras. It also adds this page to the temporary activity list under
 * JUMP2CASHCHARGE, the same key the pay page uses.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * Functional description 充值方式
 *
 */
public class CashTopupWayActivity extends BaseActivity implements View.OnClickListener {
	
	private TitleBar titleBar;
	private TextView text_tv;
	private TextView moneytext_tv;
	private TextView money_tv;
	private Button zhifubao_bt;
	private Button weixin_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashtopupway);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("充值");
		titleBar.setBackBtn2FinishPage(this);
		text_tv = (TextView) findViewById(R.id.cashtopupway_text_tv);
		moneytext_tv = (TextView) findViewById(R.id.cashtopupway_moneytext_tv);
		money_tv = (TextView) findViewById(R.id.cashtopupway_money_tv);
		// getExtras() returns null when the starting intent carried no extras; then the amount
		// view keeps whatever text the layout defines.
		Bundle bundle=getIntent().getExtras();
		if (bundle !=null) {
			// The amount arrives under the key "type"; for example "200" is displayed as "200"
			// immediately followed by the cashmoney_RMB string.
			String money_tv_get = bundle.getString("type");
			money_tv.setText(money_tv_get+getResources().getString(R.string.cashmoney_RMB));
		}
		
		
		zhifubao_bt = (Button) findViewById(R.id.cashtopupway_zhifubao_bt);
		weixin_bt = (Button) findViewById(R.id.cashtopupway_weixin_bt);
		weixin_bt.setOnClickListener(this);
		zhifubao_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both payment buttons run identical code, and no choice of method is passed on to the pay
		// page.
		case R.id.cashtopupway_zhifubao_bt:
        jump2Activity(null, CashTopupPayActivity.class);
		AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2CASHCHARGE,this);
			break;
		case R.id.cashtopupway_weixin_bt:
			jump2Activity(null, CashTopupPayActivity.class);
			AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2CASHCHARGE,this);
			break;
		default:
			break;
		}

	}

}
