/*
 * Robolectric tests for paying with Alipay, WeChat or a card and its pay password, booking a
 * bought project, and setting or changing the pay password. Each test registers canned JSON for
 * API paths on the ServerRule, builds a screen from an Intent and taps its views. It then waits
 * with quiet, awaitText or awaitNext for background requests and UI updates to finish. Finally it
 * checks the request fields the rule recorded (through sent), the latest toast and the activity
 * started next. The @Before method sets login state, the store and customer ids and the phone, and
 * resets the Alipay result flag; @After resets the flag again so a test that set it paid does not
 * hand that state on.
 */
package com.GaldeRio.kekemei.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.BoughtOrderActivity;
import com.GaldeRio.kekemei.ui.BoughtProjectActivity;
import com.GaldeRio.kekemei.ui.ChoiceVipCardActivity;
import com.GaldeRio.kekemei.ui.DiscountProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.PaySucceedActivity;
import com.GaldeRio.kekemei.ui.ProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.SettingPayPwdActivity;
import com.GaldeRio.kekemei.ui.my.ChangePayPwdActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.API;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.awaitText;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.quiet;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.row;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying: Alipay, WeChat, card balance with the pay password; booking what was bought; the pay password. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPayTest {

    /**
     * A new rule is made for every test; rule.answer sets the reply for one path, and a later
     * answer for the same path replaces it for the requests that follow.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        BaseApp.setUri(null);
        BaseApp.setLogin(true);
        // Screens send this store id, as the booking test checks when staff/orderpro receives
        // store_id 12.
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        // The change-password screen sends its SMS code to this number and shows it masked.
        BaseApp.putString("custom_phone", "13800000000");
        // false makes the Alipay pay call come back unpaid, which shows the cancelled toast; true
        // makes it come back paid.
        PayTask.setPaid(false);
    }

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /**
     * The buyinfo answer is registered before the activity is built because the screen loads it
     * while starting. awaitText then waits for that load to finish: with price "120", the order
     * price reads "¥120.00". vip_status 1, an empty coupon list and no special cards leave the
     * full price to pay.
     */
    private ActivityController<ProjectSettlementActivity> settle(String price) throws Exception {
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":" + price
                + ",\"item_number\":0,\"custom\":{\"vip_status\":1},\"couponList\":[],\"specialcard\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        ActivityController<ProjectSettlementActivity> c = Robolectric.buildActivity(ProjectSettlementActivity.class, intent).setup();
        awaitText(c.get(), R.id.tv_order_price, "¥" + price + ".00");
        return c;
    }

    /** Submits the order and pays with the way chosen by the taps in the pay dialog (ll_pay_ali, linear_pay_wx, a box). */
    private static void pay(Activity a, int... taps) throws Exception {
        a.findViewById(R.id.tv_submit_order).performClick();
        // The pay dialog is the newest dialog once the submit tap has opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The taps run in the given order, so a later tap can undo an earlier one; the WeChat test
        // relies on this when it unchecks the Alipay box.
        for (int way : taps) {
            dialog.findViewById(way).performClick();
        }
        dialog.findViewById(R.id.btn_nowpay).performClick();
        // quiet lets the order request and its answer go through before the caller inspects what
        // was sent.
        quiet();
    }

    /** As Android does, a screen that finished is destroyed (and so stops listening for events). */
    private static void destroyIfFinished(ActivityController<?> c) {
        if (c.get().isFinishing()) {
            // The controller walks pause, stop and destroy in Android's lifecycle order.
            c.pause().stop().destroy();
        }
    }

    /**
     * Polls until the shadow has recorded a started activity. getNextStartedActivity then removes
     * that Intent, so the next call waits for a newer one.
     */
    private static Intent awaitNext(final Activity a) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** Alipay: the stand-in's unpaid answer says so and shows the unpaid order; a paid one shows it paid. */
    @Test
    public void alipayUnpaidSaysSoAndPaidOpensTheOrder() throws Exception {
        // The answer carries order 902 and Alipay's pay string, which the screen passes on to
        // PayTask.
        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":902,\"paydata\":\"app_id=1&amp;biz=2\"}}");
        ActivityController<ProjectSettlementActivity> c = settle("120");
        pay(c.get(), R.id.ll_pay_ali);
        // Choosing Alipay sends ordtype "3"; WeChat sends "4" and card payment "2", as the other
        // tests check.
        assertEquals("3", sent(rule, "item/insertordervip").get("ordtype"));
        // Paying finishes the settlement screen, so it is destroyed before the next screen is
        // awaited.
        destroyIfFinished(c);
        Intent details = awaitNext(c.get());
        // With the flag unpaid the toast reads "payment cancelled", yet the order details for 902
        // still open.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(902, details.getIntExtra("order_id", 0));
        assertTrue(c.get().isFinishing());

        // Second round: the flag is set paid and a fresh settlement screen is built, so the same
        // order answer now yields the success toast.
        PayTask.setPaid(true);
        c = settle("120");
        pay(c.get(), R.id.ll_pay_ali);
        destroyIfFinished(c);
        details = awaitNext(c.get());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(902, details.getIntExtra("order_id", 0));
    }

    /**
     * Unlike the Alipay answer, paydata here is an object holding the WeChat pay request fields;
     * its prepayid is checked once the request reaches WXAPIFactory.
     */
    private static final String WX_ORDER = "{\"code\":0,\"data\":{\"order_id\":903,\"paydata\":{\"appid\":\"wx1\",\"partnerid\":\"p1\","
            + "\"prepayid\":\"prepay-903\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}";

    /**
     * Registers a package named com.tencent.mm in the shadow package manager, so the app's
     * installed-WeChat check passes; until then paying toasts that WeChat is not installed.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Delivers WeChat's answer the way the SDK does, by starting WXPayEntryActivity with the
     * errcode extra. The entry screen finishes at once and passes the result on to the settlement
     * screen. Here -2 reads as cancelled and 0 as paid.
     */
    private static Activity weChatAnswers(int errCode) {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        answer.putExtra("_wxapi_baseresp_errcode", errCode);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        return entry;
    }

    /** WeChat: asks for the app, hands the order to it, and its answer (here: cancelled) reaches the screen. */
    @Test
    public void weChatPayGoesToWeChatAndItsAnswerComesBackThroughItsEntryScreen() throws Exception {
        rule.answer(API + "item/insertordervip", WX_ORDER);
        ActivityController<ProjectSettlementActivity> c = settle("120");
        // Alipay chosen, then its box unchecked: the WeChat box is checked, and WeChat pays
        pay(c.get(), R.id.ll_pay_ali, R.id.checkbox_ali);
        assertEquals("4", sent(rule, "item/insertordervip").get("ordtype"));
        // WeChat is not installed yet, so the order is created (ordtype 4) but the pay request is
        // not handed over.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        pay(c.get(), R.id.linear_pay_wx);
        // The order's prepayid has reached the WeChat API.
        assertEquals("prepay-903", ((PayReq) WXAPIFactory.getLastReq()).prepayId);
        // Nothing in the test runtime opens WeChat, so the screen reports that it cannot open
        // WeChat Pay. It stays open and waits for the answer through the entry screen.
        assertEquals("无法打开微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());

        // The cancelled answer reaches the still-open settlement screen, which toasts and opens
        // the details for order 903.
        weChatAnswers(-2);
        Intent details = awaitNext(c.get());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(903, details.getIntExtra("order_id", 0));
    }

    /** An order of 200 or more while the coupon campaign runs: paid, it opens the pay-success page. */
    @Test
    public void aPaidCampaignOrderOpensThePaySuccessPage() throws Exception {
        // The campaign flag is switched on, and the order below is priced at "200". With both, a
        // paid order opens PaySucceedActivity instead of the order details.
        BaseApp.putInt(Splabel.SETWOMENCOUPON, 1);
        installWeChat();
        rule.answer(API + "item/insertordervip", WX_ORDER);
        rule.answer(API + "Order/womenPaySuccess", "{\"code\":0,\"data\":{\"itemList\":["
                + "{\"id\":\"8\",\"item_name\":\"肩颈护理\",\"item_price\":\"80\",\"item_number\":0}]}}");
        ActivityController<ProjectSettlementActivity> c = settle("200");
        pay(c.get(), R.id.linear_pay_wx);
        weChatAnswers(0);
        Intent succeed = awaitNext(c.get());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PaySucceedActivity.class.getName(), succeed.getComponent().getClassName());

        // The success page is built from the Intent the settlement screen started, so the order id
        // it sends to womenPaySuccess (903) comes from that Intent.
        final Activity page = Robolectric.buildActivity(PaySucceedActivity.class, succeed).setup().get();
        quiet();
        assertEquals("903", sent(rule, "Order/womenPaySuccess").get("ord_id"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_item).getVisibility());
        assertEquals("肩颈护理", text(row(page, R.id.mRecycleView, 0), R.id.tv_project_name));
        page.findViewById(R.id.btn_lookorder).performClick();
        // The "view order" button opens the details for the same order, 903.
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(903, order.getIntExtra("order_id", 0));
    }

    private static void typeOnTheKeyboard(String digits) {
        // Each key on the pop-up keyboard carries its digit as a tag, so every character finds its
        // own key. No confirm tap follows, so the password goes out once the digits are typed.
        View keyboard = CheckoutTest.popup().getContentView();
        for (char d : digits.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(d)).performClick();
        }
    }

    /**
     * A course paid from a discount card: without a pay password the person is sent to set one;
     * the password typed on the pop-up keyboard goes with the order; a wrong one shows the
     * server's message.
     */
    @Test
    public void aCardPaysWithThePasswordTypedOnTheKeyboard() throws Exception {
        // item_price 100 is one visit, and item_prices 400 is the course of item_number 5 visits;
        // vip_status 2 allows paying with a card.
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":100,"
                + "\"item_prices\":400,\"item_number\":5,\"custom\":{\"vip_status\":2},\"couponList\":[],\"specialcard\":[]}}");
        // The first card holds 100 at discount 9; the second holds 1000 at discount 8.
        rule.answer(API + "vipcard/myvipcardlist", "{\"code\":0,\"data\":["
                + "{\"id\":\"61\",\"vipcard_id\":\"3\",\"residue\":\"100\",\"vipcard\":{\"vip_name\":\"银卡\",\"vip_discount\":\"9\",\"vip_lines\":\"500\"}},"
                + "{\"id\":\"62\",\"vipcard_id\":\"4\",\"residue\":\"1000\",\"vipcard\":{\"vip_name\":\"金卡\",\"vip_discount\":\"8\",\"vip_lines\":\"1000\"}}]}");
        // The first order attempt is refused with the wrong-password code and message.
        rule.answer(API + "item/insertordervip", "{\"code\":1003,\"msg\":\"支付密码错误\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        DiscountProjectSettlementActivity a = Robolectric.buildActivity(DiscountProjectSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥100.00");
        // Picking the course raises the price from 100 to 400.
        a.findViewById(R.id.rb_1).performClick();
        assertEquals("一个疗程/5次", text(a, R.id.rb_1));
        assertEquals("¥400.00", text(a, R.id.tv_order_price));

        a.findViewById(R.id.ll_member).performClick();
        final Activity cards = CheckoutTest.chooser(a, ChoiceVipCardActivity.class);
        quiet();
        // The card chooser receives the course price, 400.0, as a double extra.
        assertEquals("400.0", String.valueOf(cards.getIntent().getDoubleExtra("price", 0)));
        row(cards, R.id.rv_vipcard_list, 0).performClick();
        // The first card's 100 is less than the price, so a dialog opens and the chooser stays
        // open.
        assertTrue("too little on the card", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cards.isFinishing());
        row(cards, R.id.rv_vipcard_list, 1).performClick();
        // answerBack returns the chosen card to the settlement screen. Discount 8 gives 400 × 0.8
        // = 320, all of it taken from the card, which leaves ¥0.00 to pay.
        CheckoutTest.answerBack(a, cards);
        assertEquals("已享8折", text(a, R.id.tv_discount));
        assertEquals("¥320.00", text(a, R.id.tv_memberprice));
        assertEquals("-¥320.00", text(a, R.id.tv_memberconsume));
        assertEquals("¥0.00", text(a, R.id.tv_order_price));

        a.findViewById(R.id.tv_submit_order).performClick();
        // With no have_paypwd saved, submitting opens the set-password screen instead of the
        // keyboard.
        assertEquals(SettingPayPwdActivity.class.getName(), next(a));

        // Recording that a pay password exists makes the next submit open the keyboard pop-up.
        BaseApp.putInt("have_paypwd", 1);
        a.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(CheckoutTest.popup().isShowing());
        typeOnTheKeyboard("123450");
        quiet();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // On the refusal the server's message is toasted and the screen stays open for another
        // try.
        assertFalse(a.isFinishing());

        // The success answer replaces the refusal, so only the second password attempt succeeds.
        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":904}}");
        a.findViewById(R.id.tv_submit_order).performClick();
        typeOnTheKeyboard("123456");
        quiet();
        java.util.Map<String, String> order = sent(rule, "item/insertordervip");
        // The order carries the typed password, the chosen card's record id 62 (not its vipcard_id
        // 4), the card amount with two decimals, and the course's 5 visits.
        assertEquals("2", order.get("ordtype"));
        assertEquals("123456", order.get("vippwd"));
        assertEquals("62", order.get("ctm_vip_id"));
        assertEquals("320.00", order.get("vip_money"));
        assertEquals("5", order.get("buy_number"));
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // No waiting is needed here: quiet has already let the answer through and the details
        // screen start.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(904, details.getIntExtra("order_id", 0));
    }

    /**
     * Opens the time picker, taps grid cell 1 and confirms; the resulting time text is checked
     * after each call.
     */
    private static void pickTheFreeTime(Activity a) throws Exception {
        a.findViewById(R.id.ll_ser_time).performClick();
        CheckoutTest.tapGrid(R.id.gv_time, 1);
        CheckoutTest.tapPopup(R.id.btn_confirm);
    }

    /**
     * From a beautician's page: the project is picked among the orders bought (a shared order
     * lists its projects), then a time; the booking is made. A booking made before is moved, and
     * the server's refusal is shown.
     */
    @Test
    public void aBoughtProjectIsBookedAndABookingMoved() throws Exception {
        // Order 300 is a type 4 card with 10 uses, and order 301 a single type 1 project; only the
        // first is tapped below.
        rule.answer(API + "staff/orderpro", "{\"code\":0,\"data\":["
                + "{\"id\":\"300\",\"status\":2,\"one_price\":\"99\",\"pay_money\":\"990\",\"ord_pro\":{\"type\":4,\"pro_id\":\"90\",\"name\":\"优享卡\",\"number\":10}},"
                + "{\"id\":\"301\",\"status\":2,\"ord_pro\":{\"type\":1,\"pro_id\":\"5\",\"name\":\"面部护理\",\"number\":1}}]}");
        // The projects inside the card order; picking one gives the booking its item id 8.
        rule.answer(API + "order/orderproexpercarditem", "{\"code\":0,\"data\":[{\"item_id\":\"8\",\"item_name\":\"肩颈护理\",\"item_price\":\"80\"}]}");
        rule.answer(API + "item/threeservicetime", CheckoutTest.THREE_DAYS);
        rule.answer(API + "order/insertctmstaff", "{\"code\":0,\"msg\":\"预约成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentServiceActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("staff_id", "41");
        intent.putExtra("staff_name", "小美");
        AppointmentServiceActivity a = Robolectric.buildActivity(AppointmentServiceActivity.class, intent).setup().get();
        assertEquals("小美", text(a, R.id.tv_ser_teacher));
        a.findViewById(R.id.btn_submit).performClick();
        // The checks run in this order: submitting without a time asks for a time, and opening the
        // time picker without a project asks for a project first.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_ser_time).performClick();
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_ser_project).performClick();
        BoughtOrderActivity orders = CheckoutTest.chooser(a, BoughtOrderActivity.class);
        quiet();
        assertEquals("41", sent(rule, "staff/orderpro").get("staff_id"));
        assertEquals("12", sent(rule, "staff/orderpro").get("store_id"));
        // Tapping the card order opens a second chooser listing the projects in it. The request
        // names the card's pro_id 90 and order 300.
        row(orders, R.id.rv_orderlist, 0).performClick();
        BoughtProjectActivity projects = CheckoutTest.chooser(orders, BoughtProjectActivity.class);
        quiet();
        assertEquals("90", sent(rule, "order/orderproexpercarditem").get("pro_id"));
        assertEquals("300", sent(rule, "order/orderproexpercarditem").get("order_id"));
        row(projects, R.id.rv_projectlist, 0).performClick();
        // Results go back innermost first: the project goes to the order list, then the order list
        // answers the booking screen. Reversing the order would leave the booking screen without a
        // project.
        CheckoutTest.answerBack(orders, projects);
        CheckoutTest.answerBack(a, orders);
        assertEquals("肩颈护理", text(a, R.id.tv_ser_project));
        // Picking a project makes the screen request service times for item 8.
        quiet();
        assertEquals("8", sent(rule, "item/threeservicetime").get("item_id"));

        pickTheFreeTime(a);
        assertEquals("2026-12-14 10:30", text(a, R.id.tv_ser_time));
        a.findViewById(R.id.btn_submit).performClick();
        quiet();
        java.util.Map<String, String> booking = sent(rule, "order/insertctmstaff");
        // The booking names the order from the first chooser, the staff from the Intent and the
        // item from the second chooser.
        assertEquals("300", booking.get("order_id"));
        assertEquals("41", booking.get("staff_id"));
        assertEquals("8", booking.get("item_id"));
        assertEquals("2026-12-14 10:30", booking.get("start_time"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(300, details.getIntExtra("order_id", 0));
        // After booking, the screen sets result code 501, opens the details for order 300 and
        // finishes.
        assertEquals(501, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        rule.answer(API + "order/savectmstaff", "{\"code\":1001,\"msg\":\"该时间已约满\"}");
        intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentServiceActivity.class);
        // Given yuyue_id and a prefilled project, the screen moves that booking through
        // order/savectmstaff instead of creating one with order/insertctmstaff.
        intent.putExtra("index", 4);
        intent.putExtra("type", 1);
        intent.putExtra("order_id", "301");
        intent.putExtra("yuyue_id", "55");
        intent.putExtra("store_id", "12");
        intent.putExtra("item_id", "5");
        intent.putExtra("item_name", "面部护理");
        intent.putExtra("staff_id", "41");
        intent.putExtra("staff_name", "小美");
        AppointmentServiceActivity again = Robolectric.buildActivity(AppointmentServiceActivity.class, intent).setup().get();
        // Lets the prefilled item's service times load before the time is picked.
        quiet();
        pickTheFreeTime(again);
        again.findViewById(R.id.btn_submit).performClick();
        quiet();
        assertEquals("55", sent(rule, "order/savectmstaff").get("yuyue_id"));
        assertEquals("2026-12-14 10:30", sent(rule, "order/savectmstaff").get("start_time"));
        assertEquals("该时间已约满", ShadowToast.getTextOfLatestToast());
        // The refusal is toasted and the screen stays open for another time.
        assertFalse(again.isFinishing());
    }

    /** Setting the pay password, then changing it with an SMS code; two different entries are refused. */
    @Test
    public void thePayPasswordIsSetAndChangedWithAnSmsCode() throws Exception {
        rule.answer(API + "Ucenter/setPayPwd", "{\"code\":0,\"msg\":\"设置成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPayPwdActivity.class);
        // The set-password screen returns this tag, 209, as its result code.
        intent.putExtra("tag", 209);
        SettingPayPwdActivity set = Robolectric.buildActivity(SettingPayPwdActivity.class, intent).setup().get();
        type(set, R.id.et_newpwd, "123456");
        type(set, R.id.et_pwd, "123465");
        // The confirm button is enabled only while both entries match, so "123465" against
        // "123456" keeps it disabled.
        assertFalse(set.findViewById(R.id.btn_confirm).isEnabled());
        type(set, R.id.et_pwd, "123456");
        assertTrue(set.findViewById(R.id.btn_confirm).isEnabled());
        set.findViewById(R.id.btn_confirm).performClick();
        quiet();
        assertEquals("123456", sent(rule, "Ucenter/setPayPwd").get("pwd"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A successful set records have_paypwd = 1, which the card payment checks before opening
        // the keyboard.
        assertEquals(1, BaseApp.getInt("have_paypwd", 0));
        assertEquals(209, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());

        rule.answer(API + "Ucenter/sendCode", "{\"code\":0,\"msg\":\"已发送\"}");
        rule.answer(API + "Ucenter/changePayPwd", "{\"code\":1001,\"msg\":\"支付密码修改失败\"}");
        // The change screen asks for an SMS code as soon as it opens, sent to the saved phone with
        // type "23". It shows the number with only the first three and last four digits, and keeps
        // the code button disabled while it counts down.
        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class).setup().get();
        quiet();
        assertEquals("13800000000", sent(rule, "Ucenter/sendCode").get("telephone"));
        assertEquals("23", sent(rule, "Ucenter/sendCode").get("type"));
        assertEquals("请输入138****0000的短信验证码", text(change, R.id.tv_phone));
        assertFalse("counting down", change.findViewById(R.id.btn_getcode).isEnabled());
        type(change, R.id.et_code, "8642");
        type(change, R.id.et_newpwd, "111111");
        type(change, R.id.et_pwd, "222222");
        // The mismatch is toasted while typing, before any tap, and the complete button stays
        // disabled.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(change.findViewById(R.id.btn_complete).isEnabled());
        type(change, R.id.et_pwd, "111111");
        change.findViewById(R.id.btn_complete).performClick();
        quiet();
        assertEquals("8642", sent(rule, "Ucenter/changePayPwd").get("code"));
        assertEquals("111111", sent(rule, "Ucenter/changePayPwd").get("pwd"));
        assertEquals("支付密码修改失败", ShadowToast.getTextOfLatestToast());
        // A failed change ends the countdown and clears the code field, so a fresh code must be
        // asked for.
        assertTrue("a new code can be asked for", change.findViewById(R.id.btn_getcode).isEnabled());
        assertEquals("", text(change, R.id.et_code));

        rule.answer(API + "Ucenter/changePayPwd", "{\"code\":0,\"msg\":\"修改成功\"}");
        // A new code is requested before retrying; the second change succeeds and closes the
        // screen.
        change.findViewById(R.id.btn_getcode).performClick();
        type(change, R.id.et_code, "1357");
        type(change, R.id.et_newpwd, "333333");
        type(change, R.id.et_pwd, "333333");
        change.findViewById(R.id.btn_complete).performClick();
        quiet();
        assertEquals("1357", sent(rule, "Ucenter/changePayPwd").get("code"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }
}
