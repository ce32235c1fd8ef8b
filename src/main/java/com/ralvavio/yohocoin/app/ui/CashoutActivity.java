/*
 * Collects the details for a cash withdrawal and hands them to the password page. On creation it
 * builds the form, then fetches common settings to fill in the withdrawal time and lock the name
 * and ID card fields to the logged-in user's profile. Tapping the bank row opens a sheet of banks,
 * and the chosen index is kept so the matching bank id can be sent later. On confirm, the text
 * fields are validated and the bank choice is checked. A bundle with type "1" then starts
 * CashoutPsdActivity, which treats that type as a withdrawal.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.CommonTime;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.ActionSheetDialog;
import com.ralvavio.yohocoin.widget.LRTextView;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

import java.util.regex.Pattern;

/**
 * Functional description 现金提领
 *
 */
public class CashoutActivity extends BaseActivity implements View.OnClickListener{
	
	ActionSheetDialog actionSheetDialog;
	private TitleBar titleBar;
	private EditText cardNumber_et;
	private LRTextView Where_et;
	private EditText username_et;
	private EditText Idcard_et;
	private TextView time_et;
	private EditText money_et;
	private TextView text_tx;
	private Button confirm_bt;
	private String cardNumber;
	private String username;
	private String idcard;
	private String money;
	private String where;
	/**
	 * Index of the chosen bank in R.array.banks; -1 means no bank has been picked yet, which
	 * blocks the confirm step.
	 */
	private int chosePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashout);
		initView();
		sendRequest();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("现金提领");
		titleBar.setBackBtn2FinishPage(this);
		cardNumber_et = (EditText) findViewById(R.id.cashout_cardNumber_et);
		Where_et = (LRTextView) findViewById(R.id.lrCashout_Where);
		username_et = (EditText) findViewById(R.id.cashout_username_et);
		Idcard_et = (EditText) findViewById(R.id.cashout_Idcard_et);
		time_et = (TextView)findViewById(R.id.cashout_time_et);
		money_et = (EditText) findViewById(R.id.cashout_money_et);
		text_tx = (TextView) findViewById(R.id.cashout_text_tx);
		confirm_bt = (Button)findViewById(R.id.cashout_confirm_bt);
		confirm_bt.setOnClickListener(this);
		Where_et.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lrCashout_Where:
			// A new dialog is built on every tap and stored in the field, replacing any earlier
			// one.
			actionSheetDialog = new ActionSheetDialog(CashoutActivity.this).builder();
			final String[] banksItems = getResources().getStringArray(R.array.banks);
			actionSheetDialog.setTitle("选择开户行");
			actionSheetDialog.addSheetItem(banksItems, ActionSheetDialog.SheetItemColor.Yellow, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int position, String bank) {
					// Empty entries are ignored, so chosePosition changes only when a named bank
					// is picked; the shown text is trimmed, but the index refers to the array
					// entry.
					if (!StringUtils.isEmpty(bank)) {
						Where_et.setText(null,bank.trim());
						Where_et.setRightTextSize(15);
						chosePosition = position;
					}
			 }
			});
			
			actionSheetDialog.show();
			break;
		case R.id.cashout_confirm_bt:

			// Type "1" tells CashoutPsdActivity to read the withdrawal extras below and send the
			// withdraw request.
			String type = "1";
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			// The checks run in order and stop at the first failure, so later checks are skipped.
			// The card check accepts 16 to 19 digits, and the amount check needs a whole number of
			// at least 100.
			if (checkEditText(cardNumber_et) && checkEditText(username_et) && checkEditText(Idcard_et)
					&& checkEditText(money_et) && checkNumLength(cardNumber_et.getText().toString())
					&& isCashLegitimate(money_et.getText().toString())) {
				cardNumber = cardNumber_et.getText().toString();
				username = username_et.getText().toString();
				idcard = Idcard_et.getText().toString();
				money = money_et.getText().toString();
				// The bank is checked only after every text check passes; break leaves the switch
				// without opening the next page.
				if (chosePosition < 0) {
					shakeView(Where_et, 1000);
					showToast("请选择开户行");
					break;
				}
				bundle.putString("cardNumber", cardNumber);
				// banks_id must list ids in the same order as banks, because the dialog index is
				// used directly; picking the third bank sends banks_id[2].
				String[] banksIds = getResources().getStringArray(R.array.banks_id);
				bundle.putString("where", banksIds[chosePosition]);
				bundle.putString("username", username);
				bundle.putString("idcard", idcard);
				bundle.putString("money", money);
				// Stored under "cashout", the same key CashoutPsdActivity registers itself with
				// after a successful withdrawal.
				AppAplication.getApplication().pushToTempActivitys("cashout", this);
				jump2Activity(bundle, CashoutPsdActivity.class);	
			}
			break;
		default:
			break;
		}

	}
	
	private void sendRequest() {
        HttpRequest.getInstance(this).getCommonPart(new CustomAsyncResponehandler() {			
			@Override
			public void onSuccess(ResponeModel baseModel) {
				// The withdraw_time of the result is shown read-only; the name and ID come from
				// the locally held profile, not from this response.
				CommonTime ct = JsonUtil.convertJsonToObject(baseModel.getResultData(), CommonTime.class);
				time_et.setText(ct.getWithdraw_time());
				username_et.setText(getPersonalInfo().getTruename());
				Idcard_et.setText(getPersonalInfo().getIdcard());
				time_et.setTextColor(getResColor(R.color.gray));
				time_et.setEnabled(false);
				username_et.setTextColor(getResColor(R.color.gray));
				username_et.setEnabled(false);
				Idcard_et.setTextColor(getResColor(R.color.gray));
				Idcard_et.setEnabled(false);
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				
				
			}
		});
		
	}
	
	/**
	 * @category 检查银行卡长度
	 * @param text
	 * @return boolean 是否合法
	 */
	private boolean checkNumLength(String text) {
		// Digits only, with at least one non-zero digit: "6222000011112222" passes, while
		// "0000000000000000", "6222-0000" and an empty string fail.
		String reg = "^[0-9]*[1-9][0-9]*$";
		boolean isNumBers = Pattern.compile(reg).matcher(text).find();
		boolean result;
		// Length must be greater than 15 and less than 20, so 16 to 19 characters pass; a 15-digit
		// number fails.
		if (isNumBers && (text.length() > 15 && text.length() < 20)) {
			result = true;
		} else {
			shakeView(cardNumber_et, 1000);
			showToast("银行卡长度必须在15-20之间且不可包括其他符号");
			result = false;
		}
		return result;
	}
	
	/**
	 * @category 检查金额是否大于等于100并且为整数
	 * @param text
	 * @return boolean 是否合法
	 */
	private boolean isCashLegitimate(String text) {
		// Same pattern as the card check, so decimals such as "150.5" and signs are rejected
		// before any parsing.
		String reg = "^[0-9]*[1-9][0-9]*$";
		boolean isNumBers = Pattern.compile(reg).matcher(text).find();
		boolean result;
		// Parsing runs only after the pattern matched, so it sees digits only; "100" passes and
		// "99" fails.
		if (isNumBers && Double.parseDouble(text) >= 100) {
			result = true;
		} else {
			showToast("金额必须大于等于100且为整数");
			shakeView(money_et, 1000);
			result = false;
		}
		return result;
	}

}
