/*
 * Covers what happens before login: the start page on a run that is not the first, the welcome
 * slides, and the login prompt raised by the personal tab. Time-driven screens are stepped with
 * ShadowLooper.idleMainLooper instead of real waits. The stored start image is checked both in
 * preferences and on screen at the next launch.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.ChooseLoginRegister;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.RegisterActivity;
import com.ralvavio.yohocoin.app.ui.StratPageActivity;
import com.ralvavio.yohocoin.app.ui.WelcomeActivity;
import com.ralvavio.yohocoin.model.StartModel;
import com.ralvavio.yohocoin.utils.SharedPreferencesUtil;
import com.sylelin.carpool.app.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Wallet start page on a later run, the welcome slides, and choosing login or register. */
public class WalletAccountStartTest extends AppTestBase {

    @Test
    public void laterRunGoesHomeAndShowsTheStoredStartImage() {
        Context app = RuntimeEnvironment.getApplication();
        // Storing "1" under isFirstCome makes the start page treat this as a later run and open
        // MainActivity.
        SharedPreferencesUtil.saveObjectToShare(app, "saveInfo", "isFirstCome", "1"); // the app ran before
        StratPageActivity page = start(StratPageActivity.class);
        // Two seconds of looper time lets the delayed hand-off run; the page then finishes itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The start image path arrives from the backend asynchronously and is stored as a
        // StartModel under sp_startpage.
        waitFor(() -> SharedPreferencesUtil.getObjectFromShare(app, "saveInfo", "sp_startpage") != null);
        assertEquals("upload/start.png",
                ((StartModel) SharedPreferencesUtil.getObjectFromShare(app, "saveInfo", "sp_startpage")).getStart());

        // the next run shows the stored image, fetched from the backend
        StratPageActivity again = start(StratPageActivity.class);
        ImageView bg = again.findViewById(R.id.bgImg);
        // Each poll advances the looper 200 ms and then requires a drawable with a positive width.
        // The loaded image is expected to be 360 wide.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // Picasso hands results on in batches
            return bg.getDrawable() != null && bg.getDrawable().getIntrinsicWidth() > 0;
        });
        assertEquals(360, bg.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void welcomeSlidesPlayOnceThroughTheThreeImages() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewGroup slides = welcome.findViewById(R.id.slideview);
        ViewPager pager = (ViewPager) slides.getChildAt(0);
        // There are three pages. One second of looper time moves to the second page, and five more
        // seconds leave it on the third.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem()); // no cycling back
    }

    @Test
    public void loginAskedForByThePersonalTabReturnsThere() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("请登录后进行操作", ((TextView) pop.getContentView().findViewById(R.id.msg)).getText().toString());
        // Confirming the popup opens the chooser from main. The register button opens
        // RegisterActivity without closing the chooser, so login can still be picked from it.
        pop.getContentView().findViewById(R.id.sure).performClick();
        ChooseLoginRegister choose = next(main, ChooseLoginRegister.class);

        click(choose, R.id.btnRegist);
        next(choose, RegisterActivity.class);
        click(choose, R.id.btnLogin);
        LoginActivity login = next(choose, LoginActivity.class);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_psd_et, "wrong1");
        click(login, R.id.login_btn);
        waitForToast("密码错误");
        // A wrong password keeps both the login screen and the chooser open for another try.
        assertFalse(login.isFinishing() || choose.isFinishing());

        type(login, R.id.login_psd_et, "abc123");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // A successful login closes the login screen and the chooser but leaves main open, and the
        // personal tab now accepts the selection.
        assertTrue(choose.isFinishing());
        assertFalse(main.isFinishing());
        click(main, R.id.main_personal);
        assertTrue(main.findViewById(R.id.main_personal).isSelected());
    }
}
