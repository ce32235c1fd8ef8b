package com.sylelin.carpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** Back on a screen when the one it started finishes: it pauses and resumes. */
    protected void back(Activity a) {
        controllers.stream().filter(c -> c.get() == a).forEach(c -> c.pause().resume());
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

    /** Sends parameters as JSON to the backend, as the app does: what another user does meanwhile. */
    protected JSONObject call(String path, String... kv) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a carpool user (password abc123) through the backend with his code; returns his id. */
    protected String register(String mobile) throws IOException {
        String code = call("user/code", "mobile", mobile).getJSONObject("resultData").getString("code");
        return call("user/register", "mobile", mobile, "password", "abc123", "code", code)
                .getJSONObject("resultData").getString("userid");
    }

    /** Picks an address in the booking and take screens: the dialogs item by item, then the detail. */
    protected void pickAddress(Activity a, int button, String detail, int... items) {
        click(a, button);
        AlertDialog way = ShadowAlertDialog.getLatestAlertDialog();
        press(way, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != way);
        for (int item : items) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) write.findViewById(R.id.searchC)).setText(detail);
        press(write, DialogInterface.BUTTON_POSITIVE);
    }

    /** Dialog buttons call back through a message on the main thread. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All the text of a view and its children, shown or not. */
    protected static String allText(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
