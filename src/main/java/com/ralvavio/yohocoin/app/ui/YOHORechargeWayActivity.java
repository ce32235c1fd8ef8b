/*
 * Presents a YOHO coin recharge menu with three buttons and routes each tap to the next screen.
 * Cash recharge opens CashMoneyActivity with no extras. Card and import recharge both open
 * YOHOPayCardActivity, told apart only by their "titles" and "type" extras ("0" for card, "1" for
 * import). On each route the activity also hands itself to the application under a key that
 * differs per route.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;

public class YOHORechargeWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the title last chosen in onClick. It is overwritten on every card or import tap and is
     * only read to fill that tap's bundle.
     */
    private String titles;
    private TitleBar titleBar;
    private TextView tetx_tv;
    private Button payMoney_bt;// 现金充值
    private Button payCard_bt;// 支付充值
    private Button payImport_bt;// 汇入充值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yohorechargeway);
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("YOHO币充值");
        titleBar.setBackBtn2FinishPage(this);
        tetx_tv = (TextView) findViewById(R.id.yohorechargeway_tetx_tv);
        payMoney_bt = (Button) findViewById(R.id.yohorechargeway_payMoney_bt);
        payCard_bt = (Button) findViewById(R.id.yohorechargeway_payCard_bt);
        payImport_bt = (Button) findViewById(R.id.yohorechargeway_payImport_bt);
        payMoney_bt.setOnClickListener(this);
        payCard_bt.setOnClickListener(this);
        payImport_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.yohorechargeway_payMoney_bt:
            jump2Activity(null, CashMoneyActivity.class);
            // Here the jump happens first and the activity is registered under "RechargeWay"
            // afterwards, the reverse order of the two routes below.
            AppAplication.getApplication().pushToTempActivitys("RechargeWay", this);
            break;
        case R.id.yohorechargeway_payCard_bt:
            titles = "支付卡充值YOHO币";
            Bundle bundle = new Bundle();
            bundle.putString("titles", titles);
            // Type "0" is the only value that separates this route from the import route, since
            // both open the same activity with a title extra.
            bundle.putString("type", "0");
            AppAplication.getApplication().pushToTempActivitys("payCard", this);
            jump2Activity(bundle, YOHOPayCardActivity.class);
            break;
        case R.id.yohorechargeway_payImport_bt:
            titles = "汇入充值YOHO币";
            Bundle importBundle = new Bundle();
            importBundle.putString("titles", titles);
            importBundle.putString("type", "1");
            AppAplication.getApplication().pushToTempActivitys("payImport", this);
            jump2Activity(importBundle, YOHOPayCardActivity.class);
            break;

        default:
            break;
        }

    }
}
