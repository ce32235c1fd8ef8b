/*
 * Demo screen for two small widgets: a button that runs a 60-second countdown, and a button that
 * loads a fixed network image into an ImageView with Picasso. The countdown is created in
 * initView, started from onClick and cancelled in onDestroy.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sylelin.carpool.app.widget.TimeCount;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.squareup.picasso.Picasso;

/**
 * 记录小控件使用情况
 */
public class WidgetsActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private Button btnTimeCount;
	TimeCount time;
	private Button btnLoadImg;
	private ImageView imgNet;
	private String picUrl = "http://b.hiphotos.baidu.com/zhidao/pic/item/d043ad4bd11373f023ac161ba50f4bfbfaed04a6.jpg"; // 测试网络图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widgets);
		initView();
	}

	private void initView() {
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("小控件合辑");
		titleBar.setBackBtn2FinishPage(this);

		btnTimeCount = (Button) getView(R.id.btnTimeCount);
		btnTimeCount.setOnClickListener(this);

		// 实例化定时器
		// 设置倒计时1分钟,间隔为1秒
		time = new TimeCount(60000, 1000){
			@Override
			public void onFinish() {// 计时完毕时触发
				btnTimeCount.setText("点击开始倒计时");;
				btnTimeCount.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程中显示
				btnTimeCount.setClickable(false);
				btnTimeCount.setText(millisUntilFinished / 1000 + "秒后重发");
			}
		};

		// 显示网络图片使用
		btnLoadImg = (Button) getView(R.id.btnLoadImg);
		btnLoadImg.setOnClickListener(this);
		imgNet = (ImageView) getView(R.id.imgNet);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTimeCount: // 倒计时器
			time.start();
			break;
		case R.id.btnLoadImg: // 使用网络图片
			// The view is made visible before loading, so the image appears once Picasso delivers
			// it.
			imgNet.setVisibility(View.VISIBLE);
			Picasso.with(WidgetsActivity.this).load(picUrl).into(imgNet);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from touching the button after the screen is destroyed.
		time.cancel();
	}

}
