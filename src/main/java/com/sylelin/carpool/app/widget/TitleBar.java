/*
 * A fixed-height title bar built in code: a centered single-line title spanning the full width,
 * plus left and right text buttons that start hidden. A button is shown only when its setter is
 * called, and that setter also attaches the click callback. The left button shows a back label and
 * can be set to just finish an Activity.
 */
package com.sylelin.carpool.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.carpool.R;

/**
 * 页面顶部标题栏：中间标题，左边返回按钮，右边文字按钮（默认都隐藏）
 */
public class TitleBar extends RelativeLayout {

    /** 左边按钮点击 */
    public interface OnLeftClickLinstener {
        /**
         * Called on the main thread when the left button is tapped.
         */
        void onclick();
    }

    /** 右边按钮点击 */
    public interface OnRightClickLinstener {
        /**
         * Called on the main thread when the right button is tapped.
         */
        void onclick();
    }

    private TextView tvTitle;
    private TitleBarBtn btnLeft;
    private TitleBarBtn btnRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里没给背景时用默认的标题栏颜色
        if (getBackground() == null) {
            // A background set from XML is kept because the superclass constructor has already
            // applied attrs by this point.
            setBackgroundColor(getResources().getColor(R.color.widget_title_bg));
        }
        int height = getResources().getDimensionPixelSize(R.dimen.widget_title_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_title_padding);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(getResources().getColor(R.color.widget_title_text));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding of five button paddings keeps centered text clear of the buttons;
        // with padding 10 px, the title leaves 50 px free on each side.
        tvTitle.setPadding(padding * 5, 0, padding * 5, 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The title is added first, so the buttons added after it sit on top and receive touches
        // even though the title spans the full width.
        addView(tvTitle, titleParams);

        btnLeft = new TitleBarBtn(context);
        btnLeft.setText(R.string.widget_back);
        btnLeft.setVisibility(View.GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Both buttons have the bar height, so their text centers vertically.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(btnLeft, leftParams);

        btnRight = new TitleBarBtn(context);
        btnRight.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(btnRight, rightParams);
    }

    /** 设置标题 */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 显示返回按钮，点击关闭当前页面 */
    public void setBackBtn2FinishPage(final Activity activity) {
        // Wraps finish() in a left-click listener, so the back button closes the given Activity.
        setBackBtn(new OnLeftClickLinstener() {
            @Override
            public void onclick() {
                activity.finish();
            }
        });
    }

    /** 显示返回按钮，点击回调 listener */
    public void setBackBtn(final OnLeftClickLinstener listener) {
        // Calling this again replaces the previous click listener; the listener must be non-null,
        // because the click calls it directly.
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick();
            }
        });
    }

    /** 显示右边文字按钮，点击回调 listener */
    public void setRightText(String text, final OnRightClickLinstener listener) {
        // Sets the text, makes the button visible and replaces any earlier listener; the listener
        // must be non-null.
        btnRight.setText(text);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick();
            }
        });
    }
}
