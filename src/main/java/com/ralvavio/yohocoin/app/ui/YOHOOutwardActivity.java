/*
 * Screen for entering an amount of coins to send out. It shows the balance from personal info, and
 * on the next button it checks the entered amount and passes it with type "4" to
 * CashoutPsdActivity. All checks and navigation happen in onClick.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * YOHO币汇出
 */
public class YOHOOutwardActivity extends BaseActivity implements View.OnClickListener {
	
	private TitleBar titleBar;
	private TextView money_tv;//YOHOCash中可提取金额
	private EditText outwardNub_et;//汇出数额
	private Button  next_bt;//下一步
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yohooutward);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		

		titleBar.setTitle("YOHO币汇出");
		
		titleBar.setBackBtn2FinishPage(YOHOOutwardActivity.this);
		money_tv = (TextView) findViewById(R.id.yohooutward_money_tv);
		outwardNub_et = (EditText) findViewById(R.id.yohooutward_outwardNub_et);
		next_bt = (Button) findViewById(R.id.yohooutward_next_bt);
		
		next_bt.setOnClickListener(this);
		
		//设置当前金额
		money_tv.setText(getPersonalInfo().getMoney_yhb());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yohooutward_next_bt:
			//下一步
			if (checkEditText(outwardNub_et) && CommonUtils.checkInput(outwardNub_et.getText().toString())) {
				//输入的金额符合要求
				String type = "4";
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("coinNums", outwardNub_et.getText().toString());
				jump2Activity(bundle, CashoutPsdActivity.class);
				// Registration under JUMP2REMITTANCE happens after the jump call, and this screen
				// is not finished here, so it stays on the back stack.
				AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2REMITTANCE, this);
			} else {
				showToast("输入不能为空，且小数点后最多只能有两位小数");
			}
			break;
		}
	}
	
}
