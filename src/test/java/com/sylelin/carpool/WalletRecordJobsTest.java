package com.sylelin.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.SearchResultActivity;
import com.ralvavio.yohocoin.app.ui.StoreInformateActivity;
import com.ralvavio.yohocoin.app.ui.StoreInformateDetailActivity;
import com.ralvavio.yohocoin.app.ui.fragment.BusRecordFragment;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;

import org.junit.Test;

import java.util.function.Consumer;

/** Wallet stores and records: the store list and a store's goods, the records tab with refresh, load more and search. */
public class WalletRecordJobsTest extends AppTestBase {

    /** Sends one request to the backend through the app's HttpRequest and waits for its success. */
    void backend(Consumer<CustomAsyncResponehandler> request) {
        // onSuccess stores "ok", and onFailure stores the backend's message, so a failed step
        // shows that message in the assertion. A failure with null content leaves the wait
        // unsatisfied.
        String[] answer = new String[1];
        request.accept(new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answer[0] = content;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
    }

    /** What row i of the list shows, drawn by the list's own adapter. */
    static String row(ListView list, int i) {
        // Each row is drawn fresh with no view to reuse, so rows off screen can be read too.
        return AppStart.shown(list.getAdapter().getView(i, null, list));
    }

    static int rows(ListView list) {
        // Counts everything the adapter holds, header and footer entries included.
        return list.getAdapter().getCount();
    }

    /** A finger drag on the view from one point to another, as a user's pull or swipe. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten even moves are sent 10 ms apart, then the lift 20 ms after the last. The final idle
        // runs what the gesture posted.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the records list down from its top, or up from its end, once its last spinner is gone. */
    void pull(ViewGroup refresh, ListView list, boolean down) {
        // Children 1 and 2 of the refresh layout are taken as its top and bottom spinners. The
        // next pull waits until the last load has ended.
        waitFor(() -> refresh.getChildAt(1).getVisibility() != View.VISIBLE
                && refresh.getChildAt(2).getVisibility() != View.VISIBLE);
        // The list is first brought to the end the pull starts from.
        list.setSelection(down ? 0 : rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = refresh.getWidth() / 2f;
        float h = refresh.getHeight();
        // The drag spans from 20% to 80% of the height.
        drag(refresh, x, down ? h * 0.2f : h * 0.8f, x, down ? h * 0.8f : h * 0.2f);
    }

    @Test
    public void storesFromWalletHomeListStoresAndShowAStoresGoods() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.cash_bus_notLogin);
        StoreInformateActivity stores = next(main, StoreInformateActivity.class);
        ListView list = stores.findViewById(R.id.storeinformate_listview);
        waitFor(() -> rows(list) == 2);
        assertTrue(row(list, 1), row(list, 1).contains("查看"));

        // The row view is drawn fresh for the click, and 1 is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        StoreInformateDetailActivity detail = next(stores, StoreInformateDetailActivity.class);
        ListView goods = detail.findViewById(R.id.storeinformatedetail_listview);
        waitFor(() -> rows(goods) == 2);
        String text = AppStart.shown(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("围屋土特产店"));
        ListView addresses = detail.findViewById(R.id.addresses);
        waitFor(() -> addresses.getChildCount() > 0);
        assertTrue(allText(addresses), allText(addresses.getChildAt(0)).contains("关西镇关西围旁"));
        assertTrue(row(goods, 0), row(goods, 0).contains("龙南米粉礼盒") && row(goods, 0).contains("45YOHO币兑换"));
        assertTrue(row(goods, 1), row(goods, 1).contains("客家米酒") && row(goods, 1).contains("60YOHO币兑换"));
    }

    @Test
    public void recordsTabRefreshesLoadsMoreAndSearches() {
        login("13800000001", "abc123");
        HttpRequest http = HttpRequest.getInstance();
        // Seed data: one pay card and nine exchanges of 1 to 9 give ten records, one full page.
        // Records come newest first, so row 0 is the exchange of 9.
        backend(h -> http.postCardPay("13800000001", "8800000000000001", "123456", h));
        for (int i = 1; i <= 9; i++) {
            String amount = String.valueOf(i);
            backend(h -> http.postPayonlineExchange("13800000001", amount, "", "abc123", h));
        }
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_record);
        ListView list = main.findViewById(R.id.record_listview);
        ViewGroup refresh = main.findViewById(R.id.refresh);
        waitFor(() -> rows(list) == 10);
        assertTrue(row(list, 0), row(list, 0).contains("现金9.00元兑换") && row(list, 0).contains("兑换 +9YOHO币"));

        // a second page has nothing yet
        pull(refresh, list, false);
        // The second page is empty, so the list stays at ten rows.
        waitForToast("没有更多了");
        assertEquals(10, rows(list));

        // a new record shows on top after a pull down; the oldest is then on the second page
        backend(h -> http.postYohoImport("13800000001", "6600000000000001", "111111", h));
        pull(refresh, list, true);
        waitFor(() -> row(list, 0).contains("YOHO币导入6600000000000001"));
        assertEquals(10, rows(list));
        pull(refresh, list, false);
        waitFor(() -> rows(list) == 11);
        assertTrue(row(list, 10), row(list, 10).contains("YOHO卡充值8800000000000001")
                && row(list, 10).contains("充值 +100"));

        // search: nothing typed starts nothing; a keyword lists only the rows that match
        EditText search = main.findViewById(R.id.record_search_et);
        // An empty search starts no screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(main).getNextStartedActivity());
        search.setText("8800000000000001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = next(main, SearchResultActivity.class);
        ListView found = result.findViewById(R.id.record_listview);
        waitFor(() -> rows(found) == 1);
        assertTrue(row(found, 0), row(found, 0).contains("YOHO卡充值8800000000000001"));

        // eleven rows match: after more, a refresh, then more again, the second page comes again
        SearchResultActivity all = start(SearchResultActivity.class, new Intent().putExtra("str", "YOHO"));
        ListView more = all.findViewById(R.id.record_listview);
        ViewGroup pulled = all.findViewById(R.id.search_refresh);
        waitFor(() -> rows(more) == 10);
        pull(pulled, more, false);
        waitFor(() -> rows(more) == 11);
        // A refresh keeps only page one, ten rows, so the next load-more fetches page two again.
        pull(pulled, more, true);
        waitFor(() -> rows(more) == 10);
        pull(pulled, more, false);
        waitFor(() -> rows(more) == 11);
    }

    @Test
    public void sellerRecordsTabShowsTheSellersRecords() {
        // A 20-coin payment to kejia gives the seller one record to show.
        backend(h -> HttpRequest.getInstance().postPayonlinePayment("13800000001", "kejia", "20", "", "abc123", h));
        login("kejia", "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_record);
        // A seller's records tab is BusRecordFragment.
        assertTrue(BusRecordFragment.getInstance().isVisible());
        ListView list = main.findViewById(R.id.record_listview);
        waitFor(() -> rows(list) == 1);
        assertTrue(row(list, 0), row(list, 0).contains("收到张三的转账") && row(list, 0).contains("+20"));
    }
}
