/*
 * Entry screen offering login or registration. Each of its two buttons adds this activity to the
 * application's temporary list under JUMP2LOGIN, then opens LoginActivity or RegisterActivity
 * respectively.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.ui.LoginActivity;

/**
 * 功能：  登陆/注册选择界面
 */
public class ChooseLoginRegister extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Button btnLogin;
    private Button btnRigest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_loginregist);
        initView();
    }

    private void initView() {
        // The title bar only gets a title here; unlike the wallet pages, no back-to-finish handler
        // is attached.
        titleBar = (TitleBar) getView(R.id.titleBar);
        titleBar.setTitle("登录");
        btnLogin = (Button) getView(R.id.btnLogin);
        btnRigest = (Button) getView(R.id.btnRegist);
        btnLogin.setOnClickListener(this);
        btnRigest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLogin:
                // Registering before starting the next page puts this screen in the JUMP2LOGIN
                // group for either button; clicks on any other view fall through the switch and do
                // nothing.
                AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, this);
                jump2Activity(null, LoginActivity.class);
                break;
            case R.id.btnRegist:
                AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, this);
                jump2Activity(null,RegisterActivity.class);
                break;
        }
    }
}
