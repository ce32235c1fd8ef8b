/*
 * Collects a card number and password and sends them to the server either as a card payment or as
 * an import, based on the "type" extra the launching intent carries. initView reads the intent and
 * wires the next button to onClick, which picks the request. Both requests share one success path:
 * the returned amount_after is passed to YOHOCashSuccessActivity, then the app's open activities
 * and this screen are closed.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.model.YOHOCoinModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class YOHOPayCardActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView tetx_tv;
    private EditText cardNub_et;
    private EditText cardPassword_et;
    private Button next_bt;
    /**
     * Read from the intent's "type" extra: "0" sends postCardPay and "1" sends postYohoImport. Any
     * other value, or a missing extra, leaves the next button doing nothing.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yohopaycard);
        initView();

    }

    private void initView() {
        // Either extra may be absent, in which case getStringExtra returns null; the title is then
        // set to null and no request type matches.
        String titles = getIntent().getStringExtra("titles");
        type = getIntent().getStringExtra("type");

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(titles);
        titleBar.setBackBtn2FinishPage(this);
        tetx_tv = (TextView) findViewById(R.id.yohopaycard_tetx_tv);
        cardNub_et = (EditText) findViewById(R.id.yohopaycard_cardNub_et);
        cardPassword_et = (EditText) findViewById(R.id.yohopaycard_cardPassword_et);
        next_bt = (Button) findViewById(R.id.yohopaycard_next_bt);
        next_bt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.yohopaycard_next_bt:
            if ("0".equals(type)) {
                sendPayCardRequest();
            } else if ("1".equals(type)) {
                sendPayImport();
            }
            break;

        default:
            break;
        }
    }

    private void sendPayCardRequest() {
        // No request is sent unless both fields pass checkEditText, and the second check runs only
        // after the first passes.
        if (checkEditText(cardNub_et) && checkEditText(cardPassword_et)) {
            HttpRequest.getInstance(this).postCardPay(getPersonalInfo().getUserid(),
                    cardNub_et.getText().toString(), cardPassword_et.getText().toString(),
                    new CustomAsyncResponehandler() {

                        @Override
                        public void onSuccess(ResponeModel baseModel) {
                            // The response's result data is parsed into a YOHOCoinModel, and its
                            // details' amount_after string is forwarded. The receiving screen must
                            // read it under the exact key "amointAfater".
                            YOHOCoinModel yohoModel = JsonUtil.convertJsonToObject(baseModel.getResultData(),
                                    YOHOCoinModel.class);
                            Bundle bundle = new Bundle();
                            String amointAfater = yohoModel.getDetails().getAmount_after();
                            bundle.putString("amointAfater", amointAfater);
                            // The success screen is started first, and only then are all tracked
                            // activities finished and this one closed.
                            jump2Activity(bundle, YOHOCashSuccessActivity.class);
                            AppAplication.getApplication().finishAllActivitys();
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                        }
                    });
        }
    }

    private void sendPayImport() {
        // Same flow as sendPayCardRequest, except that the card number and password go through
        // postYohoImport.
        if (checkEditText(cardNub_et) && checkEditText(cardPassword_et)) {
            HttpRequest.getInstance(this).postYohoImport(getPersonalInfo().getUserid(),
                    cardNub_et.getText().toString(), cardPassword_et.getText().toString(),
                    new CustomAsyncResponehandler() {

                        @Override
                        public void onSuccess(ResponeModel baseModel) {
                            Bundle bundle = new Bundle();
                            YOHOCoinModel yohoModel = JsonUtil.convertJsonToObject(baseModel.getResultData(),
                                    YOHOCoinModel.class);
                            String amointAfater = yohoModel.getDetails().getAmount_after();
                            bundle.putString("amointAfater", amointAfater);
                            jump2Activity(bundle, YOHOCashSuccessActivity.class);
                            AppAplication.getApplication().finishAllActivitys();
                            finish();

                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                        }
                    });
        }
    }
}
