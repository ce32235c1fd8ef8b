/*
 * Builds the passenger home page: a rotating image banner and four text buttons for the two route
 * screens, the passenger's own orders and a direct phone call. getInstance and onDestroy share a
 * static field, so one instance is reused until it is destroyed. onCreateView inflates the layout,
 * and initView binds the buttons, makes this fragment their click listener and fills the banner.
 * onResume and onPause start and stop the rotation, and onClick dispatches by view id through the
 * MainActivity host.
 */
package com.sylelin.carpool.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.ui.GuangToLongnanActivity;
import com.sylelin.carpool.app.ui.LongnanToGuangActivity;
import com.sylelin.carpool.app.ui.MainActivity;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.app.widget.TitleBarBtn;
import com.sylelin.carpool.utils.LocalImageHolderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页
 */
public class FirstPageFragment extends Fragment implements View.OnClickListener {

    private static FirstPageFragment fragment;
    private View rootView;

    private TextView tvPhoneOder;
    private TextView tvPersonalOder;
    private TextView tvLongnanToGuang;
    private TextView tvGuangToLongnan;

    private ConvenientBanner convenientBanner;
    private ScrollView layoutLogined;
    private LinearLayout loPageTurningPoint;
    private TitleBarBtn titleBarBtn;
    private LinearLayout convenientBannerMargin;
    private LinearLayout titleBarBtnMargin;
    private List<ImageView> views = new ArrayList<>();
    /**
     * One banner page per address, shown in array order through setBanner.
     */
    private String[] imageUrls = {
            "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };



    /**
     * Lazily creates the shared instance; onDestroy nulls the field, so a call after destruction
     * builds a new fragment.
     */
    public static Fragment getInstance() {
        if (fragment == null) {
            fragment = new FirstPageFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁后不再留住本实例，下次打开重新创建
        fragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied; initView
        // must follow because its lookups read rootView.
        rootView = inflater.inflate(R.layout.carpool_adapter_firstpage,
                null);
        initView();
        return rootView;
    }

    private void initView(){

        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);

        tvPhoneOder = (TextView) rootView.findViewById(R.id.phone_order);
        tvPersonalOder = (TextView) rootView.findViewById(R.id.personal_order);
        tvLongnanToGuang = (TextView) rootView.findViewById(R.id.longnantoguang);
        tvGuangToLongnan = (TextView) rootView.findViewById(R.id.guangtolongnan);

        tvPhoneOder.setOnClickListener(this);
        tvPersonalOder.setOnClickListener(this);
        tvLongnanToGuang.setOnClickListener(this);
        tvGuangToLongnan.setOnClickListener(this);

        setBanner();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner turns a page every 3000 milliseconds only between onResume and onPause, so it
        // stops while the page is not in the foreground.
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutLogined = (ScrollView) view.findViewById(R.id.layout_logined);
        // Called after onCreateView on the returned root, so this finds the same banner that
        // setBanner already filled.
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
    }


    private void setBanner(){

        // One LocalImageHolderView is created per page to show an address from imageUrls; the
        // indicator uses two dot drawables, aligned to the right.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, Arrays.asList(imageUrls))
                .setPageIndicator(new int[]{R.drawable.icon_point, R.drawable.icon_point_pre})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        Log.e("setBanner", "setBanner");

    }

    @Override
    public void onClick(View view) {
        // Every branch casts the host to MainActivity, so the fragment must be hosted there or a
        // click throws ClassCastException.
        switch (view.getId()){
            case R.id.longnantoguang:
                ((MainActivity)getActivity()).jump2Activity(null, LongnanToGuangActivity.class);
                break;
            case R.id.guangtolongnan:
                ((MainActivity)getActivity()).jump2Activity(null, GuangToLongnanActivity.class);
                break;
            case R.id.phone_order:
                // The number is fixed here, so the trim and the non-empty check always pass; the
                // tel: URI becomes the call target.
                String phone_number = "10086";
                phone_number = phone_number.trim();
                if(phone_number != null && !phone_number.equals("")){
                    // ACTION_CALL dials without showing the dialer, which Android allows only with
                    // the CALL_PHONE permission; without it, startActivity throws a
                    // SecurityException.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone_number));
                    ((MainActivity)getActivity()).startActivity(intent);
                }
                break;
            case R.id.personal_order:
                ((MainActivity)getActivity()).jump2Activity(null, PassengerMyOderActivity.class);
                break;
            default:
                break;
        }
    }
}
