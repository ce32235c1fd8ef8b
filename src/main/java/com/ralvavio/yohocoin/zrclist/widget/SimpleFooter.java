/*
 * Builds the footer row that the list shows while more items load: a hidden spinner and a fixed
 * loading message. The row is created with zero height, so it takes no space in the list.
 * showLoading() is the only switch: it shows the spinner and expands the row to the header-height
 * dimension while loading, or hides the spinner and collapses the row to zero. ZrcListView calls
 * it when the footer is installed and when loading starts or ends.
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
 * ZrcListView 的加载更多尾部：加载时显示转圈和“加载中”，平时收起
 */
public class SimpleFooter extends LinearLayout {

    private ProgressBar circle;

    public SimpleFooter(Context context) {
        this(context, null);
    }

    public SimpleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // AbsListView params are needed because the row is added to a ListView; height 0 keeps it
        // collapsed until showLoading(true).
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        int circleSize = getResources().getDimensionPixelSize(R.dimen.widget_list_circle_size);
        circle = new ProgressBar(context);
        circle.setIndeterminate(true);
        circle.setVisibility(View.GONE);
        LayoutParams circleParams = new LayoutParams(circleSize, circleSize);
        // The gap between spinner and text is half the spinner size.
        circleParams.rightMargin = circleSize / 2;
        addView(circle, circleParams);

        TextView tvMsg = new TextView(context);
        tvMsg.setText(R.string.widget_loading_more);
        tvMsg.setTextColor(getResources().getColor(R.color.widget_list_text));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 转圈颜色 */
    public void setCircleColor(int color) {
        // setIndeterminateTintList is available from API level 21 on.
        circle.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** 加载中时展开，否则收起 */
    void showLoading(boolean loading) {
        circle.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Relies on the layout params set in the constructor; requestLayout() makes the new height
        // take effect.
        getLayoutParams().height = loading
                ? getResources().getDimensionPixelSize(R.dimen.widget_list_header_height) : 0;
        requestLayout();
    }
}
