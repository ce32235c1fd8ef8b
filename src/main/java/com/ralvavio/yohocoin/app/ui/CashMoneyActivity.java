/*
 * Screen for turning the cash balance into coins. It shows the stored balance and fetches the
 * exchange rate from the server. On the next button it validates the entered amount, then opens
 * the password screen with type "3" and the amount. Validation runs in this order: the field is
 * not empty, the amount is a whole number of at least 100, then both balance and amount are at
 * least 100 and the balance covers the amount.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

import java.util.regex.Pattern;

public class CashMoneyActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView money_tv;
	private Button next_bt;
	private EditText nub_et;
	private TitleBar titleBar;
	private TextView exchangeRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashmoney);

		initView();
	}

	private void initView() {
		// 组件初始化

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("现金转YOHO币");
		titleBar.setBackBtn2FinishPage(this);

		money_tv = (TextView) findViewById(R.id.cashmoney_money_tv);
		nub_et = (EditText) findViewById(R.id.cashmoney_nub_et);
		next_bt = (Button) findViewById(R.id.cashmoney_next_bt);
		exchangeRate = (TextView) findViewById(R.id.exchangeRate);

		next_bt.setOnClickListener(this);

		money_tv.setText(getPersonalInfo().getMoney());

		// The rate arrives asynchronously and fills exchangeRate only when the request succeeds.
		sendReuqest();
	}

	/**
	 * 获取兑换比例
	 */
	private void sendReuqest() {
		HttpRequest.getInstance(this).getCommonPart(new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				String json = baseModel.getResultData();
				JSONObject obj = (JSONObject) JSON.parse(json);
				// The key is looked for in the raw JSON text before the value is read and cast to
				// String; when it is absent the rate view keeps its layout text.
				if (json.contains("money:yoho")) {
					String rate = (String) obj.get("money:yoho");
					exchangeRate.setText(rate);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(content);
			}
		});
	}


	@Override
	public void onClick(View v) {
		// 点击监听

		switch (v.getId()) {
		case R.id.cashmoney_next_bt:
			String type = "3";
			Bundle bundle = new Bundle();
			bundle.putString("type", type);

			// && short-circuits, so isCashLegitimate's toast and shake only run when the field is
			// not empty.
			if (checkEditText(nub_et) && isCashLegitimate(nub_et.getText().toString())) {
				// With balance "150" and input "200", the first two tests pass but the third
				// fails, so the insufficient-balance toast appears.
				if (Double.parseDouble(getPersonalInfo().getMoney()) >= 100 && Double.parseDouble(nub_et.getText().toString()) >= 100 &&
						(Double.parseDouble(getPersonalInfo().getMoney()) >= Double.parseDouble(nub_et.getText().toString()))) {
					bundle.putString("yohoNums", nub_et.getText().toString());
					jump2Activity(bundle, CashoutPsdActivity.class);
					// Registers this screen under "RechargeWay" with the application after
					// starting the password screen.
					AppAplication.getApplication().pushToTempActivitys("RechargeWay", this);
				} else {
					showToast("余额不足");
				}
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 检验输入的金额是否合法
	 */
	private boolean isCashLegitimate(String cash){
		//只允许不为0的整数，且不小于100
		String reg = "^[0-9]*[1-9][0-9]*$";
		// The pattern accepts digits with at least one nonzero digit, so "0100" passes and parses
		// to 100, while "0", "99.5" and "-100" fail.
		boolean isNumBers = Pattern.compile(reg).matcher(cash).find();

		if (isNumBers && Double.parseDouble(cash) >= 100){
			return true;
		}else{
			showToast("金额必须大于等于100且为整数");
			shakeView(nub_et, 1000);
			return false;
		}

	}

}
