package com.sylelin.carpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylelin.carpool.app.ui.LoginActivity;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement on a free port, points the app at it and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start(0);
        HttpRequest.BASE_URL = "http://localhost:" + server.getPort() + "/";
        ImageLoader.getInstance().denyNetworkDownloads(true);
        // the app keeps its state in statics, which outlive a test in Robolectric's class loader
        com.ralvavio.yohocoin.globle.GlobleVariable.isLogined = false;
        com.ralvavio.yohocoin.globle.GlobleVariable.isSeller = false;
        com.ralvavio.yohocoin.globle.GlobleVariable.lifes = 0;
        com.sylelin.carpool.globle.GlobleVariable.isLogined = false;
        com.sylelin.carpool.globle.GlobleVariable.isDriver = false;
        com.sylelin.carpool.globle.GlobleVariable.loginUserId = null;
        com.sylelin.carpool.globle.GlobleVariable.loginPhone = null;
    }

    /** Logs in through the login screen, as a user does before a job that needs it (password abc123 for the seed users). */
    protected void login(String user, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone_et, user);
        type(login, R.id.login_psd_et, password);
        click(login, R.id.login_btn);
        waitFor(() -> com.ralvavio.yohocoin.globle.GlobleVariable.isLogined);
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Starts the activity the given one last asked for, with its extras. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        assertTrue("started " + intent.getComponent() + ", not " + cls.getName(),
                cls.getName().equals(intent.getComponent().getClassName()));
        return start(cls, intent);
    }

    /** Runs the main looper until the condition holds: answers of the backend come back on it. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
