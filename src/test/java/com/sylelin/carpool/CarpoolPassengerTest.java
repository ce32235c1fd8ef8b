/*
 * Robolectric tests of the passenger screens: booking in both directions, the my-orders tabs,
 * cancelling, viewing and calling the driver of a taken order, and writing and reading a comment.
 * A passenger login in @Before comes first. Setup the UI does not need goes straight to the
 * backend through call: addOrder, driverTakes, and the pickUpTime, getOn, allOn, allDown sequence.
 * Results are checked both on screen and through the waiting and done order queries. The my-orders
 * activity is built through its own ActivityController, so a test can pause and resume it, and
 * @After tears it down.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylelin.carpool.app.ui.GuangToLongnanActivity;
import com.sylelin.carpool.app.ui.LongnanToGuangActivity;
import com.sylelin.carpool.app.ui.PaCommontActivity;
import com.sylelin.carpool.app.ui.PaOderDealActivity;
import com.sylelin.carpool.app.ui.PaWriteCommontActivity;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.PaMyOderDoneModel;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.time.LocalDate;

/** Passenger jobs: booking both ways, cancelling a waiting order, seeing and calling the driver, comments. */
public class CarpoolPassengerTest extends AppTestBase {

    /**
     * LocalDate.toString gives ISO year-month-day text. Tomorrow is a departure date the backend
     * accepts, while bookingChecksAndRefusals shows yesterday is refused.
     */
    private final String tomorrow = LocalDate.now().plusDays(1).toString();
    /**
     * Null unless showOrders ran; kept so closeOrders can end its lifecycle.
     */
    private ActivityController<PassengerMyOderActivity> orders;

    @Before
    public void logIn() {
        login("13800000001", "abc123");
    }

    @After
    public void closeOrders() {
        if (orders != null) {
            // Steps follow the lifecycle order pause, stop, destroy after setup resumed the
            // activity.
            orders.pause().stop().destroy();
        }
    }

    @Test
    public void bookLongnanToGuangdongLandsInMyOrders() throws IOException {
        LongnanToGuangActivity book = start(LongnanToGuangActivity.class);
        fillOrder(book);
        // The page shows 150 per person; with 2 passengers the order's fare is 2 × 150 = 300, as
        // the row and expectedPrice later show.
        assertEquals("150", text(book, R.id.expect_money));
        click(book, R.id.btnMakesure);
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        PassengerMyOderActivity mine = next(book, PassengerMyOderActivity.class);
        ListView list = mine.findViewById(R.id.wait_listview);
        // The list is filled from a request, so the test waits for the single row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        String row = rowText(list);
        assertTrue(row, row.contains("出发地点：龙南县龙南镇人民路1号") && row.contains("目的地：广州市天河区石牌街道天河路2号")
                && row.contains("乘车人数：2") && row.contains("票价：300元"));
        JSONObject o = waiting().getJSONObject(0);
        // Stored addresses keep each picker level separated by commas, while the row text joins
        // them without commas.
        assertEquals("龙南县,龙南镇,人民路1号", o.getString("startAddress"));
        assertEquals("广州市,天河区,石牌街道,天河路2号", o.getString("endAddress"));
        // This direction stores route value 1; the reverse booking stores 2.
        assertEquals("1", o.getString("largeRouteValue"));
        assertEquals("坐后排", o.getString("leaveMessage"));
    }

    @Test
    public void bookGuangdongToLongnanStoresGuangdongAddressAsStart() throws IOException {
        GuangToLongnanActivity book = start(GuangToLongnanActivity.class);
        fillOrder(book);
        click(book, R.id.btnMakesure);
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        JSONObject o = waiting().getJSONObject(0);
        // The same filled form stores the Guangdong address as the start, swapped relative to the
        // first test.
        assertEquals("广州市,天河区,石牌街道,天河路2号", o.getString("startAddress"));
        assertEquals("龙南县,龙南镇,人民路1号", o.getString("endAddress"));
        assertEquals("2", o.getString("largeRouteValue"));
        assertEquals("300", o.getString("expectedPrice"));
        assertEquals("113.3460,23.1330", o.getString("startLocation"));
    }

