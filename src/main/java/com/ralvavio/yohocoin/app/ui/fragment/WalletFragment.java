/*
 * Wallet screen fragment. onCreateView inflates the wallet layout, and initView finds the entry
 * buttons and registers this fragment as their click listener. The static GlobleVariable.isLogined
 * flag decides which of the two top-level layouts is shown. checkIsLogined re-reads that flag in
 * onResume and whenever the fragment is un-hidden. onClick first asks the host MainActivity
 * whether the user is logged in, then opens the matching activity through
 * MainActivity.jump2Activity, so the host activity must be a MainActivity because every click path
 * casts getActivity() to it.
 */
package com.ralvavio.yohocoin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvavio.yohocoin.app.ui.CaptureActivity;
import com.ralvavio.yohocoin.app.ui.CashTopUpActivity;
import com.ralvavio.yohocoin.app.ui.CashoutActivity;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.StoreInformateActivity;
import com.ralvavio.yohocoin.app.ui.YOHOOutwardActivity;
import com.ralvavio.yohocoin.app.ui.YOHORechargeWayActivity;
import com.ralvavio.yohocoin.app.ui.YOHOTransferActivity;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.sylelin.carpool.R;

/**
 * 功能描述：钱包的页面，包含钱包的大部分功能入口
 */
public class WalletFragment extends Fragment implements View.OnClickListener{
    /**
     * Instance handed out by getInstance; being static, it is shared by the whole process rather
     * than by one activity.
     */
    private static WalletFragment fragment;
    private LinearLayout llBtnCashIn,llBtnCashOut,llBtnCashTransfer,llBtnCashRecharge,llBtnCashRemittance,llBtnCshBus;
    private RelativeLayout rlScan,rlPay;
    private View rootView,cash_bus_notLogin;
    private View layout_logined;
    private View layout_notlogin;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static Fragment getInstance(){
        if (fragment==null){
            fragment=new WalletFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; initView must run before checkIsLogined, because that
        // method dereferences layout_notlogin and layout_logined, which are set there.
        rootView=inflater.inflate(R.layout.activity_wallet,null);
        initView();
        return rootView;
    }

    private void initView() {
        llBtnCashIn =(LinearLayout)rootView.findViewById(R.id.cash_in);
        llBtnCashOut=(LinearLayout)rootView.findViewById(R.id.cash_out);
        llBtnCashTransfer=(LinearLayout)rootView.findViewById(R.id.cash_transfer);
        llBtnCashRecharge=(LinearLayout)rootView.findViewById(R.id.cash_recharge);
        llBtnCashRemittance=(LinearLayout)rootView.findViewById(R.id.cash_remittance);
        llBtnCshBus =(LinearLayout)rootView.findViewById(R.id.cash_bus);

        rlScan = (RelativeLayout) rootView.findViewById(R.id.rlScan);
        rlPay = (RelativeLayout) rootView.findViewById(R.id.rlPay);
        cash_bus_notLogin = rootView.findViewById(R.id.cash_bus_notLogin);
        layout_notlogin = rootView.findViewById(R.id.layout_notlogin);
        // cash_bus_notLogin gets the same listener so onClick can handle it, and it is the one
        // view that onClick lets through without the login check.
        cash_bus_notLogin.setOnClickListener(this);
        layout_logined = rootView.findViewById(R.id.layout_logined);

        llBtnCashIn.setOnClickListener(this);
        llBtnCashOut.setOnClickListener(this);
        llBtnCashTransfer.setOnClickListener(this);
        llBtnCashRecharge.setOnClickListener(this);
        llBtnCashRemittance.setOnClickListener(this);
        llBtnCshBus.setOnClickListener(this);
        rlScan.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() is read after super so it reflects the new state; refreshing only when shown
        // keeps the layouts current after a login or logout made while the fragment was hidden.
        if (!this.isHidden()) {
            checkIsLogined();
        }

    }

    /**
     * Exactly one of the two layouts ends up VISIBLE and the other GONE; for example, with
     * isLogined true, layout_notlogin is hidden and layout_logined is shown.
     */
    public void checkIsLogined(){
        if(GlobleVariable.isLogined){
            layout_notlogin.setVisibility(View.GONE);
            layout_logined.setVisibility(View.VISIBLE);
        }else{
            layout_notlogin.setVisibility(View.VISIBLE);
            layout_logined.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIsLogined();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() != R.id.cash_bus_notLogin){//"开启优惠好店"未登录时可进入，其他均需判断登录状态
            // When MainActivity reports no login, the click is dropped and no activity is opened.
            if(!((MainActivity)getActivity()).isLogined()){
                return;
            }
        }
        // Each case passes null as the first argument; cash_bus and cash_bus_notLogin both open
        // StoreInformateActivity, so that screen is reachable with and without login, and an id
        // with no case does nothing.
        switch (v.getId()){
            case R.id.rlScan:
                ((MainActivity)getActivity()).jump2Activity(null, CaptureActivity.class);
                break;
            case R.id.cash_in:
                ((MainActivity)getActivity()).jump2Activity(null, CashTopUpActivity.class);
                break;
            case R.id.cash_out:
                ((MainActivity)getActivity()).jump2Activity(null,CashoutActivity.class);
                break;
            case R.id.cash_transfer:((MainActivity)getActivity()).jump2Activity(null,YOHOTransferActivity.class);
                break;
            case R.id.cash_recharge:((MainActivity)getActivity()).jump2Activity(null, YOHORechargeWayActivity.class);
                break;
            case R.id.cash_remittance:((MainActivity)getActivity()).jump2Activity(null,YOHOOutwardActivity.class);
                break;
            case R.id.cash_bus_notLogin:((MainActivity)getActivity()).jump2Activity(null,StoreInformateActivity.class);
                break;
            case R.id.cash_bus:((MainActivity)getActivity()).jump2Activity(null,StoreInformateActivity.class);
                break;
        }
    }
}
