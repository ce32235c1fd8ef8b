/*
 * Shows a screen for entering a new phone number or email, configured entirely by the "titles" and
 * "type" extras of the launching Intent. The title bar shows "titles", and "type" picks both the
 * input hint and where the Next button goes. Type "1" forwards to ValidateMobileActivity with the
 * type. Type "4" forwards to ResetSuccessActivity with a success title.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

/**
 * Functional description 修改新手机号码
 *
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener{
	
	private TitleBar titleBar;
	private EditText phone_et;
	private Button next_bt;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changemobile);
		initView();
	}

	private void initView() {
		
		String titles = getIntent().getStringExtra("titles");
		// Must be present. Both initView and onClick call equals on it, so a missing extra throws
		// a NullPointerException here at startup.
		type = getIntent().getStringExtra("type");
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle(titles);
		titleBar.setBackBtn2FinishPage(this);
		phone_et = (EditText) findViewById(R.id.changemobile_phone_et);
		next_bt = (Button) findViewById(R.id.changemobile_next_bt);
		// Type "4" turns the field into an email entry; every other type, including "1", gets the
		// phone-number hint.
		if (type.equals("4")) {
			phone_et.setHint("新邮箱");
		}else{
			phone_et.setHint("新手机号码");
		}
		next_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changemobile_next_bt:
			// Only "1" and "4" lead anywhere. For any other type, Next does nothing.
			if (type.equals("1")) {
				type="1";
				Bundle bundle=new Bundle();
				bundle.putString("type", type);
				jump2Activity(bundle, ValidateMobileActivity.class);
			}else if (type.equals("4")) {
				String titles = "修改成功";
				Bundle bundle = new Bundle();
				// Uses the same "titles" key this screen reads, so the success screen takes its
				// title the same way.
				bundle.putString("titles", titles);
				jump2Activity(bundle, ResetSuccessActivity.class);
			}
			
			break;
		default:
			break;
		}

	}

}
