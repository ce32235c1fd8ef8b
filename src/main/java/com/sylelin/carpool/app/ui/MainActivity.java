/*
 * Hosts two tabs in R.id.main_content: a home fragment chosen by GlobleVariable.isDriver, and the
 * personal-centre fragment. changeFragment() hides the previous fragment, adds or shows the new
 * one, and sets the tab selection to match. addedFragments tracks the instances already added, so
 * each is added only once. onResume runs it again, so a login or role change shows up when the
 * user returns.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.fragment.DriverFragment;
import com.sylelin.carpool.app.ui.fragment.DriverpersonalFragment;
import com.sylelin.carpool.app.ui.fragment.FirstPageFragment;
import com.sylelin.carpool.globle.GlobleVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车主页：首页（乘客首页，司机为接单首页）与个人中心，底部切换
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView homeTv, personalTv;
    private Fragment lastFragment;
    private List<Fragment> addedFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_carpool_main);
        homeTv = getView(R.id.main_home);
        personalTv = getView(R.id.main_personal);
        homeTv.setOnClickListener(this);
        personalTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录后按身份刷新首页，个人中心按当前用户重新加载
        changeFragment(personalTv.isSelected() ? DriverpersonalFragment.getInstance() : getHomeFragment());
    }

    private Fragment getHomeFragment() {
        return GlobleVariable.isDriver ? DriverFragment.getInstance() : FirstPageFragment.getInstance();
    }

    public void changeFragment(Fragment fragment) {
        // The personal tab always passes this check, so it is rebuilt even when it is already
        // shown.
        boolean personal = fragment instanceof DriverpersonalFragment;
        if (lastFragment != fragment || personal) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            // Each fragment is a shared instance, and adding one a second time would make the
            // fragment manager throw, so addedFragments guards the add.
            if (!addedFragments.contains(fragment)) {
                fragmentTransaction.add(R.id.main_content, fragment);
                addedFragments.add(fragment);
            } else {
                if (personal) {
                    // 个人中心只在建视图时加载：每次显示都重建视图
                    fragmentTransaction.detach(fragment).attach(fragment);
                }
                fragmentTransaction.show(fragment);
            }
            fragmentTransaction.commit();
            lastFragment = fragment;
        }
        // Selection is updated even when nothing changed, keeping in step the tab state that
        // onResume reads.
        personalTv.setSelected(personal);
        homeTv.setSelected(!personalTv.isSelected());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home:
                changeFragment(getHomeFragment());
                break;
            case R.id.main_personal:
                // If the user is not logged in, the tab stays on its current page.
                if (isLogined()) {
                    changeFragment(DriverpersonalFragment.getInstance());
                }
                break;
            default:
                break;
        }
    }
}
