/*
 * Password confirmation page shared by four money operations, chosen by the "type" extra: "1"
 * withdrawal, "2" transfer, "3" exchange and "4" remit from the wallet balance. initView reads
 * only the extras for that type, and textType labels the confirm button. onClick sends the
 * matching request with the MD5 hash of the entered password, once CommonUtils.isPayAble has been
 * consulted. Each request resets GlobleVariable.lifes to 10 on success and decrements it when the
 * failure message mentions "密码".
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.CashOutModel;
import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.model.YOHOCoinModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * Functional description 密码
 *
 */
public class CashoutPsdActivity extends BaseActivity implements View.OnClickListener{
	
	private TitleBar titleBar;
	private TextView text_tx;
	private EditText password_et;
	private Button confirm_bt;
	/**
	 * Selects the operation; the tx*, zz*, yohoNums and coinNums fields are filled only for types
	 * 1, 2, 3 and 4 respectively, and the rest stay null.
	 */
	private String type;
	private String txCardNumber;
	private String txWhere;// 开户行
	private String txUsername;
	private String txIdcard;
	private String txMoney;
	private String zzUsername;
	private String zzMoney;
	private String zzRemark;
	private String yohoNums;
	private String coinNums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashoutpassword);
		initView();	
	}

	private void initView() {
		
		// The type is read before the views are set up so that textType, called later in this
		// method, can label the button.
		type = getIntent().getStringExtra("type");
		if ("3".equalsIgnoreCase(type)) {
			yohoNums = getIntent().getStringExtra("yohoNums");
		} else if ("1".equalsIgnoreCase(type)) {
			txCardNumber = getIntent().getStringExtra("cardNumber");
			txWhere = getIntent().getStringExtra("where");
			txUsername = getIntent().getStringExtra("username");
			txIdcard = getIntent().getStringExtra("idcard");
			txMoney = getIntent().getStringExtra("money");
		} else if ("2".equalsIgnoreCase(type)) {
			zzUsername = getIntent().getStringExtra("zzUsername");
			zzMoney = getIntent().getStringExtra("zzMoney");
			zzRemark = getIntent().getStringExtra("zzRemark");
		} else if ("4".equalsIgnoreCase(type)) {
			coinNums = getIntent().getStringExtra("coinNums");
		}
		
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("输入支付密码");
		titleBar.setBackBtn2FinishPage(this);
		text_tx = (TextView) findViewById(R.id.cashoutpassword_text_tx);
		password_et = (EditText) findViewById(R.id.cashoutpassword_password_et);
		confirm_bt = (Button) findViewById(R.id.cashoutpassword_confirm_bt);
		textType();
		confirm_bt.setOnClickListener(this);
	}
	
	/**
	 * A type other than "1" to "4" leaves the button with its layout text, and onClick then sends
	 * nothing.
	 */
	private void textType() {
		if (type.equals("1")) {
			confirm_bt.setText("确认提现");
		}else if (type.equals("2")) {
			confirm_bt.setText("确认转账");
		}else if (type.equals("3")) {
			confirm_bt.setText("确认兑换");
		}else if (type.equals("4")) {
			confirm_bt.setText("确认汇出");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashoutpassword_confirm_bt:
			// Each branch uses only the fields that initView filled for the same type.
			if (type.equals("1")) {
				sendPostWithDraw();
			}else if (type.equals("2")) {
				// 发送接口
				sendPayonlinePayment();
			}else if (type.equals("3")) {
				// 发送接口
				sendPayonlineExchangeRequest();
			} else if (type.equals("4")) {
				// 发送接口
				sendPayonlineTransfer();
			}
			
			break;
		default:
			break;
		}

	}
	
	/**
	 * 兑换现金接口
	 * 
	 */
