/*
 * Shows a list view for comments inside a fragment. getInstance hands out one shared instance,
 * onCreateView inflates the layout, and initView looks up the list; clicks are accepted but
 * ignored.
 */
package com.sylelin.carpool.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylelin.carpool.R;

public class CommontFragment extends Fragment implements View.OnClickListener {
    private static CommontFragment fragment;
    private View rootView;

    private ListView commontsListview;

    /**
     * Nothing in this class clears the static field, so every call after the first returns the
     * same instance.
     */
    public static Fragment getInstance() {
        if (fragment == null) {
            fragment = new CommontFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.carpool_fragment_commont,
                null);
        initView();
        return rootView;
    }

    public void initView() {
        commontsListview = (ListView) rootView.findViewById(R.id.commonts_listview);
    }

    @Override
    public void onClick(View v) {

    }
}
