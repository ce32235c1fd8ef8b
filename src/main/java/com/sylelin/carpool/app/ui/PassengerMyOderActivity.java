/*
 * Shows a passenger's orders under three tabs, each tab backed by one fragment placed in the
 * rlContair container. initView wires the tab views, builds the fragment lists through
 * addAllFragments and shows the first tab. A tab click calls changeFragment with the matching
 * fragment and swaps the tab strip's background image. changeFragment keeps every fragment it has
 * added and switches between them by hiding and showing.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.fragment.MyOderDealFragment;
import com.sylelin.carpool.app.ui.fragment.MyOderDoneFragment;
import com.sylelin.carpool.app.ui.fragment.MyOderWaitFragment;
import com.sylelin.carpool.app.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PassengerMyOderActivity extends BaseActivity implements View.OnClickListener {
	
	private TitleBar titleBar;
	private LinearLayout titleTapLinear;
	private TextView waitingTv,dealingTv,doneTv;
	/**
	 * lastFragment is the fragment now on screen; it stays null until the first changeFragment
	 * call, so that call hides nothing.
	 */
	private Fragment fragment,lastFragment;
	private List<Fragment> fragmentsList;
	/**
	 * Records which fragments are already in the container, so each one is added only once.
	 */
	private List<Fragment> addedFragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_myoder);
		initView();
	}
	
	private void initView() {
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("我的订单");
		titleBar.setBackBtn2FinishPage(this);
		waitingTv = (TextView) findViewById(R.id.waiting_deal);
		dealingTv = (TextView) findViewById(R.id.dealing);
		doneTv = (TextView) findViewById(R.id.deal_done);
		titleTapLinear = (LinearLayout) findViewById(R.id.titleTap);
		titleTapLinear.setOnClickListener(this);
		waitingTv.setOnClickListener(this);
		dealingTv.setOnClickListener(this);
		doneTv.setOnClickListener(this);
		// Must come before changeFragment, because addAllFragments creates both lists that
		// changeFragment reads.
		addAllFragments();
    	changeFragment(fragmentsList.get(0));
    	titleTapLinear.setBackgroundResource(R.drawable.pending);
	}
	
	public void addAllFragments() {
		fragmentsList = new ArrayList<Fragment>();
		addedFragments = new ArrayList<Fragment>();
		fragmentsList.add(MyOderWaitFragment.getInstance());
		fragmentsList.add(MyOderDealFragment.getInstance());
		fragmentsList.add(MyOderDoneFragment.getInstance());
	}

	public void changeFragment(Fragment fragment) {
		// An identity check, so tapping the tab that is already showing builds no transaction.
		if (lastFragment != fragment) {
			FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
			// On a fragment's first visit it is added and the previous one is hidden.
			if (!addedFragments.contains(fragment)) {
				fragmentTransaction.add(R.id.rlContair, fragment);
				if (lastFragment != null) {
					fragmentTransaction.hide(lastFragment);
				}
				addedFragments.add(fragment);
			} else {
				// On later visits every added fragment is hidden before the target is shown,
				// leaving only one visible.
				fragmentTransaction.hide(lastFragment);
				for (int i = 0; i < addedFragments.size(); i++) {
					// 可加入排除隐藏过的fragment ，提高效率
					fragmentTransaction.hide(addedFragments.get(i));
				}
				fragmentTransaction.show(fragment);
			}
			fragmentTransaction.commit();
			lastFragment = fragment;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Positions match fragmentsList: 0 is waiting, 1 is in progress, 2 is done. A click on
		// titleTapLinear itself falls to default and does nothing.
		switch (v.getId()) {
		case R.id.waiting_deal:
			changeFragment(fragmentsList.get(0));
			titleTapLinear.setBackgroundResource(R.drawable.pending);
			break;
		case R.id.dealing:
			changeFragment(fragmentsList.get(1));
			titleTapLinear.setBackgroundResource(R.drawable.underway);
			break;
		case R.id.deal_done:
			changeFragment(fragmentsList.get(2));
			titleTapLinear.setBackgroundResource(R.drawable.stocks);
			break;

		default:
			break;
		}
	}

}
