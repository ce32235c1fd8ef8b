/*
 * Tests the two password resets. The login password is reset from the login screen across three
 * screens: account plus image code, then SMS code, then the new password twice. The pay-password
 * reset starts at ValidateMobileActivity and shares ResetPsdActivity03, whose title tells the two
 * apart. SMS codes come from WalletAccountRegisterTest.sms, and the image code comes from the
 * VerificationCode singleton. After each reset, the new password is proven by logging in or by
 * paying with it.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sylelin.carpool.WalletAccountRegisterTest.sms;

import android.content.Intent;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.CashoutPsdActivity;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.ResetPsdActivity01;
import com.ralvavio.yohocoin.app.ui.ResetPsdActivity02;
import com.ralvavio.yohocoin.app.ui.ResetPsdActivity03;
import com.ralvavio.yohocoin.app.ui.ResetSuccessActivity;
import com.ralvavio.yohocoin.app.ui.ValidateMobileActivity;
import com.ralvavio.yohocoin.app.ui.YOHOOutwardSuccessActivity;
import com.ralvavio.yohocoin.widget.VerificationCode;
import com.sylelin.carpool.app.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Resetting the login password (forgotten, three steps) and the pay password (from the personal page). */
public class WalletAccountResetTest extends AppTestBase {

    /**
     * Reads the first child of the title bar as the screen title; the success screen's title
     * differs between the two resets.
     */
    private static String title(android.app.Activity a) {
        return ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0)).getText().toString();
    }

    /**
     * Reads the image code straight from the VerificationCode singleton, so step one passes. The
     * helper returns step two, which sends its code on opening.
     */
    private ResetPsdActivity02 throughImageCode(String user) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_resetpsd_tv);
        ResetPsdActivity01 step1 = next(login, ResetPsdActivity01.class);
        type(step1, R.id.resetpassword01_username_et, user);
        type(step1, R.id.resetpassword01_verificationcode_et, VerificationCode.getInstance().getCode()); // read off the image
        click(step1, R.id.resetpassword01_Next_bt);
        return next(step1, ResetPsdActivity02.class);
    }

    /**
     * Submits both fields at once. Callers check the toast or the finishing screen themselves.
     */
    private void newPassword(ResetPsdActivity03 step3, String psd, String again) {
        type(step3, R.id.resetpassword03_newPassword_et, psd);
        type(step3, R.id.resetpassword03_againPassword_et, again);
        click(step3, R.id.resetpassword03_Next_bt);
    }

    @Test
    public void forgottenLoginPasswordResetInThreeStepsThenLogIn() {
        ResetPsdActivity02 step2 = throughImageCode("13800000001");
        String code = sms(this, step2);
        // The prompt masks the number to its first three and last four digits.
        assertEquals("请输入138****0001发送的验证码", text(step2, R.id.resetpassword02_textPhone_tx));
        type(step2, R.id.resetpassword02_code_et, code);
        click(step2, R.id.resetpassword02_Next_bt);
        ResetPsdActivity03 step3 = next(step2, ResetPsdActivity03.class);
        newPassword(step3, "new1234", "new1234");
        // Step three finishing must also finish step two.
        waitFor(step3::isFinishing);
        assertTrue(step2.isFinishing());
        ResetSuccessActivity done = next(step3, ResetSuccessActivity.class);
        assertEquals("重置成功", title(done));

        login("13800000001", "new1234"); // waits until logged in
    }

    @Test
    public void payPasswordResetFromThePersonalPageThenPay() {
        login("13800000001", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        click(main, R.id.personal_payPsd_tv);
        ValidateMobileActivity validate = next(main, ValidateMobileActivity.class);
        assertEquals("请输入138****0001发送的验证码", text(validate, R.id.validatemobile_textPhone_et));
        // A code is requested with regainCode before sms waits for one.
        click(validate, R.id.validatemobile_regainCode_tv);
        type(validate, R.id.validatemobile_code_et, sms(this, validate));
        click(validate, R.id.validatemobile_next_bt);
        ResetPsdActivity03 step3 = next(validate, ResetPsdActivity03.class);
        // Reached from validation, step three carries the pay-password title, and its success
        // screen uses a different title from the login reset.
        assertEquals("重置支付密码", title(step3));
        newPassword(step3, "pay5678", "pay5678");
        waitFor(step3::isFinishing);
        assertTrue(validate.isFinishing());
        assertEquals("修改成功", title(next(step3, ResetSuccessActivity.class)));

        // After the reset, abc123 is refused as the pay password and pay5678 is accepted, leading
        // to the remittance success screen.
        Intent remit = new Intent().putExtra("type", "4").putExtra("coinNums", "1");
        CashoutPsdActivity pay = start(CashoutPsdActivity.class, remit);
        type(pay, R.id.cashoutpassword_password_et, "abc123");
        click(pay, R.id.cashoutpassword_confirm_bt);
        waitForToast("支付密码错误");
        type(pay, R.id.cashoutpassword_password_et, "pay5678");
        click(pay, R.id.cashoutpassword_confirm_bt);
        waitFor(pay::isFinishing);
        next(pay, YOHOOutwardSuccessActivity.class);
    }

    @Test
    public void wrongCodesAndPasswordsStopTheReset() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_resetpsd_tv);
        ResetPsdActivity01 step1 = next(login, ResetPsdActivity01.class);
        type(step1, R.id.resetpassword01_username_et, "13800000001");
        click(step1, R.id.resetpassword01_Next_bt);
        // An empty image code is refused on the spot, so the toast is checked without waiting.
        assertEquals("没有填写验证码", ShadowToast.getTextOfLatestToast());
        String shown = VerificationCode.getInstance().getCode();
        // Picks a value different from the shown code.
        type(step1, R.id.resetpassword01_verificationcode_et, shown.equals("0000") ? "1111" : "0000");
        click(step1, R.id.resetpassword01_Next_bt);
        assertEquals("验证码填写不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        // the code sent on opening, then a fresh one after the 60 s wait: the first is stale
        ResetPsdActivity02 step2 = throughImageCode("13800000001");
        String first = sms(this, step2);
        type(step2, R.id.resetpassword02_code_et, first);
        // Advances the main looper by 60 s so the resend countdown ends and the resend view
        // becomes clickable.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(step2.findViewById(R.id.resetpassword02_resetCode).isClickable());
        click(step2, R.id.resetpassword02_resetCode);
        // Polls sms until the code field holds a new value, so first is now stale while still
        // typed in the field.
        waitFor(() -> !first.equals(sms(this, step2)));
        click(step2, R.id.resetpassword02_Next_bt);
        // The stale code is refused and step two starts nothing. Typing the latest code then moves
        // on.
        assertEquals("请检测验证码正确性", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step2).getNextStartedActivity());
        type(step2, R.id.resetpassword02_code_et, sms(this, step2));
        click(step2, R.id.resetpassword02_Next_bt);
        ResetPsdActivity03 step3 = next(step2, ResetPsdActivity03.class);
        // A mismatched confirmation is refused first; a password starting with a digit is then
        // refused by the format rule.
        newPassword(step3, "new1234", "new1243");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        newPassword(step3, "1new234", "1new234");
        assertEquals("密码必须由字母开头和数字组成，至少6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPasswordResetNeedsTheTypedCodeToBeRight() {
        login("13800000001", "abc123");
        ValidateMobileActivity validate = start(ValidateMobileActivity.class, new Intent().putExtra("type", "3"));
        validate.dismissLoadingDialog(); // none shown yet
        click(validate, R.id.validatemobile_regainCode_tv);
        String code = sms(this, validate);
        // With the code field empty, the next button starts nothing.
        click(validate, R.id.validatemobile_next_bt);
        assertNull(shadowOf(validate).getNextStartedActivity());
        // A wrong code still opens step three. The refusal only arrives from the backend when the
        // new password is submitted, and step three stays open.
        type(validate, R.id.validatemobile_code_et, code.equals("000000") ? "111111" : "000000");
        click(validate, R.id.validatemobile_next_bt);
        ResetPsdActivity03 step3 = next(validate, ResetPsdActivity03.class);
        newPassword(step3, "pay5678", "pay5678");
        waitForToast("验证码错误");
        assertFalse(step3.isFinishing());
    }
}
