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
import com.GaldeRio.kekemei.ui.ChoiceVipCardActivity;
import com.GaldeRio.kekemei.ui.DiscountProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.PaySucceedActivity;
import com.GaldeRio.kekemei.ui.ProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.SettingPayPwdActivity;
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

import static com.GaldeRio.kekemei.checkout.CheckoutTest.API;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.awaitText;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.quiet;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.row;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.sent;
import static com.GaldeRio.kekemei.checkout.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying: Alipay, WeChat, card balance with the pay password; booking what was bought; the pay password. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPayTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        BaseApp.setUri(null);
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("custom_phone", "13800000000");
        PayTask.setPaid(false);
    }

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private ActivityController<ProjectSettlementActivity> settle(String price) throws Exception {
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":" + price
                + ",\"item_number\":0,\"custom\":{\"vip_status\":1},\"couponList\":[],\"specialcard\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        ActivityController<ProjectSettlementActivity> c = Robolectric.buildActivity(ProjectSettlementActivity.class, intent).setup();
        awaitText(c.get(), R.id.tv_order_price, "¥" + price + ".00");
        return c;
    }

    /** Submits the order and pays with the way chosen in the pay dialog (ll_pay_ali or linear_pay_wx). */
    private static void pay(Activity a, int way) throws Exception {
        a.findViewById(R.id.tv_submit_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.btn_nowpay).performClick();
        quiet();
    }

    /** As Android does, a screen that finished is destroyed (and so stops listening for events). */
    private static void destroyIfFinished(ActivityController<?> c) {
        if (c.get().isFinishing()) {
            c.pause().stop().destroy();
        }
    }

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
        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":902,\"paydata\":\"app_id=1&amp;biz=2\"}}");
        ActivityController<ProjectSettlementActivity> c = settle("120");
        pay(c.get(), R.id.ll_pay_ali);
        assertEquals("3", sent(rule, "item/insertordervip").get("ordtype"));
        destroyIfFinished(c);
        Intent details = awaitNext(c.get());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(902, details.getIntExtra("order_id", 0));
        assertTrue(c.get().isFinishing());

        PayTask.setPaid(true);
        c = settle("120");
        pay(c.get(), R.id.ll_pay_ali);
        destroyIfFinished(c);
        details = awaitNext(c.get());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(902, details.getIntExtra("order_id", 0));
    }

    private static final String WX_ORDER = "{\"code\":0,\"data\":{\"order_id\":903,\"paydata\":{\"appid\":\"wx1\",\"partnerid\":\"p1\","
            + "\"prepayid\":\"prepay-903\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}}";

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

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
        pay(c.get(), R.id.linear_pay_wx);
        assertEquals("4", sent(rule, "item/insertordervip").get("ordtype"));
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        pay(c.get(), R.id.linear_pay_wx);
        assertEquals("prepay-903", ((PayReq) WXAPIFactory.getLastReq()).prepayId);
        assertEquals("无法打开微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());

        weChatAnswers(-2);
        Intent details = awaitNext(c.get());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(903, details.getIntExtra("order_id", 0));
    }

    /** An order of 200 or more while the coupon campaign runs: paid, it opens the pay-success page. */
    @Test
    public void aPaidCampaignOrderOpensThePaySuccessPage() throws Exception {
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

        final Activity page = Robolectric.buildActivity(PaySucceedActivity.class, succeed).setup().get();
        quiet();
        assertEquals("903", sent(rule, "Order/womenPaySuccess").get("ord_id"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_item).getVisibility());
        assertEquals("肩颈护理", text(row(page, R.id.mRecycleView, 0), R.id.tv_project_name));
        page.findViewById(R.id.btn_lookorder).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(903, order.getIntExtra("order_id", 0));
    }

    private static void typeOnTheKeyboard(String digits) {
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
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":100,"
                + "\"item_prices\":400,\"item_number\":5,\"custom\":{\"vip_status\":2},\"couponList\":[],\"specialcard\":[]}}");
        rule.answer(API + "vipcard/myvipcardlist", "{\"code\":0,\"data\":["
                + "{\"id\":\"61\",\"vipcard_id\":\"3\",\"residue\":\"100\",\"vipcard\":{\"vip_name\":\"银卡\",\"vip_discount\":\"9\",\"vip_lines\":\"500\"}},"
                + "{\"id\":\"62\",\"vipcard_id\":\"4\",\"residue\":\"1000\",\"vipcard\":{\"vip_name\":\"金卡\",\"vip_discount\":\"8\",\"vip_lines\":\"1000\"}}]}");
        rule.answer(API + "item/insertordervip", "{\"code\":1003,\"msg\":\"支付密码错误\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        DiscountProjectSettlementActivity a = Robolectric.buildActivity(DiscountProjectSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥100.00");
        a.findViewById(R.id.rb_1).performClick();
        assertEquals("一个疗程/5次", text(a, R.id.rb_1));
        assertEquals("¥400.00", text(a, R.id.tv_order_price));

        a.findViewById(R.id.ll_member).performClick();
        final Activity cards = CheckoutTest.chooser(a, ChoiceVipCardActivity.class);
        quiet();
        assertEquals("400.0", String.valueOf(cards.getIntent().getDoubleExtra("price", 0)));
        row(cards, R.id.rv_vipcard_list, 0).performClick();
        assertTrue("too little on the card", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cards.isFinishing());
        row(cards, R.id.rv_vipcard_list, 1).performClick();
        CheckoutTest.answerBack(a, cards);
        assertEquals("已享8折", text(a, R.id.tv_discount));
        assertEquals("¥320.00", text(a, R.id.tv_memberprice));
        assertEquals("-¥320.00", text(a, R.id.tv_memberconsume));
        assertEquals("¥0.00", text(a, R.id.tv_order_price));

        a.findViewById(R.id.tv_submit_order).performClick();
        assertEquals(SettingPayPwdActivity.class.getName(), CheckoutTest.next(a));

        BaseApp.putInt("have_paypwd", 1);
        a.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(CheckoutTest.popup().isShowing());
        typeOnTheKeyboard("123450");
        quiet();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":904}}");
        a.findViewById(R.id.tv_submit_order).performClick();
        typeOnTheKeyboard("123456");
        quiet();
        java.util.Map<String, String> order = sent(rule, "item/insertordervip");
        assertEquals("2", order.get("ordtype"));
        assertEquals("123456", order.get("vippwd"));
        assertEquals("62", order.get("ctm_vip_id"));
        assertEquals("320.00", order.get("vip_money"));
        assertEquals("5", order.get("buy_number"));
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(904, details.getIntExtra("order_id", 0));
    }
}
