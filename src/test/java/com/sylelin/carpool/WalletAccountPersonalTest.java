/*
 * Drives the wallet's personal tab end to end under Robolectric, using the screen helpers
 * inherited from AppTestBase. Each test logs in, opens MainActivity, switches to the personal tab
 * and waits until the account field shows the user before asserting anything. The long test walks
 * one session through photo upload, mobile change, ID binding, logout and a second login, so each
 * later step depends on state the earlier ones left in stored preferences and in the backend. The
 * remittance test creates its own card by paying first, reads it back from the list, then imports
 * it to change its state.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.ui.BindCardActivity;
import com.ralvavio.yohocoin.app.ui.CashoutPsdActivity;
import com.ralvavio.yohocoin.app.ui.ChangeMobileActivity;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.RemittanceDetailsActivity;
import com.ralvavio.yohocoin.app.ui.RemittanceDetailsItemActivity;
import com.ralvavio.yohocoin.app.ui.ResetSuccessActivity;
import com.ralvavio.yohocoin.app.ui.ValidateMobileActivity;
import com.ralvavio.yohocoin.app.ui.YOHOPayCardActivity;
import com.ralvavio.yohocoin.app.ui.fragment.BusPersonalFragment;
import com.ralvavio.yohocoin.app.ui.fragment.PersonalFragment;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.InfoModel;
import com.ralvavio.yohocoin.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The wallet personal page: info, photo, change mobile, bind id card, remittance details, log out; and the seller's. */
public class WalletAccountPersonalTest extends AppTestBase {

    /** The only row of the remittance details: amount and state. */
    private String row(RemittanceDetailsActivity details) {
        // Waits for exactly one adapter entry rather than at least one, so an extra row left from
        // another remittance would keep the condition false. The row view is built straight from
        // the adapter, with no recycled view passed in.
        ListView list = details.findViewById(R.id.remittanceDetails_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Joins the amount and the state with one space, which is the form the assertions below
        // compare against.
        return ((TextView) row.findViewById(R.id.details_Remittance_tv)).getText() + " "
                + ((TextView) row.findViewById(R.id.details_state_tv)).getText();
    }

    /**
     * Returns only once the account field equals the user name, which shows the fragment has
     * loaded that user's data. Callers can then read the other fields without waiting.
     */
    private MainActivity personalPage(String user) {
        login(user, "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        waitFor(() -> text(main, R.id.personal_userAccount_tv).equals(user));
        return main;
    }

    /** The user leaves the page for another screen and comes back. */
    private static void leaveAndReturn(Activity a) {
        // Calls onPause and then onResume directly on the same activity. Whatever the activity
        // reloads on resume runs again without a new activity being started, and the later waits
        // rely on that reload.
        new android.app.Instrumentation().callActivityOnPause(a);
        new android.app.Instrumentation().callActivityOnResume(a);
    }

    @Test
    public void personalPageShowsInfoUploadsPhotoBindsIdCardAndLogsOut() {
        MainActivity main = personalPage("13800000001");
        // The plain user gets PersonalFragment; the seller test below expects BusPersonalFragment
        // instead.
        assertTrue(PersonalFragment.getInstance().isVisible());
        assertEquals("张三", text(main, R.id.personal_username_tv));
        assertEquals("1000.00", text(main, R.id.personal_cashMoney_tv));
        assertEquals("500", text(main, R.id.personal_yahoMoney_tv));
        // The phone is masked to its first three and last four digits.
        assertEquals("138****0001", text(main, R.id.personal_userPhone_tv));
        // The ID number keeps its first four and last four characters, with ten stars between,
        // eighteen characters in all.
        assertEquals("3607**********0011", text(main, R.id.personal_userNubId_tv));

        // photo: album, crop, upload
        click(main, R.id.personal_userImage_iv);
        // Finds the album option in the latest dialog by its text and clicks the first match.
        // findViewsWithText fills the list passed in.
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "从手机相册选择", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // The album pick and the crop are both started for a result, so each is taken from the
        // shadow queue in turn and answered with receiveResult.
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent()); // no picture: as if cancelled
        // A 320 by 320 bitmap under the extra "data" is the crop result that leads to the upload
        // checked below.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Reloads the page, then waits for the stored user info's userface to start with
        // "upload/". String.valueOf keeps a null userface from throwing while the wait polls.
        leaveAndReturn(main);
        waitFor(() -> String.valueOf(((InfoModel) SharedPreferencesUtil.getObjectFromShare(main, "saveInfo",
                "sp_userinfo")).getUserface()).startsWith("upload/"));

        // change mobile (the screens lead through to success without a request)
        click(main, R.id.personal_userPhone_tv);
        // Each screen is taken from the one that started it. The flow reaches ResetSuccessActivity
        // without any code being typed on the validation screen.
        ChangeMobileActivity change = next(main, ChangeMobileActivity.class);
        type(change, R.id.changemobile_phone_et, "13900000001");
        click(change, R.id.changemobile_next_bt);
        ValidateMobileActivity validate = next(change, ValidateMobileActivity.class);
        click(validate, R.id.validatemobile_next_bt);
        next(validate, ResetSuccessActivity.class);

        // bind id card: refused, then bound and shown
        click(main, R.id.llBindUserId);
        BindCardActivity bind = next(main, BindCardActivity.class);
        type(bind, R.id.bindcard_cardName_et, "张三丰");
        // Ten digits is too short for an ID number, so a refusal toast appears and the screen
        // stays open.
        type(bind, R.id.bindcard_cardNumber_et, "4401061990");
        click(bind, R.id.bindcard_confirm_bt);
        waitForToast("身份证号码不合法");
        assertFalse(bind.isFinishing());
        // Eighteen characters ending in a lowercase x is accepted. On the page it then reads
        // "4401**********123X": the x is upper-cased and the middle ten characters are masked.
        type(bind, R.id.bindcard_cardNumber_et, "44010619900101123x");
        click(bind, R.id.bindcard_confirm_bt);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // Reloads the page so the bound name and number can be read from it.
        leaveAndReturn(main);
        waitFor(() -> text(main, R.id.personal_userNubId_tv).equals("4401**********123X"));
        assertEquals("张三丰", text(main, R.id.personal_username_tv));

        // log out: back on the wallet tab, the personal tab asks for login again
        click(main, R.id.personal_exit_bt);
        // Logout needs the confirm button of the alert. The toast and the cleared login flag are
        // checked right after the click, with no wait.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queding).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobleVariable.isLogined);
        click(main, R.id.main_personal);
        // While logged out, the personal tab does not take the selection: the wallet tab stays
        // selected and a popup asks for login.
        assertTrue(main.findViewById(R.id.main_wallet).isSelected());
        TextView msg = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.msg);
        assertEquals("请登录后进行操作", msg.getText().toString());

        // another user logs in: the page shows him, not the one who left
        login("13800000002", "abc123");
        // After the new login, the open page is paused and resumed before the tab is clicked, so
        // the account shown must come from the second login.
        leaveAndReturn(main);
        click(main, R.id.main_personal);
        waitFor(() -> text(main, R.id.personal_userAccount_tv).equals("13800000002"));
        assertEquals("李四", text(main, R.id.personal_username_tv));
    }

