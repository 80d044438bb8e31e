/*
 * Drives the voucher, invite-reward, experience-card and red-packet screens under Robolectric.
 * Each test registers server answers by path through ServerRule, builds the activity, and checks
 * three things: the request fields sent, the rows drawn and the screens started. Before each test,
 * loggedIn sets up customer 7 in store 12 with all_store 1; tests then override what they need.
 * Replies are handled after setup returns, so every check first waits for rows or text. Store
 * switches are followed by polling the stored store_id, which the SWITCHED answer changes to 13.
 */
package com.GaldeRio.kekemei.cards;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.HistoryVouchersActivity;
import com.GaldeRio.kekemei.ui.StoreVoucherActivity;
import com.GaldeRio.kekemei.ui.my.MyExperienceCardActivity;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;
import com.GaldeRio.kekemei.ui.my.RedpacketDetailsActivity;
import com.GaldeRio.kekemei.ui.my.RedpacketListActivity;
import com.GaldeRio.kekemei.ui.my.ShareVoucherListActivity;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.withText;
import static com.GaldeRio.kekemei.cards.MemberCardsTest.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vouchers (mine, the store's, history), invite for reward, experience cards, red packets.
 * A tall screen, so that two of these tall rows show at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class VouchersAndRedPacketsTest {

    /**
     * Screens call two path prefixes. The store's vouchers, invites, experience cards and red
     * packets are answered under API; the all-stores voucher list and store switching are answered
     * under APP.
     */
    private static final String API = "/kkmnew/public/v325/";
    private static final String APP = "/app/public/v325/";
    /**
     * Answer to index/switchstore. After it, the tests expect store_id 13 and custom_id 8 to be
     * stored, taken from data.store_id and data.id.
     */
    private static final String SWITCHED = "{\"code\":0,\"data\":{\"id\":\"8\",\"token\":\"t8\",\"store_id\":\"13\",\"custom_phone\":\"13800000000\",\"vip_status\":1}}";

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and its own
     * recorded requests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Baseline for every test. The customer, store and all_store values set here are the ones the
     * request fields are checked against later. Tests that need the all-stores lists put all_store
     * 2 afterwards.
     */
    @Before
    public void loggedIn() throws Exception {
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        BaseApp.putInt("all_store", 1);
    }

    /**
     * Polls until some view under the window's decor view shows wanted. This covers empty-state
     * texts that appear only once the reply has been handled.
     */
    static void awaitText(final Activity activity, final String wanted) throws Exception {
        ServerRule.await(ServerRule.showing(activity.getWindow().getDecorView(), wanted));
    }

    @Test
    public void myVouchersOfAllStoresShowEachStoresVouchersAndGoToAnotherStore() throws Exception {
        // With all_store 2 the screen asks myCoupon with type 2, as checked below. Under the
        // default of 1 it asks with type 1, as the empty test shows.
        BaseApp.putInt("all_store", 2);
        // Store 13 comes first with a type 8 voucher that has reach 0. The current store 12 comes
        // second with a plain voucher of 20.50 that needs 200.00.
        rule.answer(APP + "Ucenter/myCoupon", "{\"code\":0,\"data\":["
                + "{\"store_id\":\"13\",\"store_name\":\"百合店\",\"img\":\"b.png\",\"couponlist\":[{\"type\":8,\"name\":\"爱心券\",\"money\":\"30.00\",\"reach\":\"0\",\"end_time\":\"1700000000\"}]},"
                + "{\"store_id\":\"12\",\"store_name\":\"玫瑰店\",\"img\":\"a.png\",\"couponlist\":[{\"type\":3,\"name\":\"通用券\",\"money\":\"20.50\",\"reach\":\"200.00\",\"end_time\":\"1700000000\"}]}]}");
        rule.answer(APP + "index/switchstore", SWITCHED);
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class, new Intent()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.mRecycleView);
        // The outer list has one row per store, and each row holds its own inner voucher list.
        awaitRows(stores, 2);
        assertEquals("2", rule.server.last("Ucenter/myCoupon").fields.get("type"));
        assertEquals("7", rule.server.last("Ucenter/myCoupon").fields.get("ctm_id"));

        View other = stores.getChildAt(0);
        assertEquals("百合店", text(other, R.id.tv_store_name));
        RecyclerView otherVouchers = other.findViewById(R.id.swipe_mRecycleView);
        awaitRows(otherVouchers, 1);
        View love = otherVouchers.getChildAt(0);
        // 30.00 is drawn as 30, while 20.50 below keeps its decimals, so only trailing zeros are
        // trimmed.
        assertEquals("30", text(love, R.id.tvvoucher_money));
        // reach 0 gives the any-amount hint instead of a threshold. reach 200.00 below gives a 200
        // threshold.
        assertEquals("满任意金额可用", text(love, R.id.tv_vouchers_hint));
        assertEquals("仅限爱心专区", text(love, R.id.tv_vouchers_type));
        // Type 8 shows the love icon and hides the share button. The type 3 voucher below shows
        // the share button.
        assertEquals(View.VISIBLE, love.findViewById(R.id.iv_aixin).getVisibility());
        assertEquals(View.GONE, love.findViewById(R.id.btn_share_gift).getVisibility());

        View current = stores.getChildAt(1);
        // Store 12 equals the stored store_id, so its row is labelled as the current store rather
        // than offering a switch.
        assertEquals("当前店铺", text(current, R.id.tv_store));
        RecyclerView currentVouchers = current.findViewById(R.id.swipe_mRecycleView);
        awaitRows(currentVouchers, 1);
        View plain = currentVouchers.getChildAt(0);
        assertEquals("20.50", text(plain, R.id.tvvoucher_money));
        assertEquals("满200元可用", text(plain, R.id.tv_vouchers_hint));
        assertEquals("非活动项目", text(plain, R.id.tv_vouchers_type));
        // Only the start of the validity text is compared.
        assertTrue(text(plain, R.id.tv_valid_time).startsWith("有效期2023-11-1"));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.btn_share_gift).getVisibility());

        // Another store's vouchers are used there: the app switches to it.
        other.findViewById(R.id.tv_store).performClick();
        // The click returns before the switch request is answered, so this polls the stored
        // store_id until the reply has been applied.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "13".equals(BaseApp.getString("store_id", ""));
            }
        });
        // The switch request names the tapped store. custom_id now holds SWITCHED's data.id, 8, in
        // place of the 7 set in loggedIn.
        assertEquals("13", rule.server.last("index/switchstore").fields.get("store_id"));
        assertEquals("8", BaseApp.getString("custom_id", ""));
        // After switching, the screen also sets result code 300 for whatever opened it.
        assertEquals(300, shadowOf(activity).getResultCode());
    }

    @Test
    public void aStoreWithoutVouchersShowsNoneInARowReusedFromAnotherStore() throws Exception {
        BaseApp.putInt("all_store", 2);
        // Builds nine stores, ids 20 to 28, with one voucher each, then store 29 with an empty
        // couponlist: ten rows in all.
        StringBuilder reply = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 0; i < 9; i++) {
            reply.append("{\"store_id\":\"2").append(i).append("\",\"store_name\":\"店").append(i).append("\",\"img\":\"a.png\",")
                    .append("\"couponlist\":[{\"type\":3,\"name\":\"通用券\",\"money\":\"20.00\",\"reach\":\"0\",\"end_time\":\"1700000000\"}]},");
        }
        rule.answer(APP + "Ucenter/myCoupon", reply.append("{\"store_id\":\"29\",\"store_name\":\"空店\",\"img\":\"a.png\",\"couponlist\":[]}]}").toString());
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class, new Intent()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.mRecycleView);
        awaitRows(stores, 1);
        // Twenty scrolls of 300 px pass the earlier rows. The last row's view is therefore
        // recycled from a store that had a voucher.
        for (int i = 0; i < 20; i++) {
            stores.scrollBy(0, 300);
            awaitRows(stores, 1);
        }
        View last = stores.getChildAt(stores.getChildCount() - 1);
        assertEquals("空店", text(last, R.id.tv_store_name));
        // Zero inner children shows the recycled inner list was emptied, not left holding the
        // previous store's voucher.
        assertEquals(0, ((RecyclerView) last.findViewById(R.id.swipe_mRecycleView)).getChildCount());
    }

    @Test
    public void withoutVouchersMyVouchersSayItIsEmpty() throws Exception {
        // An empty data array makes the screen show its empty-state text.
        rule.answer(APP + "Ucenter/myCoupon", "{\"code\":0,\"data\":[]}");
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class, new Intent()).setup().get();
        awaitText(activity, "空空如也呢~");
        // all_store stays at 1 from loggedIn here, so the request carries type 1.
        assertEquals("1", rule.server.last("Ucenter/myCoupon").fields.get("type"));
    }

    /**
     * Voucher 31 is unclaimed (is_get 0) and voucher 32 is already claimed (is_get 1). Both the
     * claim test and the trial-store test use this list.
     */
    private static final String STORE_VOUCHERS = "{\"code\":0,\"data\":["
            + "{\"id\":\"31\",\"money\":\"50.00\",\"reach\":\"300.00\",\"mature\":\"1700000000\",\"is_get\":0,\"coupontype\":{\"id\":\"1\",\"name\":\"新客券\"}},"
            + "{\"id\":\"32\",\"money\":\"10.00\",\"reach\":\"0\",\"mature\":\"1700000000\",\"is_get\":1,\"coupontype\":{\"id\":\"2\",\"name\":\"通用券\"}}]}";

    @Test
    public void theStoresVouchersCanBeClaimedOnceAndLeadToTheHistory() throws Exception {
        rule.answer(API + "coupon/couponlist", STORE_VOUCHERS);
        rule.answer(API + "coupon/getcoupon", "{\"code\":0,\"msg\":\"领取成功\"}");
        Activity activity = Robolectric.buildActivity(StoreVoucherActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_voucherlist);
        awaitRows(list, 2);
        // The list is asked for the stored store, 12.
        assertEquals("12", rule.server.last("coupon/couponlist").fields.get("store_id"));
        View open = list.getChildAt(0);
        assertEquals("50", text(open, R.id.tvvoucher_money));
        assertEquals("满300元可用", text(open, R.id.tv_vouchers_hint));
        assertEquals("新客券", text(open, R.id.tv_vouchers_type));
        assertEquals("立即领取", text(open, R.id.btn_get));
        // is_get 1 labels the button as already claimed.
        assertEquals("已领取", text(list.getChildAt(1), R.id.btn_get));

        // Claiming asks the server, then the list again.
        final int before = rule.server.getRequests().size();
        // A successful claim sends getcoupon and then fetches couponlist again. Waiting for two
        // more requests covers both, and the checks below pin their order.
        open.findViewById(R.id.btn_get).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.getRequests().size() >= before + 2;
            }
        });
        assertEquals("31", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        assertEquals("7", rule.server.last("coupon/getcoupon").fields.get("ctm_id"));
        assertTrue(rule.server.getRequests().get(before).path.endsWith("coupon/getcoupon"));
        assertTrue(rule.server.getRequests().get(before + 1).path.endsWith("coupon/couponlist"));

        // A voucher already claimed asks nothing; the title leads to the history.
        awaitRows(list, 2);
        // Tapping the voucher that is already claimed must send no request.
        list.getChildAt(1).findViewById(R.id.btn_get).performClick();
        // Gives a request from that tap time to be recorded, so the exact count below would catch
        // one.
        Thread.sleep(200);
        awaitRows(list, 2);
        // The count is still only the claim and the refresh.
        assertEquals(before + 2, rule.server.getRequests().size());
        // The history text in the title bar opens HistoryVouchersActivity.
        withText(activity.findViewById(R.id.title_bar), "历史代金券").performClick();
        assertEquals(HistoryVouchersActivity.class.getName(), next(activity));
    }

    @Test
    public void theTrialStoreCannotClaimAndARefusalShowsTheServersMessage() throws Exception {
        rule.answer(API + "coupon/couponlist", STORE_VOUCHERS);
        // Code 1003 is a refusal; the screen must show its msg as a toast.
        rule.answer(API + "coupon/getcoupon", "{\"code\":1003,\"msg\":\"代金券已领完\"}");
        // In store 144 the claim is refused on the device: a toast appears at once and no
        // getcoupon request is recorded.
        BaseApp.putString("store_id", "144");
        Activity activity = Robolectric.buildActivity(StoreVoucherActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_voucherlist);
        awaitRows(list, 1);
        list.getChildAt(0).findViewById(R.id.btn_get).performClick();
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺领取", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("coupon/getcoupon"));

        // Back in store 12, the same row sends getcoupon, and the refusal's msg appears as a
        // toast.
        BaseApp.putString("store_id", "12");
        list.getChildAt(0).findViewById(R.id.btn_get).performClick();
        awaitToast("代金券已领完");
    }

    @Test
    public void historyVouchersShowWhetherUsedOrExpired() throws Exception {
        // Status 1 must show the expired stamp and status 2 the used stamp. The second voucher's
        // empty mature field must still give a drawn row.
        rule.answer(API + "coupon/htycouponlist", "{\"code\":0,\"data\":["
                + "{\"id\":\"41\",\"money\":\"50.00\",\"reach\":\"300.00\",\"mature\":\"1700000000\",\"status\":1,\"coupontype\":{\"name\":\"新客券\"}},"
                + "{\"id\":\"42\",\"money\":\"15.50\",\"reach\":\"0\",\"mature\":\"\",\"status\":2,\"coupontype\":{\"name\":\"通用券\"}}]}");
        Activity activity = Robolectric.buildActivity(HistoryVouchersActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_voucherlist);
        awaitRows(list, 2);
        assertEquals("12", rule.server.last("coupon/htycouponlist").fields.get("store_id"));
        View expired = list.getChildAt(0);
        assertEquals("50", text(expired, R.id.tvvoucher_money));
        assertTrue(text(expired, R.id.tv_valid_time).startsWith("有效期2023-11-1"));
        // The stamp is identified by the drawable resource the image was created from.
        assertEquals(R.drawable.icon_already_expired,
                shadowOf(((ImageView) expired.findViewById(R.id.img_couchers_type)).getDrawable()).getCreatedFromResId());
        View used = list.getChildAt(1);
        assertEquals("15.50", text(used, R.id.tvvoucher_money));
        assertEquals("满任意金额可用", text(used, R.id.tv_vouchers_hint));
        assertEquals(R.drawable.icon_has_been_used,
                shadowOf(((ImageView) used.findViewById(R.id.img_couchers_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void inviteForRewardShowsMySharesTheirVouchersAndTheRules() throws Exception {
        // The first share has custom_name and employ 0; the second has only a phone and employ 1.
        // coupon_number 2 and coupon_value 100 fill the header, and toker_switch is 1.
        rule.answer(API + "ucenter/myshare", "{\"code\":0,\"data\":{\"coupon_value\":\"100\",\"coupon_number\":2,\"toker_switch\":1,\"list\":["
                + "{\"id\":1,\"store_id\":\"13\",\"store_name\":\"百合店\",\"custom_name\":\"张小明\",\"employ\":0,\"add_time\":\"1700000000\",\"status_text\":\"还剩3天\",\"money\":\"50.00\"},"
                + "{\"id\":2,\"store_id\":\"12\",\"store_name\":\"玫瑰店\",\"custom_phone\":\"13812345678\",\"employ\":1,\"add_time\":\"1700000000\",\"status_text\":\"已使用\",\"money\":\"50.00\"}]}}");
        rule.answer(APP + "index/switchstore", SWITCHED);
        Activity activity = Robolectric.buildActivity(ShareVoucherListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        awaitRows(list, 2);
        Map<String, String> asked = rule.server.last("ucenter/myshare").fields;
        assertEquals("12", asked.get("store_id"));
        assertEquals("7", asked.get("ctm_id"));
        View root = activity.getWindow().getDecorView();
        // The header shows coupon_number as the count and coupon_value inside a value text.
        assertEquals("2", text(root, R.id.tv_voucher_count));
        assertEquals("价值100元", text(root, R.id.tv_voucher_money));
        assertEquals("立即分享赢50元代金券", text(root, R.id.btn_share));
        // With toker_switch 1 the share hint is hidden; the next test shows it with 0.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_share_text).getVisibility());
        View first = list.getChildAt(0);
        // A name is shown with its leading character replaced by two stars. A phone is shown with
        // its middle four digits hidden.
        assertEquals("**小明  加入克克美", text(first, R.id.tv_joinname));
        // money 50.00 is drawn as 50.
        assertEquals("50", text(first, R.id.tv_money));
        assertEquals("138****5678  加入克克美", text(list.getChildAt(1), R.id.tv_joinname));
        // employ 1 disables the go-use button of that share.
        assertFalse(list.getChildAt(1).findViewById(R.id.btn_gouse).isEnabled());

        // The share button opens a ShareDialog, which is dismissed before the rules are opened.
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Rules opens WebActivity with a url ending in the rules path. The title is passed as a
        // string resource id, not as text.
        withText(activity.findViewById(R.id.title_bar), "规则").performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url").endsWith("/public/index/index/rules"));
        assertEquals(R.string.txt_title_rule, rules.getIntExtra("title", 0));
        // Building the page from that intent checks that the web view loads exactly the url passed
        // and that the title bar shows the rules title.
        Activity rulesPage = Robolectric.buildActivity(WebActivity.class, rules).setup().get();
        assertEquals(rules.getStringExtra("url"), shadowOf((WebView) rulesPage.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(withText(rulesPage.findViewById(R.id.title_bar), "活动规则"));

        // An unused voucher is used in its store.
        first.findViewById(R.id.btn_gouse).performClick();
        // The go-use button of the store 13 share switches the app to that store, as the voucher
        // list does.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "13".equals(BaseApp.getString("store_id", ""));
            }
        });
        assertEquals("13", rule.server.last("index/switchstore").fields.get("store_id"));
    }

    @Test
    public void withTheRewardOffInviteAsksToInviteFriends() throws Exception {
        // With toker_switch 0 and no shares, the screen shows an invite-friends text, the count 0
        // and the share hint.
        rule.answer(API + "ucenter/myshare", "{\"code\":0,\"data\":{\"coupon_number\":0,\"toker_switch\":0,\"list\":[]}}");
        final Activity activity = Robolectric.buildActivity(ShareVoucherListActivity.class, new Intent()).setup().get();
        awaitText(activity, "邀请好友下载克克美");
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tv_voucher_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_share_text).getVisibility());
    }

    @Test
    public void myExperienceCardsShowWhatIsLeftAndOpenTheCardsPage() throws Exception {
        // Card 5 is in the current store with usestatus 2 and overdue 10. Card 6 is in store 13
        // with usestatus 0 and overdue 0.
        rule.answer(API + "Ucenter/myExpercard", "{\"code\":0,\"data\":["
                + "{\"expercard_id\":\"5\",\"store_id\":\"12\",\"store_name\":\"玫瑰店\",\"img\":\"a.png\",\"name\":\"补水体验卡\",\"price\":\"99\",\"full_price\":\"398\",\"usestatus\":2,\"overdue\":10},"
                + "{\"expercard_id\":\"6\",\"store_id\":\"13\",\"store_name\":\"百合店\",\"img\":\"b.png\",\"name\":\"美白体验卡\",\"price\":\"59\",\"full_price\":\"298\",\"usestatus\":0,\"overdue\":0}]}");
        Activity activity = Robolectric.buildActivity(MyExperienceCardActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        awaitRows(list, 2);
        // The experience-card list is asked with type 1.
        assertEquals("1", rule.server.last("Ucenter/myExpercard").fields.get("type"));
        View mine = list.getChildAt(0);
        assertEquals("补水体验卡", text(mine, R.id.card_name));
        // usestatus is drawn as the count left to try and overdue as the days left. A 0 in each
        // becomes the used-up and expired texts below.
        assertEquals("剩余2个未体验", text(mine, R.id.card_count));
        assertEquals("剩余10天到期", text(mine, R.id.tv_date));
        // price 99 is drawn with a yuan sign and no decimals.
        assertEquals("¥99", text(mine, R.id.tv_card_price));
        assertEquals("去使用", text(mine, R.id.tv_store));
        View spent = list.getChildAt(1);
        assertEquals("已使用完", text(spent, R.id.card_count));
        assertEquals("已过期", text(spent, R.id.tv_date));

        // Another store's card doesn't open here; the current store's opens its page.
        spent.performClick();
        // Card 6 belongs to store 13, so tapping it starts no screen.
        assertNull(next(activity));
        mine.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpercardWebActivity.class.getName(), page.getComponent().getClassName());
        // The url is composed of the current store 12, card 5 and customer 7.
        assertTrue(page.getStringExtra("url").endsWith("/h5/expercardmobile/store_id/12/expercard_id/5/ctm_id/7/type/2"));
        // The card id travels as a serializable extra holding the String 5.
        assertEquals("5", page.getSerializableExtra("expercard_id"));
        // Built from that intent, the card page loads the same url.
        Activity cardPage = Robolectric.buildActivity(ExpercardWebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) cardPage.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void myRedPacketsListEachStoreAndOpenOnesDetails() throws Exception {
        BaseApp.putInt("all_store", 2);
        // Store 12's packet belongs to customer 7 and store 13's to customer 9. The details screen
        // must use each row's own ctm_id.
        rule.answer(API + "Ucenter/myRedpacket", "{\"code\":0,\"data\":["
                + "{\"ctm_id\":\"7\",\"store_id\":\"12\",\"store_name\":\"玫瑰店\",\"redpacketmoney\":\"12.50\"},"
                + "{\"ctm_id\":\"9\",\"store_id\":\"13\",\"store_name\":\"百合店\",\"redpacketmoney\":\"3.00\"}]}");
        Activity activity = Robolectric.buildActivity(RedpacketListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        awaitRows(list, 2);
        Map<String, String> asked = rule.server.last("Ucenter/myRedpacket").fields;
        // all_store 2 gives type 2, and the first page asked is 1.
        assertEquals("2", asked.get("type"));
        assertEquals("1", asked.get("page"));
        assertEquals("7", asked.get("ctm_id"));
        assertEquals("12.50", text(list.getChildAt(0), R.id.tv_money));
        // Store 12 is the stored store, so its button reads as the current store. The other
        // store's button invites a visit.
        assertEquals("当前店铺", text(list.getChildAt(0), R.id.btn_store));
        assertEquals("百合店", text(list.getChildAt(1), R.id.tv_store_name));
        assertEquals("进店使用", text(list.getChildAt(1), R.id.btn_store));

        // Tapping store 13's row passes that row's store_id 13 and ctm_id 9 to the details screen.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedpacketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("13", details.getStringExtra("store_id"));
        assertEquals("9", details.getStringExtra("ctm_id"));

        // Details answer: three packets opened and 3.00 left, with one row of type 2 and one of
        // type 1.
        rule.answer(API + "Ucenter/RedpacketList", "{\"code\":0,\"data\":{\"store_name\":\"百合店\",\"redpacketcount\":\"3\",\"redpacketmoney\":\"3.00\","
                + "\"redpacketlist\":[{\"type\":2,\"money\":\"1.50\",\"add_time\":1700000000},{\"type\":1,\"money\":\"0.80\",\"add_time\":1700000000}]}}");
        Activity one = Robolectric.buildActivity(RedpacketDetailsActivity.class, details).setup().get();
        RecyclerView rows = one.findViewById(R.id.mRecycleView);
        awaitRows(rows, 2);
        asked = rule.server.last("Ucenter/RedpacketList").fields;
        // The details request uses the extras, not the stored store 12 and customer 7.
        assertEquals("13", asked.get("store_id"));
        assertEquals("9", asked.get("ctm_id"));
        assertEquals("1", asked.get("page"));
        View root = one.getWindow().getDecorView();
        // The store name from the reply becomes the title.
        assertNotNull(withText(one.findViewById(R.id.title_bar), "百合店"));
        assertEquals("已拆3个红包", text(root, R.id.tv_redpacket_count));
        assertEquals("剩余3.00元", text(root, R.id.tv_redpacket_money));
        assertEquals("1.50元", text(rows.getChildAt(0), R.id.tv_money));
        // Only the type 2 row shows tv_import.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_import).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_import).getVisibility());
    }

    @Test
    public void withoutRedPacketsBothScreensSaySo() throws Exception {
        BaseApp.putInt("all_store", 2);
        // An empty list hides the refresh layout and shows the no-packets text.
        rule.answer(API + "Ucenter/myRedpacket", "{\"code\":0,\"data\":[]}");
        Activity list = Robolectric.buildActivity(RedpacketListActivity.class, new Intent()).setup().get();
        awaitText(list, "哇哦~\n一个红包也没抢到");
        assertEquals(View.GONE, list.findViewById(R.id.mRefresh_layout).getVisibility());

        // From "my" page in one store: the stored store and customer are asked for.
        rule.answer(API + "Ucenter/RedpacketList", "{\"code\":0,\"data\":{\"store_name\":\"玫瑰店\",\"redpacketlist\":[]}}");
        Activity details = Robolectric.buildActivity(RedpacketDetailsActivity.class, new Intent()).setup().get();
        awaitText(details, "哇哦~\n一个红包也没抢到");
        assertEquals("12", rule.server.last("Ucenter/RedpacketList").fields.get("store_id"));
        assertEquals("7", rule.server.last("Ucenter/RedpacketList").fields.get("ctm_id"));
        // An empty redpacketlist also hides the result header.
        assertEquals(View.GONE, details.findViewById(R.id.layout_result).getVisibility());
    }
}
