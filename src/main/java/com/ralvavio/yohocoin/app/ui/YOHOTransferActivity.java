/*
 * Lets the user name another account as a YOHO coin transfer target and then opens the amount
 * screen for it. Tapping next first rejects the user's own account name, then asks the server for
 * the target's profile by that name. On success, the entered name and the returned real name and
 * avatar URL go to InputTransferActivity in a bundle. This activity is then registered with the
 * application under GlobleConstant.JUMP2TRANSFERACCOUNTS. On failure, the server's message is
 * shown.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class YOHOTransferActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ImageView userImage_iv;
    private EditText cardNumber_et;
    private Button next_bt;
    private MainActivity mainActivity;
    private Object targetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yohotransfer);
        initView();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("YOHO币转账");
        titleBar.setBackBtn2FinishPage(this);

        userImage_iv = (ImageView) findViewById(R.id.yohotransfer_userImage_iv);
        cardNumber_et = (EditText) findViewById(R.id.yohotransfer_cardNumber_et);
        next_bt = (Button) findViewById(R.id.yohotransfer_next_bt);
        next_bt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.yohotransfer_next_bt:
            getPersonalInfoAssert();
            break;

        default:
            break;
        }

    }

    public void getPersonalInfoAssert() {
        String logged = getPersonalInfo().getLogged();
        // Both sides are lower-cased, so the check ignores case: with "Alice" logged in, typing
        // "alice" shows the self-transfer toast and sends no request.
        if (!cardNumber_et.getText().toString().toLowerCase()
                .equals(logged.toString().toLowerCase())) {
            getTargetInfo();
        } else {
            showToast("不能对自己进行转账");
        }
    }

    /**
     * 获取用户资料
     */
    public void getTargetInfo() {
        // The request is sent only when checkEditText accepts the field; otherwise nothing happens
        // in this method.
        if (checkEditText(cardNumber_et)) {
            HttpRequest.getInstance(this).getUserInfoWithName(
                    cardNumber_et.getText().toString(), new CustomAsyncResponehandler() {

                        @Override
                        public void onSuccess(ResponeModel baseModel) {
                            // The result data is parsed into InfoModel, whose truename and
                            // userface values fill the bundle for the next screen.
                            InfoModel im = JsonUtil.convertJsonToObject(
                                    baseModel.getResultData(), InfoModel.class);
                            Bundle bundle = new Bundle();
                            // The name is read from the field again at response time, so the
                            // bundle carries whatever the field holds when the reply arrives.
                            bundle.putString("userName", cardNumber_et.getText().toString());
                            bundle.putString("trueName", im.getTruename());
                            bundle.putString("head_url", im.getUserface());
                            jump2Activity(bundle, InputTransferActivity.class);
                            AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2TRANSFERACCOUNTS,
                                    YOHOTransferActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            // The content is the failure text passed by the handler and is shown
                            // unchanged; no screen is opened.
                            showToast(content);
                        }
                    });
        }

    }
}
