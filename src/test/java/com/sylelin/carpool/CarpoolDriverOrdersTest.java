/*
 * Covers the driver's order work, from taking orders to setting passengers down. Seed data is
 * posted straight to the backend through call. Passenger orders and driver takes use the same
 * route id and day, tomorrow. One trip is then moved through its states, with orderState read from
 * the backend between screens. mine holds the orders screen opened last, so refresh, the row
 * clicks and next all act on that screen.
 */
package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylelin.carpool.app.ui.DriverTOderDrivingActivity;
import com.sylelin.carpool.app.ui.DriverTOderSucessActivity;
import com.sylelin.carpool.app.ui.DriverTOderTPaActivity;
import com.sylelin.carpool.app.ui.MainActivity;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.app.ui.SystemOderActivity;
import com.sylelin.carpool.app.ui.TakeOderGuangToLongnanActivity;
import com.sylelin.carpool.app.ui.TakeOderLongnanToGuangActivity;
import com.sylelin.carpool.model.SystemOderModel;
import com.sylelin.carpool.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.time.LocalDate;

/** Driver jobs on orders: taking orders both ways, his orders through their states, system orders. */
public class CarpoolDriverOrdersTest extends AppTestBase {

    /**
     * Tomorrow's date in ISO yyyy-mm-dd form, the same text the wait list shows for a take.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /**
     * Comma-separated address levels, as posted to the backend.
     */
    private static final String LONGNAN = "龙南县,龙南镇,人民路1号";
    private static final String TIANHE = "广州市,天河区,石牌街道,天河路2号";
    /**
     * Set by the helpers and by the tests so that later steps click and refresh on the same orders
     * screen.
     */
    private PassengerMyOderActivity mine;

    @Test
    public void driverTakesOrdersBothWaysFromHome() throws IOException {
        // Two waiting orders, one in each direction, with 2 and 1 passengers. The driver's two
        // takes below pick them up.
        addOrder("13800000001", LONGNAN, TIANHE, "2");
        addOrder("13800000001", TIANHE, LONGNAN, "1");
        login("13800000002", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.longnantoguang);
        // Each take uses the same route and day as one of the orders. After the second take, the
        // screen opens the driver's orders.
        take(next(main, TakeOderLongnanToGuangActivity.class), "2");
        click(main, R.id.guangtolongnan);
        mine = next(take(next(main, TakeOderGuangToLongnanActivity.class), "1"),
                PassengerMyOderActivity.class);
        click(mine, R.id.dealing);
        ListView list = mine.findViewById(R.id.deal_listview);
        // Both trips must appear in the in-progress list.
        waitFor(() -> list.getChildCount() == 2);
        // 新行程在前：广东出发的 1 人，龙南出发的 2 人
        String gl = allText(list.getChildAt(0));
        String lg = allText(list.getChildAt(1));
        assertTrue(gl, gl.contains("接单成功(点击安排时间)") && gl.contains("出发地点：广州市天河区石牌街道天河路 ")
                && gl.contains("龙南县龙南镇车站") && gl.contains("乘客数量：1人"));
        assertTrue(lg, lg.contains("出发地点：龙南县龙南镇车站") && lg.contains("乘客数量：2人"));
        // Once both orders are taken, the passenger's waiting list is empty.
        assertEquals(0, call("order/waiting", "userId", "13800000001").getJSONArray("resultData").size());
    }

