/*
 * Reuses the Longnan-to-Guangdong booking screen for the reverse direction. It changes only the
 * title, the two button labels and isFromLongnan(), which returns false.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.widget.Button;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;

/**
 * 广东至龙南约单：与龙南至广东同一流程，下单时广东地址为出发地，龙南地址为目的地
 */
public class GuangToLongnanActivity extends LongnanToGuangActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate sets up the views first, so they exist before their texts are
		// overwritten.
		super.onCreate(savedInstanceState);
		((TitleBar) getView(R.id.titleBar)).setTitle("广东至龙南约单");
		// 先选龙南地址（目的地），再选广东地址（出发地）
		((Button) getView(R.id.start_state)).setText("选择目的地（龙南）");
		((Button) getView(R.id.desitynation_state)).setText("选择出发地（广东）");
	}

	@Override
	protected boolean isFromLongnan() {
		return false;
	}
}
