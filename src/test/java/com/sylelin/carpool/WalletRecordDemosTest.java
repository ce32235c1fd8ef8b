package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.SwipeListActivity02;
import com.ralvavio.yohocoin.app.ui.WidgetsActivity;
import com.ralvavio.yohocoin.app.ui.demos.ListAdapterDemoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The wallet's demo screens: a refreshing list with load more, a list whose rows swipe open, a countdown button. */
public class WalletRecordDemosTest extends AppTestBase {

    /**
     * Advances the paused main looper's clock, running whatever was posted with a delay falling
     * inside that time.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts data rows only; header and footer views are left out.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A tap at a point of the view. */
    static void tap(View v, float x, float y) {
        // Down and up at one point 50 ms apart read as a tap, not a long press. The one-second
        // idle lets click handlers and row animations finish.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(1000);
    }

    /**
     * contentEquals compares styled text without turning it into a String first.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void listDemoLoadsMoreOnEntryAndAtTheEndAndRefreshesOnPull() {
        ListAdapterDemoActivity demo = start(ListAdapterDemoActivity.class);
        ListView list = demo.findViewById(R.id.zrcList);
        // Twenty rows come at once, and ten more after the delayed load.
        assertEquals(20, rows(list));
        idleFor(2100);
        assertEquals(30, rows(list));

        // scrolled to the end by the finger: ten more, up to the forty contacts
        for (int i = 0; i < 20 && rows(list) < 40; i++) {
            // At most twenty drags are made, so the loop ends even if loading stops short of
            // forty.
            WalletRecordJobsTest.drag(list, 100, list.getHeight() * 0.9f, 100, list.getHeight() * 0.1f);
            idleFor(2100);
        }
        assertEquals(40, rows(list));
        // Adapter positions include the header, so the last data row sits 39 past it.
        assertEquals(" [赵敏]", AppStart.shown(list.getAdapter().getView(39 + list.getHeaderViewsCount(), null, list)));

        // pulled down from the top: refreshing, then done
        list.setSelection(0);
        idleFor(100);
        WalletRecordJobsTest.drag(list, 100, list.getHeight() * 0.1f, 100, list.getHeight() * 0.9f);
        assertTrue(AppStart.shown(list).contains(demo.getString(R.string.widget_refreshing)));
        idleFor(2100);
        assertTrue(AppStart.shown(list), AppStart.shown(list).contains("刷新完成"));

        find(demo.getWindow().getDecorView(), "测试").performClick();
        assertEquals("测试按钮，无意义", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeListOpensARowWhoseRightPartDeletesAndRowsStillClick() {
        SwipeListActivity02 swipe = start(SwipeListActivity02.class);
        ListView list = swipe.findViewById(R.id.swipeListView);
        View row = list.getChildAt(2); // the header, then 安娜, 白杰
        float y = row.getTop() + row.getHeight() / 2f;
        tap(list, 100, y);
        // Child 2 is data position 1, as the toast reports.
        assertEquals("onitemclick :1", ShadowToast.getTextOfLatestToast());

        WalletRecordJobsTest.drag(list, list.getWidth() - 20, y, 20, y);
        idleFor(1000);
        // An opened row is scrolled 300 pixels to show its right part.
        assertEquals(300, row.getScrollX());
        // A tap near the right edge lands on the delete part of the open row.
        tap(list, list.getWidth() - 50, y);
        assertEquals("delete:1", ShadowToast.getTextOfLatestToast());

        // a tap on another row first closes the open one
        tap(list, 100, list.getChildAt(1).getTop() + 5);
        assertEquals(0, row.getScrollX());
        // The toast is unchanged, so this tap only closed the row.
        assertEquals("delete:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetsCountdownButtonCountsAMinuteThenCanStartAgain() {
        WidgetsActivity widgets = start(WidgetsActivity.class);
        Button count = widgets.findViewById(R.id.btnTimeCount);
        click(widgets, R.id.btnTimeCount);
        idleFor(1000);
        // One second into the sixty-second count, the button reads 59 and ignores taps.
        assertEquals("59秒后重发", count.getText().toString());
        assertFalse(count.isClickable());
        idleFor(60000);
        assertEquals("点击开始倒计时", count.getText().toString());
        assertTrue(count.isClickable());
    }
}