    @Test
    public void bookingChecksAndRefusals() throws IOException {
        LongnanToGuangActivity book = start(LongnanToGuangActivity.class);
        // 目的地要在出发地之后选
        click(book, R.id.desitynation_state);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitForToast("请选择出发地");
        // The empty form is refused before any request with the incomplete-order toast.
        click(book, R.id.btnMakesure);
        waitForToast("请填写完下单信息！");
        click(book, R.id.btnUpdate);
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) phone.findViewById(R.id.update_pohne)).setText("12345");
        press(phone, DialogInterface.BUTTON_POSITIVE);
        waitForToast("请输入正确手机号");
        assertEquals("13800000001", text(book, R.id.passenger_phone));
        // 出发日期早于今天：后台拒绝，留在本页
        fillOrder(book);
        click(book, R.id.datepicker);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from 0, so getMonthValue (1 to 12) is reduced by one, e.g. March
        // becomes 2.
        date.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        press(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals(yesterday.toString(), text(book, R.id.datepicker));
        click(book, R.id.btnMakesure);
        waitForToast("出发日期不能早于今天");
        // No activity started and nothing stored: the refusal keeps the passenger on this page.
        assertNull(shadowOf(book).getNextStartedActivity());
        assertEquals(0, waiting().size());
        // 换了出发县城：原目的地路线不再相符
        pickAddress(book, R.id.start_state, "人民路1号", 1, 0);
        click(book, R.id.btnMakesure);
        waitForToast("请填写完下单信息！");
    }

    @Test
    public void cancelWaitingOrder() throws IOException {
        String id = addOrder();
        ListView list = showOrders(R.id.waiting_deal, R.id.wait_listview);
        // Clicks the cancel button inside the first visible row.
        list.getChildAt(0).findViewById(R.id.dismiss_oder).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, waiting().size());
        // Cancelling the same id again through the backend answers with the cancelled message.
        assertEquals("订单已取消", call("order/cancel", "id", id).getString("resultMessage"));
    }

    @Test
    public void cancelTwoWaitingOrdersOneRightAfterTheOther() throws IOException {
        addOrder();
        addOrder();
        ListView list = showOrders(R.id.waiting_deal, R.id.wait_listview);
        // Both rows must be laid out before getChildAt(1) is used below.
        waitFor(() -> list.getChildCount() == 2);
        // 第二单在第一单的回答到来之前取消
        list.getChildAt(0).findViewById(R.id.dismiss_oder).performClick();
        // Spins, at most 10000 rounds, until the backend no longer lists both orders. Nothing here
        // lets the UI handle that answer, so the list still shows two rows when the second is
        // clicked.
        for (int i = 0; waiting().size() == 2 && i < 10000; i++) {
            Thread.onSpinWait();
        }
        // Row 1 is still the second order because the list has not refreshed.
        list.getChildAt(1).findViewById(R.id.dismiss_oder).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, waiting().size());
    }

    @Test
    public void cancelRefusedOnceDriverTookTheOrder() throws IOException {
        addOrder();
        ListView list = showOrders(R.id.waiting_deal, R.id.wait_listview);
        // The driver takes the order after the list is shown, so the row still sits in the waiting
        // tab while the backend has it as taken.
        driverTakes();
        list.getChildAt(0).findViewById(R.id.dismiss_oder).performClick();
        waitForToast("订单已被接单，不能取消");
        // The refused row stays in the list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void dealtOrderShowsDriverAndCallsHim() throws IOException {
        addOrder();
        driverTakes();
        ListView list = showOrders(R.id.dealing, R.id.deal_listview);
        String row = rowText(list);
        assertTrue(row, row.contains("车主：李师傅") && row.contains("车牌：赣B12345") && row.contains("联系方式：13800000002"));
        list.getChildAt(0).performClick();
        PaOderDealActivity deal = next(orders.get(), PaOderDealActivity.class);
        waitFor(() -> text(deal, R.id.deal_get_driver).equals("车主：李师傅"));
        assertTrue(text(deal, R.id.deal_start_state).contains("龙南县龙南镇人民路1号"));
        click(deal, R.id.deal_get_driver_phone);
        // The call intent uses ACTION_CALL with a tel: Uri, so it dials directly instead of
        // opening the dialer.
        Intent call = shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void doneOrderWriteThenReadComment() throws IOException {
        addOrder();
        String trip = driverTakes();
        String detail = passengerOf(trip);
        // The pickup value joins trip id, passenger detail id and time window with "|". Pickup
        // time, boarding, all on and all down run in this order so the order ends up done.
        call("order/pickUpTime", "orderId", trip, "detailId2PickUpTime", trip + "|" + detail + "|08:00-08:30");
        call("order/getOn", "isGetOn", "1", "detailId", detail);
        call("order/allOn", "orderId", trip);
        call("order/allDown", "orderId", trip);

        ListView list = showOrders(R.id.deal_done, R.id.done_listview);
        // Before any comment the row button offers to write one.
        assertEquals("评价", ((TextView) list.getChildAt(0).findViewById(R.id.done_get_commont)).getText().toString());
        list.getChildAt(0).findViewById(R.id.done_get_commont).performClick();
        // Pausing mimics the write screen covering the list, so the resume later triggers its
        // refresh.
        orders.pause();
        // The intent is peeked, not consumed, so next still finds it. The copy is reused later to
        // open fresh comment screens for the same order.
        Intent writeIntent = shadowOf(orders.get()).peekNextStartedActivity();
        PaWriteCommontActivity write = next(orders.get(), PaWriteCommontActivity.class);
        // The comment screen fetches the order first; the loading dialog closing means that answer
        // arrived.
        waitFor(() -> !loading());
        click(write, R.id.write_commont);
        waitForToast("请填写评论！");
        assertFalse(write.isFinishing());
        // These choices are stored as level "2" with a combined score of 3.7, as checked below.
        click(write, R.id.radioGood);
        click(write, R.id.service_five);
        click(write, R.id.safe_two);
        type(write, R.id.commont_content, "车很干净");
        click(write, R.id.write_commont);
        waitFor(write::isFinishing);
        JSONObject e = done().getJSONObject(0).getJSONObject("passengerEvaluate");
        assertEquals("2", e.getString("level"));
        assertEquals("3.7", e.getString("comprehensiveScore"));
        // 带评价的订单可作为附件传递
        new ObjectOutputStream(new ByteArrayOutputStream())
                .writeObject(JsonUtil.convertJsonToList(done().toJSONString(), PaMyOderDoneModel.class));

        // 回到订单页：列表刷新，改为查看评价
        orders.resume();
        waitFor(() -> "查看评价".equals(((TextView) list.getChildAt(0).findViewById(R.id.done_get_commont)).getText()
                .toString()));
        list.getChildAt(0).findViewById(R.id.done_get_commont).performClick();
        PaCommontActivity read = next(orders.get(), PaCommontActivity.class);
        waitFor(() -> text(read, R.id.commont_content).contains("车很干净"));
        assertEquals("张三", text(read, R.id.passenger_name));
        assertEquals("综合评价 3.7", text(read, R.id.commont_score));

        // 取订单失败后提交：不发空的订单号
        String url = HttpRequest.BASE_URL;
        // Port 1 on localhost refuses connections, so the order fetch made while starting fails.
        // The field is restored at once so later calls reach the backend.
        HttpRequest.BASE_URL = "http://localhost:1/";
        PaWriteCommontActivity failed = start(PaWriteCommontActivity.class, writeIntent);
        HttpRequest.BASE_URL = url;
        waitFor(() -> !loading());
        type(failed, R.id.commont_content, "再评一次");
        click(failed, R.id.write_commont);
        // With no order id fetched, the submit is refused locally.
        waitForToast("未获取到订单信息，请稍后再试");
        // 同一订单再评一次：后台拒绝
        PaWriteCommontActivity again = start(PaWriteCommontActivity.class, writeIntent);
        waitFor(() -> !loading());
        type(again, R.id.commont_content, "再评一次");
        click(again, R.id.write_commont);
        // The earlier comment on this order makes the backend refuse a second one, and the screen
        // stays open.
        waitForToast("该订单已评价");
        assertFalse(again.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** 出发地：龙南县龙南镇人民路1号，目的地：广州市天河区石牌街道天河路2号，2 人，留言 */
    private void fillOrder(Activity book) {
        // Each call gives the street text and then one picker position per address level.
        pickAddress(book, R.id.start_state, "人民路1号", 0, 0);
        pickAddress(book, R.id.desitynation_state, "天河路2号", 0, 0, 0);
        type(book, R.id.passenger_number, "2");
        type(book, R.id.leave_message, "坐后排");
    }

    /** 我的订单（自管生命周期，好在写完评价后回到它），切到某一页并等第一行出现 */
    private ListView showOrders(int tab, int listId) {
        // setup runs create, start and resume, so the first tab's request is already sent.
        orders = Robolectric.buildActivity(PassengerMyOderActivity.class).setup();
        click(orders.get(), tab);
        ListView list = orders.get().findViewById(listId);
        // Waits until the adapter is set and at least one row is laid out, so getChildAt(0) is
        // safe for callers.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** 加载框还在：页面的请求未答 */
    private boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null latest dialog means none was ever shown, which counts as not loading.
        return d != null && d.isShowing();
    }

    /** 列表第一行所有文字 */
    private static String rowText(ListView list) {
        return allText(list.getChildAt(0));
    }

    /** 乘客经后台直接下一单龙南县→广州天河，返回订单号 */
    private String addOrder() throws IOException {
        // Same route, date and time window as driverTakes, which the tests rely on for the take to
        // pair with this order.
        return call("order/add", "userId", GlobleVariable.loginUserId, "routeId", "1-GZ1", "departDate", tomorrow,
                "startDate", "8:00", "endDate", "9:00", "passengersNumber", "1",
                "startAddress", "龙南县,龙南镇,人民路1号", "endAddress", "广州市,天河区,石牌街道,天河路2号")
                .getJSONObject("resultData").getString("id");
    }

    /** 司机李师傅按同一路线接单，返回配成的行程号 */
    private String driverTakes() throws IOException {
        call("order/take", "userId", "13800000002", "routeId", "1-GZ1", "departStartDate", tomorrow,
                "departEndDate", tomorrow, "startDate", "8:00", "endDate", "9:00", "startAddress", "龙南县,龙南镇,车站",
                "endAddress", "广州市,天河区", "vehicleSeatTotal", "4", "minimumDepartureNumber", "1");
        // Each test has at most one trip for this driver, so the first dealing entry is the one
        // just formed.
        return call("order/dealing", "userId", "13800000002").getJSONArray("resultData").getJSONObject(0)
                .getString("orderId");
    }

    /** 行程里那位乘客的订单号 */
    private String passengerOf(String trip) throws IOException {
        // Each trip here carries a single passenger order, so the first entry is its detail id.
        return call("order/passengers", "orderId", trip).getJSONArray("resultData").getJSONObject(0).getString("detailId");
    }

    private JSONArray waiting() throws IOException {
        return call("order/waiting", "userId", GlobleVariable.loginUserId).getJSONArray("resultData");
    }

    private JSONArray done() throws IOException {
        return call("order/done", "userId", GlobleVariable.loginUserId).getJSONArray("resultData");
    }
}
