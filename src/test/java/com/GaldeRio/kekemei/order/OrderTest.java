/*
 * Exercises the order screens under Robolectric against the HTTP server that ServerRule provides.
 * Each test queues canned JSON with rule.answer before the start or click that triggers the
 * request. It then waits through the polling helpers for request counts, list sizes, texts,
 * dialogs or started intents, and asserts both on the fields the server recorded and on what the
 * screen shows. The loggedIn setup runs before every test and seeds the login flag and the
 * customer and store ids that the screens send back as ctm_id and now_store_id. The helpers share
 * no state beyond the rule and the activities passed to them.
 */
package com.GaldeRio.kekemei.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.ProjectMoreActivity;
import com.GaldeRio.kekemei.ui.my.MeotoOrderActivity;
import com.GaldeRio.kekemei.ui.my.OtoOrderRecordActivity;
import com.GaldeRio.kekemei.ui.order.ChildOrderActivity;
import com.GaldeRio.kekemei.ui.order.JoinStoreCodeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateActivity;
import com.GaldeRio.kekemei.ui.order.OrderManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.idle;
import static com.GaldeRio.kekemei.order.Screens.click;
import static com.GaldeRio.kekemei.order.Screens.texts;
import static com.GaldeRio.kekemei.order.Screens.toast;
import static com.GaldeRio.kekemei.order.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the lists by state, an order's details, the store-entry code, offline orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Answers are keyed by a full prefix plus endpoint name, while recorded requests are matched
     * by suffix (for example "order/allorder"). So a helper call only has to name the last two
     * path parts. LISTS serves the list and child-order endpoints, and API serves details,
     * cancelling, payment, the entry code and offline orders.
     */
    private static final String LISTS = "/kkmnew/public/v325/order/";
    private static final String API = "/appnew/public/v325/";
    /** A 1x1 PNG, as the server sends the entry code. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Gives each test its own server, whose recorded requests are read through
     * rule.server.getRequests and rule.server.last.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        // These two ids are asserted later as "7" in ctm_id and "12" in now_store_id and store_id.
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // Null extras are allowed. Callers must cast a bare null to Bundle, as the offline test
        // does, because null alone is ambiguous between this overload and the Intent one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Replays an intent captured from getNextStartedActivity, so the new screen gets exactly the
     * component and extras the previous screen sent.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the server has had count requests for the path. */
    private void requests(final String path, final int count) throws Exception {
        // Counts every request whose path ends with the suffix and is satisfied once the total
        // reaches count. The total is cumulative over the whole test, so a second screen in the
        // same test passes 2 for its first request.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                int n = 0;
                for (server.StandInServer.Request r : rule.server.getRequests()) {
                    if (r.path.endsWith(path)) n++;
                }
                return n >= count;
            }
        });
        // Idles 100 after the count is reached, so callers look at the screen only after a short
        // pause past the request.
        idle(100);
    }

    /**
     * Fields of the newest request for the path, as rule.server.last reports them.
     */
    private Map<String, String> last(String path) {
        return rule.server.last(path).fields;
    }

    /** The fields of the last request for the path that carried field=value. */
    private Map<String, String> asked(String path, String field, String value) {
        // Scans all requests and overwrites found on each match, so the latest matching request
        // wins. When nothing matches, the assertion fails and prints the path, the field and the
        // whole request list. For example, asked("order/allorder", "status", "100") picks the
        // all-orders tab's request out of those the other tabs also send.
        Map<String, String> found = null;
        for (server.StandInServer.Request r : rule.server.getRequests()) {
            if (r.path.endsWith(path) && value.equals(r.fields.get(field))) found = r.fields;
        }
        assertNotNull(path + " " + field + "=" + value + " in " + rule.server.getRequests(), found);
        return found;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first so the position is laid out and bound. findViewHolderForAdapterPosition
        // returns null for an unbound position, which would make the itemView access throw for
        // rows below the first screen.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a finger over a pull-to-refresh list: dy > 0 pulls down, dy < 0 pulls up. */
    private static void pull(View layout, float dy) {
        // Builds one drag gesture from the view's centre: a down at t, ten moves 10 ms apart, each
        // a tenth of dy further, and an up at t+120 at the full dy. With dy = -300 the moves step
        // y by -30 to end 300 above the centre. The 300 idle at the end lets the refresh or
        // load-more request go out.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(300);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through the
     * started screens in order. It gives null when none is left, which the entry-code test relies
     * on.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls the view's text until it equals text. A missing view yields null, so the wait simply
     * continues rather than throwing.
     */
    private static void shows(final Activity activity, final int id, String text) throws Exception {
        until(text, new Callable<String>() {
            public String call() {
                TextView view = activity.findViewById(id);
                return view == null ? null : view.getText().toString();
            }
        });
    }

    /**
     * Polls the adapter's item count until it equals count, which covers both growing after a
     * load-more and shrinking after a refresh.
     */
    private static void rows(final RecyclerView list, int count) throws Exception {
        until(count, new Callable<Integer>() {
            public Integer call() {
                return list.getAdapter().getItemCount();
            }
        });
    }

    /** The next screen the activity starts, once the answer that starts it has come. */
    private static Intent started(final Activity activity) throws Exception {
        // Waits with peekNextStartedActivity, which leaves the intent in place, and then takes it
        // with next. The intent is therefore consumed exactly once.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return next(activity);
    }

    /**
     * The caller passes the dialog it last saw. An earlier dialog that ShadowDialog still reports
     * as latest is then not mistaken for the answer's dialog.
     */
    private static Dialog dialogAfter(final Dialog previous) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // the loading dialog of the request comes first; wait for the answer's dialog
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != previous && !(latest instanceof android.app.ProgressDialog);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds one all-orders row. The id is also appended to the item name, so order(3, 9) is named
     * "洗脸3" and rows can be told apart. The fixed starttime and staff let booked states show a
     * time and a beautician.
     */
    private static String order(int id, int status) {
        return "{\"id\":" + id + ",\"status\":" + status + ",\"one_price\":\"99\",\"pay_money\":\"99\",\"starttime\":1583650800,"
                + "\"ord_pro\":{\"name\":\"洗脸" + id + "\",\"number\":1,\"type\":1},\"staff\":{\"staff_name\":\"小美\"}}";
    }

    /**
     * Wraps rows in a code-0 envelope with a data array. With no rows it gives an empty array,
     * which the empty-page checks use.
     */
    private static String list(String... rows) {
        StringBuilder sb = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 0; i < rows.length; i++) sb.append(i > 0 ? "," : "").append(rows[i]);
        return sb.append("]}").toString();
    }

    // ---------------------------------------------------------------- the lists

    @Test
    public void theOrderTabsListOrdersWithTheirStatePageRefreshAndShowTheEmptyPage() throws Exception {
        // One row per state, in the same order as the labels array below. Ten rows make a full
        // page, so a later pull-up asks for more.
        int[] states = {1, 2, 9, 10, 0, 7, 3, 4, 5, 100};
        String[] rows = new String[10];
        for (int i = 0; i < 10; i++) rows[i] = order(i + 1, states[i]);
        rule.answer(LISTS + "allorder", list(rows));
        Bundle bundle = new Bundle();
        bundle.putInt("selecttab", 0);
        OrderManagerActivity manager = start(OrderManagerActivity.class, bundle);
        // Waits for two allorder requests. Among them it then finds one with status 100, for the
        // all tab, and one with status 1, for the unpaid tab.
        requests("order/allorder", 2);

        TabLayout tabs = manager.findViewById(R.id.mTabLayout);
        List<String> titles = new ArrayList<>();
        // Each tab uses a custom view, and the title is its first text.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(texts(tabs.getTabAt(i).getCustomView()).get(0));
        assertEquals("[全部, 待付款, 待预约, 已完成, 已取消]", titles.toString());
        Map<String, String> asked = asked("order/allorder", "status", "100");
        assertEquals("7", asked.get("ctm_id"));
        assertEquals("12", asked.get("now_store_id"));
        // lastId 0 marks the first page.
        assertEquals("0", asked.get("lastId"));
        asked("order/allorder", "status", "1");

        // The all tab is page 0. Its list should show all ten queued rows.
        View all = page(manager, 0);
        RecyclerView list = all.findViewById(R.id.mRecycleView);
        rows(list, 10);
        String[] labels = {"待付款", "待预约", "待评价", "已完成", "已取消", "服务中", "待进店", "待服务", "预约被取消", "预约过期"};
        // labels[i] is the text expected for states[i]. For example, state 9 at index 2 is shown
        // as "待评价", and state 100 at index 9 as "预约过期".
        for (int i = 0; i < 10; i++) {
            List<String> shown = texts(row(list, i));
            assertTrue(shown.toString(), shown.contains(labels[i]));
            assertTrue(shown.contains("洗脸" + (i + 1)));
            // the beautician and booking time only once the order is booked
            assertEquals(shown.toString(), states[i] > 2, shown.contains("小美"));
            assertEquals(states[i] > 2, shown.contains("预约时间:"));
        }
        // the unpaid tab labels its rows as unpaid
        RecyclerView unpaid = page(manager, 1).findViewById(R.id.mRecycleView);
        // The unpaid tab got the same ten-row answer. Its first row, state 1, shows the unpaid
        // label.
        rows(unpaid, 10);
        assertTrue(texts(row(unpaid, 0)).contains("待付款"));

        // a full page of 10: pulling up asks for the page after the last order
        rule.answer(LISTS + "allorder", list(order(11, 1)));
        pull(all.findViewById(R.id.mRefresh_layout), -300);
        rows(list, 11);
        // lastId carries the id of the last row already loaded: 10, from order(10, 4).
        assertEquals("10", last("order/allorder").get("lastId"));
        // pulling down reloads from the first page
        row(list, 0);
        pull(all.findViewById(R.id.mRefresh_layout), 300);
        // The refresh answer holds only order 11, so the list shrinks from eleven rows to one. Row
        // 0 is then order 11, which the details intent must carry.
        rows(list, 1);
        assertEquals("0", last("order/allorder").get("lastId"));

        row(list, 0).performClick();
        Intent details = next(manager);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(11, details.getIntExtra("order_id", 0));

        // no cancelled orders: the empty page, whose button goes shopping
        rule.answer(LISTS + "allorder", list());
        // The empty answer is queued before selecting the tab, because selecting it sends the
        // request with status 0.
        tabs.getTabAt(4).select();
        final View cancelled = page(manager, 4);
        // The empty page shows by hiding the refresh layout, so waiting for GONE waits for the
        // empty answer to be handled.
        until(View.GONE, new Callable<Integer>() {
            public Integer call() {
                return cancelled.findViewById(R.id.mRefresh_layout).getVisibility();
            }
        });
        asked("order/allorder", "status", "0");
        assertTrue(texts(cancelled).contains("暂无订单"));
        cancelled.findViewById(R.id.btn_buy).performClick();
        Intent shop = next(manager);
        assertEquals(ProjectMoreActivity.class.getName(), shop.getComponent().getClassName());
        // The default of -1 makes a missing type extra fail the assertion instead of passing as 0.
        assertEquals(0, shop.getIntExtra("type", -1));
    }

    /**
     * Looks up the fragment the pager's adapter gives for index and returns its root view. The
     * tests call this only after that page's requests have been answered.
     */
    private static View page(Activity manager, int index) {
        ViewPager pager = manager.findViewById(R.id.viewPager);
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    @Test
    public void childOrderTabsOpenTheReviewAndCancelABooking() throws Exception {
        // The status is left as %d so one template serves every case. The fixed ids (order 21,
        // booking 31, staff 5, item 8, store 12) are the values the evaluate and booking intents
        // must carry.
        String child = "{\"id\":31,\"order_id\":21,\"status\":%d,\"staff_id\":5,\"item_id\":8,\"store_id\":12,\"number\":1,"
                + "\"start_time\":1583650800,\"one_price\":\"99\",\"item\":{\"id\":8,\"item_name\":\"洗脸\"},"
                + "\"order\":{\"pay_money\":\"99\"},\"staff\":{\"id\":5,\"staff_name\":\"小美\",\"staff_photo\":\"m.png\"}}";
        rule.answer(LISTS + "childOrder", list(String.format(child, 9)));
        Bundle bundle = new Bundle();
        // The screen sends the bundle's status, 8, as the request field, while the row's own
        // status, 9, decides its label and button.
        bundle.putInt("status", 8);
        bundle.putString("title", "待评价");
        ChildOrderActivity review = start(ChildOrderActivity.class, bundle);
        rows((RecyclerView) review.findViewById(R.id.mRecycleView), 1);
        assertEquals("8", last("order/childOrder").get("status"));
        assertTrue(texts(review.findViewById(R.id.title_bar)).contains("待评价"));
        View row = row((RecyclerView) review.findViewById(R.id.mRecycleView), 0);
        assertTrue(texts(row).contains("待评价"));
        click(row, "去评价");
        Intent evaluate = next(review);
        assertEquals(OrderEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(21, evaluate.getIntExtra("order_id", 0));
        assertEquals(31, evaluate.getIntExtra("yuyue_id", 0));
        assertEquals(5, evaluate.getIntExtra("staff_id", 0));
        assertEquals("小美", evaluate.getStringExtra("staff_name"));
        assertEquals(8, evaluate.getIntExtra("item_id", 0));
        assertEquals(12, evaluate.getIntExtra("store_id", 0));

        // a booking waiting for the store: cancelled from the list, which reloads
        rule.answer(LISTS + "childOrder", list(String.format(child, 3)));
        // The same bundle is reused with status 4. The third screen below inherits these values
        // too.
        bundle.putInt("status", 4);
        bundle.putString("title", "待服务");
        ChildOrderActivity service = start(ChildOrderActivity.class, bundle);
        // The count is 2 because the review screen above already made one childOrder request.
        requests("order/childOrder", 2);
        rows((RecyclerView) service.findViewById(R.id.mRecycleView), 1);
        assertEquals("4", last("order/childOrder").get("status"));
        row = row((RecyclerView) service.findViewById(R.id.mRecycleView), 0);
        assertTrue(texts(row).contains("待进店"));
        // The first cancel answer fails with code 1001, and its msg must appear as a toast. Only
        // the second, code-0 answer makes the list reload, which brings the childOrder total to 3.
        rule.answer(LISTS + "cancelctmstaff", "{\"code\":1001,\"msg\":\"美容师已开始服务\"}");
        click(row, "取消预约");
        toast("美容师已开始服务");
        rule.answer(LISTS + "cancelctmstaff", "{\"code\":0,\"msg\":\"已取消预约\"}");
        click(row, "取消预约");
        toast("已取消预约");
        requests("order/childOrder", 3);
        assertEquals("21", last("order/cancelctmstaff").get("order_id"));
        assertEquals("31", last("order/cancelctmstaff").get("yuyue_id"));

        // a booking still to be made opens the booking screen for it
        rule.answer(LISTS + "childOrder", list(String.format(child, 2)));
        // The fourth childOrder request in this test, now answered with a row in state 2.
        ChildOrderActivity waiting = start(ChildOrderActivity.class, bundle);
        requests("order/childOrder", 4);
        rows((RecyclerView) waiting.findViewById(R.id.mRecycleView), 1);
        row = row((RecyclerView) waiting.findViewById(R.id.mRecycleView), 0);
        click(row, "去预约");
        Intent book = next(waiting);
        assertEquals(AppointmentServiceActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(3, book.getIntExtra("index", 0));
        assertEquals("31", book.getStringExtra("yuyue_id"));
        assertEquals("8", book.getStringExtra("item_id"));
    }

    // ---------------------------------------------------------------- details

    private static String details(int status, int storeType, String bookings) {
        return "{\"code\":0,\"data\":{\"id\":21,\"status\":" + status + ",\"ord_num\":\"NO21\",\"store_id\":12,\"source\":1,"
                + "\"special_id\":0,\"ordtype\":3,\"pay_money\":\"99\",\"real_money\":\"99\",\"one_price\":\"99\",\"add_time\":1583650800,"
                + "\"store\":{\"store_type\":" + storeType + "},\"ord_pro\":{\"ord_id\":21,\"type\":1,\"name\":\"洗脸\",\"number\":1},"
                + "\"ctm_staff\":[" + bookings + "]}}";
    }

    /**
     * One ctm_staff entry. Its status drives the booking label and the main button on the details
     * screen.
     */
    private static String booking(int status) {
        return "{\"id\":31,\"order_id\":21,\"status\":" + status + ",\"staff_id\":5,\"staff_name\":\"小美\",\"item_id\":\"8\","
                + "\"start_time\":1583650800}";
    }

    /**
     * count is the cumulative number of ordercnt requests this wait must reach, including the new
     * screen's first one. The wait then lasts until the order number text is filled, which shows
     * the answer has been bound.
     */
    private OrderDetailsActivity details(int count) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", 21);
        bundle.putInt("index", 0);
        final OrderDetailsActivity activity = start(OrderDetailsActivity.class, bundle);
        requests("order/ordercnt", count);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.tv_order_number)).getText().length() > 0;
            }
        });
        return activity;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Collects the payment results the payment path posts. */
    public static class PayResults {
        /**
         * Filled on whatever thread EventBus delivers on. The payment test polls its size and then
         * reads the first entry.
         */
        public final List<Map<String, String>> results = new ArrayList<>();

        @Subscribe
        public void onPay(DataPayEvent event) {
            results.add(event.getMsgMap());
        }
    }

    @Test
    public void anUnpaidOrderIsCancelledOrHandedToPayment() throws Exception {
        // Order state 1 with no bookings: the unpaid layout, with cancel on one button and payment
        // on the other.
        rule.answer(API + "order/ordercnt", details(1, 0, ""));
        OrderDetailsActivity activity = details(1);
        assertEquals("21", last("order/ordercnt").get("order_id"));
        assertEquals("7", last("order/ordercnt").get("ctm_id"));
        assertEquals("待付款", shown(activity, R.id.tv_order_status));
        assertEquals("需付款", shown(activity, R.id.tv_paytext));
        // pay_money "99" is shown with two decimals here, while the pay sheet below shows it
        // unformatted as "¥99".
        assertEquals("¥99.00", shown(activity, R.id.tv_actual_money));

        // A code-1001 answer only toasts its msg. The order stays unpaid and the cancel button
        // keeps its text for the second try.
        rule.answer(API + "order/cancelorder", "{\"code\":1001,\"msg\":\"订单已支付\"}");
        activity.findViewById(R.id.tv_cancel_subscribe).performClick();
        toast("订单已支付");
        idle(2000);
        rule.answer(API + "order/cancelorder", "{\"code\":0,\"msg\":\"订单已取消\"}");
        // Both answers are queued before the click. The cancel succeeds, and the reload it
        // triggers returns state 0, which the status text must then show as cancelled.
        rule.answer(API + "order/ordercnt", details(0, 0, ""));
        assertEquals("取消订单", shown(activity, R.id.tv_cancel_subscribe));
        activity.findViewById(R.id.tv_cancel_subscribe).performClick();
        toast("订单已取消");
        shows(activity, R.id.tv_order_status, "已取消");
        assertEquals("21", last("order/cancelorder").get("order_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_accpt_service).getVisibility());

        // pay later: Alipay from the pay sheet; the server's order string goes to the payment path
        rule.answer(API + "order/ordercnt", details(1, 0, ""));
        // 3 is the third ordercnt request of this test: the first screen's load, its reload after
        // cancelling, and this new screen's load.
        activity = details(3);
        rule.answer(API + "order/payotherorder", "{\"code\":0,\"data\":{\"order_id\":21,\"paydata\":\"sign=abc&amp;id=21\"}}");
        PayResults pay = new PayResults();
        // Registered only for this part and removed in finally, so the subscriber does not stay on
        // the shared default bus if an assertion fails.
        EventBus.getDefault().register(pay);
        try {
            assertEquals("去付款", shown(activity, R.id.tv_accpt_service));
            activity.findViewById(R.id.tv_accpt_service).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals("¥99", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
            // Picks the payment option first, then confirms. The confirm sends payotherorder with
            // order_id and the order's ordtype, 3.
            sheet.findViewById(R.id.ll_pay_ali).performClick();
            sheet.findViewById(R.id.btn_nowpay).performClick();
            final PayResults results = pay;
            ServerRule.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !results.results.isEmpty();
                }
            });
            assertEquals("21", last("order/payotherorder").get("order_id"));
            assertEquals("3", last("order/payotherorder").get("ordtype"));
            assertEquals("21", pay.results.get(0).get("order_id"));
            // The posted result map carries the order id and success "0", which the assertions
            // require.
            assertEquals("0", pay.results.get(0).get("success"));
        } finally {
            EventBus.getDefault().unregister(pay);
        }
    }

    @Test
    public void aBookingIsCancelledAndItsServiceStartedAndEnded() throws Exception {
        // Order state 2 with a booking in state 3. The header shows the booking's label, the same
        // text the lists use for state 3.
        rule.answer(API + "order/ordercnt", details(2, 0, booking(3)));
        OrderDetailsActivity activity = details(1);
        assertEquals("待进店", shown(activity, R.id.tv_order_status));
        assertEquals("已预约,待商家确认", shown(activity, R.id.tv_accpt_service));
        RecyclerView bookings = activity.findViewById(R.id.mRecycleView);
        List<String> booked = texts(row(bookings, 0));
        assertTrue(booked.toString(), booked.contains("订单1") && booked.contains("待进店") && booked.contains("小美"));

        rule.answer(API + "order/cancelctmstaff", "{\"code\":0,\"msg\":\"已取消预约\"}");
        // The reload after cancelling returns the booking in state 5, so the status changes to the
        // booking-cancelled label and the main button offers rebooking.
        rule.answer(API + "order/ordercnt", details(2, 0, booking(5)));
        assertEquals("取消预约", shown(activity, R.id.tv_cancel_subscribe));
        activity.findViewById(R.id.tv_cancel_subscribe).performClick();
        toast("已取消预约");
        shows(activity, R.id.tv_order_status, "预约被取消");
        assertEquals("21", last("order/cancelctmstaff").get("order_id"));
        assertEquals("31", last("order/cancelctmstaff").get("yuyue_id"));
        assertEquals("重新预约", shown(activity, R.id.tv_accpt_service));

        // the beautician is ready: the customer starts the service, then ends it and is asked to rate it
        rule.answer(API + "order/ordercnt", details(2, 0, booking(6)));
        // Third ordercnt request of the test. Booking state 6 makes the main button start the
        // service.
        activity = details(3);
        rule.answer(API + "order/startedctmstaff", "{\"code\":0,\"msg\":\"服务已开始\"}");
        // The reload after starting returns booking state 7, which turns the same button into the
        // end-service button.
        rule.answer(API + "order/ordercnt", details(2, 0, booking(7)));
        assertEquals("开始服务", shown(activity, R.id.tv_accpt_service));
        activity.findViewById(R.id.tv_accpt_service).performClick();
        toast("服务已开始");
        shows(activity, R.id.tv_accpt_service, "结束服务");
        assertEquals("21", last("order/startedctmstaff").get("order_id"));
        assertEquals("31", last("order/startedctmstaff").get("yuyue_id"));

        // Lets 2000 pass before the same button is clicked again to end the service.
        idle(2000);
        rule.answer(API + "order/endedctmstaff", "{\"code\":0,\"msg\":\"服务已结束\"}");
        activity.findViewById(R.id.tv_accpt_service).performClick();
        toast("服务已结束");
        // The evaluate screen opens only after the end answer arrives, so this waits for it rather
        // than reading next at once.
        Intent evaluate = started(activity);
        assertEquals("31", last("order/endedctmstaff").get("yuyue_id"));
        assertEquals(OrderEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(21, evaluate.getIntExtra("order_id", 0));
        assertEquals(31, evaluate.getIntExtra("yuyue_id", 0));
        assertEquals(5, evaluate.getIntExtra("staff_id", 0));
        assertEquals("小美", evaluate.getStringExtra("staff_name"));
        assertEquals(8, evaluate.getIntExtra("item_id", 0));
        assertEquals(12, evaluate.getIntExtra("store_id", 0));
    }

    // ---------------------------------------------------------------- the store-entry code

    @Test
    public void theEntryCodeIsLockedAndShownOrADialogSaysWhyNot() throws Exception {
        // store_type 1 with no bookings. The entry-code action is reached through the title bar.
        rule.answer(API + "order/ordercnt", details(2, 1, ""));
        OrderDetailsActivity activity = details(1);
        View titleBar = activity.findViewById(R.id.title_bar);

        // Code 0 carries the validity window and the image as base64. With no bookings, the
        // request sends yuyue_id "0".
        rule.answer(API + "order/lockqrcode", "{\"code\":0,\"data\":{\"begTime\":\"2020-03-08 10:00\",\"entTime\":\"2020-03-08 18:00\",\"baseImg\":\"" + PNG + "\"}}");
        click(titleBar, "进店码");
        Intent code = started(activity);
        assertEquals("NO21", last("order/lockqrcode").get("ord_num"));
        assertEquals("0", last("order/lockqrcode").get("yuyue_id"));
        assertEquals(JoinStoreCodeActivity.class.getName(), code.getComponent().getClassName());
        // The captured intent carries the answer's data, so the code screen shows the end time and
        // the decoded image without a request of its own.
        JoinStoreCodeActivity shown = start(JoinStoreCodeActivity.class, code);
        assertEquals("有效期至2020-03-08 18:00失效", shown(shown, R.id.tv_date));
        ImageView image = shown.findViewById(R.id.iv_code);
        assertNotNull(image.getDrawable());
        image.performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged.isShowing());
        assertNotNull(((ImageView) enlarged.findViewById(R.id.iv_image)).getDrawable());

        // the next code is not issued yet
        idle(100);
        // Code 1000 does not open the code screen. Instead a dialog builds its message from
        // begTime, while the empty msg is not shown.
        rule.answer(API + "order/lockqrcode", "{\"code\":1000,\"msg\":\"\",\"data\":{\"begTime\":\"2020-03-09 10:00\"}}");
        click(titleBar, "进店码");
        // The enlarged-image dialog may still be the latest one, so the wait must skip past it.
        Dialog later = dialogAfter(enlarged);
        assertTrue(later.isShowing());
        assertEquals("您最新的进店码将在2020-03-09 10:00发放，请到时查看", ((TextView) later.findViewById(R.id.tv_message)).getText().toString());
        later.findViewById(R.id.tv_know).performClick();
        assertFalse(later.isShowing());

        // the order needs no code, and a server error
        rule.answer(API + "order/lockqrcode", "{\"code\":1004,\"msg\":\"该订单已完成服务\"}");
        click(titleBar, "进店码");
        Dialog none = dialogAfter(later);
        assertEquals("该订单已完成服务", ((TextView) none.findViewById(R.id.tv_message)).getText().toString());
        none.findViewById(R.id.tv_know).performClick();
        // Code 500 only toasts. next(activity) is null because started already took the only
        // intent this screen started.
        rule.answer(API + "order/lockqrcode", "{\"code\":500,\"msg\":\"系统繁忙\"}");
        click(titleBar, "进店码");
        toast("系统繁忙");
        assertEquals(null, next(activity));
    }

    // ---------------------------------------------------------------- offline orders

    @Test
    public void offlineOrdersPageAndOpenTheirCardUseRecords() throws Exception {
        // A failing first load only toasts the msg. A fresh screen is then started for the
        // successful answer.
        rule.answer(API + "Ucenter/myOffLineOrder", "{\"code\":500,\"msg\":\"系统繁忙\"}");
        start(MeotoOrderActivity.class, (Bundle) null);
        toast("系统繁忙");

        String[] rows = new String[10];
        for (int i = 0; i < 10; i++) {
            // surplus_num is i, so row 9 shows name "补水10", total 10 and remaining 9 ahead of the
            // records action.
            rows[i] = "{\"id\":" + (i + 1) + ",\"item_name\":\"补水" + (i + 1) + "\",\"num\":10,\"surplus_num\":" + i + "}";
        }
        rule.answer(API + "Ucenter/myOffLineOrder", list(rows));
        MeotoOrderActivity orders = start(MeotoOrderActivity.class, (Bundle) null);
        RecyclerView list = orders.findViewById(R.id.mRecycleView);
        rows(list, 10);
        assertEquals("7", last("Ucenter/myOffLineOrder").get("ctm_id"));
        // Offline orders page by number from 1. The pull-up below asks for page 2.
        assertEquals("1", last("Ucenter/myOffLineOrder").get("page"));
        assertTrue(texts(orders.findViewById(R.id.title_bar)).contains("线下导入订单"));
        assertEquals("[补水10, 10, 9, 耗卡记录]", texts(row(list, 9)).toString());
        rule.answer(API + "Ucenter/myOffLineOrder", list("{\"id\":11,\"item_name\":\"补水11\",\"num\":1,\"surplus_num\":1}"));
        pull(orders.findViewById(R.id.refresh_layout), -300);
        rows(list, 11);
        assertEquals("2", last("Ucenter/myOffLineOrder").get("page"));

        // Row 1 holds id 2, which the records screen sends back as its id field.
        click(row(list, 1), "耗卡记录");
        Intent records = next(orders);
        assertEquals(OtoOrderRecordActivity.class.getName(), records.getComponent().getClassName());
        rule.answer(API + "Ucenter/myOffLineOrderList", list("{\"id\":1,\"staff_name\":\"小美\",\"add_time\":1583650800}"));
        OtoOrderRecordActivity used = start(OtoOrderRecordActivity.class, records);
        rows((RecyclerView) used.findViewById(R.id.mRecycleView), 1);
        assertEquals("2", last("Ucenter/myOffLineOrderList").get("id"));
        assertEquals("1", last("Ucenter/myOffLineOrderList").get("page"));
        List<String> record = texts(row((RecyclerView) used.findViewById(R.id.mRecycleView), 0));
        assertEquals("服务美容师：小美", record.get(0));
        // Only the prefix is checked, so the assertion holds whichever day digit the local time
        // zone gives the timestamp.
        assertTrue(record.get(1).startsWith("服务时间：2020-03-0"));

        // An empty first page shows the no-records text instead of rows.
        rule.answer(API + "Ucenter/myOffLineOrderList", list());
        OtoOrderRecordActivity none = start(OtoOrderRecordActivity.class, records);
        shows(none, R.id.tv_not_txt, "暂无耗卡记录");
    }
}
