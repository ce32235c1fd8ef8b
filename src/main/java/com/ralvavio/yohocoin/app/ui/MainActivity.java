/*
 * Hosts three tab pages (wallet, record, personal) in one container. The merchant or regular
 * variant of each page is chosen from GlobleVariable.isSeller each time a tab is picked.
 * changeFragments hides the last shown fragment, then adds the target on its first use and shows
 * it after that. It keeps both in fields so each instance is added once. onResume shows the wallet
 * tab unless another tab is selected, and the record and personal tabs open only when isLogined
 * returns true.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.fragment.BusPersonalFragment;
import com.ralvavio.yohocoin.app.ui.fragment.BusRecordFragment;
import com.ralvavio.yohocoin.app.ui.fragment.BusWalletFragment;
import com.ralvavio.yohocoin.app.ui.fragment.PersonalFragment;
import com.ralvavio.yohocoin.app.ui.fragment.RecordFragment;
import com.ralvavio.yohocoin.app.ui.fragment.WalletFragment;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包主页：钱包、明细、个人中心三页，经营者（GlobleVariable.isSeller）显示商家的三页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView walletTv, recordTv, personalTv;
	private Fragment lastFragment;
	/**
	 * This list holds every fragment ever added, so a second visit shows the fragment instead of
	 * adding it again. Nothing here removes entries, so both wallet variants can stay hidden in
	 * the container.
	 */
	private List<Fragment> addedFragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_wallet_main);
		walletTv = getView(R.id.main_wallet);
		recordTv = getView(R.id.main_record);
		personalTv = getView(R.id.main_personal);
		walletTv.setOnClickListener(this);
		recordTv.setOnClickListener(this);
		personalTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后按身份刷新钱包页
		if (!recordTv.isSelected() && !personalTv.isSelected()) {
			// On the first resume no tab is selected yet, so this also shows the initial page. If
			// isSeller changed in the meantime, getWalletFragment returns the other variant, and
			// that variant is swapped in.
			changeFragments(getWalletFragment());
		}
	}

	private Fragment getWalletFragment() {
		return GlobleVariable.isSeller ? BusWalletFragment.getInstance() : WalletFragment.getInstance();
	}

	/**
	 * 切换显示的页面
	 * @param fragment 要显示的页面
	 */
	public void changeFragments(Fragment fragment) {
		// When the fragment is already shown, the transaction is skipped and only the tab
		// highlights are refreshed.
		if (lastFragment != fragment) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (lastFragment != null) {
				fragmentTransaction.hide(lastFragment);
			}
			if (!addedFragments.contains(fragment)) {
				fragmentTransaction.add(R.id.main_content, fragment);
				addedFragments.add(fragment);
			} else {
				fragmentTransaction.show(fragment);
			}
			// commit is carried out later on the main thread. lastFragment is updated at once so
			// that a quick second call sees the new state.
			fragmentTransaction.commit();
			lastFragment = fragment;
		}
		// Highlights come from the fragment's class, so the merchant and regular variants of a tab
		// light the same text view.
		walletTv.setSelected(fragment instanceof WalletFragment || fragment instanceof BusWalletFragment);
		recordTv.setSelected(fragment instanceof RecordFragment || fragment instanceof BusRecordFragment);
		personalTv.setSelected(fragment instanceof PersonalFragment || fragment instanceof BusPersonalFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_wallet:
			changeFragments(getWalletFragment());
			break;
		case R.id.main_record:
			// 明细和个人中心需登录
			if (isLogined()) {
				changeFragments(GlobleVariable.isSeller ? BusRecordFragment.getInstance() : RecordFragment.getInstance());
			}
			break;
		case R.id.main_personal:
			if (isLogined()) {
				changeFragments(GlobleVariable.isSeller ? BusPersonalFragment.getInstance() : PersonalFragment.getInstance());
			}
			break;
		default:
			break;
		}
	}
}
