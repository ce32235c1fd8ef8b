/*
 * Exercises the carpool account screens against the backend: registration with its code and
 * agreement checks, login with its refusals and driver flag, login reached from the home's popup,
 * and finding and resetting a password. The verification code is read by reflection from the
 * screen's private code field, which holds the value the backend returned, so the tests never have
 * to guess it. Each refusal step waits for the exact toast the screen shows before the next input
 * is tried. The field helper is also used by the profile tests.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.ChooseLoginRegister;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.ui.FindPsdActivity;
import com.sylelin.carpool.app.ui.LoginActivity;
import com.sylelin.carpool.app.ui.MainActivity;
import com.sylelin.carpool.app.ui.RegisterActivity;
import com.sylelin.carpool.app.ui.RegisterWordActivity;
import com.sylelin.carpool.app.ui.ResetPsdActivity;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.CodeModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Carpool accounts: register with a code and the agreement, log in, find and reset the password. */
public class CarpoolAccountTest extends AppTestBase {

    /**
     * Reads a field declared on the object's own class by reflection, so inherited fields are not
     * found. A missing field fails the test as an AssertionError. The cast is unchecked, so a
     * wrong expected type only shows up at the caller.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The code the screen got from the backend (the user reads it from the SMS). */
    private String askCode(Activity screen, int phoneId, String phone, int buttonId) {
        type(screen, phoneId, phone);
        click(screen, buttonId);
        // The code field stays null until the backend answers, so polling it waits for the request
        // to return.
        waitFor(() -> field(screen, "code") != null);
        return ((CodeModel) field(screen, "code")).getCode();
    }

