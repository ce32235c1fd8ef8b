/*
 * Shows one review that a passenger left, taken from the orders fetched by `driverDoneOrder` for
 * the logged-in user. `onCreate` binds the title bar and four text views, then reads the
 * `listPosition` extra and starts the request through `initView`. When the response arrives, the
 * parsed orders go into `paMyOderDoneModelList`, and the entry at that position fills the name,
 * score, content and time views. If the result is empty, a toast appears instead.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.PaMyOderDoneModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PaCommontActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private TextView passengerName;
	private TextView commontScore;
	private TextView commontContent;
	private TextView commontTime;
	/**
	 * Kept as the raw string extra and parsed again on each use, so it must be a decimal integer
	 * that is a valid index into the fetched list.
	 */
	private String position;
	/**
	 * Filled only by the success callback and never cleared.
	 */
	List<PaMyOderDoneModel> paMyOderDoneModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_querycommont);
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("查看评论");
		titleBar.setBackBtn2FinishPage(this);
		paMyOderDoneModelList = new ArrayList<PaMyOderDoneModel>();
		passengerName = (TextView) findViewById(R.id.passenger_name);
		commontScore = (TextView) findViewById(R.id.commont_score);
		commontContent = (TextView) findViewById(R.id.commont_content);
		commontTime = (TextView) findViewById(R.id.commont_time);
		position = getIntent().getStringExtra("listPosition");
		initView();
	}

	public void initView() {
		getHoldCommont(true);
	}

	/** 接客查看评分 **/
	public void getHoldCommont(boolean isLoadingShow) {
		// The fixed "1" and `GlobleConstant.PAGESIZE` limit which orders come back, so the
		// position must point inside this single response.
		HttpRequest.getInstance(this).driverDoneOrder(isLoadingShow, GlobleVariable.loginUserId, "1", GlobleConstant.PAGESIZE,
				new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel baseModel) {
						List<PaMyOderDoneModel> rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),
								PaMyOderDoneModel.class);
						if (rmList != null && rmList.size() > 0) {// 列表
							// Rows are appended rather than replaced, so a repeated call would
							// shift nothing but would grow the list.
							paMyOderDoneModelList.addAll(rmList);
							// All four views read the same entry's `getPassengerEvaluate()`, so
							// that evaluation must be present.
							passengerName.setText(paMyOderDoneModelList.get(Integer.parseInt(position))
									.getPassengerEvaluate().getNickName());
							commontScore.setText("综合评价 "
									+ paMyOderDoneModelList.get(Integer.parseInt(position)).getPassengerEvaluate()
											.getComprehensiveScore());
							commontContent.setText("    "
									+ paMyOderDoneModelList.get(Integer.parseInt(position)).getPassengerEvaluate()
											.getContent());
							// The creation date is turned into a string before formatting, because
							// `longToStrngWithYear` takes its timestamp as text.
							commontTime.setText(CommonUtils.longToStrngWithYear(
									paMyOderDoneModelList.get(Integer.parseInt(position)).getPassengerEvaluate()
											.getCreateDate() + ""));
						} else {
							showToast("没有更多了");
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

}
