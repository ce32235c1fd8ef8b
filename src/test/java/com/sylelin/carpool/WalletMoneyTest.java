/*
 * Runs each wallet money flow through the app's own screens as a logged-in user, then checks
 * balances by asking the backend through user. The expected numbers assume 13800000001 starts with
 * 1000.00 cash and 500 coins, and 13800000002 with 0 coins. Each result is derived from those
 * figures; for example, a 30-coin transfer leaves 470. Several flows end at CashoutPsdActivity,
 * where pay types the pay password and confirms it. The refusal tests check the toast and that the
 * balance stayed where it was.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.*;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's money jobs and their rules, each from the wallet home of a logged-in user through the app's own screens. */
public class WalletMoneyTest extends AppTestBase {

    /** What the backend now holds for the user, asked through the app's own request. */
    InfoModel user(String name) {
        // A one-element array lets the anonymous handler pass the parsed InfoModel out, since it
        // can only capture effectively final locals. waitFor then polls until the value is set.
        InfoModel[] out = new InfoModel[1];
        HttpRequest.getInstance().getUserInfo(name, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                // The reply's result data is JSON, converted into InfoModel.
                out[0] = JsonUtil.convertJsonToObject(baseModel.getResultData(), InfoModel.class);
            }

            // A failure leaves out[0] null, so the wait below keeps its condition false.
            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static String text(Activity a) {
        // Collects the shown text of the whole window through AppStart.shown; the tests match
        // fragments of it with contains.
        return AppStart.shown(a.getWindow().getDecorView());
    }

    /** Logs in and opens the wallet home. */
    MainActivity home(String user) {
        // Every money test logs in with abc123, which also serves as the pay password unless it
        // has been changed.
        login(user, "abc123");
        return start(MainActivity.class);
    }

    /** Types the pay password and confirms it. */
    CashoutPsdActivity pay(CashoutPsdActivity psd, String password) {
        type(psd, R.id.cashoutpassword_password_et, password);
        click(psd, R.id.cashoutpassword_confirm_bt);
        return psd;
    }

    /**
     * Depth-first search from v. Returns the first TextView whose whole text equals text, checking
     * a view before its children and the children in index order. Returns null if nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void topUpCashGoesFromAmountThroughWayAndPayToSuccess() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_in);
        CashTopUpActivity top = next(main, CashTopUpActivity.class);
        type(top, R.id.cashtopup_money_et, "200");
        click(top, R.id.cashtopup_next_bt);
        CashTopupWayActivity way = next(top, CashTopupWayActivity.class);
        // The amount typed on the first screen is carried to the way screen and shown there with
        // 元.
        assertTrue(text(way), text(way).contains("200元"));
        click(way, R.id.cashtopupway_weixin_bt);
        CashTopupPayActivity pay = next(way, CashTopupPayActivity.class);
        type(pay, R.id.cashtopuppay_payUsername_et, "13800000001");
        type(pay, R.id.cashtopuppay_payPassword_et, "abc123");
        click(pay, R.id.cashtopuppay_confirmPay_bt);
        // The success screen is shared: its text says which job succeeded, and its complete button
        // closes the whole chain from top-up to success.
        ResetSuccessActivity done = next(pay, ResetSuccessActivity.class);
        assertTrue(text(done), text(done).contains("充值成功"));
        click(done, R.id.resetsuccess_complete_bt);
        assertTrue(top.isFinishing() && way.isFinishing() && pay.isFinishing() && done.isFinishing());
    }

    @Test
    public void yohoRechargeByCardThenByImportShowsTheBalanceAfter() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_recharge);
        YOHORechargeWayActivity way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payCard_bt);
        YOHOPayCardActivity card = next(way, YOHOPayCardActivity.class);
        assertTrue(text(card), text(card).contains("支付卡充值YOHO币"));
        // This pay card raises the coins from 500 to 600, and the way screen closes together with
        // the card screen.
        type(card, R.id.yohopaycard_cardNub_et, "8800000000000001");
        type(card, R.id.yohopaycard_cardPassword_et, "123456");
        click(card, R.id.yohopaycard_next_bt);
        waitFor(card::isFinishing);
        assertTrue(way.isFinishing());
        YOHOCashSuccessActivity ok = next(card, YOHOCashSuccessActivity.class);
        assertEquals("600", ((TextView) ok.findViewById(R.id.yohocashsuccess_money_tv)).getText().toString());

        click(main, R.id.cash_recharge);
        way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payImport_bt);
        card = next(way, YOHOPayCardActivity.class);
        // The import card adds 50 more, from 600 to 650, and the backend holds the same figure.
        type(card, R.id.yohopaycard_cardNub_et, "6600000000000001");
        type(card, R.id.yohopaycard_cardPassword_et, "111111");
        click(card, R.id.yohopaycard_next_bt);
        waitFor(card::isFinishing);
        ok = next(card, YOHOCashSuccessActivity.class);
        assertEquals("650", ((TextView) ok.findViewById(R.id.yohocashsuccess_money_tv)).getText().toString());
        assertEquals("650", user("13800000001").getMoney_yhb());

        // the same card a second time: the backend's refusal is shown and the screen stays
        click(main, R.id.cash_recharge);
        way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payCard_bt);
        card = next(way, YOHOPayCardActivity.class);
        // Reusing the first pay card is refused by the backend, and the card screen stays open.
        type(card, R.id.yohopaycard_cardNub_et, "8800000000000001");
        type(card, R.id.yohopaycard_cardPassword_et, "123456");
        click(card, R.id.yohopaycard_next_bt);
        waitForToast("该卡已被使用");
        assertTrue(!card.isFinishing());
    }

    @Test
    public void cashOutToABankCardWithPayPassword() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_out);
        CashoutActivity out = next(main, CashoutActivity.class);
        // Waits for the screen's own data, the holder's name and the arrival notice, before
        // choosing a bank.
        waitFor(() -> text(out).contains("张三") && text(out).contains("3个工作日内到账"));
        click(out, R.id.lrCashout_Where);
        // The bank picker is a dialog. find clicks the entry whose text equals the bank name, and
        // the chosen bank then shows on the cash-out screen.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "招商银行").performClick();
        assertTrue(text(out), text(out).contains("招商银行"));
        type(out, R.id.cashout_cardNumber_et, "6225880012345678");
        type(out, R.id.cashout_money_et, "300");
        click(out, R.id.cashout_confirm_bt);
        CashoutPsdActivity psd = pay(next(out, CashoutPsdActivity.class), "abc123");
        // Withdrawing 300 from 1000.00 leaves 700.00; the cash-out and password screens both
        // close.
        waitForToast("提现申请已提交");
        CashoutSuccessActivity ok = next(psd, CashoutSuccessActivity.class);
        assertTrue(out.isFinishing() && psd.isFinishing());
        assertTrue(text(ok), text(ok).contains("提现成功"));
        assertEquals("700.00", user("13800000001").getMoney());
    }

    @Test
    public void transferToAUserRaisesThePayeesCoins() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_transfer);
        YOHOTransferActivity find = next(main, YOHOTransferActivity.class);
        type(find, R.id.yohotransfer_cardNumber_et, "13800000002");
        click(find, R.id.yohotransfer_next_bt);
        // The payee lookup goes to the backend, so the test polls until a screen has been started
        // before taking it.
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        InputTransferActivity input = next(find, InputTransferActivity.class);
        assertTrue(text(input), text(input).contains("13800000002") && text(input).contains("李四"));
        type(input, R.id.inputtransfer_money_et, "30");
        type(input, R.id.inputtransfer_remark_et, "车费");
        click(input, R.id.inputtransfer_next_bt);
        CashoutPsdActivity psd = pay(next(input, CashoutPsdActivity.class), "abc123");
        // Thirty coins move: the payee goes from 0 to 30 and the payer from 500 to 470.
        waitFor(() -> shadowOf(psd).peekNextStartedActivity() != null);
        ResetSuccessActivity ok = next(psd, ResetSuccessActivity.class);
        assertTrue(text(ok), text(ok).contains("转账成功"));
        click(ok, R.id.resetsuccess_complete_bt);
        assertTrue(find.isFinishing() && input.isFinishing() && psd.isFinishing());
        assertEquals("30", user("13800000002").getMoney_yhb());
        assertEquals("470", user("13800000001").getMoney_yhb());
    }

    @Test
    public void remittanceHandsOnACardAnotherUserImports() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_remittance);
        YOHOOutwardActivity out = next(main, YOHOOutwardActivity.class);
        // The remittance screen shows the current 500 coins. Remitting 20 leaves 480, and the
        // success screen shows -20.
        assertEquals("500", ((TextView) out.findViewById(R.id.yohooutward_money_tv)).getText().toString());
        type(out, R.id.yohooutward_outwardNub_et, "20");
        click(out, R.id.yohooutward_next_bt);
        CashoutPsdActivity psd = pay(next(out, CashoutPsdActivity.class), "abc123");
        waitFor(psd::isFinishing);
        YOHOOutwardSuccessActivity ok = next(psd, YOHOOutwardSuccessActivity.class);
        String number = ((TextView) ok.findViewById(R.id.yohooutwardsuccess_cardNub_tv)).getText().toString();
        String password = ((TextView) ok.findViewById(R.id.yohooutwardsuccess_password_tv)).getText().toString();
        // The new card number is 66 followed by 14 digits, and its password is six digits. The
        // second user imports the card below.
        assertTrue(number + " " + password, number.matches("66\\d{14}") && password.matches("\\d{6}"));
        assertEquals("-20", ((TextView) ok.findViewById(R.id.yohooutwardsuccess_outwardNub_tv)).getText().toString());
        assertEquals("480", user("13800000001").getMoney_yhb());

        // As the second user, importing the card yields exactly the 20 coins remitted.
        login("13800000002", "abc123");
        YOHORechargeWayActivity way = start(YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payImport_bt);
        YOHOPayCardActivity card = next(way, YOHOPayCardActivity.class);
        type(card, R.id.yohopaycard_cardNub_et, number);
        type(card, R.id.yohopaycard_cardPassword_et, password);
        click(card, R.id.yohopaycard_next_bt);
        waitFor(card::isFinishing);
        YOHOCashSuccessActivity imported = next(card, YOHOCashSuccessActivity.class);
        assertEquals("20", ((TextView) imported.findViewById(R.id.yohocashsuccess_money_tv)).getText().toString());
    }

    @Test
    public void exchangeCashForCoinsAtTheBackendsRate() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_recharge);
        YOHORechargeWayActivity way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payMoney_bt);
        CashMoneyActivity cash = next(way, CashMoneyActivity.class);
        // The rate is fetched, so the test waits for 1:1 before exchanging. 100 cash becomes 100
        // coins, taking the coins from 500 to 600 and the cash from 1000.00 to 900.00.
        waitFor(() -> "1:1".equals(((TextView) cash.findViewById(R.id.exchangeRate)).getText().toString()));
        assertEquals("1000.00", ((TextView) cash.findViewById(R.id.cashmoney_money_tv)).getText().toString());
        type(cash, R.id.cashmoney_nub_et, "100");
        click(cash, R.id.cashmoney_next_bt);
        CashoutPsdActivity psd = pay(next(cash, CashoutPsdActivity.class), "abc123");
        waitFor(psd::isFinishing);
        assertTrue(way.isFinishing() && cash.isFinishing());
        YOHOCashSuccessActivity ok = next(psd, YOHOCashSuccessActivity.class);
        assertEquals("600", ((TextView) ok.findViewById(R.id.yohocashsuccess_money_tv)).getText().toString());
        assertEquals("900.00", user("13800000001").getMoney());
    }

    @Test
    public void scanTakesTheTypedCodeToATransfer() {
        MainActivity main = home("13800000001");
        click(main, R.id.rlScan);
        CaptureActivity scan = next(main, CaptureActivity.class);
        // The scan screen also accepts a typed code. kejia is looked up like a payee and leads to
        // the transfer input screen.
        type(scan, R.id.capture_code_et, "kejia");
        click(scan, R.id.capture_confirm_bt);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        InputTransferActivity input = next(scan, InputTransferActivity.class);
        assertTrue(text(input), text(input).contains("kejia") && text(input).contains("王五"));
        type(input, R.id.inputtransfer_money_et, "88");
        click(input, R.id.inputtransfer_next_bt);
        CashoutPsdActivity psd = pay(next(input, CashoutPsdActivity.class), "abc123");
        waitFor(() -> shadowOf(psd).peekNextStartedActivity() != null);
        next(psd, ResetSuccessActivity.class);
        // The assertion expects kejia's coins to equal the 88 sent.
        assertEquals("88", user("kejia").getMoney_yhb());
    }

    @Test
    public void businessWalletOffersTopUpAndCashOut() {
        MainActivity main = home("kejia");
        // The seller's wallet has a cash top-up but no coin transfer. Here cash_bus_02 opens the
        // top-up, and cash_recharge opens cash-out rather than the recharge choice.
        assertTrue(text(main), text(main).contains("现金充值") && !text(main).contains("YOHO币转账"));
        click(main, R.id.cash_bus_02);
        next(main, CashTopUpActivity.class);
        click(main, R.id.cash_recharge);
        CashoutActivity out = next(main, CashoutActivity.class);
        waitFor(() -> text(out).contains("王五"));
    }

    // ---------------------------------------------------------------- rules and refusals

    @Test
    public void cardRechargeRefusesAnImportCard() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_recharge);
        YOHORechargeWayActivity way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payCard_bt);
        YOHOPayCardActivity card = next(way, YOHOPayCardActivity.class);
        // an import card is not a pay card
        type(card, R.id.yohopaycard_cardNub_et, "6600000000000001");
        type(card, R.id.yohopaycard_cardPassword_et, "111111");
        click(card, R.id.yohopaycard_next_bt);
        // The pay-card path refuses the import card with an error. The screen stays open and the
        // coins stay at 500.
        waitForToast("卡号或密码错误");
        assertTrue(!card.isFinishing());
        assertEquals("500", user("13800000001").getMoney_yhb());
    }

    @Test
    public void cashOutChecksCardAndAmountAndCountsWrongPayPasswords() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_out);
        CashoutActivity out = next(main, CashoutActivity.class);
        waitFor(() -> text(out).contains("张三"));
        // Checks run in order: card length, then amount, then bank choice, so each fix reveals the
        // next refusal. 62258800 has 8 digits, under 15, and 99 is under 100.
        type(out, R.id.cashout_cardNumber_et, "62258800");
        type(out, R.id.cashout_money_et, "300");
        click(out, R.id.cashout_confirm_bt);
        assertEquals("银行卡长度必须在15-20之间且不可包括其他符号", ShadowToast.getTextOfLatestToast());
        type(out, R.id.cashout_cardNumber_et, "6225880012345678");
        type(out, R.id.cashout_money_et, "99");
        click(out, R.id.cashout_confirm_bt);
        assertEquals("金额必须大于等于100且为整数", ShadowToast.getTextOfLatestToast());
        type(out, R.id.cashout_money_et, "2000");
        click(out, R.id.cashout_confirm_bt);
        // 2000 passes the amount rule on this screen. The missing bank is reported first, and the
        // balance is only checked at pay time.
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        click(out, R.id.lrCashout_Where);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国工商银行").performClick();
        click(out, R.id.cashout_confirm_bt);
        CashoutPsdActivity psd = pay(next(out, CashoutPsdActivity.class), "abc123");
        waitForToast("余额不足");
        // GlobleVariable.lifes counts the pay-password tries left and is 10 here. Each wrong
        // password lowers it by one, so the loop ends at 0 after ten tries.
        assertEquals(10, GlobleVariable.lifes);
        for (int left = 9; left >= 0; left--) {
            final int l = left;
            pay(psd, "wrong1");
            waitFor(() -> GlobleVariable.lifes == l);
        }
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // With no tries left, even the right password is refused and nothing is started; the cash
        // stays at 1000.00.
        pay(psd, "abc123");
        assertEquals("支付密码错误次数过多，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(psd).peekNextStartedActivity() == null);
        assertEquals("1000.00", user("13800000001").getMoney());
    }

    @Test
    public void transferRefusesSelfUnknownPayeeNoAmountAndTooMuch() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_transfer);
        YOHOTransferActivity find = next(main, YOHOTransferActivity.class);
        type(find, R.id.yohotransfer_cardNumber_et, "13800000001");
        click(find, R.id.yohotransfer_next_bt);
        // Transferring to one's own number is refused at once, hence no wait. An unknown number is
        // refused by the backend.
        assertEquals("不能对自己进行转账", ShadowToast.getTextOfLatestToast());
        type(find, R.id.yohotransfer_cardNumber_et, "13899999999");
        click(find, R.id.yohotransfer_next_bt);
        waitForToast("用户不存在");
        type(find, R.id.yohotransfer_cardNumber_et, "13800000002");
        click(find, R.id.yohotransfer_next_bt);
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        InputTransferActivity input = next(find, InputTransferActivity.class);
        // An empty amount is refused on the spot. 501 coins passes the screen but exceeds the 500
        // held, so the pay step refuses it and the payee stays at 0.
        click(input, R.id.inputtransfer_next_bt);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        type(input, R.id.inputtransfer_money_et, "501");
        click(input, R.id.inputtransfer_next_bt);
        pay(next(input, CashoutPsdActivity.class), "abc123");
        waitForToast("余额不足");
        assertEquals("0", user("13800000002").getMoney_yhb());
    }

    @Test
    public void exchangeAndRemittanceCheckTheirAmounts() {
        MainActivity main = home("13800000001");
        click(main, R.id.cash_recharge);
        YOHORechargeWayActivity way = next(main, YOHORechargeWayActivity.class);
        click(way, R.id.yohorechargeway_payMoney_bt);
        CashMoneyActivity cash = next(way, CashMoneyActivity.class);
        type(cash, R.id.cashmoney_nub_et, "50");
        click(cash, R.id.cashmoney_next_bt);
        // 50 is under the 100 minimum and 1001 is over the 1000.00 cash. Both are refused before
        // any screen starts.
        assertEquals("金额必须大于等于100且为整数", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.cashmoney_nub_et, "1001");
        click(cash, R.id.cashmoney_next_bt);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(cash).peekNextStartedActivity() == null);

        click(main, R.id.cash_remittance);
        YOHOOutwardActivity out = next(main, YOHOOutwardActivity.class);
        type(out, R.id.yohooutward_outwardNub_et, "1.234");
        click(out, R.id.yohooutward_next_bt);
        // 1.234 has three decimals and is refused on the screen. 12.5 passes that check, but the
        // backend rejects a non-integer count, leaving 500 coins.
        assertEquals("输入不能为空，且小数点后最多只能有两位小数", ShadowToast.getTextOfLatestToast());
        type(out, R.id.yohooutward_outwardNub_et, "12.5");
        click(out, R.id.yohooutward_next_bt);
        pay(next(out, CashoutPsdActivity.class), "abc123");
        waitForToast("汇出数量必须为整数");
        assertEquals("500", user("13800000001").getMoney_yhb());
    }
}