    @Test
    public void takeChecksThenWaitingTakeIsCancelled() throws IOException {
        login("13800000002", "abc123");
        TakeOderLongnanToGuangActivity take = start(TakeOderLongnanToGuangActivity.class);
        // An empty form is refused. After that, a minimum above the seat count and an end date of
        // today are refused, and no take reaches the backend.
        click(take, R.id.btnMakesure);
        waitForToast("请填写完接单信息！");
        pickAddress(take, R.id.start_state, "车站", 0, 0);
        pickAddress(take, R.id.desitynation_state, "天河路", 0, 0, 0);
        type(take, R.id.total_number, "2");
        type(take, R.id.least_number, "3");
        click(take, R.id.btnMakesure);
        waitForToast("最低起步人数不能大于座位数");
        type(take, R.id.least_number, "1");
        endDate(take, LocalDate.now());
        click(take, R.id.btnMakesure);
        waitForToast("结束日期不能早于开始日期");
        assertEquals(0, takes().size());
        // 换了出发县城：原目的地路线不再相符，须重选目的地
        pickAddress(take, R.id.start_state, "车站", 1, 0);
        click(take, R.id.btnMakesure);
        waitForToast("请填写完接单信息！");
        pickAddress(take, R.id.start_state, "车站", 0, 0);
        pickAddress(take, R.id.desitynation_state, "天河路", 0, 0, 0);
        // A take posted through the backend first means that no passenger order is left for the
        // screen's own take, so both takes stay in the waiting list.
        driverTakes();
        // 没有乘客可配：接单留在待处理里，可以取消
        endDate(take, LocalDate.now().plusDays(1));
        click(take, R.id.btnMakesure);
        // peek, unlike get, leaves the intent in place for next to consume.
        waitFor(() -> shadowOf(take).peekNextStartedActivity() != null);
        mine = next(take, PassengerMyOderActivity.class);
        ListView list = mine.findViewById(R.id.wait_listview);
        waitFor(() -> list.getChildCount() == 1);
        String row = allText(list);
        assertTrue(row, row.contains("日常接单：" + TOMORROW + " 至 " + TOMORROW) && row.contains("乘车人数：2 人")
                && row.contains("最低起步人数：1 人") && row.contains("出发地点：龙南县龙南镇车站"));
        // 第二单在第一单的回答到来之前取消
        list.getChildAt(0).findViewById(R.id.dismiss_oder).performClick();
        // Spins until the backend has dropped one take, or 10000 rounds pass. The looper is not
        // idled, so the list has not yet handled the first cancel's answer.
        for (int i = 0; takes().size() == 2 && i < 10000; i++) {
            Thread.onSpinWait();
        }
        // The second row is built from the adapter with getView, because the list still holds both
        // rows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.dismiss_oder).performClick();
        // After both cancels, the list and the backend's waiting takes must both be empty.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, takes().size());
    }

