/*
 * Drives the group-deal screens end to end under Robolectric against StandInServer. Each test
 * queues canned JSON answers with rule.answer, builds an activity, waits for the requests it
 * should send, and then checks the rendered views, the recorded request fields and the next
 * started intent. loggedIn seeds the shared BaseApp login values before each test, so requests are
 * expected to carry ctm_id 7 and store_id 12 unless a test overwrites them. The helpers poll
 * through ServerRule.await rather than sleeping. next and started both consume the activity's
 * queue of started intents, so each started screen can be checked only once.
 */
package com.GaldeRio.kekemei.ushare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.DisCountsPlayerDetailsActivity;
import com.GaldeRio.kekemei.ui.InviteFriendHelpActivity;
import com.GaldeRio.kekemei.ui.MyAllActivitiesActivity;
import com.GaldeRio.kekemei.ui.MyUSharedActivity;
import com.GaldeRio.kekemei.ui.UsharePayActivity;
import com.GaldeRio.kekemei.ui.GoLuckyDrawActivity;
import com.GaldeRio.kekemei.widget.LuckyDrawView;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepPaySucceedActivity;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.dialog.UShareInfoDialog;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.ui.fragment.HelpFailedFragment;
import com.GaldeRio.kekemei.ui.fragment.HelpFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group deals (优享/助力): my deals, my activities, a deal's details, buying, inviting, the lucky draw. */
@RunWith(RobolectricTestRunner.class)
public class UshareTest {

    /**
     * Path prefix of most endpoints; detail, buying and ordering endpoints are answered at the
     * same prefix with kkmnew replaced by api, so each answer must be registered under the prefix
     * its screen calls.
     */
    private static final String API = "/kkmnew/public/v325/";

