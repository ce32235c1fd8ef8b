/*
 * Shows the confirmation screen after a cashout succeeds. On creation it first calls the
 * application's finishAllActivitys, then binds the title bar and confirm button. Both the title
 * bar's back button and the confirm button close this screen.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * Functional description 提现成功
 *
 */
public class CashoutSuccessActivity extends BaseActivity{
	
	private TitleBar titleBar;
	private TextView promptText_tv;
	private Button confirm_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashoutsuccess);
		initView();
	}

	private void initView() {
        
	    // Runs on every onCreate, including when the system recreates the activity, before any
	    // view is looked up.
	    AppAplication.getApplication().finishAllActivitys();
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("提现成功");
		titleBar.setBackBtn2FinishPage(this);
		promptText_tv = (TextView)findViewById(R.id.cashoutsuccess_promptText_tv);
		confirm_bt = (Button)findViewById(R.id.cashoutsuccess_confirm_bt);
		confirm_bt.setOnClickListener(new Click());
		
	}
	
	/**
	 * Reacts only to the confirm button's id; any other view id passes through the switch without
	 * effect.
	 */
	public class Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.cashoutsuccess_confirm_bt:
				finish();
				
				break;
			}
			
		}
		
	}

}