    @Test
    public void driverTellsPickUpTimeTakesPassengersAndSetsAllDown() throws IOException {
        // Two passengers from different towns on the same route, then the driver's take, produce
        // one trip in progress with two passenger rows.
        addOrder("13800000001", LONGNAN, TIANHE, "2");
        register("13900000021");
        addOrder("13900000021", "龙南县,渡江镇,新街3号", TIANHE, "1");
        driverTakes();
        login("13800000002", "abc123");
        ListView deal = dealing();
        assertTrue(allText(deal).contains("接单成功(点击安排时间)"));
        deal.getChildAt(0).performClick();
        DriverTOderSucessActivity success = next(mine, DriverTOderSucessActivity.class);
        ListView pas = success.findViewById(R.id.oder_sucess_listview);
        waitFor(() -> pas.getChildCount() == 2);
        // Each passenger row has a button that dials that passenger's phone.
        pas.getChildAt(0).findViewById(R.id.sucess_phone).performClick();
        assertEquals("tel:13800000001", shadowOf(success).getNextStartedActivity().getDataString());
        // Row 0 gets 8:00 to 8:30. Telling passengers while row 1 has no slot is refused, and row
        // 1 then gets 8:15 to 8:45.
        arrange(pas, 0, 8, 0, 8, 30);
        assertTrue(allText(pas.getChildAt(0)).contains("8:00 8:30"));
        click(success, R.id.tell_passenger);
        waitForToast("请安排完接客时间!");
        arrange(pas, 1, 8, 15, 8, 45);
        click(success, R.id.tell_passenger);
        // Telling the passengers moves the trip to orderState 3, as the backend reports it.
        waitFor(() -> "3".equals(trip().getString("orderState")));

        // Pulling the list down to refresh shows the pick-up state on the first row.
        refresh(deal, "接客中（点击确认乘客上车）");
        deal.getChildAt(0).performClick();
        DriverTOderTPaActivity takePa = next(mine, DriverTOderTPaActivity.class);
        ListView on = takePa.findViewById(R.id.oder_takepa_listview);
        waitFor(() -> on.getChildCount() == 2);
        String rows = allText(on);
        assertTrue(rows, rows.contains("昵称：张三") && rows.contains("8:00-8:30") && rows.contains("8:15-8:45"));
        click(takePa, R.id.btnSureDrive);
        waitForToast("请确认完乘客是否上车！");
        // The negative button marks the first passenger as boarded and the positive button marks
        // the second as not boarded. Driving is refused until every row has an answer.
        getOn(on, 0, DialogInterface.BUTTON_NEGATIVE, "乘客已上车");
        getOn(on, 1, DialogInterface.BUTTON_POSITIVE, "乘客未上车");
        click(takePa, R.id.btnSureDrive);
        // Starting to drive moves the trip to orderState 4.
        waitFor(() -> "4".equals(trip().getString("orderState")));

        refresh(deal, "行驶中（点击确认乘客到达）");
        deal.getChildAt(0).performClick();
        DriverTOderDrivingActivity driving = next(mine, DriverTOderDrivingActivity.class);
        ListView in = driving.findViewById(R.id.oder_driving_listview);
        waitFor(() -> in.getChildCount() == 2);
        // The driving list keeps two rows, and its text includes the 8:00 start time and a count
        // of 2.
        assertTrue(allText(in), allText(in).contains("出发时间：8:00") && allText(in).contains("人数：2"));
        click(driving, R.id.get_passenger_down);
        // Setting everyone down ends the trip, so the backend reports no trip in progress and the
        // refreshed list is empty.
        waitFor(() -> trip() == null);
        refresh(deal, null);
        // 司机的已完成里是这趟行程
        click(mine, R.id.deal_done);
        ListView done = mine.findViewById(R.id.done_listview);
        waitFor(() -> done.getChildCount() == 1);
        assertTrue(allText(done), allText(done).contains("出发地点：龙南县龙南镇车站"));
        // 上车的乘客订单完成，未上车的取消
        assertEquals(1, call("order/done", "userId", "13800000001").getJSONArray("resultData").size());
        assertEquals(0, call("order/done", "userId", "13900000021").getJSONArray("resultData").size());
        assertEquals(0, call("order/waiting", "userId", "13900000021").getJSONArray("resultData").size());
    }

