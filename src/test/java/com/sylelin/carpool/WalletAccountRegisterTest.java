/*
 * Covers the two-step wallet registration and its refusals. Step one takes the account name, the
 * login password, the pay password and the email. Step two takes a mobile number and an SMS code,
 * which sms reads from the screen by reflection rather than from a real message. The success path
 * ends with a login by the new account name. It then checks that every registration screen has
 * closed and that the stored user info holds the mobile and email entered.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralvavio.yohocoin.app.ui.ChooseLoginRegister;
import com.ralvavio.yohocoin.app.ui.FinishRegisterActivity;
import com.ralvavio.yohocoin.app.ui.Register02Activity;
import com.ralvavio.yohocoin.app.ui.RegisterActivity;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.InfoModel;
import com.ralvavio.yohocoin.utils.SharedPreferencesUtil;
import com.sylelin.carpool.app.ui.LoginActivity;
import com.sylelin.carpool.model.CodeModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Wallet registration in two steps, then login. */
public class WalletAccountRegisterTest extends AppTestBase {

    /** The code the SMS would carry: the backend hands it to the screen, which keeps it in its field "code". */
    static String sms(AppTestBase test, Activity screen) {
        // Polls until the backend reply has set the screen's code field. sms is also imported by
        // WalletAccountResetTest for its reset screens.
        test.waitFor(() -> codeOf(screen) != null);
        return codeOf(screen).getCode();
    }

    private static CodeModel codeOf(Activity screen) {
        try {
            // getDeclaredField looks only at the screen's own class, so the field must be declared
            // on that exact activity and not inherited. The field stays null until the code
            // request is answered.
            Field f = screen.getClass().getDeclaredField("code");
            f.setAccessible(true);
            return (CodeModel) f.get(screen);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at once instead
            // of every caller having to declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Types user name, password twice, pay password twice and email, then goes on. */
    private void fill(RegisterActivity r, String... f) {
        // The id order fixes the meaning of each argument. f needs at least six values; a shorter
        // array throws ArrayIndexOutOfBoundsException before the next button is clicked.
        int[] ids = {R.id.etUserName, R.id.etPsd, R.id.etRePsd, R.id.etPayPsd, R.id.etRePayPsd, R.id.etEmail};
        for (int i = 0; i < ids.length; i++) {
            type(r, ids[i], f[i]);
        }
        click(r, R.id.btnNext);
    }

    @Test
    public void registerWithMobileCodeThenLogIn() {
        ChooseLoginRegister choose = start(ChooseLoginRegister.class);
        click(choose, R.id.btnRegist);
        RegisterActivity step1 = next(choose, RegisterActivity.class);
        fill(step1, "lisi88", "abc1234", "abc1234", "pay1234", "pay1234", "lisi@example.com");
        Register02Activity step2 = next(step1, Register02Activity.class);
        type(step2, R.id.etUserName, "13900000009");
        click(step2, R.id.btnVerificationCode);
        // The code typed is the one the backend handed the screen, so the match check passes.
        type(step2, R.id.etVerificationCode, sms(this, step2));
        click(step2, R.id.btnNext);
        waitForToast("注册成功");
        FinishRegisterActivity finish = next(step2, FinishRegisterActivity.class);
        click(finish, R.id.finishregister_login_bt);
        LoginActivity login = next(finish, LoginActivity.class);
        assertTrue(finish.isFinishing());

        type(login, R.id.login_phone_et, "lisi88");
        type(login, R.id.login_psd_et, "abc1234");
        click(login, R.id.login_btn);
        waitFor(() -> GlobleVariable.isLogined);
        // Once logged in, the chooser, both register steps and the login screen must all be
        // finishing. The assertion message names the one left open.
        for (Activity a : new Activity[]{choose, step1, step2, login}) {
            assertTrue(a + " left open", a.isFinishing());
        }
        // The stored info carries the mobile from step two and the email from step one, even
        // though the login used the account name.
        InfoModel me = (InfoModel) SharedPreferencesUtil.getObjectFromShare(login, "saveInfo", "sp_userinfo");
        assertEquals("13900000009", me.getMobile());
        assertEquals("lisi@example.com", me.getEmail());
    }

    @Test
    public void inputChecksAndRefusalsStopRegistration() {
        RegisterActivity step1 = start(RegisterActivity.class);
        // Each pass restores valid values and swaps in one bad field at its own index. For
        // example, pass 2 puts "abc1235" as the confirmation, which differs from "abc1234". The
        // toast must then be that field's message, and no screen may start.
        String[] bad = {"ab", "abcdefg", "abc1235", "1pay234", "pay1243", "a@b"}; // one wrong field at a time
        String[] said = {"账号长度3-20个字符", "密码必须由字母开头和数字组成，至少6位", "两次密码输入不一致",
                "支付密码必须由字母开头和数字组成，至少6位", "两次支付密码输入不一致", "邮箱格式不正确"};
        for (int i = 0; i < bad.length; i++) {
            String[] f = {"lisi88", "abc1234", "abc1234", "pay1234", "pay1234", "a@b.cn"};
            f[i] = bad[i];
            fill(step1, f);
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
            assertNull(said[i], shadowOf(step1).getNextStartedActivity());
        }

        fill(step1, "lisi88", "abc1234", "abc1234", "pay1234", "pay1234", "a@b.cn");
        Register02Activity step2 = next(step1, Register02Activity.class);
        // Ten digits is one short of a mobile number, so the code request is refused.
        type(step2, R.id.etUserName, "1380000000");
        click(step2, R.id.btnVerificationCode);
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.etUserName, "13800000001");
        click(step2, R.id.btnVerificationCode);
        String code = sms(this, step2);
        // Picks a six-digit value that cannot equal the real code, so the comparison refuses it.
        type(step2, R.id.etVerificationCode, code.equals("000000") ? "111111" : "000000");
        click(step2, R.id.btnNext);
        assertEquals("验证码不匹配", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.etVerificationCode, code);
        click(step2, R.id.btnNext);
        // With the right code, the backend still refuses because 13800000001 is already
        // registered, and step two starts nothing.
        waitForToast("该手机号已注册");
        assertNull(shadowOf(step2).getNextStartedActivity());
    }
}
