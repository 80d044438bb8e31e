/*
 * Robolectric tests that start the home screen against a local HTTP server run by ServerRule, then
 * check what it shows, which requests it sends and which screen, dialog or toast each tap leads
 * to. Each test first registers canned bodies with rule.answer, so they must be in place before
 * the action that sends the request. It then starts HomeActivity through startHome and waits for
 * the result with ServerRule.await. Started intents, dialogs and toasts are read through
 * Robolectric shadows, and sent requests through rule.server. Before each test, reset() sets up
 * shared BaseApp state: a logged-in customer 7 in store 12.
 */
package com.GaldeRio.kekemei.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.MyLocationClient;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.AroundStoreActivity;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.ui.DaySignActivity;
import com.GaldeRio.kekemei.ui.FlashsaleListActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.RedpacketActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.StartPageActivity;
import com.GaldeRio.kekemei.ui.SystemMsgWebActivity;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.DisCountsDialog;
import com.GaldeRio.kekemei.widget.dialog.NativeDialog;
import com.GaldeRio.kekemei.widget.dialog.RedPacketDialog;
import com.GaldeRio.kekemei.widget.dialog.ScanStoreDialog;
import com.GaldeRio.kekemei.widget.dialog.WomenCouponDialog;
import com.amap.api.location.AMapLocation;
import com.google.zxing.activity.CaptureActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the store page, first use, red packet, find tab, deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Prefix shared by most endpoints. Endpoints under other prefixes are answered with their full
     * path, while lookups through rule.server.last and count pass only the path's tail.
     */
    static final String API = "/api/public/v325/";

    /**
     * JUnit 4 only applies rules held in public fields, so this field must stay public.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void reset() {
        // Drops any deep link left in BaseApp, so HomeActivity does not route somewhere as soon as
        // its data loads (see the deep link test, where the link is consumed on load).
        BaseApp.setUri(null);
        // Empties the activity stack StackManager keeps, so activities built by an earlier test do
        // not carry over.
        StackManager.getInstance().clearAllActivitys();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the phone, storage and location permissions up front, so the screens' runtime
        // permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Logged in by default. Tests that need a guest switch this off part way through and then
        // start the home screen again.
        BaseApp.setLogin(true);
        // Store 12 and customer 7 are the values the tests expect to see sent as store_id and
        // ctm_id.
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
    }

    /** The home answer of store 12; extra is spliced into its data object. */
    static String home(String extra) {
        // extra is placed directly before "store_name", so it must be empty or end with a comma,
        // as the alertData strings in the coupon tests do. In the base answer, coupon 71 still has
        // 3 left and coupon 72 has 0, which gives the "already taken" path at list position 1.
        return "{\"code\":0,\"data\":{" + extra + "\"store_name\":\"美丽店\",\"store_phone\":\"01088886666\","
                + "\"store_address\":\"长安街1号\",\"weekday\":\"1,2,3\",\"busstarttime\":\"09:00\",\"busendtime\":\"21:00\","
                + "\"serviceTimes\":\"88\",\"visit_count\":\"99\",\"redpacketCount\":1,\"is_november\":0,"
                + "\"ctmRow\":{\"is_special\":0,\"end_time\":0},"
                + "\"bannerList\":[{\"pic\":\"b1.png\",\"url\":\"333\"}],\"threeCard\":[{\"type\":17,\"pic\":\"m.png\"}],"
                + "\"memberList\":[],\"recomList\":[],\"commentList\":[],"
                + "\"newList\":[{\"id\":\"51\",\"item_name\":\"新品面膜\",\"item_price\":\"10\",\"item_number\":0}],"
                + "\"itemList\":[{\"id\":\"61\",\"item_name\":\"热门补水\",\"item_price\":\"100\",\"item_number\":0,\"sell_count\":\"5\"}],"
                + "\"couponlist\":[{\"id\":\"71\",\"money\":\"20\",\"reach\":\"0\",\"last_number\":\"3\",\"is_get\":0},"
                + "{\"id\":\"72\",\"money\":\"50\",\"reach\":\"300\",\"last_number\":\"0\",\"is_get\":0}],"
                + "\"staffList\":[{\"id\":\"81\",\"staff_name\":\"小美\",\"staff_year\":1,\"satisfaction\":\"98\",\"isfans\":0}]}}";
    }

    /**
     * setup() runs the activity through create, start and resume. The wait then ends only once the
     * title shows the store name from the index/index answer, so the first load has been parsed
     * and bound before the caller looks at any view.
     */
    private HomeActivity startHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "美丽店".equals(text(home, R.id.tv_title));
            }
        });
        return home;
    }

    /**
     * Under Robolectric, a RecyclerView's holders are only bound after a layout pass. So it
     * scrolls, measures at its current size, lays out, and then reads the holder for the position.
     * A position that was not laid out gives no holder and fails with a NullPointerException.
     */
    static View row(Activity activity, int list, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        view.scrollToPosition(position);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the view or one inside it shows the text. */
    static boolean shows(View view, String text) {
        // Depth-first search for an exact text match, so a title drawn inside a nested custom bar
        // is still found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Counts every recorded request whose path ends with pathEnd, so a test can compare counts
     * taken before and after an action.
     */
    static int count(ServerRule rule, String pathEnd) {
        int n = 0;
        for (StandInServer.Request request : rule.server.getRequests()) {
            if (request.path.endsWith(pathEnd)) n++;
        }
        return n;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * consumes one started screen. The waits use peekNextStartedActivity instead, which leaves it
     * queued.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Drains the intents queued during startup, so the next() after a tap returns the intent from
     * that tap.
     */
    static void clear(Activity activity) {
        while (next(activity) != null) ;
    }

    @Test
    public void theHomePageShowsTheStoreAndEachPartOpensItsScreen() throws Exception {
        rule.answer(API + "index/index", home(""));
        HomeActivity home = startHome();
        // The first load sends the stored store id and the customer id from reset().
        assertEquals("12", rule.server.last("index/index").fields.get("store_id"));
        assertEquals("7", rule.server.last("index/index").fields.get("ctm_id"));
        assertEquals("长安街1号", text(home, R.id.tv_store_address));
        // Opening hours are busstarttime and busendtime joined with a hyphen.
        assertEquals("09:00-21:00", text(home, R.id.tv_store_time));
        assertEquals("99人", text(home, R.id.tv_visitors));
        assertEquals("新品面膜", ((TextView) row(home, R.id.nowProjectListView, 0).findViewById(R.id.tv_newproject_name)).getText().toString());
        assertEquals("热门补水", ((TextView) row(home, R.id.rv_hotproject, 0).findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("小美", ((TextView) row(home, R.id.mTeamRecycleView, 0).findViewById(R.id.tv_staff_name)).getText().toString());
        // Coupon money "20" is shown with two decimals.
        assertEquals("20.00", ((TextView) row(home, R.id.discountsListView, 0).findViewById(R.id.tv_discount_price)).getText().toString());
        clear(home);

        // 轮播图 url 333 与限时秒杀都进秒杀列表
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bannerview)).getChildAt(0);
        // The banner view's first child is its pager, and the pager's first page is the only
        // banner in the answer.
        pager.getChildAt(0).performClick();
        assertEquals(FlashsaleListActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.layout_flashsale).performClick();
        assertEquals(FlashsaleListActivity.class.getName(), next(home).getComponent().getClassName());

        row(home, R.id.nowProjectListView, 0).performClick();
        Intent project = next(home);
        // Project taps carry the list entry's id as item_id: 51 from newList and 61 from itemList.
        assertEquals(ProjectDetailsActivity_1.class.getName(), project.getComponent().getClassName());
        assertEquals("51", project.getStringExtra("item_id"));
        row(home, R.id.rv_hotproject, 0).performClick();
        assertEquals("61", next(home).getStringExtra("item_id"));
        row(home, R.id.mTeamRecycleView, 0).performClick();
        Intent staff = next(home);
        assertEquals(BeauticianDetailActivity.class.getName(), staff.getComponent().getClassName());
        // The staff detail screen takes the staff id under the extra "id", not "staff_id".
        assertEquals("81", staff.getStringExtra("id"));

        home.findViewById(R.id.tv_daysign).performClick();
        assertEquals(DaySignActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.ll_address).performClick();
        // The address row opens a NativeDialog, not a new screen.
        assertTrue(awaitDialog(NativeDialog.class).isShowing());
        // Dismissed so that later waits on the latest dialog do not see it.
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.linear_phone).performClick();
        Intent dial = next(home);
        // ACTION_DIAL only fills the dialer with "tel:" plus store_phone and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886666", dial.getDataString());

        // 代金券：领完的只提示，可领的交给服务器
        row(home, R.id.discountsListView, 1).performClick();
        // The toast is read right after the click with no wait, so this path shows it without a
        // server round trip.
        assertEquals("该代金券已经领取完", ShadowToast.getTextOfLatestToast());
        // Registered before the tap on coupon 71, which still has stock, so the request it
        // triggers gets this body.
        rule.answer(API + "coupon/getcoupon", "{\"code\":0,\"msg\":\"领取成功\"}");
        row(home, R.id.discountsListView, 0).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("71", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        // 领到后按刷新重新取首页
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // type "2" marks the reload after a successful claim, as opposed to the first
                // load.
                return "2".equals(rule.server.last("index/index").fields.get("type"));
            }
        });
    }

    @Test
    public void aHomeErrorShowsTheServersMessage() throws Exception {
        // A non-zero code shows the server's msg as a toast. The title is never filled, so this
        // test waits on the toast rather than calling startHome.
        rule.answer(API + "index/index", "{\"code\":1001,\"msg\":\"门店已关闭\"}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "门店已关闭".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Body for joining a store. The tests expect the app to save its store_id, 35, as the current
     * store.
     */
    static final String STORE_LOGIN = "{\"code\":0,\"data\":{\"id\":\"7\",\"token\":\"t2\",\"store_id\":\"35\","
            + "\"custom_phone\":\"13800000000\",\"custom_name\":\"小王\"}}";

    @Test
    public void aFixInAnotherCityOffersTheNearestStoreWhichCanBeJoined() throws Exception {
        // The saved city differs from the city of the fix below, which is what leads to a nearby
        // store being offered.
        BaseApp.putString(Splabel.CUSTOM_CITY, "上海市");
        rule.answer(API + "index/index", home(""));
        rule.answer(API + "index/nearstore", "{\"code\":0,\"data\":{\"store\":{\"id\":\"35\",\"store_name\":\"近邻店\","
                + "\"star\":4,\"distance\":2500,\"visitCount\":\"20\",\"city_name\":\"北京市\",\"store_address\":\"西单2号\"}}}");
        rule.answer("/appnew/public/v325/Public/recordUserPlace", "{\"code\":0}");
        final HomeActivity home = startHome();
        clear(home);

        // The fix is built by hand with error code 0 and passed straight to onLocationChanged, so
        // no real location service is involved.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setCity("北京市");
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        new MyLocationClient(home).onLocationChanged(fix);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the started screen and the place record, since they come from
                // separate requests and may finish in either order.
                return shadowOf(home).peekNextStartedActivity() != null && rule.server.last("Public/recordUserPlace") != null;
            }
        });
        assertEquals("39.91", rule.server.last("index/nearstore").fields.get("latitude"));
        // The double 116.40 is sent as "116.4", because converting a double to a string drops the
        // trailing zero.
        assertEquals("116.4", rule.server.last("Public/recordUserPlace").fields.get("longitude"));
        assertEquals("39.91", rule.server.last("Public/recordUserPlace").fields.get("latitude"));
        Intent around = next(home);
        assertEquals(AroundStoreActivity.class.getName(), around.getComponent().getClassName());

        final AroundStoreActivity nearest = Robolectric.buildActivity(AroundStoreActivity.class, around).setup().get();
        assertEquals("近邻店", text(nearest, R.id.tv_store_name));
        // distance 2500 is in metres: 2500 / 1000 = 2.5, shown with two decimals inside the
        // brackets.
        assertEquals("(约2.50km)", text(nearest, R.id.tv_distance));
        // The address is city_name followed by store_address.
        assertEquals("北京市西单2号", text(nearest, R.id.tv_address));
        // The join request from this screen goes under a different prefix from API, so it is
        // answered by its full path.
        rule.answer("/kkmnew/public/v325/index/addstore", STORE_LOGIN);
        // Tapping the store sends addstore. The screen finishes once the join succeeds, which is
        // what the wait checks.
        nearest.findViewById(R.id.ll_store).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return nearest.isFinishing();
            }
        });
        assertEquals("35", rule.server.last("index/addstore").fields.get("store_id"));
        assertEquals("35", BaseApp.getString("store_id", ""));

        // 同一城市再定位：只记录位置，不再推荐门店
        int asked = count(rule, "index/nearstore");
        // Same fix again. The test expects a second recordUserPlace but no new nearstore request,
        // so the city from the first fix must now count as the current one.
        new MyLocationClient(home).onLocationChanged(fix);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(rule, "Public/recordUserPlace") == 2;
            }
        });
        assertEquals(asked, count(rule, "index/nearstore"));
    }

    @Test
    public void aScannedStoreCodeShowsTheStoreAndJoiningItReloadsHome() throws Exception {
        rule.answer(API + "index/index", home(""));
        final HomeActivity home = startHome();
        clear(home);
        // Both answers are registered before the scan, because the scan result and the join button
        // each trigger a request at once.
        rule.answer(API + "index/getstorebyqrcode", "{\"code\":0,\"data\":{\"id\":\"35\",\"store_name\":\"扫码店\","
                + "\"store_address\":\"西单2号\",\"img\":\"s.png\",\"latitude\":39.9,\"longitude\":116.4}}");
        rule.answer(API + "index/addstore", STORE_LOGIN);

        scan(home, "35");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ScanStoreDialog;
            }
        });
        // The code typed into the scanner is sent as store_id.
        assertEquals("35", rule.server.last("index/getstorebyqrcode").fields.get("store_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("扫码店", ((TextView) dialog.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("西单2号", ((TextView) dialog.findViewById(R.id.store_address)).getText().toString());
        // Joining saves store 35 and then reloads home for that store, which is what the two waits
        // that follow check.
        dialog.findViewById(R.id.btn_joinstore).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(BaseApp.getString("store_id", ""));
            }
        });
        assertEquals("35", rule.server.last("index/addstore").fields.get("store_id"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(rule.server.last("index/index").fields.get("store_id"));
            }
        });

        // 扫到当前门店的码：不弹窗
        ShadowDialog.reset();
        // Scanning the current store's code still queries the server, so the wait counts a second
        // getstorebyqrcode.
        scan(home, "35");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(rule, "index/getstorebyqrcode") == 2;
            }
        });
        // Gives the main looper 500 ms so a dialog posted after the answer would have been shown.
        // ShadowDialog.reset() above cleared the first scan's dialog from the shown list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ScanStoreDialog);
        }
    }

    /** The title's scan opens the scanner stand-in, where the person types the code. */
    private static void scan(HomeActivity home, String code) {
        // The scan icon in the title starts CaptureActivity, which the next line checks.
        home.findViewById(R.id.tv_qrcode).performClick();
        Intent intent = next(home);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // In this build, the capture screen's root holds an EditText first and a confirm button
        // second. Typing the code and tapping the button sets the screen's result.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        // The capture activity was built separately from home, so its result code and intent are
        // passed to home's onActivityResult by hand.
        shadowOf(home).receiveResult(intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /**
     * Only the latest dialog is checked, so a matching dialog that was covered by a later one
     * never satisfies the wait.
     */
    static Dialog awaitDialog(final Class<? extends Dialog> type) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theRedPacketIsRobbedAndItsPageShowsTheAmount() throws Exception {
        rule.answer(API + "index/index", home(""));
        final HomeActivity home = startHome();
        clear(home);
        // id 91 from this answer is reused as redpacket_id in every later red packet request and
        // extra.
        rule.answer(API + "redpacket/oneredpacket", "{\"code\":0,\"data\":{\"id\":\"91\",\"status\":2}}");
        home.findViewById(R.id.iv_redpacket).performClick();
        final Dialog dialog = awaitDialog(RedPacketDialog.class);
        // The dialog wraps the store name in dashes.
        assertEquals("-美丽店-", ((TextView) dialog.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("12", rule.server.last("redpacket/oneredpacket").fields.get("store_id"));

        // 还没开抢：提示服务器的话，红包还在
        rule.answer(API + "redpacket/getredpacket", "{\"code\":130000,\"msg\":\"红包还没开始\"}");
        // A non-zero code only shows the server's msg. The dialog stays open so the person can try
        // again.
        dialog.findViewById(R.id.btn_open).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "红包还没开始".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(dialog.isShowing());

        // With code 0, the dialog closes and RedpacketActivity starts with the packet id.
        rule.answer(API + "redpacket/getredpacket", "{\"code\":0,\"msg\":\"ok\"}");
        dialog.findViewById(R.id.btn_open).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        assertEquals("91", rule.server.last("redpacket/getredpacket").fields.get("redpacket_id"));
        assertFalse(dialog.isShowing());
        Intent packet = next(home);
        assertEquals(RedpacketActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals("91", packet.getStringExtra("redpacket_id"));

        rule.answer("/kkmnew/public/v325/redpacket/myredpacket", "{\"code\":0,\"data\":{\"myRedpacket\":{\"money\":\"8.88\"},"
                + "\"redpacketrow\":{\"number\":10,\"send_count\":3},\"redpacketList\":[{\"custom_name\":\"小王\",\"money\":\"8.88\"}]}}");
        final Activity page = Robolectric.buildActivity(RedpacketActivity.class, packet).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "8.88".equals(text(page, R.id.tv_money));
            }
        });
        // The count line is send_count over number: 3 of 10.
        assertEquals("领取3/10个", text(page, R.id.tv_redpacket_count));
        assertEquals("91", rule.server.last("redpacket/myredpacket").fields.get("redpacket_id"));
    }

    @Test
    public void theWomensDayCouponIsTakenByAMemberAndAGuestMustGiveAPhone() throws Exception {
        // is_alert 5 selects the women's coupon dialog, and couponmoney 38 goes into its price
        // text.
        String alert = "\"alertData\":{\"is_alert\":5},\"setwomencoupon\":{\"couponmoney\":\"38\",\"coupontype\":1,\"is_set\":1},";
        rule.answer(API + "index/index", home(alert));
        rule.answer(API + "Coupon/getWomenCoupon", "{\"code\":0,\"msg\":\"领取成功\"}");
        startHome();
        Dialog dialog = awaitDialog(WomenCouponDialog.class);
        assertEquals("女王节38元神券", ((TextView) dialog.findViewById(R.id.tv_couponprice)).getText().toString());
        // A logged-in member gets no login form and claims the coupon with btn_use alone.
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_login).getVisibility());
        dialog.findViewById(R.id.btn_use).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("12", rule.server.last("Coupon/getWomenCoupon").fields.get("store_id"));
        assertFalse(dialog.isShowing());

        BaseApp.setLogin(false);
        // Set back to false so the alert dialog shows again on the next start. The dialog is not
        // expected to reappear without this.
        BaseApp.putBoolean(Splabel.INDEX_ISSHOW_DIALOG, false);
        startHome();
        dialog = awaitDialog(WomenCouponDialog.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_login).getVisibility());
        // With the phone field empty, claiming stops at a toast, sends nothing, and keeps the
        // dialog open.
        dialog.findViewById(R.id.btn_get).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theDiscountsDialogTakesTheStoresCouponsInOneGo() throws Exception {
        // is_alert 2 selects the discounts dialog, filled from couponList rather than the page's
        // couponlist.
        String alert = "\"alertData\":{\"is_alert\":2,\"couponList\":[{\"id\":\"71\",\"money\":\"20\",\"reach\":\"0\",\"is_get\":0},"
                + "{\"id\":\"73\",\"money\":\"30\",\"reach\":\"100\",\"is_get\":0}]},";
        rule.answer(API + "index/index", home(alert));
        rule.answer(API + "coupon/getcoupon", "{\"code\":0,\"msg\":\"领取成功\"}");
        startHome();
        Dialog dialog = awaitDialog(DisCountsDialog.class);
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_discounts)).getAdapter().getItemCount());
        dialog.findViewById(R.id.img_get).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // One tap claims every listed coupon, sent as their ids joined by commas: "71" and "73"
        // give "71,73".
        assertEquals("71,73", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        assertFalse(dialog.isShowing());

        // 未登录：一键领取先要手机号和验证码
        BaseApp.setLogin(false);
        BaseApp.putBoolean(Splabel.INDEX_ISSHOW_DIALOG, false);
        startHome();
        dialog = awaitDialog(DisCountsDialog.class);
        // For a guest, the first tap only reveals the phone form. The second tap, with the phone
        // still empty, stops at a toast.
        dialog.findViewById(R.id.img_get).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_phone).getVisibility());
        dialog.findViewById(R.id.img_get).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theFindTabListsSystemMessagesAndOpensOne() throws Exception {
        rule.answer(API + "index/index", home(""));
        rule.answer("/app/public/v325/Ucenter/sysMessage", "{\"code\":0,\"data\":[{\"id\":\"301\",\"title\":\"店庆通知\","
                + "\"content\":\"全场八折\",\"photo\":\"p.png\",\"time\":\"1700000000\",\"status\":0}]}");
        final HomeActivity home = startHome();
        clear(home);
        home.findViewById(R.id.linear_find).performClick();
        assertEquals("发现", text(home, R.id.tv_title));
        assertEquals(View.GONE, home.findViewById(R.id.tv_qrcode).getVisibility());
        // lastId "0" asks for the first page of system messages.
        assertEquals("0", rule.server.last("Ucenter/sysMessage").fields.get("lastId"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The list fills only after the answer arrives, so the test waits for one child
                // before reading the row.
                return ((RecyclerView) home.findViewById(R.id.mRecycleView)).getChildCount() == 1;
            }
        });
        View message = row(home, R.id.mRecycleView, 0);
        assertEquals("店庆通知", ((TextView) message.findViewById(R.id.tv_system_msg_title)).getText().toString());
        message.performClick();
        Intent open = next(home);
        assertEquals(SystemMsgWebActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SystemMsgWebActivity.class, open).setup().get();
        // The page URL is built from message id 301, customer 7, type 2 and store 12.
        assertEquals("http://app.mall.example/kkmnew/public/v325/h5/newsCnt/id/301/userid/7/type/2/store_id/12",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title text sits inside the custom title bar, so the recursive search is used.
        assertTrue(shows(page.findViewById(R.id.title_bar), "系统消息"));

        // 未登录点“发现”去注册
        BaseApp.setLogin(false);
        // As a guest, the find tab sends the person to registration instead of switching tabs.
        home.findViewById(R.id.linear_find).performClick();
        assertEquals(RegisterActivity_1.class.getName(), next(home).getComponent().getClassName());
    }

    static final String CHECK = "/kkmnew/public/v325/public/checkversion";

    @Test
    public void aNewerVersionIsOfferedDownloadedWithProgressAndOfferedForInstall() throws Exception {
        rule.answer(API + "index/index", home(""));
        // In the Java source, \\\\n puts the two characters \\n into the body. JSON parsing turns
        // these into a backslash followed by n, and the dialog shows a real line break, so the app
        // converts that pair.
        rule.answer(CHECK, "{\"code\":0,\"data\":{\"newVersion\":1,\"version\":\"3.3.0\",\"content\":\"修复问题\\\\n更快\","
                + "\"file\":\"kkm330.apk\",\"force_update\":0}}");
        // 20000 repeats of four characters make an 80000-character file, large enough for the
        // progress state to be seen before the download ends.
        StringBuilder apk = new StringBuilder();
        for (int i = 0; i < 20000; i++) apk.append("apk-");
        rule.answer("/kkmnew/public/upload/kkm330.apk", apk.toString());
        startHome();
        final Dialog dialog = awaitDialog(CenterDialog.class);
        assertEquals("android", rule.server.last("public/checkversion").fields.get("platform"));
        // The check sends the platform name and the app's current version.
        assertEquals("3.2.5", rule.server.last("public/checkversion").fields.get("version"));
        assertEquals("修复问题\n更快", ((TextView) dialog.findViewById(R.id.tv_version_content)).getText().toString());
        // With force_update 0, the close icon stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());
        final Button action = (Button) dialog.findViewById(R.id.btn_action_update);
        assertEquals("立即更新", action.getText().toString());

        action.performClick();
        // 下载中：按钮让位给进度条
        long end = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time until the progress bar appears, and sleeps while
        // the looper is idle so the background download can post its updates. The test fails if
        // this takes more than 10 s.
        while (dialog.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE) {
            assertTrue(System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(5);
        }
        assertEquals(View.GONE, action.getVisibility());
        // When the download finishes, the button comes back with the install text and the progress
        // bar is hidden again.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "安装".equals(action.getText().toString());
            }
        });
        assertEquals("GET", rule.server.last("upload/kkm330.apk").method);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressbar).getVisibility());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndTheSameVersionSaysNothing() throws Exception {
        rule.answer(API + "index/index", home(""));
        rule.answer(CHECK, "{\"code\":0,\"data\":{\"newVersion\":1,\"version\":\"3.3.0\",\"content\":\"必须更新\","
                + "\"file\":\"kkm330.apk\",\"force_update\":1}}");
        startHome();
        Dialog dialog = awaitDialog(CenterDialog.class);
        // With force_update 1, the close icon is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        // A full back press, key down then key up, still leaves the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Clears the shown dialogs so the forced dialog above does not count against the check
        // below.
        ShadowDialog.reset();
        rule.answer(CHECK, "{\"code\":0,\"data\":{\"newVersion\":0,\"version\":\"3.2.5\"}}");
        // Counted first, so the wait below knows the second start's check request has arrived.
        final int asked = count(rule, "public/checkversion");
        startHome();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(rule, "public/checkversion") > asked;
            }
        });
        // Gives any dialog from the newVersion 0 answer 500 ms to appear before checking that none
        // is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CenterDialog && shown.isShowing());
        }
    }

    @Test
    public void aPushedMessageIsShownDrawnInTheCustomLayoutAndRoutedOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        UMessage custom = new UMessage();
        custom.custom = "今晚八点秒杀开始";
        // A custom push message is shown as a toast of its text. The toast is posted, so the
        // looper is idled before reading it.
        agent.getMessageHandler().dealWithCustomMessage(app, custom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚八点秒杀开始", ShadowToast.getTextOfLatestToast());

        UMessage styled = new UMessage();
        styled.builder_id = 1;
        styled.title = "新品上架";
        styled.text = "补水面膜到店";
        // builder_id 1 draws the notification in notification_view. Applying the RemoteViews
        // inflates it, so the title and text can be read.
        Notification notification = agent.getMessageHandler().getNotification(app, styled);
        assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
        View drawn = notification.contentView.apply(app, null);
        assertEquals("新品上架", ((TextView) drawn.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("补水面膜到店", ((TextView) drawn.findViewById(R.id.notification_text)).getText().toString());
        // Any other builder_id, here 0, leaves the notification without a custom content view.
        styled.builder_id = 0;
        assertNull(agent.getMessageHandler().getNotification(app, styled).contentView);

        UMessage tapped = new UMessage();
        tapped.after_open = "go_custom";
        // after_open "go_custom" starts StartPageActivity from the application context, so the
        // intent is read from the application's shadow.
        agent.getNotificationClickHandler().handleMessage(app, tapped);
        assertEquals(StartPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkOpensTheScreenItNamesOnceHomeHasLoaded() throws Exception {
        rule.answer(API + "index/index", home(""));
        // The link names store 12, the current store, so the item screen opens without joining and
        // the link is cleared.
        BaseApp.setUri(Uri.parse("kkmapp://itemoa.app?store_id=12&item_id=51"));
        HomeActivity home = startHome();
        Intent item = next(home);
        assertEquals(ProjectDetailsActivity_1.class.getName(), item.getComponent().getClassName());
        assertEquals("51", item.getStringExtra("item_id"));
        assertNull(BaseApp.getUri());

        // 另一家店的链接：先加入那家店
        rule.answer(API + "index/addstore", STORE_LOGIN);
        // The link names store 35, so the app first joins that store with addstore, then opens the
        // staff screen and clears the link.
        BaseApp.setUri(Uri.parse("kkmapp://staffoa.app?store_id=35&staff_id=81"));
        home = startHome();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(BaseApp.getString("store_id", "")) && BaseApp.getUri() == null;
            }
        });
        Intent staff = next(home);
        assertEquals(BeauticianDetailActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("81", staff.getStringExtra("id"));

        // 订单链接的手机号不是本人：不打开
        BaseApp.putString("custom_phone", "13800000000");
        // ctm_phone differs from the saved custom_phone, so the link is cleared and nothing
        // starts.
        BaseApp.setUri(Uri.parse("kkmapp://orderoa.app?store_id=35&ord_id=5&ctm_phone=13900000000"));
        home = startHome();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getUri() == null;
            }
        });
        assertNull(next(home));
    }
}