    @Test
    public void systemOrdersListThePassengersOfTheDriversTrips() throws IOException {
        addOrder("13800000001", LONGNAN, TIANHE, "2");
        driverTakes();
        login("13800000002", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.system_order);
        SystemOderActivity system = next(main, SystemOderActivity.class);
        ListView list = system.findViewById(R.id.systemoder_listview);
        // One row for the single order the driver's trip took, showing its pick-up address,
        // passenger count and time window.
        waitFor(() -> list.getChildCount() == 1);
        String row = allText(list);
        assertTrue(row, row.contains("1.龙南县龙南镇人民路1号") && row.contains("人数：2人")
                && row.contains("出发时间：8:00~9:00"));
        // The backend's system orders, parsed as SystemOderModel, must pass Java serialization.
        // writeObject throws if an element is not serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(JsonUtil.convertJsonToList(
                call("order/system", "userId", "13800000002").getString("resultData"), SystemOderModel.class));
    }

    // ---------------------------------------------------------------- helpers

    /** 选出发地龙南县龙南镇车站、目的地广州市天河区石牌街道天河路，4 座，确认接单，返回接单页 */
    private Activity take(Activity take, String least) {
        // Item 0 is chosen at each dialog level, two levels for the start and three for the
        // destination, and then the detail text is typed.
        pickAddress(take, R.id.start_state, "车站", 0, 0);
        pickAddress(take, R.id.desitynation_state, "天河路", 0, 0, 0);
        type(take, R.id.total_number, "4");
        type(take, R.id.least_number, least);
        click(take, R.id.btnMakesure);
        // Waits until the screen starts the next screen, which it does only after the take has
        // gone through.
        waitFor(() -> shadowOf(take).peekNextStartedActivity() != null);
        return take;
    }

    /** 我的订单（司机首页进入）切到进行中，等行程出现 */
    private ListView dealing() {
        // Opens the orders screen through the home's my-order entry and keeps it in mine for later
        // steps.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.my_order);
        mine = next(main, PassengerMyOderActivity.class);
        click(mine, R.id.dealing);
        ListView list = mine.findViewById(R.id.deal_listview);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** 下拉刷新进行中列表，等第一行显示 status（null：列表变空） */
    private void refresh(ListView list, String status) {
        // A drag from y 10 to y 600 within 100 ms on the list's parent acts as a pull-down, which
        // that layout handles in onTouchEvent.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        // A null status waits for the adapter to be empty. Any other status waits for the first
        // row to contain it.
        waitFor(() -> status == null ? list.getAdapter().getCount() == 0
                : list.getChildCount() > 0 && allText(list.getChildAt(0)).contains(status));
    }

    private void endDate(Activity take, LocalDate d) {
        click(take, R.id.end_datepicker);
        // The picker shows the month zero-based, hence getMonthValue minus one. Idling lets the
        // date callback run.
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点乘客，依次选上车时间段的起止 */
    private void arrange(ListView list, int row, int h1, int m1, int h2, int m2) {
        // A row click opens two time pickers in turn, start and then end. Each is set and
        // confirmed before the next one is read.
        list.performItemClick(list.getChildAt(row), row, row);
        for (int[] hm : new int[][]{{h1, m1}, {h2, m2}}) {
            TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
            d.updateTime(hm[0], hm[1]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Answers one row's on-board dialog, then waits until that row shows the label for the answer.
     */
    private void getOn(ListView list, int row, int button, String shownAfter) {
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor(() -> allText(list.getChildAt(row)).contains(shownAfter));
    }

    /** 司机进行中的第一个行程（没有则 null） */
    private JSONObject trip() {
        // An empty list throws IndexOutOfBoundsException, which is read as no trip, just like an
        // I/O error.
        try {
            return call("order/dealing", "userId", "13800000002").getJSONArray("resultData").getJSONObject(0);
        } catch (IOException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * The driver's takes that are still waiting.
     */
    private JSONArray takes() throws IOException {
        return call("order/waiting", "userId", "13800000002").getJSONArray("resultData");
    }

    /** 李师傅经后台接明天龙南县→广州天河的单，4 座 1 人起 */
    private void driverTakes() throws IOException {
        // Uses the same route id, day and 8:00 to 9:00 window as addOrder.
        call("order/take", "userId", "13800000002", "routeId", "1-GZ1", "departStartDate", TOMORROW,
                "departEndDate", TOMORROW, "startDate", "8:00", "endDate", "9:00", "startAddress", "龙南县,龙南镇,车站",
                "endAddress", TIANHE, "vehicleSeatTotal", "4", "minimumDepartureNumber", "1");
    }

    /** 乘客经后台下一单明天、路线龙南县→广州天河的订单 */
    private String addOrder(String user, String start, String end, String number) throws IOException {
        // Returns the new order's id from resultData. The callers here ignore it.
        return call("order/add", "userId", user, "routeId", "1-GZ1", "departDate", TOMORROW, "startDate", "8:00",
                "endDate", "9:00", "passengersNumber", number, "startAddress", start, "endAddress", end)
                .getJSONObject("resultData").getString("id");
    }
}
