/*
 * Shows a screen with a title bar over a fixed text; onCreate sets the layout first and then calls
 * initView, which must come after setContentView because it looks up views in that layout.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;

public class RegisterWordActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private TextView registerCheckword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_registerword);
		initView();
	}

	public void initView() {
		titleBar = getView(R.id.titleBar);
		titleBar.setTitle("注册协议");
		// Pressing the title bar's back button finishes this activity.
		titleBar.setBackBtn2FinishPage(this);

		registerCheckword = (TextView) findViewById(R.id.register_checkword);
		
		registerCheckword.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit....");
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// No view id is matched, so any click that reaches this listener does nothing.
		default:
			break;
		}

	}

}
