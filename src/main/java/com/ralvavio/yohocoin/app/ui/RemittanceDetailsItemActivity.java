/*
 * Shows one remittance record passed in the intent as the serializable rdModel extra: coin count,
 * time added, used state, and the transfer id with its password. Its only button closes the page.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.RemittanceDetailsModel;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

public class RemittanceDetailsItemActivity extends BaseActivity {
	private TitleBar titleBar;
	private TextView remitNub_tv;
	private TextView remitTime_tv;
	private TextView state_tv;
	private TextView cardNub_tv;
	private TextView cardPassword_tv;
	private Button confirm_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittancedetailsitem);
		initView();
	}

	private void initView() {
		// The caller must supply rdModel, because its getters are called directly below.
		RemittanceDetailsModel rdModel = (RemittanceDetailsModel) getIntent()
				.getSerializableExtra("rdModel");
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("汇出币明细");
		titleBar.setBackBtn2FinishPage(this);
		remitNub_tv = (TextView) findViewById(R.id.remittanceDetailsitem_remitNub_tv);
		remitTime_tv = (TextView) findViewById(R.id.remittanceDetailsitem_remitTime_tv);
		state_tv = (TextView) findViewById(R.id.remittanceDetailsitem_state_tv);
		cardNub_tv = (TextView) findViewById(R.id.remittanceDetailsitem_cardNub_tv);
		cardPassword_tv = (TextView) findViewById(R.id.remittanceDetailsitem_cardPassword_tv);
		confirm_bt = (Button) findViewById(R.id.remittanceDetailsitem_confirm_bt);
		confirm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the coin count followed by a unit suffix.
		remitNub_tv.setText(rdModel.getCoin() + "个");
		// Appending "000" as text turns a seconds value into milliseconds before formatting. For
		// example, 1234 becomes "1234000".
		remitTime_tv.setText(CommonUtils.longToStrngAll(rdModel.getAdddate()
				+ "000"));
		// Only an is_bunch of "1" (in any case) shows the unused label. Any other value, including
		// null, shows the used label.
		if ("1".equalsIgnoreCase(rdModel.getIs_bunch())) {
			state_tv.setText("未使用");
		} else {
			state_tv.setText("已使用");
		}

		// Shows the transfer id and its password exactly as received in the model.
		cardNub_tv.setText(rdModel.getTransfer_id());
		cardPassword_tv.setText(rdModel.getPassword());
	}
}
