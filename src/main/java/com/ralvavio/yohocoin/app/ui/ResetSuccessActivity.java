/*
 * Shows a success page whose title comes from the "titles" extra, so ResetPsdActivity03's bundle
 * decides the wording; the complete button closes the application's activities and this one.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

/**
 * 重置成功
 */
public class ResetSuccessActivity extends BaseActivity implements View.OnClickListener {
    TitleBar titleBar;
    ImageView image_iv;
    Button complete_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetsuccess);
        initView();
    }

    private void initView() {
        // Null when no "titles" extra is supplied.
        String titles = this.getIntent().getStringExtra("titles");
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(titles);
        titleBar.setBackBtn2FinishPage(this);
        image_iv = (ImageView) findViewById(R.id.resetsuccess_image_iv);
        complete_bt = (Button) findViewById(R.id.resetsuccess_complete_bt);
        complete_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetsuccess_complete_bt:
                // Ends the flow the same way the reset requests do, with no new screen opened.
                AppAplication.getApplication().finishAllActivitys();
                finish();
                break;

            default:
                break;
        }
    }
}
