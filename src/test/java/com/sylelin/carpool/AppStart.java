/*
 * Smoke-tests both launchers under Robolectric against the local backend. Each first screen's
 * visible text and pager page counts are flattened into one string, which is printed and then
 * asserted on. The carpool test checks that string for key words. The wallet test lets the start
 * page's delayed work run, then follows the started intents through any guide pages to the wallet
 * home. shown and print are also used by other tests.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.StratPageActivity;
import com.sylelin.carpool.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


/** The start: each launcher under Robolectric against the backend replacement, printing what its first screen shows. */
public class AppStart extends AppTestBase {

    /**
     * Walks the view tree depth first and appends " [text]" for each non-empty TextView and " [N
     * pages]" for each ViewPager with an adapter. A hidden view drops its whole subtree, so the
     * result is only what a user could see.
     */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        // A banner with five images adds " [5 pages]", which is the text the home test looks for.
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            sb.append(" [").append(((ViewPager) v).getAdapter().getCount()).append(" pages]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String print(Activity a) {
        String text = shown(a.getWindow().getDecorView());
        System.out.println(a.getClass().getName() + ":" + text);
        return text;
    }

    @Test
    public void carpoolHomeShowsBothDirectionsPhoneOrderAndMyOrders() {
        // The home must show both direction names, the phone-order and order entries, and a
        // five-page banner.
        String text = print(start(MainActivity.class));
        assertTrue(text, text.contains("龙南") && text.contains("广东"));
        assertTrue(text, text.contains("电话") && text.contains("订单") && text.contains("5 pages"));
    }

    @Test
    public void walletStartPageLeadsToWalletHome() {
        StratPageActivity page = start(StratPageActivity.class);
        print(page);
        // Advances the main looper by five seconds so that work the start page posted with a delay
        // runs before its next started intent is read.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Activity next = startNext(page);
        print(next);
        assertEquals(com.ralvavio.yohocoin.app.ui.MainActivity.class, next.getClass());
    }

    /**
     * Builds the activity named by the last started intent and passes that intent along for its
     * extras. A guide page is clicked through with its start button and the search repeats from
     * it, so any number of guide pages is skipped.
     */
    private Activity startNext(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("start page started nothing", intent != null);
        try {
            Activity a = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            if (a instanceof com.ralvavio.yohocoin.app.ui.GuidePageActivity) {
                print(a);
                a.findViewById(R.id.guide_start_bt).performClick();
                return startNext(a);
            }
            return a;
        } catch (ClassNotFoundException e) {
            // If the class named in the intent cannot be loaded, the test fails.
            throw new AssertionError(e);
        }
    }
}
