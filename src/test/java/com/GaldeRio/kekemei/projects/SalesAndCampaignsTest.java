/*
 * Robolectric tests that drive the flash-sale list, details and settlement screens, the campaign
 * web pages through their JavaScript bridges, the privilege card screen and every chat entry
 * point, all against the fake server held by ServerRule. Each test registers the server's answer
 * for a path before starting the screen that requests it. The @Before method logs in at store 12,
 * and tests change the login flag or store id only when they need the other branch. Screens are
 * started with ProjectsTest.start, and the intent a screen would launch is read back with next or
 * awaitNext and then passed to start by hand. Asynchronous results are polled with
 * ServerRule.await and checked through the form fields of the last matching request.
 */
package com.GaldeRio.kekemei.projects;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.FlashSaleDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.ui.ExpercardSettlementActivity;
import com.GaldeRio.kekemei.ui.FlashSaleDetailsActivity;
import com.GaldeRio.kekemei.ui.FlashSaleSettlementActivity;
import com.GaldeRio.kekemei.ui.FlashsaleListActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardSettlementActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.WomenInfoWebActivity;
import com.GaldeRio.kekemei.ui.my.HelperCenterActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.ui.web.FlashsaleWebActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.projects.ProjectsTest.extras;
import static com.GaldeRio.kekemei.projects.ProjectsTest.next;
import static com.GaldeRio.kekemei.projects.ProjectsTest.row;
import static com.GaldeRio.kekemei.projects.ProjectsTest.screen;
import static com.GaldeRio.kekemei.projects.ProjectsTest.start;
import static com.GaldeRio.kekemei.projects.ProjectsTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash sales, the campaign pages, the 99 privilege card and chat. */
@RunWith(RobolectricTestRunner.class)
public class SalesAndCampaignsTest {

    /**
     * Path prefix of the flash-sale endpoints; tests append the endpoint name, such as miaoshalist
     * or buymiaosha.
     */
    static final String SALE = "/app/public/v325/miaosha/";
    /**
     * One sale entry with status 3. The list row shows its percent of 40 as "已售40%". Another test
     * swaps "status":3 for "status":1 to get an ended sale, so that exact substring must stay.
     */
    static final String MIAOSHA = "{\"id\":\"m1\",\"status\":3,\"price\":\"9.9\",\"item_price\":\"99\",\"number\":6,\"sell_count\":4,"
            + "\"percent\":40,\"item\":{\"id\":\"12\",\"item_name\":\"美白\",\"item_number\":0},"
            + "\"staff\":{\"staff_name\":\"王美\",\"telephone\":\"13900000000\"}}";
    /**
     * Reply to miaoshaCnt and the source of saleDetails(). Its single coupon c1 is the one claimed
     * in the details screen. The text "itemimg":[] is the anchor that
     * aSaleShowsItsServiceTimeInMinutes replaces to add service_time, so changing it silently
     * breaks that test.
     */
    static final String SALE_DETAILS = "{\"code\":0,\"data\":{\"id\":\"m1\",\"item_id\":\"12\",\"price\":\"9.9\",\"item_price\":\"99\","
            + "\"number\":\"6\",\"commentCount\":0,\"store\":{\"store_name\":\"悦美店\",\"store_phone\":\"0571-1\"},"
            + "\"item\":{\"id\":\"12\",\"item_name\":\"美白\",\"itemimg\":[]},"
            + "\"couponlist\":[{\"id\":\"c1\",\"money\":\"10\",\"reach\":\"0\",\"last_number\":\"3\",\"is_get\":0}]}}";

    /**
     * Fake server. answer registers a body per path, and server.last returns the latest request
     * found by the end of its path, with its form fields.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedInAtAStore() {
        // Logged in, so buy, share and bridge actions go ahead instead of opening
        // RegisterActivity_1.
        BaseApp.setLogin(true);
        // Store 12 is a normal store; tests switch to 144 to reach the virtual-store refusals.
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
    }

    /**
     * Number of requests so far whose path ends in pathEnd, as counted by ProjectsTest.count over
     * this rule's server.
     */
    int count(String pathEnd) {
        return ProjectsTest.count(rule, pathEnd);
    }

