/*
 * A single-line, centered text button with the title-bar text color and horizontal padding, used
 * for both sides of TitleBar.
 */
package com.sylelin.carpool.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sylelin.carpool.R;

/**
 * 标题栏上的文字按钮（返回、右侧按钮），白字、透明底、可点击
 */
public class TitleBarBtn extends TextView {

    public TitleBarBtn(Context context) {
        this(context, null);
    }

    public TitleBarBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_title_padding);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.widget_title_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setSingleLine(true);
        // Clickable from creation, so it takes touches even before a listener is set.
        setClickable(true);
    }
}
