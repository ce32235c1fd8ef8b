/*
 * Second transfer step. The screen shows the payee from the intent extras (account, real name,
 * avatar) and collects an amount and a remark. It then passes them with type "2" to
 * CashoutPsdActivity for password entry. Before leaving, it registers itself with the application
 * under the same key that CaptureActivity uses.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.squareup.picasso.Picasso;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.utils.StringUtils;

/**
 * YOHO币转账第二步：显示收款人，输入金额和备注，再输入支付密码（CashoutPsdActivity，type 2）
 */
public class InputTransferActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText money_et, remark_et;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inputtransfer);
		initView();
	}

	private void initView() {
		titleBar = getView(R.id.titleBar);
		titleBar.setTitle("YOHO币转账");
		titleBar.setBackBtn2FinishPage(this);
		// userName is kept in a field because onClick sends it on as zzUsername. trueName is shown
		// through setTextWithOutNull.
		userName = getIntent().getStringExtra("userName");
		((TextView) getView(R.id.inputtransfer_userName_tv)).setText(userName);
		((TextView) getView(R.id.inputtransfer_trueName_tv))
				.setText(StringUtils.setTextWithOutNull(getIntent().getStringExtra("trueName")));
		ImageView head_iv = getView(R.id.inputtransfer_head_iv);
		// head_url is the avatar address that CaptureActivity put in the bundle. It is turned into
		// a loadable URL by StringUtils.getImgUrl.
		Picasso.with(this).load(StringUtils.getImgUrl(getIntent().getStringExtra("head_url"))).into(head_iv);
		money_et = getView(R.id.inputtransfer_money_et);
		remark_et = getView(R.id.inputtransfer_remark_et);
		getView(R.id.inputtransfer_next_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inputtransfer_next_bt:
			// Only the amount is checked for input, and it is sent as typed text with no numeric
			// parsing here. An empty remark is passed on as an empty string.
			if (checkEditText(money_et)) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "2");
				bundle.putString("zzUsername", userName);
				bundle.putString("zzMoney", money_et.getText().toString());
				bundle.putString("zzRemark", remark_et.getText().toString());
				// Registered before the jump, so this screen stays alive under
				// JUMP2TRANSFERACCOUNTS while the password screen is open.
				AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2TRANSFERACCOUNTS, this);
				jump2Activity(bundle, CashoutPsdActivity.class);
			} else {
				showToast("请输入转账金额");
			}
			break;
		default:
			break;
		}
	}
}
