/*
 * Final step of a password reset or change: it reads type, code, username and titles from the
 * launching Intent, checks the two password fields, and sends one of three requests chosen by
 * type. Type "1" identifies the account by the username extra, while "2" and "3" use the user id
 * from getPersonalInfo(). On success each request closes the application's activities and this
 * one, then opens ResetSuccessActivity with a "titles" extra set in onClick.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * 新密码
 */
public class ResetPsdActivity03 extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Button Next_bt;
    private EditText newPassword_et, againPassword_et;
    /**
     * Verification code from the Intent, sent unchanged with whichever request is made.
     */
    private String code;
    /**
     * Used only by the type "1" path; the other paths send the logged-in user id instead.
     */
    private String userName;
    /**
     * Selects the request in onClick; a value other than "1", "2" or "3" makes the button do
     * nothing.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword03);
        initView();
    }

    private void initView() {
        // Extras are read before the views are set up, so the title bar can show the "titles"
        // extra at once.
        type = this.getIntent().getStringExtra("type");
        code = this.getIntent().getStringExtra("code");
        userName = this.getIntent().getStringExtra("username");
        String titles = this.getIntent().getStringExtra("titles");
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(titles);
        titleBar.setBackBtn2FinishPage(this);
        newPassword_et = (EditText) findViewById(R.id.resetpassword03_newPassword_et);
        againPassword_et = (EditText) findViewById(R.id.resetpassword03_againPassword_et);
        Next_bt = (Button) findViewById(R.id.resetpassword03_Next_bt);
        Next_bt.setOnClickListener(this);
    }

    //修改成功
    private void resetPsd(final String newPsd, final Bundle bundle) {
        // Identifies the account by the current user's id rather than userName, so a logged-in
        // user is needed.
        HttpRequest.getInstance(this).PostResetPassword(getPersonalInfo().getUserid(), code, newPsd, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                // Closes the activities the application holds and this one before opening the
                // success page, whose title comes from the bundle built in onClick.
                AppAplication.getApplication().finishAllActivitys();
                finish();
                jump2Activity(bundle, ResetSuccessActivity.class);
            }

            // On failure nothing is shown, and the user stays here with the input kept.
            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    //忘記密碼重置密碼
    private void postForgetPsd(final String newPsd, final Bundle bundle) {
        // Identifies the account by the username extra, so no logged-in user is needed on this
        // path.
        HttpRequest.getInstance(this).postForgetPassword(userName, code, newPsd, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                AppAplication.getApplication().finishAllActivitys();
                finish();
                jump2Activity(bundle, ResetSuccessActivity.class);
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    private void resetPayPsd(final String newPsd, final Bundle bundle) {
        // Same flow as resetPsd but calls the pay-password endpoint with the user id.
        HttpRequest.getInstance(this).PostResetPayPass(getPersonalInfo().getUserid(), code, newPsd, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                AppAplication.getApplication().finishAllActivitys();
                finish();
                jump2Activity(bundle, ResetSuccessActivity.class);
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetpassword03_Next_bt:
                // Each branch sets its own success title, then runs the same checks before
                // choosing its request.
                if (type.equals("1")) {
                    String titles = "重置成功";
                    Bundle bundle = new Bundle();
                    bundle.putString("titles", titles);
                    // Both fields must be non-empty and the new password must pass checkPsdStyle;
                    // short-circuiting means checkPsdStyle runs only when both are filled, and any
                    // failure shows the same format message.
                    if (checkEditText(newPassword_et) && checkEditText(againPassword_et)
                            && checkPsdStyle(newPassword_et.getText().toString())) {
                        // Exact, case-sensitive comparison with no trimming, so "abc123" and
                        // "abc123 " count as different.
                        if (newPassword_et.getText().toString().equals(againPassword_et.getText().toString())) {
                            // Only the CommonUtils.md5 result is sent, never the typed text.
                            postForgetPsd(CommonUtils.md5(newPassword_et.getText().toString()), bundle);
                        } else {
                            shakeView(againPassword_et, 1000);
                            showToast("两次密码输入不一致");
                        }
                    } else {
                        showToast("密码必须由字母开头和数字组成，至少6位");
                        shakeView(newPassword_et, 1000);
                    }
                } else if (type.equals("2")) {
                    String titles = "修改成功";
                    Bundle bundle = new Bundle();
                    bundle.putString("titles", titles);
                    if (checkEditText(newPassword_et) && checkEditText(againPassword_et)
                            && checkPsdStyle(newPassword_et.getText().toString())) {
                        if (newPassword_et.getText().toString().equals(againPassword_et.getText().toString())) {
                            resetPsd(CommonUtils.md5(newPassword_et.getText().toString()), bundle);
                        } else {
                            shakeView(againPassword_et, 1000);
                            showToast("两次密码输入不一致");
                        }
                    } else {
                        showToast("密码必须由字母开头和数字组成，至少6位");
                        shakeView(newPassword_et, 1000);
                    }
                } else if (type.equals("3")) {
                    String titles = "修改成功";
                    Bundle bundle = new Bundle();
                    bundle.putString("titles", titles);
                    if (checkEditText(newPassword_et) && checkEditText(againPassword_et)
                            && checkPsdStyle(newPassword_et.getText().toString())) {
                        if (newPassword_et.getText().toString().equals(againPassword_et.getText().toString())) {
                            resetPayPsd(CommonUtils.md5(newPassword_et.getText().toString()), bundle);
                        } else {
                            shakeView(againPassword_et, 1000);
                            showToast("两次密码输入不一致");
                        }
                    } else {
                        showToast("密码必须由字母开头和数字组成，至少6位");
                        shakeView(newPassword_et, 1000);
                    }
                }
                break;
            default:
                break;
        }
    }
}
