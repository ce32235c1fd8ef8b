/*
 * Collects a new password twice. It checks that both fields are filled, that the first passes
 * checkPsdStyle() and that the two are equal. It then posts the password with the phone and
 * verification code received in the starting Intent. On success the server message is shown and
 * LoginActivity is brought back with CLEAR_TOP, which closes the recovery pages stacked above it.
 */
package com.sylelin.carpool.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;

/**
 * 找回密码第二步：输入新密码（手机号和验证码来自 FindPsdActivity），成功后回到登录
 */
public class ResetPsdActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private EditText newPsdEt, againPsdEt;
    private String phone;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_resetpsd);
        // Both extras are null if the starting Intent did not carry them.
        phone = getIntent().getStringExtra("phone");
        verifyCode = getIntent().getStringExtra("verifyCode");
        titleBar = getView(R.id.titleBar);
        titleBar.setTitle("重置密码");
        titleBar.setBackBtn2FinishPage(this);
        newPsdEt = getView(R.id.resetpsd_newPsd_et);
        againPsdEt = getView(R.id.resetpsd_againPsd_et);
        getView(R.id.resetpsd_sure_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetpsd_sure_bt:
                // An empty field and a bad style both land on the same message, so an empty
                // confirm field is reported as a style problem.
                if (checkEditText(newPsdEt) && checkEditText(againPsdEt)
                        && checkPsdStyle(newPsdEt.getText().toString())) {
                    // Only the first entry's style is checked; equality carries it over to the
                    // second.
                    if (newPsdEt.getText().toString().equals(againPsdEt.getText().toString())) {
                        sendResetRequest(newPsdEt.getText().toString());
                    } else {
                        shakeView(againPsdEt, 1000);
                        showToast("两次密码输入不一致");
                    }
                } else {
                    showToast("密码必须由字母开头和数字组成，至少6位");
                    shakeView(newPsdEt, 1000);
                }
                break;
            default:
                break;
        }
    }

    private void sendResetRequest(String password) {
        HttpRequest.getInstance(this).postForgetPassword(phone, verifyCode, password, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                showToast(baseModel.getResultMessage());
                // 回到登录页，关闭找回密码的页面
                Intent intent = new Intent(ResetPsdActivity.this, LoginActivity.class);
                // CLEAR_TOP finishes the activities above an existing LoginActivity, and
                // SINGLE_TOP reuses that instance rather than creating another; if none exists, a
                // new login page starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Closes this page even when there was no earlier LoginActivity to clear down to.
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showToast(content);
            }
        });
    }
}
