/*
 * Runs the login screen. onClick checks both fields, then posts the phone and password through
 * HttpRequest. On success the reply is parsed into a LoginModel, passed to UpdatePersonalInfo(),
 * and copied into the static login flags of both GlobleVariable classes. The activity then
 * registers itself under JUMP2LOGIN and closes everything registered there, which dismisses the
 * pages opened for login, such as registration. On failure only the server message is shown.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralvavio.yohocoin.app.ui.ResetPsdActivity01;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.LoginModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

/**
 * 登录（拼车与钱包共用）：成功后保存用户、设置登录标记，关闭为登录打开的页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private EditText phoneEt;
    private EditText psdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_login);
        initView();
    }

    private void initView() {
        titleBar = getView(R.id.titleBar);
        titleBar.setTitle("登录");
        titleBar.setBackBtn2FinishPage(this);
        phoneEt = getView(R.id.login_phone_et);
        psdEt = getView(R.id.login_psd_et);
        getView(R.id.login_btn).setOnClickListener(this);
        getView(R.id.login_register_tv).setOnClickListener(this);
        getView(R.id.login_findpsd_tv).setOnClickListener(this);
        getView(R.id.login_resetpsd_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // 手机号或钱包的用户名
                if (!checkEditText(phoneEt)) {
                    showToast("请输入手机号");
                } else if (!checkEditText(psdEt)) {
                    showToast("请输入密码");
                } else {
                    sendLoginRequest();
                }
                break;
            case R.id.login_register_tv:
                // 注册成功后回到登录，登录后一并关闭
                AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, this);
                jump2Activity(null, RegisterActivity.class);
                break;
            case R.id.login_findpsd_tv:
                jump2Activity(null, FindPsdActivity.class);
                break;
            case R.id.login_resetpsd_tv:
                // 钱包的三步重置：图形码、短信码、新密码
                jump2Activity(null, ResetPsdActivity01.class);
                break;
            default:
                break;
        }
    }

    private void sendLoginRequest() {
        // Text is sent exactly as typed, without trimming.
        HttpRequest.getInstance(this).postLogin(phoneEt.getText().toString(), psdEt.getText().toString(),
                new CustomAsyncResponehandler() {
                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        LoginModel loginModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), LoginModel.class);
                        // UpdatePersonalInfo runs before any login flag is set.
                        UpdatePersonalInfo(loginModel);
                        // 两个模块的登录标记
                        com.ralvavio.yohocoin.globle.GlobleVariable.isLogined = true;
                        com.ralvavio.yohocoin.globle.GlobleVariable.lifes = 10;// 支付密码可试次数
                        GlobleVariable.isLogined = true;
                        // Other screens read these values; for example, SystemOderActivity sends
                        // loginUserId and MainActivity picks the home tab by isDriver.
                        GlobleVariable.loginUserId = loginModel.getUserid();
                        GlobleVariable.loginPhone = loginModel.getMobile();
                        GlobleVariable.isDriver = loginModel.isDriver();
                        com.ralvavio.yohocoin.globle.GlobleVariable.isSeller = loginModel.isSeller();
                        // 关闭为登录打开的页面和自己
                        AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, LoginActivity.this);
                        AppAplication.getApplication().removeActivitys(GlobleConstant.JUMP2LOGIN);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // The fields keep their values for another attempt.
                        showToast(content);
                    }
                });
    }
}
