/*
 * Inflates a bus wallet layout and sends taps on its two panels to other screens, but only while
 * the host MainActivity reports a logged-in user. getInstance hands out one shared instance;
 * onCreateView inflates the layout and calls initView, which binds both panels and registers this
 * fragment as their click listener.
 */
package com.ralvavio.yohocoin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvavio.yohocoin.app.ui.CashTopUpActivity;
import com.ralvavio.yohocoin.app.ui.CashoutActivity;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.sylelin.carpool.R;

/**
 *@ClassName: BusWalletFragment 
 *@Description: 公交钱包
 */
public class BusWalletFragment extends Fragment implements View.OnClickListener{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BusWalletFragment fragment;
	private View rootView;
	private LinearLayout cash_bus_02,cash_recharge;
	
	public static Fragment getInstance(){
		if(fragment==null){
			fragment=new BusWalletFragment();
		}
		return fragment;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied.
		rootView=inflater.inflate(R.layout.activity_wallet_bus, null);
		initView();
		return rootView;
	}

private void initView() {
	cash_bus_02=(LinearLayout) rootView.findViewById(R.id.cash_bus_02);
	cash_recharge=(LinearLayout) rootView.findViewById(R.id.cash_recharge);
	cash_recharge.setOnClickListener(this);
	cash_bus_02.setOnClickListener(this);
	
}
	
	
	@Override
	public void onClick(View view) {
		// Casts the host to MainActivity; when no user is logged in, taps do nothing.
		if(((MainActivity) getActivity()).isLogined()){
			switch (view.getId()) {
			// The recharge panel opens CashoutActivity.
			case R.id.cash_recharge:
				((MainActivity) getActivity()).jump2Activity(null,
						CashoutActivity.class);
				break;
			// This panel opens CashTopUpActivity.
			case R.id.cash_bus_02:
				((MainActivity) getActivity()).jump2Activity(null,
						CashTopUpActivity.class);
				break;
			
			default:
				break;
			}
			
		}
	}

}