    /**
     * answer registers a canned body per path, and server records each request with its form
     * fields, which the assertions read back through last and getRequests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        // Every test starts logged in as customer 7 at store 12; tests that need another store or
        // all_store value overwrite these after this runs.
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
        BaseApp.putInt("all_store", 1);
        // Clears the activity stack held by the singleton so activities built by an earlier test
        // don't carry over into this one.
        StackManager.getInstance().mActivityStack = null;
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so work posted to the main thread in response to an
        // event has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, with the one extra that matters: "class" + value. */
    private static String next(Activity activity, String extra) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // following start or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Joins class name and extra value with no separator, e.g. the invite page's full class
        // name followed by 40 for order_id 40; a missing extra appends null.
        return intent == null ? null : intent.getComponent().getClassName() + intent.getExtras().get(extra);
    }

    private void awaitRequest(final String path, final int count) throws Exception {
        // Polls until at least count recorded requests end with path; counting covers the whole
        // test, so it includes requests from screens built earlier in the same test.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return requests(path).size() >= count;
            }
        });
    }

    private List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request r : rule.server.getRequests()) {
            // Matching by suffix lets callers ignore the two prefixes, yet still tells
            // Ushare/myUshare from Ucenter/myUshare and ushare/luckdraw from ushare/luckdrawinfo,
            // since neither ends with the other.
            if (r.path.endsWith(path)) found.add(r);
        }
        return found;
    }

    /** The row at position in the visible page's list, laid out. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // Waits for the adapter to hold the row, which only arrives after the server answer has
        // been parsed and bound.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > position;
            }
        });
        // A RecyclerView creates its view holders during layout, so it is measured and laid out at
        // a fixed 1080 by 5000 pixels; without this findViewHolderForAdapterPosition returns null,
        // and the tall height leaves room for the first rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> T fragment(MyUSharedActivity deals, Class<T> type) {
        // Returns the first attached fragment of the given type and fails the test with the
        // class's simple name when none is attached.
        for (android.support.v4.app.Fragment f : deals.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView list(android.support.v4.app.Fragment page) {
        // Each tab page holds its own list under the same id, so the lookup starts from the page's
        // view rather than the activity.
        return page.getView().findViewById(R.id.mRecycleView);
    }

    @Test
    public void myDealsAreListedByStateAndOpenTheInviteOrTheDealAgain() throws Exception {
        // activity_tag 1 marks an unseen result, which the second tab's tagView shows; selecting
        // that tab hides the mark and stores 2.
        BaseApp.putInt("activity_tag", 1);
        // One answer serves every myUshare request, so each tab page lists this single deal.
        rule.answer(API + "Ushare/myUshare", "{\"code\":0,\"data\":[{\"id\":\"40\",\"ushare_id\":\"4\",\"type\":1,\"price\":\"99\",\"number\":3,"
                + "\"itemdata\":{\"item_name\":\"补水\",\"item_price\":\"199\",\"item_img\":\"a.png\",\"sell_count\":5}}]}");
        MyUSharedActivity deals = Robolectric.buildActivity(MyUSharedActivity.class).setup().get();
        // Opening the screen sends two myUshare requests, for types 2 and 3 as the type check
        // below confirms; the third waits until the failed tab is selected.
        awaitRequest("Ushare/myUshare", 2);
        TabLayout tabs = deals.findViewById(R.id.mTabLayout);
        assertEquals("助力中", text(tabs.getTabAt(0).getCustomView(), R.id.tv_ushare_title));
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tagView).getVisibility());

        View inProgress = row(list(fragment(deals, HelpFragment.class)), 0);
        assertEquals("补水", text(inProgress, R.id.tv_ushare_name));
        // number 3 gives the helper count, and price 99 is formatted with two decimals.
        assertEquals("3人助力", text(inProgress, R.id.tv_help_count));
        assertEquals("¥99.00", text(inProgress, R.id.tv_ushare_price));
        assertEquals("立即分享", text(inProgress, R.id.tv_go_yuyue));
        inProgress.performClick();
        // The row opens the invite page with the deal's own id 40 as order_id, not its ushare_id
        // 4.
        assertEquals(InviteFriendHelpActivity.class.getName() + "40", next(deals, "order_id"));

        // 助力成功 clears the new-result mark; 助力失败 asks for type 5 and offers buying again
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tagView).getVisibility());
        assertEquals(2, BaseApp.getInt("activity_tag", 0));
        tabs.getTabAt(2).select();
        awaitRequest("Ushare/myUshare", 3);
        // Types are listed in the order the requests were sent.
        assertEquals("[2, 3, 5]", types());
        View failed = row(list(fragment(deals, HelpFailedFragment.class)), 0);
        assertEquals("重新购买", text(failed, R.id.tv_go_yuyue));
        failed.findViewById(R.id.tv_go_yuyue).performClick();
        // Buying again opens the details by ushare_id 4 rather than by the row's id 40.
        assertEquals(DisCountsPlayerDetailsActivity.class.getName() + "4", next(deals, "ushare_id"));
    }

    private String types() {
        // Collects the type field of each myUshare request in recorded order while asserting each
        // carried customer 7, e.g. [2, 3, 5] once all three tabs have loaded.
        List<String> types = new ArrayList<>();
        for (StandInServer.Request r : requests("Ushare/myUshare")) {
            assertEquals("7", r.fields.get("ctm_id"));
            types.add(r.fields.get("type"));
        }
        return types.toString();
    }

    @Test
    public void myActivitiesOpenTheDealsOfThisStoreAndSwitchToAnother() throws Exception {
        // Overrides loggedIn's all_store 1 for this test; the list request is then expected with
        // type 2.
        BaseApp.putInt("all_store", 2);
        rule.answer(API + "Ucenter/myUshare", "{\"code\":0,\"data\":["
                + "{\"store_id\":\"12\",\"store_name\":\"南山店\",\"status\":1,\"activitydata\":[{\"title\":\"助力享五折\",\"info\":\"三人助力\"}]},"
                + "{\"store_id\":\"31\",\"store_name\":\"福田店\",\"status\":2,\"activitydata\":[{\"title\":\"抽奖\",\"info\":\"必中\"}]}]}");
        // The switch answer carries customer id 8 and store 31, which the screen must store in
        // place of 7 and 12.
        rule.answer(API + "index/switchstore", "{\"code\":0,\"data\":{\"id\":\"8\",\"token\":\"t8\",\"store_id\":\"31\",\"custom_phone\":\"13800000000\",\"vip_status\":1}}");
        final MyAllActivitiesActivity mine = Robolectric.buildActivity(MyAllActivitiesActivity.class).setup().get();
        awaitRequest("Ucenter/myUshare", 1);
        assertEquals("2", rule.server.last("Ucenter/myUshare").fields.get("type"));
        RecyclerView list = mine.findViewById(R.id.actRecycleView);
        View here = row(list, 0);
        View there = row(list, 1);
        assertEquals("南山店", text(here, R.id.tv_store_name));
        assertEquals("助力享五折", text(here, R.id.tv_activity_title));
        // Store 12 is the current store, so its row hides the switch button, while store 31's row
        // shows it.
        assertEquals(View.GONE, here.findViewById(R.id.tv_go_store).getVisibility());
        assertEquals(View.VISIBLE, there.findViewById(R.id.tv_go_store).getVisibility());

        // Clicking the current store's row opens the deal list with that row's status 1; the other
        // store's row starts nothing, which the null check proves because next already consumed
        // the first intent.
        here.performClick();
        assertEquals(MyUSharedActivity.class.getName() + "1", next(mine, "status"));
        there.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        // Switching sends the target store and the current customer, and the list finishes once
        // the stored values are replaced.
        there.findViewById(R.id.tv_go_store).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return mine.isFinishing();
            }
        });
        assertEquals("31", rule.server.last("index/switchstore").fields.get("store_id"));
        assertEquals("7", rule.server.last("index/switchstore").fields.get("ctm_id"));
        assertEquals("31", BaseApp.getString("store_id", ""));
        assertEquals("8", BaseApp.getString("custom_id", ""));
    }

    @Test
    public void aServerErrorIsToldAndNoDealsShowsTheEmptyPage() throws Exception {
        // A non-zero code shows the server's msg as a toast; the wait is needed because the toast
        // appears only after the answer is handled.
        rule.answer(API + "Ucenter/myUshare", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Robolectric.buildActivity(MyAllActivitiesActivity.class).setup();
        awaitRequest("Ucenter/myUshare", 1);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "服务器繁忙".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // An empty data array leaves the in-progress page with no rows, so its refresh layout is
        // hidden and the empty text shown.
        rule.answer(API + "Ushare/myUshare", "{\"code\":0,\"data\":[]}");
        MyUSharedActivity deals = Robolectric.buildActivity(MyUSharedActivity.class).setup().get();
        awaitRequest("Ushare/myUshare", 2);
        HelpFragment page = fragment(deals, HelpFragment.class);
        assertEquals(View.GONE, page.getView().findViewById(R.id.mRefresh_layout).getVisibility());
        assertEquals("空空如也~", text(page.getView(), R.id.tv_not_txt));
    }

    private static String shown(Activity activity, int id) {
        // Text of the activity's TextView with this id, read at the moment of the call.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
        // Polls until the view shows exactly text, which happens only after the server answer has
        // been bound to it.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(shown(activity, id));
            }
        });
    }

    private static Intent started(Activity activity) {
        // Consumes the next started intent and fails if the last action started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void payByAlipay(Activity activity, int submit) {
        // Submits the order, picks the Alipay row in the newest dialog and confirms; the
        // insertOrder request then reports this choice as pay_type 3.
        activity.findViewById(submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_pay_ali).performClick();
        pay.findViewById(R.id.btn_nowpay).performClick();
    }

    private static void paid(int payId) {
        // Builds a successful payment result with success 1 and the given id, posts it on the
        // default EventBus, then idles so the handling has run before the test looks for the next
        // screen.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(payId));
        map.put("success", "1");
        EventBus.getDefault().post(new DataPayEvent(map));
        idle();
    }

    @Test
    public void aDealsDetailsLeadToBuyingAndPayingHandsOverToTheInvitePage() throws Exception {
        // Details are fetched from the api prefix with the deal's ushare_id and the stored
        // store_id 12.
        rule.answer(API.replace("kkmnew", "api") + "Ushare/Ushareinfo", "{\"code\":0,\"data\":{\"id\":\"4\",\"item_id\":\"88\",\"price\":\"99\",\"number\":\"3\",\"status\":1,"
                + "\"item\":{\"item_name\":\"补水\",\"item_price\":\"199\",\"item_img\":\"a.png\",\"itemimg\":[{\"img\":\"b.png\"}],\"service_time\":\"60\",\"people\":\"所有肤质\"}}}");
        Activity details = Robolectric.buildActivity(DisCountsPlayerDetailsActivity.class, new Intent().putExtra("ushare_id", "4")).setup().get();
        // Waiting on the pay button's text ensures the whole answer has been bound before the
        // other fields are read.
        awaitText(details, R.id.tv_action_pay, "优享价¥99.00");
        assertEquals("4", rule.server.last("Ushare/Ushareinfo").fields.get("ushare_id"));
        assertEquals("12", rule.server.last("Ushare/Ushareinfo").fields.get("store_id"));
        assertEquals("补水", shown(details, R.id.tv_project_name));
        // number 3 and service_time 60 are shown as given, while both prices are formatted to two
        // decimals.
        assertEquals("需3人助力", shown(details, R.id.tv_help_count));
        assertEquals("原价购买  ¥199.00", shown(details, R.id.tv_original_pay));
        assertEquals("耗时60分钟", shown(details, R.id.tv_project_time));
        // Buying at the original price opens a screen for item 88; buying at the deal price opens
        // the pay screen with ushare_type 1.
        details.findViewById(R.id.tv_original_pay).performClick();
        assertEquals("88", started(details).getStringExtra("item_id"));
        details.findViewById(R.id.tv_action_pay).performClick();
        Intent buy = started(details);
        assertEquals(UsharePayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("ushare_type", 0));

        rule.answer(API.replace("kkmnew", "api") + "Ushare/buyUshare", "{\"code\":0,\"data\":{\"price\":\"99\",\"item\":{\"item_name\":\"补水\",\"item_img_thumb\":\"t.png\",\"item_price\":\"199\",\"item_prices\":\"499\",\"item_number\":\"3\"}}}");
        rule.answer(API.replace("kkmnew", "api") + "Ushare/insertOrder", "{\"code\":0,\"data\":{\"order_id\":501,\"paydata\":\"app_id=1&amp;biz=2\"}}");
        // The pay screen is built from the very intent the details started, so pro_id 4 in
        // buyUshare arrives through it.
        Activity pay = Robolectric.buildActivity(UsharePayActivity.class, buy).setup().get();
        awaitText(pay, R.id.tv_money, "¥ 99");
        assertEquals("4", rule.server.last("Ushare/buyUshare").fields.get("pro_id"));
        // The course price line combines item_prices 499 and item_number 3.
        assertEquals("疗程价 ¥499(3次）", shown(pay, R.id.tv_item_prices));
        payByAlipay(pay, R.id.tv_submit_order);
        awaitRequest("Ushare/insertOrder", 1);
        StandInServer.Request order = rule.server.last("Ushare/insertOrder");
        // The order records the Alipay choice as pay_type 3, the deal price 99 and the deal id 4.
        assertEquals("3", order.fields.get("pay_type"));
        assertEquals("99", order.fields.get("pay_money"));
        assertEquals("4", order.fields.get("pro_id"));
        // the payment path (unpaid here) keeps the order; its paid answer opens the invite page
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getInt("pay_order_id", 0) == 501;
            }
        });
        // Storing pay_order_id alone starts nothing; only the posted result moves on.
        assertNull(shadowOf(pay).getNextStartedActivity());
        paid(211);
        // With ushare_type 1 the result leads to the invite page for order 501, passed as a string
        // though the answer gave a number, and the pay screen finishes.
        Intent invite = started(pay);
        assertEquals(InviteFriendHelpActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("501", invite.getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aFriendHelpDealPaidShowsThePaySucceededPage() throws Exception {
        rule.answer(API.replace("kkmnew", "api") + "Ushare/buyUshare", "{\"code\":0,\"data\":{\"price\":\"59\",\"item\":{\"item_name\":\"护理\",\"item_img_thumb\":\"m.png\",\"item_price\":\"99\",\"item_number\":\"1\"}}}");
        rule.answer(API.replace("kkmnew", "api") + "Ushare/insertOrder", "{\"code\":0,\"data\":{\"order_id\":502,\"paydata\":\"app_id=1\"}}");
        // ushare_type 2 selects the friend-help kind of deal, built here directly with ushare_id
        // 6.
        Activity pay = Robolectric.buildActivity(UsharePayActivity.class, new Intent().putExtra("ushare_id", "6").putExtra("ushare_type", 2)).setup().get();
        // Price 59 is shown without decimals here, unlike the details screen.
        awaitText(pay, R.id.tv_order_price, "¥ 59");
        payByAlipay(pay, R.id.tv_submit_order);
        awaitRequest("Ushare/insertOrder", 1);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getInt("pay_order_id", 0) == 502;
            }
        });
        paid(213);
        // The same result with ushare_type 2 opens the pay-succeeded page instead of the invite
        // page, carrying order 502, the ushare_id from the starting intent and the thumbnail name
        // joined to the image host.
        Intent succeeded = started(pay);
        assertEquals(FriendHelepPaySucceedActivity.class.getName(), succeeded.getComponent().getClassName());
        assertEquals("502", succeeded.getStringExtra("order_id"));
        assertEquals("6", succeeded.getStringExtra("ushare_id"));
        assertEquals("http://img.example/images/m.png", succeeded.getStringExtra("ushare_img"));

        // That page is built from the handed-over intent; its text carries the price 59 and its
        // button leads to the deal list.
        Activity page = Robolectric.buildActivity(FriendHelepPaySucceedActivity.class, succeeded).setup().get();
        assertEquals("享受¥59母亲节专享活动", shown(page, R.id.tv_one));
        page.findViewById(R.id.btn_mymotherday_ushare).performClick();
        assertEquals(MyUSharedActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void theInvitePageCountsDownAndItsButtonFollowsTheDealsState() throws Exception {
        long end = System.currentTimeMillis() / 1000 + 3725; // 1 h 2 min left
        rule.answer(API + "Ushare/Helpinfo", "{\"code\":0,\"data\":{\"id\":\"501\",\"ushare_id\":\"4\",\"status\":2,\"price\":\"99\",\"number\":3,\"help_usenum\":1,"
                + "\"end_time\":" + end + ",\"customdata\":[{\"custom_name\":\"小王\"}],\"itemdata\":{\"item_name\":\"补水\",\"item_price\":\"199\",\"item_img\":\"a.png\"},"
                + "\"itemList\":[{\"id\":\"90\",\"item_name\":\"美白\",\"item_price\":\"299\",\"item_number\":1}]}}");
        // The controller is kept so pause and resume can make the page ask for Helpinfo again
        // after each new answer.
        ActivityController<InviteFriendHelpActivity> screen = Robolectric.buildActivity(InviteFriendHelpActivity.class, new Intent().putExtra("order_id", "501")).setup();
        final InviteFriendHelpActivity invite = screen.get();
        awaitText(invite, R.id.tv_action_invite, "马上邀请");
        assertEquals("501", rule.server.last("Ushare/Helpinfo").fields.get("id"));
        // number 3 minus help_usenum 1 leaves 2 helpers still needed.
        assertEquals("2", shown(invite, R.id.tv_count));
        assertEquals("¥99.00", shown(invite, R.id.tv_ushare_price));
        assertEquals("¥199.00", shown(invite, R.id.tv_original_price));
        // The helper list has three entries, matching number 3, while customdata names only one
        // helper.
        assertEquals(3, ((RecyclerView) invite.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The hour field shows 01 for the time left; the seconds field is only checked for
                // two digits, since it keeps counting down while the test waits.
                return "01".equals(shown(invite, R.id.tv_hour)) && shown(invite, R.id.tv_second).length() == 2;
            }
        });
        // The invite button opens a ShareDialog, the info link a UShareInfoDialog, the deal block
        // the details of ushare_id 4, and a listed project that item's screen with item_id 90.
        invite.findViewById(R.id.tv_action_invite).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        invite.findViewById(R.id.tv_activity_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UShareInfoDialog);
        invite.findViewById(R.id.layout_item).performClick();
        assertEquals("4", started(invite).getStringExtra("ushare_id"));
        row((RecyclerView) invite.findViewById(R.id.recycle_prpject), 0).performClick();
        assertEquals("90", started(invite).getStringExtra("item_id"));

        // helped: the button draws the prize; failed: it opens the deal to buy again
        rule.answer(API + "Ushare/Helpinfo", "{\"code\":0,\"data\":{\"id\":\"501\",\"ushare_id\":\"4\",\"status\":3,\"is_getgift\":2,\"number\":3,\"help_usenum\":3,\"end_time\":" + end + "}}");
        // Status 3 with is_getgift 2 turns the button into the draw and the banner into the
        // success text.
        screen.pause().resume();
        awaitText(invite, R.id.tv_action_invite, "去抽奖");
        assertEquals("助力成功！", shown(invite, R.id.tv_help_failed));
        invite.findViewById(R.id.tv_action_invite).performClick();
        Intent draw = started(invite);
        assertEquals(GoLuckyDrawActivity.class.getName(), draw.getComponent().getClassName());
        // The draw is opened with the order id 501 under the ushare_id key, not the deal's id 4.
        assertEquals("501", draw.getStringExtra("ushare_id"));

        // Status 5 shows the failure banner and turns the button into buying again, which opens
        // the details for deal 4.
        rule.answer(API + "Ushare/Helpinfo", "{\"code\":0,\"data\":{\"id\":\"501\",\"ushare_id\":\"4\",\"status\":5,\"number\":3,\"end_time\":" + end + "}}");
        screen.pause().resume();
        awaitText(invite, R.id.tv_action_invite, "重新购买");
        assertEquals(View.VISIBLE, invite.findViewById(R.id.tv_help_failed).getVisibility());
        invite.findViewById(R.id.tv_action_invite).performClick();
        Intent again = started(invite);
        assertEquals(DisCountsPlayerDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("4", again.getStringExtra("ushare_id"));
    }

    @Test
    public void theTrialStoreCannotBuyAnEndedDealIsShutAndABuyErrorIsTold() throws Exception {
        // At store 144 buying is refused: the click shows a toast and starts nothing.
        BaseApp.putString("store_id", "144");
        // The status is filled in per case through String.format, 1 for an open deal and 2 for an
        // ended one.
        String deal = "{\"code\":0,\"data\":{\"id\":\"4\",\"item_id\":\"88\",\"price\":\"99\",\"number\":\"3\",\"status\":%d,\"item\":{\"item_name\":\"补水\",\"itemimg\":[]}}}";
        rule.answer(API.replace("kkmnew", "api") + "Ushare/Ushareinfo", String.format(deal, 1));
        Activity details = Robolectric.buildActivity(DisCountsPlayerDetailsActivity.class, new Intent().putExtra("ushare_id", "4")).setup().get();
        awaitText(details, R.id.tv_action_pay, "优享价¥99.00");
        details.findViewById(R.id.tv_action_pay).performClick();
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // Back at store 12, an ended deal with status 2 disables both buy buttons, hides sharing
        // and shows a dialog.
        BaseApp.putString("store_id", "12");
        rule.answer(API.replace("kkmnew", "api") + "Ushare/Ushareinfo", String.format(deal, 2));
        final Activity ended = Robolectric.buildActivity(DisCountsPlayerDetailsActivity.class, new Intent().putExtra("ushare_id", "4")).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !ended.findViewById(R.id.tv_action_pay).isEnabled();
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, ended.findViewById(R.id.iv_share).getVisibility());
        assertTrue(!ended.findViewById(R.id.tv_original_pay).isEnabled());

        // A buyUshare error code shows its msg as a toast once the pay screen has loaded its data.
        rule.answer(API.replace("kkmnew", "api") + "Ushare/buyUshare", "{\"code\":1002,\"msg\":\"活动已下架\"}");
        Robolectric.buildActivity(UsharePayActivity.class, new Intent().putExtra("ushare_id", "4").putExtra("ushare_type", 1)).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "活动已下架".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theWheelStopsAtTheDrawnPrizeWhichIsShownAndSentToTheServer() throws Exception {
        // The prize list and the draw are answered separately; luckdraw answers with a refusal, so
        // the test also sees how that is told after the prize dialog.
        rule.answer(API + "ushare/luckdrawinfo", "{\"code\":0,\"data\":[{\"id\":\"90\",\"item_name\":\"美白\",\"item_price\":\"299\",\"item_number\":1}]}");
        rule.answer(API + "ushare/luckdraw", "{\"code\":1003,\"msg\":\"每单只能抽奖一次\"}");
        Activity draw = Robolectric.buildActivity(GoLuckyDrawActivity.class, new Intent().putExtra("ushare_id", "501")).setup().get();
        // Waiting for the first prize row also waits for the luckdrawinfo request, which carries
        // store_id 12.
        row((RecyclerView) draw.findViewById(R.id.recycleView), 0);
        assertEquals("12", rule.server.last("ushare/luckdrawinfo").fields.get("store_id"));

        // The wheel is a three-by-three grid of rows of cells; the middle cell of the middle row
        // is the start button.
        ViewGroup wheel = draw.findViewById(R.id.luck_draw);
        View start = ((ViewGroup) wheel.getChildAt(1)).getChildAt(1);
        start.performClick();
        // Three seconds in, the wheel is still turning, so the second click must not start a
        // second draw; thirty more seconds let it stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        start.performClick(); // ignored while the wheel turns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitRequest("ushare/luckdraw", 1);

        // cells run clockwise from the top left, each with its LuckyText prize
        int[][] ring = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
        // stopped is the ring index of the selected cell, e.g. 3 for the middle cell of the right
        // column; it stays -1 if none is selected, and the lookup below then fails.
        int stopped = -1;
        for (int i = 0; i < ring.length; i++) {
            if (((ViewGroup) wheel.getChildAt(ring[i][0])).getChildAt(ring[i][1]).isSelected()) stopped = i;
        }
        ViewGroup cell = (ViewGroup) ((ViewGroup) wheel.getChildAt(ring[stopped][0])).getChildAt(ring[stopped][1]);
        String prize = ((TextView) cell.getChildAt(1)).getText().toString();
        // Prize texts follow the ring order, so entry stopped of LuckyText names the prize shown
        // in that cell.
        assertEquals(draw.getResources().getStringArray(R.array.LuckyText)[stopped], prize);

        Dialog shown = ShadowDialog.getLatestDialog();
        String content = ((TextView) shown.findViewById(R.id.tv_content)).getText().toString();
        StandInServer.Request recorded = rule.server.last("ushare/luckdraw");
        // Only one draw was sent despite the two clicks.
        assertEquals(1, requests("ushare/luckdraw").size());
        assertEquals("501", recorded.fields.get("id"));
        assertEquals("7", recorded.fields.get("ctm_id"));
        // A red packet is recorded as type 4 with the amount shown in the dialog; any other prize
        // is a voucher whose amount is the prize text minus 元代金券, recorded as type 2 at ring index
        // 2 and type 3 elsewhere.
        if ("红包".equals(prize)) {
            String money = ((TextView) shown.findViewById(R.id.tv_redmoney)).getText().toString();
            assertEquals("您已成功抽取该店铺" + money + "元无门槛红包，请到“我的-红包”中查看", content);
            assertEquals("4", recorded.fields.get("type"));
            assertEquals(money, recorded.fields.get("red_money"));
        } else {
            assertEquals("您已成功抽取该店铺" + prize.replace("元代金券", "") + "元无门槛代金券，请到“我的-代金券”中查看", content);
            assertEquals(stopped == 2 ? "2" : "3", recorded.fields.get("type"));
            assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_voucher).getVisibility());
        }
        // the server's refusal is told over the prize
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "每单只能抽奖一次".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // the red packet in the second cell is recorded as a red packet as well
        shown.dismiss();
        // After the dialog is dismissed the start button works again; the request count reaches 2
        // because the first draw stays recorded.
        start.performClick();
        ((LuckyDrawView) wheel).stop(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitRequest("ushare/luckdraw", 2);
        // type 4 and red_money match the new dialog's amount, as in the red-packet branch above.
        assertEquals("4", rule.server.last("ushare/luckdraw").fields.get("type"));
        assertEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_redmoney)).getText().toString(),
                rule.server.last("ushare/luckdraw").fields.get("red_money"));
    }
}
