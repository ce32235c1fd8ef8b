/*
 * Screen where the user types or pastes a scanned account code and confirms it. Empty input and
 * the user's own account are refused with a toast. Otherwise the account is looked up
 * asynchronously, and on success the transfer-amount screen opens with the payee's account, real
 * name and avatar URL. On failure the server's message is shown as a toast.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

/**
 * 扫一扫。相机扫码是设备功能，这里不重做：本页是它的替身，扫到的码（收款人的YOHO账号）由用户输入或粘贴，
 * 然后与 YOHOTransferActivity 一样查出收款人，进入转账（InputTransferActivity）
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText code_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_capture);
		titleBar = getView(R.id.titleBar);
		titleBar.setTitle("扫一扫");
		titleBar.setBackBtn2FinishPage(this);
		code_et = getView(R.id.capture_code_et);
		getView(R.id.capture_confirm_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_confirm_bt:
			if (!checkEditText(code_et)) {
				showToast("请输入扫描到的码");
			} else if (code_et.getText().toString().equalsIgnoreCase(getPersonalInfo().getLogged())) {
				showToast("不能对自己进行转账");
			} else {
				getTargetInfo(code_et.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按扫到的账号获取收款人资料
	 */
	private void getTargetInfo(final String userName) {
		// userName is final so that the callback can forward the typed code as the payee account.
		HttpRequest.getInstance(this).getUserInfoWithName(userName, new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				// The result data is parsed into InfoModel. Only the real name and avatar are
				// forwarded, and userName is the typed code, not a server field.
				InfoModel im = JsonUtil.convertJsonToObject(baseModel.getResultData(), InfoModel.class);
				Bundle bundle = new Bundle();
				bundle.putString("userName", userName);
				bundle.putString("trueName", im.getTruename());
				bundle.putString("head_url", im.getUserface());
				jump2Activity(bundle, InputTransferActivity.class);
				// Registered after the next screen starts and not finished, so it stays on the
				// back stack under the same key that InputTransferActivity also pushes with.
				AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2TRANSFERACCOUNTS, CaptureActivity.this);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(content);
			}
		});
	}
}