    @Test
    public void remittanceDetailsListTheRemittedCardsAndTheirState() {
        MainActivity main = personalPage("13800000001");
        // Type "4" with coinNums "5" remits five coins once the pay password is confirmed; the
        // activity finishing marks the request as done.
        CashoutPsdActivity remit = start(CashoutPsdActivity.class, new Intent().putExtra("type", "4").putExtra("coinNums", "5"));
        type(remit, R.id.cashoutpassword_password_et, "abc123");
        click(remit, R.id.cashoutpassword_confirm_bt);
        waitFor(remit::isFinishing);

        click(main, R.id.personal_details_tv);
        RemittanceDetailsActivity details = next(main, RemittanceDetailsActivity.class);
        // A fresh remittance card is listed as unused.
        assertEquals("汇出5YoHo币 未使用", row(details));
        // Clicking the first row opens its item screen, which shows the count, the state, the card
        // number and the password.
        shadowOf((ListView) details.findViewById(R.id.remittanceDetails_listview)).performItemClick(0);
        RemittanceDetailsItemActivity item = next(details, RemittanceDetailsItemActivity.class);
        assertEquals("5个", text(item, R.id.remittanceDetailsitem_remitNub_tv));
        assertEquals("未使用", text(item, R.id.remittanceDetailsitem_state_tv));
        String card = text(item, R.id.remittanceDetailsitem_cardNub_tv);
        String password = text(item, R.id.remittanceDetailsitem_cardPassword_tv);
        // The card number is 16 digits starting with 66 and the password is 6 digits. Both are
        // reused below to import the card.
        assertTrue(card, card.matches("66\\d{14}") && password.matches("\\d{6}"));

        // once the card is imported, the list shows it used
        YOHOPayCardActivity use = start(YOHOPayCardActivity.class, new Intent().putExtra("type", "1"));
        type(use, R.id.yohopaycard_cardNub_et, card);
        type(use, R.id.yohopaycard_cardPassword_et, password);
        click(use, R.id.yohopaycard_next_bt);
        waitFor(use::isFinishing);
        // A newly started details screen is read, not the old one, so the list reflects the
        // import.
        assertEquals("汇出5YoHo币 已使用", row(start(RemittanceDetailsActivity.class)));
    }

    @Test
    public void sellerSeesTheBusinessPersonalPage() {
        // The account kejia is a seller: the global flag is set and the business fragment takes
        // the personal tab.
        MainActivity main = personalPage("kejia");
        assertTrue(GlobleVariable.isSeller);
        assertTrue(BusPersonalFragment.getInstance().isVisible());
        assertEquals("王五", text(main, R.id.personal_username_tv));
        assertEquals("138****0003", text(main, R.id.personal_userPhone_tv));
    }
}
