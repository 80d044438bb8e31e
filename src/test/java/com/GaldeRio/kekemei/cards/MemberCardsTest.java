/*
 * Tests the customer-side member-card screens against ServerRule answers under API: held cards,
 * buying a card from a store, the store's card list, a card's bill list with its filter, and one
 * bill's details. Before each test, BaseApp gets the login flag, store "12" and customer "7", the
 * paid flag is cleared, and a PayProbe is registered on the default EventBus. The three buying
 * tests follow one path: a buyvipcard request, the pay dialog driven by payWithAlipay, then
 * awaitPayment until the DataPayEvent arrives. awaitRows, awaitRequest and awaitPayment all poll
 * through ServerRule.await, and only awaitRows idles the main looper.
 */
package com.GaldeRio.kekemei.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.StoreVipCardListActivity;
import com.GaldeRio.kekemei.ui.my.BillingDetailsActivity;
import com.GaldeRio.kekemei.ui.my.MyVipCardActivity;
import com.GaldeRio.kekemei.ui.my.VipBillingListActivity;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards: my cards, buying or topping up a card, a card's bills and one bill. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardsTest {

    /**
     * Path prefix of every endpoint these tests answer; recorded requests are later looked up by
     * the part after it.
     */
    static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    /** Receives the payment result the Alipay path posts. */
    public static class PayProbe {
        /**
         * Stays null until a DataPayEvent arrives, and awaitPayment waits on exactly that change.
         */
        public Map<String, String> result;

        @Subscribe
        public void onPay(DataPayEvent event) {
            result = event.getMsgMap();
        }
    }

    private final PayProbe pay = new PayProbe();

    @Before
    public void loggedIn() throws Exception {
        // These values feed the requests: customer "7" is posted as ctm_id and store "12" as
        // store_id.
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        // With the paid flag cleared, the tests expect a payment result with success "0" and, on
        // the recharge screen, an unpaid order opened in its details.
        PayTask.setPaid(false);
        EventBus.getDefault().register(pay);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(pay);
    }

    /** Waits for the list to lay out at least count rows; layout runs on the next frames. */
    static void awaitRows(final RecyclerView list, final int count) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Advancing the main looper by 20 ms on each poll lets the pending layout passes
                // run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getChildCount() >= count;
            }
        });
    }

    /**
     * Waits until the server has recorded a request whose path matches the given part.
     */
    void awaitRequest(final String path) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last(path) != null;
            }
        });
    }

    void awaitPayment() throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return pay.result != null;
            }
        });
    }

    /** Picks Alipay in the pay dialog now showing and pays. */
    static void payWithAlipay() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_pay_ali).performClick();
        dialog.findViewById(R.id.btn_nowpay).performClick();
    }

    @Test
    public void myCardsShowBalanceAndBillsAndATopUpGoesToPayment() throws Exception {
        // One store holds two cards: 金卡 with is_del 0 and 银卡 with is_del 1. The second card takes
        // the open-another-card path below.
        rule.answer(API + "Ucenter/myVip", "{\"code\":0,\"data\":[{\"ctm_id\":\"7\",\"store_id\":\"12\",\"store_name\":\"玫瑰店\",\"img\":\"s.png\","
                + "\"viplist\":[{\"is_del\":0,\"residue\":\"320.5\",\"vipcard_id\":\"3\",\"vip_name\":\"金卡\",\"vip_discount\":\"8\",\"vip_lines\":\"1000.00\"},"
                + "{\"is_del\":1,\"residue\":\"0\",\"vipcard_id\":\"4\",\"vip_name\":\"银卡\",\"vip_discount\":\"9\",\"vip_lines\":\"500.00\"}]}]}");
        // The buy answer carries order 55 and ordtype 3; both come back in the payment result and
        // the request fields.
        rule.answer(API + "vipcard/buyvipcard", "{\"code\":0,\"data\":{\"order_id\":55,\"ordtype\":3,\"paydata\":\"app_id=1&amp;biz=2\"}}");
        Activity activity = Robolectric.buildActivity(MyVipCardActivity.class, new Intent()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.mRecycleView);
        awaitRows(stores, 1);
        assertEquals("7", rule.server.last("Ucenter/myVip").fields.get("ctm_id"));
        // The cards request sends the customer id along with type "1".
        assertEquals("1", rule.server.last("Ucenter/myVip").fields.get("type"));
        View store = stores.getChildAt(0);
        assertEquals("玫瑰店", text(store, R.id.tv_store_name));
        RecyclerView cards = store.findViewById(R.id.rv_viplist);
        // The nested card list lays out separately, so its rows are awaited as well.
        awaitRows(cards, 2);
        View gold = cards.getChildAt(0);
        assertEquals("金卡", text(gold, R.id.tv_card_name));
        assertEquals("1000.00", text(gold, R.id.tv_card_money));
        // The residue "320.5" is displayed with two decimals.
        assertEquals("320.50", text(gold, R.id.tv_residue_money));

        gold.findViewById(R.id.tv_detail).performClick();
        Intent bills = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipBillingListActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("12", bills.getStringExtra("store_id"));
        assertEquals("7", bills.getStringExtra("ctm_id"));
        // The bills intent carries the store, the customer and the card's vipcard_id as vipid.
        assertEquals("3", bills.getStringExtra("vipid"));

        gold.findViewById(R.id.btn_recharge).performClick();
        // The top-up price in the pay dialog is the card's vip_lines, 1000.00.
        assertEquals("¥1000.00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_price));
        payWithAlipay();
        awaitPayment();
        // The buy request sends vipcard_id "3" as pro_id and vip_lines as real_money.
        Map<String, String> buy = rule.server.last("vipcard/buyvipcard").fields;
        assertEquals("7", buy.get("ctm_id"));
        assertEquals("12", buy.get("store_id"));
        assertEquals("3", buy.get("pro_id"));
        assertEquals("1000.00", buy.get("real_money"));
        assertEquals("3", buy.get("ordtype"));
        // The posted result carries id "206", the answer's order_id 55, and success "0".
        assertEquals("206", pay.result.get("id"));
        assertEquals("55", pay.result.get("order_id"));
        assertEquals("0", pay.result.get("success"));

        // A card no longer sold offers to open another one.
        cards.getChildAt(1).findViewById(R.id.btn_recharge).performClick();
        // Confirming the offer dialog with its right button starts VipRechargeActivity for the
        // same store with tag 202.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("12", recharge.getStringExtra("store_id"));
        assertEquals(202, recharge.getIntExtra("tag", 0));
    }

    /**
     * Two store cards: 蓝卡 at 500.00 with discount 9, and 金卡 at 1000.00 with discount 8.
     */
    private static final String STORE_CARDS = "{\"code\":0,\"data\":["
            + "{\"id\":\"21\",\"vip_name\":\"蓝卡\",\"vip_discount\":\"9\",\"vip_lines\":\"500.00\",\"vipimg_id\":1},"
            + "{\"id\":\"22\",\"vip_name\":\"金卡\",\"vip_discount\":\"8\",\"vip_lines\":\"1000.00\",\"vipimg_id\":2}]}";

    /**
     * Opens the recharge screen with the same extras the offer dialog passes: store "12" and tag
     * 202.
     */
    private ActivityController<VipRechargeActivity> recharge() {
        Intent intent = new Intent().putExtra("store_id", "12").putExtra("tag", 202);
        return Robolectric.buildActivity(VipRechargeActivity.class, intent).setup();
    }

    @Test
    public void buyingACardOfTheStorePaysTheChosenAmount() throws Exception {
        rule.answer(API + "vipcard/vipcardlist", STORE_CARDS);
        rule.answer(API + "vipcard/buyvipcard", "{\"code\":0,\"data\":{\"order_id\":56,\"ordtype\":3,\"paydata\":\"app_id=1\"}}");
        ActivityController<VipRechargeActivity> controller = recharge();
        final VipRechargeActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        awaitRows(grid, 2);
        assertEquals("12", rule.server.last("vipcard/vipcardlist").fields.get("store_id"));
        // Before any click the first card is selected, and the screen shows its name and the price
        // "500".
        assertEquals("蓝卡", text(activity.getWindow().getDecorView(), R.id.tv_cardname));
        assertEquals("500", text(activity.getWindow().getDecorView(), R.id.tv_cardprice));
        // The discount "8" is displayed as "8折".
        assertEquals("8折", text(grid.getChildAt(1), R.id.tv_discount));

        grid.getChildAt(1).performClick();
        assertEquals("金卡", text(activity.getWindow().getDecorView(), R.id.tv_cardname));
        // the screen's own price line, not the cells' (they use the same id)
        TextView price = (TextView) ((ViewGroup) grid.getParent()).getChildAt(((ViewGroup) grid.getParent()).indexOfChild(grid) + 1);
        // The view following the grid in its parent shows the chosen card's vip_lines as the
        // price.
        assertEquals("¥1000.00", price.getText().toString());
        activity.findViewById(R.id.btn_gopay).performClick();
        payWithAlipay();
        awaitPayment();
        Map<String, String> buy = rule.server.last("vipcard/buyvipcard").fields;
        assertEquals("7", buy.get("ctm_id"));
        assertEquals("12", buy.get("store_id"));
        // The clicked second card sends its id "22" as pro_id.
        assertEquals("22", buy.get("pro_id"));
        assertEquals("1000.00", buy.get("real_money"));
        assertEquals("3", buy.get("ordtype"));
        // Not paid: the order is left to pay from its details.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Once the screen is finishing, its last started intent opens OrderDetailsActivity with
        // the answer's order_id 56 as an int extra.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(56, order.getIntExtra("order_id", 0));
        controller.destroy();
    }

    @Test
    public void theTrialStoreAndAGuestCannotBuyACard() throws Exception {
        rule.answer(API + "vipcard/vipcardlist", STORE_CARDS);
        // Store "144" replaces the logged-in store for this test, and the screen refuses the
        // purchase with a toast.
        BaseApp.putString("store_id", "144");
        ActivityController<VipRechargeActivity> controller = recharge();
        VipRechargeActivity activity = controller.get();
        awaitRows((RecyclerView) activity.findViewById(R.id.mRecycleView), 2);
        activity.findViewById(R.id.btn_gopay).performClick();
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺购买", ShadowToast.getTextOfLatestToast());

        // Once logged out, the same button starts RegisterActivity_1 instead; neither case sends a
        // buy request.
        BaseApp.setLogin(false);
        activity.findViewById(R.id.btn_gopay).performClick();
        assertEquals(RegisterActivity_1.class.getName(), next(activity));
        assertNull(rule.server.last("vipcard/buyvipcard"));
        controller.destroy();
    }

    @Test
    public void theStoreCardListShowsEachCardsPriceAndBuysTheChosenOne() throws Exception {
        rule.answer(API + "vipcard/vipcardlist", STORE_CARDS);
        rule.answer(API + "vipcard/buyvipcard", "{\"code\":0,\"data\":{\"order_id\":57,\"ordtype\":3,\"paydata\":\"app_id=1\"}}");
        ActivityController<StoreVipCardListActivity> controller =
                Robolectric.buildActivity(StoreVipCardListActivity.class, new Intent()).setup();
        StoreVipCardListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_cardlist);
        awaitRows(list, 2);
        assertEquals("12", rule.server.last("vipcard/vipcardlist").fields.get("store_id"));
        // The first card is preselected and its vip_lines shown as the price.
        assertEquals("¥500.00", text(activity.getWindow().getDecorView(), R.id.tv_price));
        // 1000 of credit at 8 (80%) costs 1250.
        assertEquals("¥ 1250.00", text(list.getChildAt(1), R.id.tv_cardprice));

        // Selecting the second card switches both the shown price and the card that is bought.
        list.getChildAt(1).performClick();
        assertEquals("¥1000.00", text(activity.getWindow().getDecorView(), R.id.tv_price));
        activity.findViewById(R.id.tv_gopay).performClick();
        payWithAlipay();
        awaitPayment();
        Map<String, String> buy = rule.server.last("vipcard/buyvipcard").fields;
        assertEquals("12", buy.get("store_id"));
        assertEquals("22", buy.get("pro_id"));
        // This screen posts real_money as "1000.0", where the other two buying paths post
        // "1000.00".
        assertEquals("1000.0", buy.get("real_money"));
        controller.destroy();
    }

    @Test
    public void aCardsBillsFilterByTypeAndOpenOneBill() throws Exception {
        // Two bills: a type 1 top-up of 500.00 and a type 3 row of 20.00, each with the balance
        // after it.
        rule.answer(API + "Ucenter/ctmmoneyflow", "{\"code\":0,\"data\":["
                + "{\"id\":\"91\",\"type\":1,\"money\":\"500.00\",\"last_money\":\"820.50\",\"add_time\":1700000000},"
                + "{\"id\":\"92\",\"type\":3,\"money\":\"20.00\",\"last_money\":\"800.50\",\"add_time\":1700000000}]}");
        Intent intent = new Intent().putExtra("store_id", "12").putExtra("ctm_id", "7").putExtra("vipid", "3");
        Activity activity = Robolectric.buildActivity(VipBillingListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        awaitRows(list, 2);
        Map<String, String> asked = rule.server.last("Ucenter/ctmmoneyflow").fields;
        assertEquals("12", asked.get("store_id"));
        assertEquals("7", asked.get("ctm_id"));
        assertEquals("3", asked.get("vipid"));
        // The first page is requested with lastId "0" and type "0".
        assertEquals("0", asked.get("lastId"));
        assertEquals("0", asked.get("type"));
        assertEquals("充值", text(list.getChildAt(0), R.id.tv_type));
        // The type 1 row is shown with a plus sign, and the type 3 row below gets a minus sign.
        assertEquals("+500.00", text(list.getChildAt(0), R.id.tv_pay_money));
        assertEquals("余额:820.50", text(list.getChildAt(0), R.id.tv_balance));
        assertEquals("-20.00", text(list.getChildAt(1), R.id.tv_pay_money));

        // A type-3 row has no details; another opens its bill.
        list.getChildAt(1).performClick();
        // next returns null when the click started no activity.
        assertNull(next(activity));
        list.getChildAt(0).performClick();
        Intent bill = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingDetailsActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("91", bill.getStringExtra("id"));
        // The bill intent carries the row id as a string and its type as an int.
        assertEquals(1, bill.getIntExtra("type", 0));

        // The title opens the filter; "充值" asks again from the first page, and none is shown as such.
        rule.answer(API + "Ucenter/ctmmoneyflow", "{\"code\":0,\"data\":[]}");
        // The empty answer queued just before is the one the filtered request will get.
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("账单明细", title.getText().toString());
        title.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = pop.getContentView().findViewById(R.id.mListView);
        // The filter popup lists three types; position 2 sends type "2" and renames the title.
        assertEquals(3, types.getCount());
        shadowOf(types).performItemClick(2);
        final View none = activity.findViewById(R.id.ll_notresult);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("2", rule.server.last("Ucenter/ctmmoneyflow").fields.get("type"));
        assertEquals("充值", title.getText().toString());
        // With no rows, the refresh layout is hidden while ll_notresult is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.mRefresh_layout).getVisibility());
    }

    @Test
    public void oneBillShowsItsWayAndBalanceAndAServerErrorItsMessage() throws Exception {
        // One bill with pay_method 3, which the details screen shows as 支付宝.
        rule.answer(API + "Ucenter/ctmmoneyflowctn", "{\"code\":0,\"data\":[{\"id\":\"91\",\"type\":1,\"pay_method\":3,"
                + "\"flow_number\":\"F2023001\",\"money\":\"500.00\",\"last_money\":\"820.50\",\"add_time\":1700000000}]}");
        Intent intent = new Intent().putExtra("id", "91").putExtra("type", 1);
        final Activity activity = Robolectric.buildActivity(BillingDetailsActivity.class, intent).setup().get();
        // The balance line filling in marks that the answer has been applied.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !text(activity.getWindow().getDecorView(), R.id.tv_pay_balance).isEmpty();
            }
        });
        assertEquals("91", rule.server.last("Ucenter/ctmmoneyflowctn").fields.get("id"));
        assertEquals("1", rule.server.last("Ucenter/ctmmoneyflowctn").fields.get("type"));
        // ctm_id comes from the customer id stored in BaseApp before the test.
        assertEquals("7", rule.server.last("Ucenter/ctmmoneyflowctn").fields.get("ctm_id"));
        View root = activity.getWindow().getDecorView();
        assertEquals("F2023001", text(root, R.id.tv_serial_number));
        assertEquals("充值", text(root, R.id.tv_pay_type));
        assertEquals("支付宝", text(root, R.id.tv_pay_way));
        // Both money and balance are shown with 元 appended.
        assertEquals("500.00元", text(root, R.id.tv_pay_money));
        assertEquals("820.50元", text(root, R.id.tv_pay_balance));

        // A non-zero code shows the server's message. A second activity is launched with the same
        // intent so that it fetches again.
        rule.answer(API + "Ucenter/ctmmoneyflowctn", "{\"code\":1002,\"msg\":\"账单不存在\"}");
        Robolectric.buildActivity(BillingDetailsActivity.class, intent).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "账单不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
