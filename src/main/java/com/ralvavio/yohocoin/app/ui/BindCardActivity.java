/*
 * Lets the user bind an identity card. onCreate wires the two text fields and the confirm button.
 * A confirm click checks both fields and posts the user id, card number and name. A successful
 * response shows the server's message and closes the page.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

public class BindCardActivity extends BaseActivity implements View.OnClickListener{

	private EditText cardName_et;
	private EditText cardNumber_et;
	private Button confirm_bt;
	private TitleBar titleBar;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindcard);
		// Must run after setContentView, because the lookups by id search the layout set there.
		initView();
	}

	private void initView() {
		// 组件初始化
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("绑定身份证");
		titleBar.setBackBtn2FinishPage(BindCardActivity.this);

		cardName_et = (EditText) findViewById(R.id.bindcard_cardName_et);
		cardNumber_et = (EditText) findViewById(R.id.bindcard_cardNumber_et);
		confirm_bt = (Button) findViewById(R.id.bindcard_confirm_bt);
		confirm_bt.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		// 点击监听
		switch (v.getId()) {
			case R.id.bindcard_confirm_bt:
				bindUserNum();
				break;

			default:
				break;
		}
	}

	private void bindUserNum(){
		// The number field is checked only when the name check passes, and no request is sent
		// unless both checks pass.
		if (checkEditText(cardName_et) && checkEditText(cardNumber_et)){
			HttpRequest.getInstance(this).postBindUserNum(
					getPersonalInfo().getUserid(),
					cardNumber_et.getText().toString(),
					cardName_et.getText().toString(),
					new CustomAsyncResponehandler(){

						@Override
						public void onSuccess(ResponeModel baseModel) {
							showToast(baseModel.getResultMessage());
							finish();
						}

						// On failure the page stays open and no message is shown.
						@Override
						public void onFailure(Throwable error, String content) {
						}
					}
			);
		}
	}

}
