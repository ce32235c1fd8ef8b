/*
 * Horizontal row of two TextViews built in code. The left label takes its text from the layout's
 * android:text. The right value is a single line, right-aligned, fills the remaining width and
 * uses android:hint as its placeholder. setText updates either side, and the row is clickable as a
 * whole.
 */
package com.ralvavio.yohocoin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelin.carpool.R;

/**
 * 左右两段文字的一行：左边是名称（布局里的 android:text），右边是内容（android:hint 为未填时的提示）
 */
public class LRTextView extends LinearLayout {

    /**
     * obtainStyledAttributes returns values by their index in this array, so index 0 is text and
     * index 1 is hint.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private TextView tvLeft;
    private TextView tvRight;

    public LRTextView(Context context) {
        this(context, null);
    }

    public LRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvLeft = new TextView(context);
        tvLeft.setTextColor(getResources().getColor(R.color.widget_lr_left));
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvRight = new TextView(context);
        tvRight.setTextColor(getResources().getColor(R.color.widget_lr_right));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvRight.setSingleLine(true);
        // A width of 0 with weight 1 gives the right text all the space left after the label. A
        // long value is therefore cut by single-line mode instead of pushing the label aside.
        addView(tvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute gives null, which leaves that side empty.
        tvLeft.setText(a.getText(0));
        tvRight.setHint(a.getText(1));
        a.recycle();
        setClickable(true);
    }

    /** 设置左右文字，传 null 的一边不变 */
    public void setText(String left, String right) {
        if (left != null) {
            tvLeft.setText(left);
        }
        if (right != null) {
            tvRight.setText(right);
        }
    }

    /** 右边文字大小（sp） */
    public void setRightTextSize(float size) {
        // The unit is fixed to sp, matching the 15sp set in the constructor.
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
