/*
 * Singleton that shows a full-screen, focusable popup inflated from a fixed layout, centered over
 * the window of a given view. A callback lets the caller fill in text and wire up buttons before
 * the popup appears. The popup is not kept anywhere, so dismissing it is left to the click
 * handlers, which receive the PopupWindow.
 */
package com.ralvavio.yohocoin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylelin.carpool.R;

/**
 * 居中提示弹窗：布局含提示文字 R.id.msg 与确定按钮 R.id.sure，由调用者填写与设置点击
 */
public class PopWindowUtils {

    private static PopWindowUtils instance;

    /**
     * 弹窗显示前回调，用于设置弹窗内容
     */
    public interface onViewListener {
        void getView(PopupWindow pop, View view);
    }

    private PopWindowUtils() {
    }

    public static synchronized PopWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopWindowUtils();
        }
        return instance;
    }

    /**
     * 在 parent 所在窗口中间显示弹窗
     */
    public void wavePopShow(Context context, View parent, onViewListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_pop, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches and Back can dismiss the popup. It
        // is transparent, so the layout's own look shows through.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        // The callback runs before showAtLocation, so any changes it makes are visible when the
        // popup opens. parent only supplies the window to attach to.
        listener.getView(pop, view);
        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
