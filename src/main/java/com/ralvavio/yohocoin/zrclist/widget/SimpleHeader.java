/*
 * Provides the pull-to-refresh header row: a spinner and a message line whose height is driven
 * from outside. While the user drags and during animations, ZrcListView sets the height through
 * setVisibleHeight() and compares it with getRefreshHeight(). It switches the text through
 * showPull(), showRefreshing() and showResult() as a refresh moves from dragging to loading to
 * finished. The height lives only in the layout params, so getVisibleHeight() and
 * setVisibleHeight() read and write the same value.
 */
package com.ralvavio.yohocoin.zrclist.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylelin.carpool.R;

/**
 * ZrcListView 的下拉刷新头部：一个转圈和一行提示文字，高度随下拉距离变化
 */
public class SimpleHeader extends LinearLayout {

    private ProgressBar circle;
    private TextView tvMsg;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Starts collapsed; the text stays empty until one of the show methods sets it.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        int circleSize = getResources().getDimensionPixelSize(R.dimen.widget_list_circle_size);
        circle = new ProgressBar(context);
        circle.setIndeterminate(true);
        circle.setVisibility(View.GONE);
        LayoutParams circleParams = new LayoutParams(circleSize, circleSize);
        circleParams.rightMargin = circleSize / 2;
        addView(circle, circleParams);

        tvMsg = new TextView(context);
        tvMsg.setTextColor(getResources().getColor(R.color.widget_list_text));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 提示文字颜色 */
    public void setTextColor(int color) {
        tvMsg.setTextColor(color);
    }

    /** 转圈颜色 */
    public void setCircleColor(int color) {
        circle.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** 拉到多高松手会刷新 */
    int getRefreshHeight() {
        // Same dimension the footer uses for its expanded height, so the refresh threshold equals
        // that height.
        return getResources().getDimensionPixelSize(R.dimen.widget_list_header_height);
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    /**
     * Takes the value as given; ZrcListView clamps drag heights at 0 before calling.
     */
    void setVisibleHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    /** 下拉中：够高时提示松开刷新 */
    void showPull(boolean canRefresh) {
        circle.setVisibility(View.GONE);
        // canRefresh means the height has already reached getRefreshHeight(), so letting go now
        // would start a refresh.
        tvMsg.setText(canRefresh ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
    }

    /** 正在刷新 */
    void showRefreshing() {
        circle.setVisibility(View.VISIBLE);
        tvMsg.setText(R.string.widget_refreshing);
    }

    /** 刷新结束，显示结果 */
    void showResult(String msg) {
        circle.setVisibility(View.GONE);
        // The header keeps its current height until ZrcListView animates it to 0.
        tvMsg.setText(msg);
    }
}