    /**
     * Opens a fresh register screen for each attempt, so earlier input or a running countdown
     * cannot affect the next check. The screen is returned so the caller can inspect what it
     * started.
     */
    private RegisterActivity fillRegister(String phone, String code, String psd, boolean agree) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_userPhone, phone);
        type(register, R.id.register_checkWord, code);
        type(register, R.id.register_userpsd, psd);
        ((CheckBox) register.findViewById(R.id.register_ckeckbox)).setChecked(agree);
        click(register, R.id.register_register);
        return register;
    }

    @Test
    public void registerWithCodeAndAgreementThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);

        click(register, R.id.register_word);
        RegisterWordActivity word = next(register, RegisterWordActivity.class);
        // The agreement link opens a page whose visible text must include the agreement title.
        assertTrue(AppStart.print(word).contains("注册协议"));

        String code = askCode(register, R.id.register_userPhone, "13900000009", R.id.register_btnVerificationCode);
        Button getCode = register.findViewById(R.id.register_btnVerificationCode);
        // Once a code has been sent, the button shows a countdown that ends in its resend text and
        // stops taking clicks.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isClickable());

        type(register, R.id.register_checkWord, code);
        type(register, R.id.register_userpsd, "abc123");
        ((CheckBox) register.findViewById(R.id.register_ckeckbox)).setChecked(true);
        click(register, R.id.register_register);
        waitForToast("注册成功");

        // A successful registration opens the login screen.
        LoginActivity again = next(register, LoginActivity.class);
        type(again, R.id.login_phone_et, "13900000009");
        type(again, R.id.login_psd_et, "abc123");
        click(again, R.id.login_btn);
        waitFor(() -> GlobleVariable.isLogined);
        assertEquals("13900000009", GlobleVariable.loginPhone);
        assertFalse(GlobleVariable.isDriver);
        // 登录后关闭注册页与两个登录页
        assertTrue(register.isFinishing() && login.isFinishing() && again.isFinishing());
    }

    @Test
    public void registerRefusesBadInputWrongCodeAndTakenPhone() {
        // Each rule is checked on a new screen with only that input wrong: a short phone, a
        // password without a leading letter, an empty code, and an unchecked agreement.
        fillRegister("1390000", "123456", "abc123", true);
        waitForToast("手机号码不合法");
        fillRegister("13900000009", "123456", "123456", true);
        waitForToast("密码必须由字母开头和数字组成，至少6位");
        fillRegister("13900000009", "", "abc123", true);
        waitForToast("请输入验证码");
        fillRegister("13900000009", "123456", "abc123", false);
        waitForToast("请勾选和阅读《注册协议》");
        // Asking for a code with an empty phone field is refused with the invalid-phone toast.
        RegisterActivity noCode = start(RegisterActivity.class);
        click(noCode, R.id.register_btnVerificationCode);
        waitForToast("手机号码不合法");

        RegisterActivity register = start(RegisterActivity.class);
        String code = askCode(register, R.id.register_userPhone, "13900000009", R.id.register_btnVerificationCode);
        // Picks a code that differs from the real one: 000000, unless that is the real code, in
        // which case 111111.
        fillRegister("13900000009", code.equals("000000") ? "111111" : "000000", "abc123", true);
        waitForToast("验证码错误");
        // 已注册的手机号
        RegisterActivity taken = start(RegisterActivity.class);
        code = askCode(taken, R.id.register_userPhone, "13800000001", R.id.register_btnVerificationCode);
        // The taken phone still gets a code. The refusal comes from the register request, and no
        // screen is started afterwards.
        RegisterActivity again = fillRegister("13800000001", code, "abc123", true);
        waitForToast("该手机号已注册");
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logInFromCarpoolHomeThenPersonalPageShowsAccount() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        // While logged out, the personal tab shows a popup asking to log in. Confirming it starts
        // the login-or-register chooser.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("请登录后进行操作", ((TextView) pop.getContentView().findViewById(R.id.msg)).getText().toString());
        pop.getContentView().findViewById(R.id.sure).performClick();
        ChooseLoginRegister choose = next(main, ChooseLoginRegister.class);
        click(choose, R.id.btnLogin);
        LoginActivity login = next(choose, LoginActivity.class);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_psd_et, "abc123");
        click(login, R.id.login_btn);
        // Logging in finishes both the login screen and the chooser, and sets the logged-in flag
        // in both apps' global state.
        waitFor(() -> login.isFinishing());
        assertTrue(choose.isFinishing());
        assertTrue(GlobleVariable.isLogined && com.ralvavio.yohocoin.globle.GlobleVariable.isLogined);
        assertEquals("13800000001", GlobleVariable.loginPhone);

        // Back on the home, the personal tab now shows the account and the nickname loaded from
        // the backend.
        click(main, R.id.main_personal);
        TextView account = main.findViewById(R.id.driver_userAccount_tv);
        TextView name = main.findViewById(R.id.driver_username_tv);
        waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("13800000001", account.getText().toString());
    }

    @Test
    public void loginChecksRefusalsAndDriverFlag() {
        LoginActivity login = start(LoginActivity.class);
        // The refusals come in this order: empty phone, empty password, wrong password, unknown
        // user. None of them logs in or closes the screen.
        click(login, R.id.login_btn);
        waitForToast("请输入手机号");
        type(login, R.id.login_phone_et, "13800000001");
        click(login, R.id.login_btn);
        waitForToast("请输入密码");
        type(login, R.id.login_psd_et, "abc124");
        click(login, R.id.login_btn);
        waitForToast("密码错误");
        type(login, R.id.login_phone_et, "13911111111");
        type(login, R.id.login_psd_et, "abc123");
        click(login, R.id.login_btn);
        waitForToast("用户不存在");
        assertFalse(GlobleVariable.isLogined || login.isFinishing());

        login("13800000002", "abc123");
        // The second seed user is a driver, and logging in as that user sets the driver flag.
        assertTrue(GlobleVariable.isDriver);
        // 登录关掉的页面不再留在表里
        assertEquals(1, AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, login).size());
    }

    @Test
    public void findAndResetPasswordThenLogInWithTheNewOne() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_findpsd_tv);
        FindPsdActivity find = next(login, FindPsdActivity.class);
        // The find screen gets its code the same way as the register screen, and next passes the
        // phone and code on to the reset screen.
        String code = askCode(find, R.id.findpsd_userPhone, "13800000001", R.id.findpsd_btnVerificationCode);
        type(find, R.id.findpsd_checkWord, code);
        click(find, R.id.findpsd_next);
        ResetPsdActivity reset = next(find, ResetPsdActivity.class);
        type(reset, R.id.resetpsd_newPsd_et, "xyz789");
        type(reset, R.id.resetpsd_againPsd_et, "xyz789");
        click(reset, R.id.resetpsd_sure_bt);
        waitForToast("密码重置成功");
        // A successful reset closes the reset screen and opens the login screen again.
        assertTrue(reset.isFinishing());

        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.login_phone_et, "13800000001");
        type(again, R.id.login_psd_et, "abc123");
        click(again, R.id.login_btn);
        // After the reset, the old password is refused and the new one is accepted.
        waitForToast("密码错误");
        type(again, R.id.login_psd_et, "xyz789");
        click(again, R.id.login_btn);
        waitFor(() -> GlobleVariable.isLogined);
    }

    @Test
    public void findAndResetPasswordChecks() {
        // Next is refused first for a bad phone and then for an empty code, and it starts nothing
        // in either case.
        FindPsdActivity find = start(FindPsdActivity.class);
        type(find, R.id.findpsd_userPhone, "12345");
        click(find, R.id.findpsd_next);
        waitForToast("手机号码不合法");
        type(find, R.id.findpsd_userPhone, "13800000001");
        click(find, R.id.findpsd_next);
        waitForToast("请输入验证码");
        assertEquals(null, shadowOf(find).getNextStartedActivity());

        String code = askCode(find, R.id.findpsd_userPhone, "13800000001", R.id.findpsd_btnVerificationCode);
        // The reset screen is started directly, with a wrong code in the same extras the find
        // screen would send, so the backend's code check is reached.
        Intent wrong = new Intent().putExtra("phone", "13800000001")
                .putExtra("verifyCode", code.equals("000000") ? "111111" : "000000");
        ResetPsdActivity reset = start(ResetPsdActivity.class, wrong);
        type(reset, R.id.resetpsd_newPsd_et, "xyz789");
        // Local checks come first, in this order: a password mismatch, then the password rule.
        // Only after both pass does the backend's code check run.
        type(reset, R.id.resetpsd_againPsd_et, "xyz788");
        click(reset, R.id.resetpsd_sure_bt);
        waitForToast("两次密码输入不一致");
        type(reset, R.id.resetpsd_newPsd_et, "789xyz");
        type(reset, R.id.resetpsd_againPsd_et, "789xyz");
        click(reset, R.id.resetpsd_sure_bt);
        waitForToast("密码必须由字母开头和数字组成，至少6位");
        type(reset, R.id.resetpsd_newPsd_et, "xyz789");
        type(reset, R.id.resetpsd_againPsd_et, "xyz789");
        click(reset, R.id.resetpsd_sure_bt);
        waitForToast("验证码错误");
        // A refused reset keeps the screen open, and the old password still logs in.
        assertFalse(reset.isFinishing());
        login("13800000001", "abc123");
    }
}