private void sendPayonlineExchangeRequest() {
	// 判断是否为空并且是否可以进行支付
	if (yohoNums != null && checkEditText(password_et) && CommonUtils.isPayAble(this)) {
		// Only this request checks its own payload for null and shows a toast otherwise; the
		// amount is yohoNums and the third argument is an empty string.
		HttpRequest.getInstance(this).postPayonlineExchange(
				getPersonalInfo().getUserid(), yohoNums, "",
				CommonUtils.md5(password_et.getText().toString()),
				new CustomAsyncResponehandler() {

					@Override
					public void onSuccess(ResponeModel baseModel) {
						// A successful payment restores the password-attempt counter to 10, the
						// same value every success path sets.
						GlobleVariable.lifes = 10;
						Bundle bundle = new Bundle();
						YOHOCoinModel yohoModel = JsonUtil.convertJsonToObject(
								baseModel.getResultData(), YOHOCoinModel.class);
						// The balance after the exchange reaches the success page under the key
						// "amointAfater".
						String amointAfater = yohoModel.getDetails()
								.getAmount_after();
						bundle.putString("amointAfater", amointAfater);
						jump2Activity(bundle, YOHOCashSuccessActivity.class);
						AppAplication.getApplication().finishAllActivitys();
						// This page finishes after starting the success page, so going back from
						// there does not return here.
						finish();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// content may be null, hence that check first; only failures whose message
						// contains "密码" count as a wrong password, and other errors leave the
						// counter unchanged.
						if (content != null && content.contains("密码")) {
							GlobleVariable.lifes--;// 支付密码错误，可试次数减一
						}
					}

				});
	} else {
		showToast("传输数据有问题");
	}
}
	
	/**
	 * @category 提现接口二
	 */
	public void sendPostWithDraw() {

		// 判断是否为空并且是否可以进行支付
		if (checkEditText(password_et) && CommonUtils.isPayAble(this)) {
			// The argument order matters: card number, bank id, amount and hashed password come
			// before name and ID card.
			HttpRequest.getInstance(this).postWithdraw(
					getPersonalInfo().getUserid(),
					txCardNumber,
					txWhere,
					txMoney,
					CommonUtils.md5(password_et.getText().toString()),
					txUsername,
					txIdcard,
					new CustomAsyncResponehandler() {
						@Override
						public void onSuccess(ResponeModel baseModel) {

							GlobleVariable.lifes = 10;
							showToast(baseModel.getResultMessage());
							// 将当前activity 缓存
							AppAplication.getApplication().pushToTempActivitys(
									"cashout", CashoutPsdActivity.this);
							jump2Activity(null, CashoutSuccessActivity.class);

						}

						@Override
						public void onFailure(Throwable error, String content) {
							if (content != null && content.contains("密码")) {
								GlobleVariable.lifes--;// 支付密码错误，可试次数减一
							}
						}

					});
		}
	}
	
	/**
	 * @category 转账
	 */
	private void sendPayonlinePayment() {

		// 判断是否为空并且是否可以进行支付
		if (checkEditText(password_et) && CommonUtils.isPayAble(this)) {
			// Sends the recipient, amount and remark from the zz* extras together with the hashed
			// password.
			HttpRequest.getInstance(this).postPayonlinePayment(
					getPersonalInfo().getUserid(),
					zzUsername,
					zzMoney,
					zzRemark,
					CommonUtils.md5(password_et.getText().toString()),
					new CustomAsyncResponehandler() {
						@Override
						public void onSuccess(ResponeModel baseModel) {
							GlobleVariable.lifes = 10;
							//跳转
							String titles="转账成功";
							Bundle bundle = new Bundle();
							bundle.putString("titles", titles);
							// The success page receives its title through "titles", the same way
							// the top-up flow passes "充值成功".
							jump2Activity(bundle, ResetSuccessActivity.class);
							AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2TRANSFERACCOUNTS,CashoutPsdActivity.this);
						}

						@Override
						public void onFailure(Throwable error, String content) {
							if (content != null && content.contains("密码")) {
								GlobleVariable.lifes--;// 支付密码错误，可试次数减一
							}
						}

					});
		}
	}
	
	/**
	 * method desc： 汇出于钱包余额
	 */
	private void sendPayonlineTransfer() {

		// 判断是否为空并且是否可以进行支付
		if (checkEditText(password_et) && CommonUtils.isPayAble(this)) {
			HttpRequest.getInstance(this).postPayonlineTransfer(
					getPersonalInfo().getUserid(),
					coinNums,
					CommonUtils.md5(password_et.getText().toString()),
					new CustomAsyncResponehandler() {
						@Override
						public void onSuccess(ResponeModel baseModel) {
							GlobleVariable.lifes = 10;
							// 玉立方汇出成功页面
							CashOutModel cashOutModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), CashOutModel.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("cashout", cashOutModel);
							jump2Activity(bundle, YOHOOutwardSuccessActivity.class);
							AppAplication.getApplication().finishAllActivitys();
							finish();

						}

						@Override
						public void onFailure(Throwable error, String content) {
							if (content != null && content.contains("密码")) {
								GlobleVariable.lifes--;// 支付密码错误，可试次数减一
							}
						}
					});
		}
	}
	

}
