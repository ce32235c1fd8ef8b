/*
 * Drives the carpool home and the profile screen as a user would, then checks the results against
 * what the backend holds. withText finds a dialog entry by its label. profile asks the backend for
 * the stored profile through the app's own HttpRequest, so assertions see saved data rather than
 * screen text. The photo tests feed the pick, camera and crop results back through the activity's
 * shadow, in the order the screen starts those requests.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sylelin.carpool.app.ui.MainActivity;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.app.ui.PersonPerfectActivity;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.model.UserInfoModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Carpool home (banners, phone order, my orders) and the passenger profile reached from the personal page. */
public class CarpoolAccountHomeTest extends AppTestBase {

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null when none matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The profile as the backend now holds it, asked through the app's own request. */
    private UserInfoModel profile(Activity a, String mobile) {
        // A one-element array lets the anonymous callback hand its result out, because an inner
        // class can only capture effectively final locals.
        UserInfoModel[] got = new UserInfoModel[1];
        HttpRequest.getInstance(a).getPersonalInfo(mobile, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                // resultData is parsed into a UserInfoModel, and the wait below ends as soon as
                // this slot is filled.
                got[0] = JsonUtil.convertJsonToObject(baseModel.getResultData(), UserInfoModel.class);
            }

            // A failure leaves the slot null, so waitFor keeps running until its timeout and then
            // fails the test.
            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void homeBannersTurnPhoneOrderCallsAndMyOrdersOpens() {
        MainActivity main = start(MainActivity.class);
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, expected to hold five pages and to start on
        // the first one.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Each three seconds of looper time turns the banner by one page, 0 to 1 to 2, so
        // auto-turning is checked over two steps.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());

        click(main, R.id.phone_order);
        // The phone-order button starts a call intent with a fixed number.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        click(main, R.id.personal_order);
        assertEquals(PassengerMyOderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeProfileWithNameSexAgeAndAlbumPhoto() throws Exception {
        // Logs in as the seed user whose stored nickname the form is expected to load.
        login("13800000001", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        click(main, R.id.updatePersonInfo);
        PersonPerfectActivity perfect = next(main, PersonPerfectActivity.class);
        EditText name = perfect.findViewById(R.id.etUserName);
        // The form is filled from a backend answer. Waiting for the stored nickname keeps that
        // answer from later overwriting what the test types.
        waitFor(() -> "张三".equals(name.getText().toString()));

        // 头像：从相册选一张图，裁剪后上传
        click(perfect, R.id.personal_userImage_iv);
        // The avatar click opens a chooser dialog, and the album entry is found by its label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        Intent pick = shadowOf(perfect).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 16x16 JPEG is written to the cache directory so that the pick result can carry a real
        // file Uri into the crop step.
        Bitmap picked = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        File file = new File(perfect.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The screen must answer a pick by starting a crop on the same Uri.
        Intent crop = shadowOf(perfect).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(file), crop.getData());
        // The crop result carries the bitmap under the data key. The screen then fills its private
        // photo field with the path it gets back, and that field is polled by reflection.
        shadowOf(perfect).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        waitFor(() -> CarpoolAccountTest.field(perfect, "photo") != null);

        type(perfect, R.id.etUserName, "张小三");
        ((RadioButton) perfect.findViewById(R.id.radioFemale)).setChecked(true);
        ((Spinner) perfect.findViewById(R.id.spinner)).setSelection(3);
        // Idling runs the spinner's pending selection callback before the save is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(perfect, R.id.btnSave);
        // Saving finishes the profile screen. back then pauses and resumes the home, which must
        // show the new name.
        waitFor(perfect::isFinishing);
        back(main);
        waitFor(() -> "张小三".equals(text(main, R.id.driver_username_tv)));

        // The stored profile must match what was chosen: sex 2 for the female radio button,
        // spinner position 3 saved as its age label, and the same upload path the screen kept.
        UserInfoModel stored = profile(main, "13800000001");
        assertEquals("张小三", stored.getNickName());
        assertEquals("2", stored.getSex());
        assertEquals("70后", stored.getAge());
        assertTrue(stored.getPhoto(), stored.getPhoto().startsWith("upload/"));
        assertEquals(CarpoolAccountTest.field(perfect, "photo"), stored.getPhoto());
    }

    @Test
    public void profileCameraPhotoIsSavedForCroppingAndNickNameIsNeeded() {
        login("13800000001", "abc123");
        // The profile screen is started directly, because only the form is under test here.
        PersonPerfectActivity perfect = start(PersonPerfectActivity.class);
        EditText name = perfect.findViewById(R.id.etUserName);
        waitFor(() -> "张三".equals(name.getText().toString()));
        click(perfect, R.id.personal_userImage_iv);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(perfect).getNextStartedActivityForResult().intent;
        // The camera result carries only a bitmap. The screen must write it to a file before
        // asking for a crop, and the assertion checks that this file is not empty.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(perfect).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        Intent crop = shadowOf(perfect).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(crop.getDataString(), new File(crop.getData().getPath()).length() > 0);

        // An empty nickname is refused with a toast, and the backend still holds the old name.
        type(perfect, R.id.etUserName, "");
        click(perfect, R.id.btnSave);
        waitForToast("昵称不能为空");
        assertEquals("张三", profile(perfect, "13800000001").getNickName());
        // 资料里是男：不动单选按钮保存，仍为男
        type(perfect, R.id.etUserName, "张三");
        click(perfect, R.id.btnSave);
        waitFor(perfect::isFinishing);
        // Sex 1 is the stored value for the male choice. It stays because the radio group was set
        // from the loaded profile.
        assertEquals("1", profile(perfect, "13800000001").getSex());
    }
}