    /**
     * Polls until at least `times` matching requests exist. Because the check is >=, callers that
     * need a new request pass the current count plus one.
     */
    void awaitRequest(final String pathEnd, final int times) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(pathEnd) >= times;
            }
        });
    }

    /**
     * Polls next(activity) until the screen has launched something and returns that intent. The
     * one-slot array carries the result out of the anonymous Callable, which can only capture
     * final locals.
     */
    static Intent awaitNext(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = next(activity);
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Calls what the page's script would call on the interface the screen registered. */
    static void script(Activity activity, String name, String method, Object... args) throws Exception {
        // Fetches the object the screen registered on its WebView under `name`, through
        // Robolectric's shadow, so the test can act as the page's script.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface(name);
        // Matches on the method name only, so with overloads the first one reflection returns is
        // invoked, with args passed as given.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // setAccessible allows invoking methods whose class or method is not public, such
                // as an anonymous bridge class.
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // No method of that name: the test fails, naming the method.
        throw new AssertionError(method);
    }

    /**
     * Last URL the screen passed to loadUrl on its WebView, as recorded by the shadow.
     */
    static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aFlashSaleIsListedOpenedSharedItsCouponTakenAndBought() throws Exception {
        // All five answers are registered up front because the list screen requests on creation
        // and later clicks post without further setup.
        rule.answer(SALE + "miaoshalist", "{\"code\":0,\"data\":[" + MIAOSHA + "]}");
        rule.answer(SALE + "miaoshaCnt", SALE_DETAILS);
        rule.answer(SALE + "Sharemiaosha", "{\"code\":0}");
        rule.answer("/app/public/v325/coupon/getcoupon", "{\"code\":0}");
        rule.answer(SALE + "buymiaosha", "{\"code\":0,\"data\":{\"id\":\"m1\",\"item_id\":\"12\",\"price\":9.9,\"item_price\":99}}");
        Activity sales = start(FlashsaleListActivity.class, new Intent());
        final RecyclerView list = sales.findViewById(R.id.rv_flashsale);
        // The list fills asynchronously; waiting for exactly one row confirms that the single
        // MIAOSHA entry arrived.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The first load asks for page "1".
        assertEquals("1", rule.server.last("miaoshalist").fields.get("page"));
        View sale = row(list, 0);
        assertEquals("美白", text(sale, R.id.tv_name));
        assertEquals("9.9", text(sale, R.id.tv_skill_price));
        assertEquals("已售40%", text(sale, R.id.tv_progress));

        // Tapping the row posts miaoshaCnt with the sale id m1, and the details screen is launched
        // only after that reply.
        sale.performClick();
        Intent open = awaitNext(sales);
        assertEquals("m1", rule.server.last("miaoshaCnt").fields.get("miaosha_id"));
        assertEquals(FlashSaleDetailsActivity.class.getName(), screen(open));
        // Started with the launched intent itself, so the details come from its extras.
        Activity details = start(FlashSaleDetailsActivity.class, open);
        assertEquals("9.9", text(details, R.id.tv_flashsale_price));
        // item_price "99" is shown with the ¥ sign, while the sale price stays bare as "9.9".
        assertEquals("¥99", text(details, R.id.tv_price));
        assertEquals("美白", text(details, R.id.tv_itemname));
        assertEquals("悦美店", text(details, R.id.tv_store_name));

        // The title action posts Sharemiaosha and shows a share dialog. The dialog is dismissed so
        // that later latest-dialog lookups do not find it.
        titleAction(details);
        awaitRequest("miaosha/Sharemiaosha", 1);
        assertEquals("m1", rule.server.last("miaosha/Sharemiaosha").fields.get("miaosha_id"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping the first coupon row claims c1 through getcoupon, then toasts success.
        row((RecyclerView) details.findViewById(R.id.discountsListView), 0).performClick();
        awaitRequest("coupon/getcoupon", 1);
        assertEquals("c1", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        awaitToast("领取成功！");

        // Buying posts buymiaosha and opens settlement with the reply's data as the serializable
        // "data" extra, whose id is m1.
        details.findViewById(R.id.btn_gobuy).performClick();
        Intent buy = awaitNext(details);
        assertEquals("m1", rule.server.last("miaosha/buymiaosha").fields.get("miaosha_id"));
        assertEquals(FlashSaleSettlementActivity.class.getName(), screen(buy));
        FlashsaleSettlementResponse.FlashsaleSettlementResponseDto settle =
                (FlashsaleSettlementResponse.FlashsaleSettlementResponseDto) buy.getSerializableExtra("data");
        assertEquals("m1", settle.getId());
    }

    /**
     * The data part of SALE_DETAILS, the object FlashSaleDetailsActivity takes as its "data"
     * extra.
     */
    FlashSaleDetailsResponseDto.FlashSaleDetailsResponse saleDetails() {
        return new Gson().fromJson(SALE_DETAILS, FlashSaleDetailsResponseDto.class).getData();
    }

    @Test
    public void aSaleShowsItsServiceTimeInMinutes() throws Exception {
        // A bare "60" and "60分钟" must render the same "耗时60分钟", so the unit is added only when it
        // is not already there.
        for (String time : new String[]{"60", "60分钟"}) {
            String details = SALE_DETAILS.replace("\"itemimg\":[]", "\"itemimg\":[],\"service_time\":\"" + time + "\"");
            Intent withData = new Intent().putExtra("data", new Gson().fromJson(details, FlashSaleDetailsResponseDto.class).getData());
            assertEquals("服务时长: 耗时60分钟", text(start(FlashSaleDetailsActivity.class, withData), R.id.tv_itemtime));
        }
    }

    @Test
    public void aSaleThatEndedOrWasAlreadyBoughtIsRefusedAndAVirtualStoreCannotBuy() throws Exception {
        // Store 144 is the virtual experience store. Tapping a sale there only toasts, and the
        // assertNull below shows that no miaoshaCnt request is sent.
        BaseApp.putString("store_id", "144");
        rule.answer(SALE + "miaoshalist", "{\"code\":0,\"data\":[" + MIAOSHA + "]}");
        Activity sales = start(FlashsaleListActivity.class, new Intent());
        final RecyclerView list = sales.findViewById(R.id.rv_flashsale);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        row(list, 0).performClick();
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺购买", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("miaoshaCnt"));

        BaseApp.putString("store_id", "12");
        // Code 1003 makes the tap toast the server's msg and reload the list. The count is taken
        // first so that awaitRequest waits for a new miaoshalist call, and no screen opens.
        rule.answer(SALE + "miaoshaCnt", "{\"code\":1003,\"msg\":\"活动已结束\"}");
        int lists = count("miaoshalist");
        row(list, 0).performClick();
        awaitToast("活动已结束");
        awaitRequest("miaoshalist", lists + 1);
        assertNull(next(sales));

        // already holding an order of this sale: its order opens
        Intent withData = new Intent().putExtra("data", saleDetails());
        // Code 100015 means the user already holds an order of this sale. Its data.order_id of 88
        // opens OrderDetailsActivity with the int extra "order_id".
        rule.answer(SALE + "buymiaosha", "{\"code\":100015,\"msg\":\"已参与\",\"data\":{\"id\":\"m1\",\"order_id\":88,\"status\":1}}");
        Activity details = start(FlashSaleDetailsActivity.class, withData);
        details.findViewById(R.id.btn_gobuy).performClick();
        Intent order = awaitNext(details);
        assertEquals(OrderDetailsActivity.class.getName(), screen(order));
        assertEquals(88, order.getIntExtra("order_id", 0));

        // Code 1004 with null data toasts msg, and then the screen closes itself after a delay.
        rule.answer(SALE + "buymiaosha", "{\"code\":1004,\"msg\":\"已抢光\",\"data\":null}");
        final Activity soldOut = start(FlashSaleDetailsActivity.class, withData);
        soldOut.findViewById(R.id.btn_gobuy).performClick();
        awaitToast("已抢光");
        // Advances the main looper clock by 2100 ms, so the delayed finish must be scheduled
        // within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(soldOut.isFinishing());

        // Logged out, the share action on the earlier details screen opens RegisterActivity_1
        // instead of posting.
        BaseApp.setLogin(false);
        titleAction(details);
        assertEquals(RegisterActivity_1.class.getName(), screen(next(details)));
    }

    @Test
    public void theCampaignPagesLoadAndTheirButtonsOpenTheAppsScreens() throws Exception {
        // The page loads exactly the "url" extra.
        Activity women = start(WomenInfoWebActivity.class, extras("url", "http://app.example/h5/womenInfoMobile/12"));
        assertEquals("http://app.example/h5/womenInfoMobile/12", loaded(women));
        // The page's itemcnta bridge opens project details for the id it is given, and onceusea
        // closes the page.
        script(women, "itemcnta", "Androiditemcnta", "11");
        Intent item = next(women);
        assertEquals(ProjectDetailsActivity_1.class.getName(), screen(item));
        assertEquals("11", item.getStringExtra("item_id"));
        script(women, "onceusea", "Androidonceusea");
        assertTrue(women.isFinishing());

        Intent card = new Intent().putExtra("url", "http://app.example/h5/expercardmobile/x1").putExtra("expercard_id", "x1");
        Activity experience = start(ExpercardWebActivity.class, card);
        assertEquals("http://app.example/h5/expercardmobile/x1", loaded(experience));
        // The bottom buy button opens settlement with the screen's own expercard_id extra, x1.
        experience.findViewById(R.id.tv_buy).performClick();
        Intent settle = next(experience);
        assertEquals(ExpercardSettlementActivity.class.getName(), screen(settle));
        assertEquals("x1", settle.getStringExtra("expercard_id"));
        // A snap from the page overrides both id and price: x2 and "38" reach settlement instead
        // of x1.
        script(experience, "snapa", "Androidsnap", "x2", "38");
        settle = next(experience);
        assertEquals("x2", settle.getStringExtra("expercard_id"));
        assertEquals("38", settle.getStringExtra("expercard_price"));
        script(experience, "detailsa", "Androiddetailsa", "11");
        item = next(experience);
        assertEquals("11", item.getStringExtra("item_id"));
        // Details opened from the experience card carry type 7.
        assertEquals(7, item.getIntExtra("type", 0));
        // Of these arguments, the fourth becomes staff_id and the last string is parsed into the
        // long end_time.
        script(experience, "tiyana", "Androidtiyan", "11", "补水", "o1", "s1", "王美", "y1", "1700000000000");
        Intent book = next(experience);
        assertEquals(AppointmentServiceActivity.class.getName(), screen(book));
        assertEquals("s1", book.getStringExtra("staff_id"));
        assertEquals(1700000000000L, book.getLongExtra("end_time", 0));

        // This screen's buymiaosha call is answered under the /kkmnew prefix rather than SALE, and
        // the lookup below matches it by its path end.
        rule.answer("/kkmnew/public/v325/miaosha/buymiaosha", "{\"code\":0,\"data\":{\"id\":\"m1\",\"item_id\":\"12\",\"price\":9.9}}");
        HomeResponse.MiaoshaList sale = new Gson().fromJson(MIAOSHA, HomeResponse.MiaoshaList.class);
        // The "flashsale" extra supplies the sale id that the buy button posts, m1 here.
        Intent flash = new Intent().putExtra("flashsale", sale).putExtra("url", "http://app.example/h5/activitymobile/m1");
        Activity flashPage = start(FlashsaleWebActivity.class, flash);
        assertEquals("http://app.example/h5/activitymobile/m1", loaded(flashPage));
        flashPage.findViewById(R.id.btn_buy).performClick();
        Intent buy = awaitNext(flashPage);
        assertEquals("m1", rule.server.last("miaosha/buymiaosha").fields.get("miaosha_id"));
        assertEquals(FlashSaleSettlementActivity.class.getName(), screen(buy));
        assertEquals("m1", ((FlashsaleSettlementResponse.FlashsaleSettlementResponseDto) buy.getSerializableExtra("data")).getId());
        script(flashPage, "itemcnta", "Androiditemcnta", "12");
        assertEquals("12", next(flashPage).getStringExtra("item_id"));
    }

    @Test
    public void aCampaignPageWithoutItsLinkIsEmptyAndAnEndedSaleCannotBeBought() throws Exception {
        // With no url, the WebView is hidden and the fallback scroll view is shown instead.
        Activity women = start(WomenInfoWebActivity.class, new Intent());
        assertEquals(View.GONE, women.findViewById(R.id.webview).getVisibility());
        assertEquals(View.VISIBLE, women.findViewById(R.id.scroll_view).getVisibility());
        Activity experience = start(ExpercardWebActivity.class, new Intent());
        // The experience page hides its buy bar and shows the empty text.
        assertEquals(View.GONE, experience.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("空空如也~", text(experience, R.id.tv_not_txt));

        // A status of 1 instead of 3 turns the buy button into a disabled "已结束".
        HomeResponse.MiaoshaList ended = new Gson().fromJson(MIAOSHA.replace("\"status\":3", "\"status\":1"), HomeResponse.MiaoshaList.class);
        Activity flashPage = start(FlashsaleWebActivity.class, new Intent().putExtra("flashsale", ended).putExtra("url", "http://app.example/a"));
        Button buy = flashPage.findViewById(R.id.btn_buy);
        assertEquals("已结束", buy.getText().toString());
        assertFalse(buy.isEnabled());

        // Logged out, a bridge call from the page opens registration rather than the item.
        BaseApp.setLogin(false);
        Activity stranger = start(WomenInfoWebActivity.class, extras("url", "http://app.example/w"));
        script(stranger, "itemcnta", "Androiditemcnta", "11");
        assertEquals(RegisterActivity_1.class.getName(), screen(next(stranger)));
    }

    @Test
    public void thePrivilegeCardListsHotItemsAndOpensTheCardsSettlement() throws Exception {
        // With is_shareshop set to 1, paying from a project shows a dialog whose right button
        // leads to the privilege card screen instead of ordinary checkout.
        BaseApp.putInt("is_shareshop", 1);
        rule.answer("/kkmnew/public/v325/item/itemcnt", ProjectsTest.detailsJson(3));
        Activity project = start(ProjectDetailsActivity_1.class, extras("item_id", "11"));
        ProjectsTest.awaitText(project, R.id.tv_project_name, "深层补水");
        project.findViewById(R.id.tv_action_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        Intent open = next(project);
        assertEquals(PrivilegeCardActivity.class.getName(), screen(open));

        rule.answer("/appnew/public/v325/item/hotItemList", "{\"code\":0,\"data\":[" + ProjectsTest.ITEM + "]}");
        Activity card = start(PrivilegeCardActivity.class, open);
        final RecyclerView hot = card.findViewById(R.id.recycleView);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return hot.getAdapter().getItemCount() == 1;
            }
        });
        // Hot items are requested for the logged-in store, 12.
        assertEquals("12", rule.server.last("item/hotItemList").fields.get("store_id"));
        assertEquals("美白", text(row(hot, 0), R.id.tv_name));
        row(hot, 0).performClick();
        assertEquals("12", next(card).getStringExtra("item_id"));

        // The open-it bar shows because the card is not yet held.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_openit).getVisibility());
        card.findViewById(R.id.layout_openit).performClick();
        Intent settle = next(card);
        assertEquals(PrivilegeCardSettlementActivity.class.getName(), screen(settle));
        // Settlement is launched with tag 216, which is the result code the card screen then waits
        // for.
        assertEquals(216, settle.getIntExtra("tag", 0));
        // bought from a project: the card shows opened and the project is told
        shadowOf(card).receiveResult(settle, 216, null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_opened).getVisibility());
        // is_special is in seconds, and it must lie more than 360 days, or 31,104,000 s, beyond
        // now.
        assertTrue(BaseApp.getlong("is_special", 0L) > System.currentTimeMillis() / 1000 + 360 * 24 * 3600);
        assertEquals(216, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());
    }

    @Test
    public void aHeldCardShowsItsExpiry() throws Exception {
        // is_special_aaa marks the card as held, and is_special is its expiry in seconds, shown as
        // year.month.day followed by 到期.
        BaseApp.putInt("is_special_aaa", 1);
        BaseApp.putlong("is_special", 1798804800L);
        // An empty hot list keeps the test from waiting on items.
        rule.answer("/appnew/public/v325/item/hotItemList", "{\"code\":0,\"data\":[]}");
        Activity card = start(PrivilegeCardActivity.class, new Intent());
        assertEquals(View.GONE, card.findViewById(R.id.layout_openit).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_opened).getVisibility());
        assertEquals("2027.01.01到期", text(card, R.id.tv_date));
    }

    @Test
    public void chatWithABeauticianOrTheServiceDeskSaysChatIsUnavailable() throws Exception {
        rule.answer("/kkmnew/public/v325/staff/staffcnt", ProjectsTest.STAFF);
        Activity beautician = start(BeauticianDetailActivity.class, extras("id", "s1"));
        ProjectsTest.awaitText(beautician, R.id.tv_beautician_name, "王美");
        beautician.findViewById(R.id.ll_sendmsg).performClick();
        assertEquals("在线聊天暂不可用", ShadowToast.getTextOfLatestToast());
        // Toasts are reset after each check, so every later assertion sees only the toast from its
        // own tap.
        ShadowToast.reset();

        Activity experience = start(ExpercardWebActivity.class, new Intent().putExtra("url", "http://app.example/e").putExtra("expercard_id", "x1"));
        // Fills the page's contact data through the loaddataa bridge before the chat button is
        // tapped.
        script(experience, "loaddataa", "Androidloaddataa", "0571-1", "13900000000", "王美", "悦美店", "p.png");
        experience.findViewById(R.id.layout_sendmsg).performClick();
        assertEquals("在线聊天暂不可用", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        HomeResponse.MiaoshaList sale = new Gson().fromJson(MIAOSHA, HomeResponse.MiaoshaList.class);
        Activity flashPage = start(FlashsaleWebActivity.class, new Intent().putExtra("flashsale", sale).putExtra("url", "http://app.example/a"));
        flashPage.findViewById(R.id.ll_service).performClick();
        assertEquals("在线聊天暂不可用", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        Activity desk = start(HelperCenterActivity.class, new Intent());
        desk.findViewById(R.id.linear_online).performClick();
        assertEquals("在线聊天暂不可用", ShadowToast.getTextOfLatestToast());
        // The service desk only toasts and opens no screen.
        assertNull(next(desk));
    }

    @Test
    public void chatAsksAStrangerToRegisterAndIsClosedInTheVirtualStore() throws Exception {
        rule.answer("/kkmnew/public/v325/item/itemcnt", ProjectsTest.detailsJson(2));
        // The virtual store blocks consulting, with its own toast text.
        BaseApp.putString("store_id", "144");
        Activity project = start(ProjectDetailsActivity_1.class, extras("item_id", "11"));
        ProjectsTest.awaitText(project, R.id.tv_project_name, "深层补水");
        project.findViewById(R.id.tv_service).performClick();
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺咨询", ShadowToast.getTextOfLatestToast());

        // Even with store 144 still set, a logged-out user is sent to registration, so the login
        // check runs before the virtual-store check.
        BaseApp.setLogin(false);
        project.findViewById(R.id.tv_service).performClick();
        assertEquals(RegisterActivity_1.class.getName(), screen(next(project)));
    }
}
