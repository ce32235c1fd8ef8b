/*
 * Robolectric tests drive the driver-side screens end to end: from the main activity's personal
 * tab into DriverVerifyActivity for the car details, then into DriverPerfectActivity for three
 * licence photos. Outcomes are checked both on screen and by querying the backend through call.
 * pickPhoto and choosePhoto simulate photo selection: they click an image, choose the album entry
 * in the dialog, and feed fake pick and crop results back through the shadow activity. Each test
 * logs in before it starts any activity.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sylelin.carpool.app.ui.DriverPerfectActivity;
import com.sylelin.carpool.app.ui.DriverVerifyActivity;
import com.sylelin.carpool.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Driver car and licence verification, and the driver's personal page. */
public class CarpoolDriverVerifyTest extends AppTestBase {

    @Test
    public void newUserAddsCarAndSendsLicencesFromPersonalPage() throws IOException {
        // A freshly registered account has no car yet, so the save below creates one rather than
        // editing an existing car.
        register("13900000011");
        login("13900000011", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        click(main, R.id.driver_driverCartype_tv);
        DriverVerifyActivity verify = next(main, DriverVerifyActivity.class);
        type(verify, R.id.car_number, "赣B66666");
        type(verify, R.id.car_type, "大众途安");
        // 先漏填颜色：提示后补上，仍要先提交车辆
        click(verify, R.id.btnSave);
        waitForToast("请填写完整信息！");
        type(verify, R.id.car_color, "黑色");
        click(verify, R.id.btnSave);
        // Saving waits on a request, so the next screen starts only after the answer.
        // peekNextStartedActivity leaves the intent queued for next to consume.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        DriverPerfectActivity perfect = next(verify, DriverPerfectActivity.class);
        assertEquals("赣B66666", ((TextView) perfect.findViewById(R.id.car_number)).getText().toString());
        // All three photo slots are filled. The second test shows that with only one slot filled,
        // the submit is refused.
        for (int id : new int[]{R.id.img_driving, R.id.img_driver, R.id.img_car_driver}) {
            pickPhoto(perfect, id);
        }
        click(perfect, R.id.update_driver_verify);
        // A successful upload finishes this screen and also the verify screen beneath it, as the
        // next assertion checks.
        waitFor(perfect::isFinishing);
        assertTrue(verify.isFinishing());
        JSONObject car = call("car/mine", "userId", "13900000011").getJSONObject("resultData");
        // State "1" after all photos are sent; the second test sees "0" while photos are still
        // missing.
        assertEquals("1", car.getString("state"));
        assertEquals("大众途安", car.getString("brandType"));
        // The value itself is the failure message, so a wrong stored path is printed on failure.
        assertTrue(car.getString("drivingPermit"), car.getString("drivingPermit").startsWith("upload/"));
        // 已是车主：首页换成接单首页
        click(main, R.id.main_home);
        // isShown is true only if the view and all its ancestors are visible, so this proves the
        // order home page is the one displayed.
        assertTrue(main.findViewById(R.id.system_order).isShown());
    }

    @Test
    public void verificationChecksAndRefusals() throws IOException {
        register("13900000012");
        login("13900000012", "abc123");
        DriverVerifyActivity verify = start(DriverVerifyActivity.class);
        click(verify, R.id.btnSave);
        waitForToast("请填写完整信息！");
        type(verify, R.id.car_number, "赣B12345");
        type(verify, R.id.car_type, "大众途安");
        type(verify, R.id.car_color, "黑色");
        click(verify, R.id.btnSave);
        // This plate is the one the third test finds on the existing driver's car, so the backend
        // refuses it. getNextStartedActivity also empties the queue before the later peek.
        waitForToast("该车牌已被注册");
        assertNull(shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.car_number, "赣B77777");
        click(verify, R.id.btnSave);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        DriverPerfectActivity perfect = next(verify, DriverPerfectActivity.class);
        pickPhoto(perfect, R.id.img_driving);
        click(perfect, R.id.update_driver_verify);
        waitForToast("请上传完图片！");
        // With only one photo sent the car stays in state "0", compared with "1" in the first
        // test.
        assertEquals("0", call("car/mine", "userId", "13900000012").getJSONObject("resultData").getString("state"));
        // 一张未传完又点了另一栏：照片仍归各自一栏
        pickPhoto(perfect, R.id.img_car_driver);
        // choosePhoto returns before the upload answers, so the click on the other slot happens
        // while this photo is still in flight.
        choosePhoto(perfect, R.id.img_driver);
        click(perfect, R.id.img_car_driver);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(perfect, R.id.update_driver_verify);
        waitFor(perfect::isFinishing);
    }

    @Test
    public void personalPageShowsDriverAndCarAndChangesPhoto() throws IOException {
        // No register call: this account already exists with a driver profile and a car.
        login("13800000002", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_personal);
        // These fields are filled from a request, so the test waits instead of asserting at once.
        waitFor(() -> "别克GL8".equals(text(main, R.id.driver_driverCartype_tv)));
        waitFor(() -> "李师傅".equals(text(main, R.id.driver_username_tv)));
        assertEquals("13800000002", text(main, R.id.driver_userAccount_tv));
        pickPhoto(main, R.id.personal_userImage_iv);
        // The photo field stays null until the upload is stored; profile() wraps IOException so it
        // can run inside this lambda.
        waitFor(() -> profile().getString("photo") != null);
        assertTrue(profile().getString("photo").startsWith("upload/"));
        // The nickname is unchanged, so the photo update did not overwrite other profile fields.
        assertEquals("李师傅", profile().getString("nickName"));
        // 车型一栏进入车辆认证：已有的车直接到证件照
        click(main, R.id.driver_driverCartype_tv);
        DriverVerifyActivity verify = next(main, DriverVerifyActivity.class);
        waitFor(() -> "赣B12345".equals(text(verify, R.id.car_number)));
        click(verify, R.id.btnSave);
        DriverPerfectActivity perfect = next(verify, DriverPerfectActivity.class);
        assertEquals("赣B12345", text(perfect, R.id.car_number));
        // 没有裁剪图片的应用：提示，不闪退
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The result is delivered directly rather than through receiveResult, with request code 1
        // and an image Uri, which leads the activity to try cropping.
        perfect.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photoUri()));
        waitForToast("没有可裁剪图片的应用");
    }

    // ---------------------------------------------------------------- helpers

    /** 点头像/证件照：从相册选一张图，裁剪后返回小图 */
    private void pickPhoto(Activity a, int image) throws IOException {
        choosePhoto(a, image);
        // The wait ends once the most recently shown dialog is closed, which this helper takes as
        // the upload having answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 选图裁剪，不等上传答复 */
    private void choosePhoto(Activity a, int image) throws IOException {
        click(a, image);
        // The album option is found by its text in the dialog's decor view, not by an id.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // getNextStartedActivityForResult removes the pick request from the queue; it must be a
        // gallery pick.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult matches the intent to its request code and calls onActivityResult, which
        // then starts the crop request read next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photoUri()));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop answer carries a 16x16 bitmap under the "data" extra.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
    }

    private Uri photoUri() throws IOException {
        // A real PNG file is written so the Uri points to a decodable image.
        File f = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Depth-first search that returns performClick's result on the first TextView whose text
     * matches. The loop only descends into ViewGroups, and false means no match anywhere.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject profile() {
        try {
            return call("user/profile", "mobile", "13800000002").getJSONObject("resultData");
        } catch (IOException e) {
            // IOException is rethrown as AssertionError so callers need no checked exception, such
            // as the waitFor lambda.
            throw new AssertionError(e);
        }
    }
}
