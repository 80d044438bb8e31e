/*
 * Drives each settlement screen under Robolectric: server answers are registered by path and the
 * screen is built with its item extras. Helpers then wait for prices, popups or network quiet
 * before each check. Choosing a beautician, voucher or privilege card goes through the activity
 * the settlement started for a result. chooser builds that activity from the recorded intent, the
 * test taps in it, and answerBack hands its result code and intent back and idles the main looper.
 * Prices are checked first on screen and then in the fields of the order request. Payment is
 * followed to its toast and to the order details screen started afterwards.
 */
package com.GaldeRio.kekemei.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.ui.ChoicePrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.ChoiceServiceTeacherActivity;
import com.GaldeRio.kekemei.ui.ChoiceVoucherActivity;
import com.GaldeRio.kekemei.ui.DiscountProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.ExpercardSettlementActivity;
import com.GaldeRio.kekemei.ui.FlashSaleSettlementActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardSettlementActivity;
import com.GaldeRio.kekemei.ui.ProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.WhiteAngleSettlementActivity;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import com.lzy.okhttputils.OkHttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of a project and of the other kinds of goods: choices, price, the order placed. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Prefix of the item, staff and order paths. Experience-card paths are written out in full
     * under /app/, and privilege-card paths use CONTACTS_API.
     */
    static final String API = "/kkmnew/public/v325/";
    /** The path of ContactsUrl.BASEURL. */
    static final String CONTACTS_API = "/appnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Before each test: logged in as customer 7 with a phone, in store 12. The request checks
     * below expect these values.
     */
    @Before
    public void loggedIn() {
        BaseApp.setUri(null);
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("custom_phone", "13800000000");
    }

    /**
     * Polls until the view id in a shows exactly expected, which is how a reply is known to have
     * reached the screen.
     */
    static void awaitText(final Activity a, final int id, final String expected) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        });
    }

    /** Runs the main looper until every request made so far has been answered. */
    static void quiet() throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // OkHttp's dispatcher counts calls still in flight; zero means each call started
                // so far has completed.
                return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
    }

    /**
     * Fields of the last request recorded for path. If none was made, last returns null and
     * reading fields throws a NullPointerException.
     */
    static Map<String, String> sent(ServerRule rule, String path) {
        return rule.server.last(path).fields;
    }

    /** Lays the list out and returns the row at position. */
    static View row(Activity a, int listId, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        // Measuring and laying out at 1080 wide and up to 4000 px high gives the rows view
        // holders. A position that is not laid out has no holder, and reading itemView would then
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static PopupWindow popup() {
        // The latest popup the application has seen, which may already be dismissed; callers check
        // isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void awaitPopupItems(final int gridId, final int count) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = popup();
                // No popup yet, or a closed one, counts as not ready.
                if (p == null || !p.isShowing()) return false;
                GridView grid = (GridView) p.getContentView().findViewById(gridId);
                // Ready once the grid holds exactly count cells, for example 5 for the month
                // calendar.
                return grid != null && grid.getAdapter().getCount() == count;
            }
        });
    }

    static void tapGrid(int gridId, int position) {
        GridView grid = (GridView) popup().getContentView().findViewById(gridId);
        // The cell view comes fresh from the adapter, so a grid that has not laid out its cells
        // can still be tapped. The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static void tapPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        // Idling the main looper runs what the tap posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the settlement started for a result and hands its answer back. */
    static <T extends Activity> T chooser(Activity from, Class<T> type) {
        // Takes the intent the settlement started for a result, and fails if it targets another
        // activity.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static void answerBack(Activity from, Activity chooser) {
        // The chooser must have finished itself. Its result code and result intent are then
        // delivered to the settlement through the shadow.
        assertTrue(chooser.isFinishing());
        shadowOf(from).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One beautician, id 41. Her id becomes the staff_id of the later time requests.
     */
    static final String STAFF = "{\"code\":0,\"data\":[{\"id\":\"41\",\"staff_name\":\"小美\",\"staff_year\":3,\"star\":4}]}";

    /**
     * The first day has a slot of type 2, which is refused on confirm, and a slot of type 1, which
     * is accepted. The second day is empty, and the third day has type 3.
     */
    static final String THREE_DAYS = "{\"code\":0,\"data\":["
            + "{\"day_time\":\"2026-12-14\",\"type\":1,\"list\":[{\"time\":\"10:00\",\"type\":2},{\"time\":\"10:30\",\"type\":1}]},"
            + "{\"day_time\":\"2026-12-15\",\"type\":1,\"list\":[]},"
            + "{\"day_time\":\"2026-12-16\",\"type\":3,\"list\":[]}]}";

    /**
     * Slots for any other day: two of type 1, the first at 14:00.
     */
    static final String DAY = "{\"code\":0,\"data\":[{\"time\":\"14:00\",\"type\":1},{\"time\":\"14:30\",\"type\":1}]}";

    /** December 2026 starts on a Tuesday: two blank cells before the first day. */
    static final String MONTH = "{\"code\":0,\"data\":["
            + "{\"day_time\":\"2026-12-01\",\"type\":1,\"status\":\"可约\"},"
            + "{\"day_time\":\"2026-12-02\",\"type\":1,\"status\":\"可约\"},"
            + "{\"day_time\":\"2026-12-03\",\"type\":1,\"status\":\"可约\"}]}";

    /**
     * The beautician is chosen in its own screen; then the three-day strip, another day's slots and
     * a day of the month calendar; the time confirmed is what the order carries.
     */
    @Test
    public void aProjectIsBookedWithABeauticianADayAndATime() throws Exception {
        // Price 120 with no vouchers and no cards, so the order price equals the item price.
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":120,"
                + "\"item_number\":0,\"custom\":{\"vip_status\":1},\"couponList\":[],\"specialcard\":[]}}");
        rule.answer(API + "staff/stafflist", STAFF);
        rule.answer(API + "item/threeservicetime", THREE_DAYS);
        rule.answer(API + "item/dayservicetime", DAY);
        rule.answer(API + "item/monthservicetime", MONTH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        final ProjectSettlementActivity a = Robolectric.buildActivity(ProjectSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥120.00");
        // item_id 5 goes out as pro_id.
        assertEquals("5", sent(rule, "item/buyinfo").get("pro_id"));

        a.findViewById(R.id.ll_time).performClick();
        // Without a beautician, the time row opens no popup.
        assertFalse("no time before a beautician", popup() != null && popup().isShowing());

        a.findViewById(R.id.ll_teacher).performClick();
        final Activity teachers = chooser(a, ChoiceServiceTeacherActivity.class);
        // Waits for the staff list reply to fill the chooser.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) teachers.findViewById(R.id.rv_teacher)).getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("12", sent(rule, "staff/stafflist").get("store_id"));
        View staff = row(teachers, R.id.rv_teacher, 0);
        assertEquals("小美", text(staff, R.id.tv_name));
        staff.findViewById(R.id.btn_appointment).performClick();
        // Choosing returns her name to the settlement, which then asks for her three days.
        answerBack(a, teachers);
        assertEquals("小美", text(a, R.id.tv_teacher));
        quiet();
        assertEquals("41", sent(rule, "item/threeservicetime").get("staff_id"));

        a.findViewById(R.id.tv_submit_order).performClick();
        // Submitting without a time is refused.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_time).performClick();
        assertTrue(popup().isShowing());
        assertEquals("今天12/14", text(popup().getContentView(), R.id.tv_today));
        // Confirming with no slot chosen is refused.
        tapPopup(R.id.btn_confirm);
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());
        // Slot 0 is of type 2. Confirming after tapping it gives the same refusal, so it was not
        // taken.
        tapGrid(R.id.gv_time, 0);
        tapPopup(R.id.btn_confirm);
        assertEquals("full slot not taken", "请选择时间段", ShadowToast.getTextOfLatestToast());
        // Slot 1 is of type 1 and is accepted. tv_time then shows the first day and 10:30.
        tapGrid(R.id.gv_time, 1);
        tapPopup(R.id.btn_confirm);
        assertEquals("2026-12-14 10:30", text(a, R.id.tv_time));

        a.findViewById(R.id.ll_time).performClick();
        // The tomorrow tab asks dayservicetime for the strip's second day.
        tapPopup(R.id.ll_tomorrow);
        quiet();
        assertEquals("2026-12-15", sent(rule, "item/dayservicetime").get("date"));
        tapPopup(R.id.ll_month);
        // Two blank cells before the three days make five cells.
        awaitPopupItems(R.id.griview, 5);
        assertEquals("41", sent(rule, "item/monthservicetime").get("staff_id"));
        // Cell 4 is the third day. Tapping it asks for that day's slots and keeps the popup open
        // with DAY's slots.
        tapGrid(R.id.griview, 4);
        quiet();
        assertEquals("2026-12-03", sent(rule, "item/dayservicetime").get("date"));
        assertTrue(popup().isShowing());
        tapGrid(R.id.gv_time, 0);
        tapPopup(R.id.btn_confirm);
        assertEquals("2026-12-03 14:00", text(a, R.id.tv_time));
    }

    /** Picks the beautician in her own screen, as a person does. */
    static void pickBeautician(Activity a) throws Exception {
        a.findViewById(R.id.ll_teacher).performClick();
        final Activity teachers = chooser(a, ChoiceServiceTeacherActivity.class);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) teachers.findViewById(R.id.rv_teacher)).getAdapter().getItemCount() == 1;
            }
        });
        // Taps the appointment button of the single beautician row. quiet then waits for her
        // three-day request.
        row(teachers, R.id.rv_teacher, 0).findViewById(R.id.btn_appointment).performClick();
        answerBack(a, teachers);
        quiet();
    }

    /** On both project settlements a second beautician's three days replace the first one's slots. */
    @Test
    public void aSecondBeauticianShowsHerSlotsOnly() throws Exception {
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":120,"
                + "\"item_number\":0,\"custom\":{\"vip_status\":1},\"couponList\":[],\"specialcard\":[]}}");
        rule.answer(API + "staff/stafflist", STAFF);
        rule.answer(API + "item/threeservicetime", THREE_DAYS);
        // The same check runs on both project settlement screens.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ProjectSettlementActivity.class, DiscountProjectSettlementActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("item_id", "5");
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            awaitText(a, R.id.tv_order_price, "¥120.00");
            pickBeautician(a);
            // Picking twice asks for the three days twice. The first day must still show its 2
            // slots, not 4.
            pickBeautician(a);
            a.findViewById(R.id.ll_time).performClick();
            assertEquals(2, ((GridView) popup().getContentView().findViewById(R.id.gv_time)).getAdapter().getCount());
            popup().dismiss();
        }
    }

    /** Reloaded after the privilege card is bought (216), the settlement counts its vouchers once. */
    @Test
    public void aReloadedSettlementCountsItsVouchersOnce() throws Exception {
        BaseApp.putInt("is_shareshop", 1);
        // Both vouchers have reach 0.00, so both count as usable. %s is the item name, changed on
        // reload to prove the new reply was applied.
        String info = "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"%s\",\"item_price\":120,"
                + "\"item_number\":0,\"custom\":{\"vip_status\":1},\"specialcard\":[],\"couponList\":["
                + "{\"id\":\"31\",\"type\":3,\"money\":\"30.00\",\"reach\":\"0.00\",\"end_time\":\"1900000000\"},"
                + "{\"id\":\"32\",\"type\":3,\"money\":\"20.00\",\"reach\":\"0.00\",\"end_time\":\"1900000000\"}]}}";
        rule.answer(API + "item/buyinfo", String.format(info, "面部护理"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettlementActivity.class).putExtra("item_id", "5");
        ProjectSettlementActivity a = Robolectric.buildActivity(ProjectSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_voucher, "2张可用");
        // The privilege row starts PrivilegeCardActivity for a result.
        a.findViewById(R.id.ll_privilege).performClick();
        Intent buyCard = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PrivilegeCardActivity.class.getName(), buyCard.getComponent().getClassName());
        rule.answer(API + "item/buyinfo", String.format(info, "面部护理套餐"));
        // Result 216 makes the settlement ask buyinfo again, which is answered here with the new
        // name.
        shadowOf(a).receiveResult(buyCard, 216, null);
        awaitText(a, R.id.tv_project_name, "面部护理套餐");
        // Still 2, not 4: the reload replaces the voucher list rather than adding to it.
        assertEquals("2张可用", text(a, R.id.tv_voucher));
        a.findViewById(R.id.ll_voucher).performClick();
        // The voucher chooser receives exactly those two vouchers as its couponlist extra.
        assertEquals(2, ((java.util.List<?>) chooser(a, ChoiceVoucherActivity.class).getIntent().getSerializableExtra("couponlist")).size());
    }

    /**
     * The privilege card caps the price at 99, a voucher below its threshold is refused, one without
     * a threshold takes the rest, and the order of nothing to pay is placed at once.
     */
    @Test
    public void thePriceFollowsThePrivilegeCardAndTheVoucherAndTheOrderIsPlaced() throws Exception {
        BaseApp.putInt("is_shareshop", 1);
        BaseApp.putInt("is_special_aaa", 1);
        // Price 120 and one privilege card, id 77. Voucher 31 is 30 off from 100; voucher 32 is
        // 120 off from 0.
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"面部护理\",\"item_price\":120,"
                + "\"item_number\":0,\"custom\":{\"vip_status\":1},\"specialcard\":[{\"id\":\"77\"}],\"couponList\":["
                + "{\"id\":\"31\",\"type\":3,\"money\":\"30.00\",\"reach\":\"100.00\",\"end_time\":\"1900000000\"},"
                + "{\"id\":\"32\",\"type\":3,\"money\":\"120.00\",\"reach\":\"0.00\",\"end_time\":\"1900000000\"}]}}");
        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":901}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettlementActivity.class);
        intent.putExtra("item_id", "5");
        ProjectSettlementActivity a = Robolectric.buildActivity(ProjectSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥120.00");
        // At 120 both vouchers count, since 120 reaches the 100 threshold.
        assertEquals("2张可用", text(a, R.id.tv_voucher));
        assertEquals("有可用", text(a, R.id.tv_privilege));

        a.findViewById(R.id.ll_privilege).performClick();
        Activity card = chooser(a, ChoicePrivilegeCardActivity.class);
        // Confirming the card hands it back, and the price falls from 120 to 99.
        card.findViewById(R.id.btn_confirm).performClick();
        answerBack(a, card);
        assertEquals("已使用", text(a, R.id.tv_privilege));
        assertEquals("¥99.00", text(a, R.id.tv_order_price));
        // At 99 the 30 voucher's threshold of 100 is no longer met, so only one voucher is left.
        assertEquals("1张可用", text(a, R.id.tv_voucher));

        a.findViewById(R.id.ll_voucher).performClick();
        Activity vouchers = chooser(a, ChoiceVoucherActivity.class);
        row(vouchers, R.id.rv_voucher, 0).performClick();
        // Row 0 is that voucher: it is refused with a toast, and the chooser stays open.
        assertEquals("未满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(vouchers.isFinishing());
        // Row 1 takes 120 off. The price stops at 0.00 instead of 99 − 120 = −21.
        row(vouchers, R.id.rv_voucher, 1).performClick();
        answerBack(a, vouchers);
        assertEquals("-¥120.00", text(a, R.id.tv_voucher));
        assertEquals("¥0.00", text(a, R.id.tv_order_price));

        // No payment method is tapped here, because there is 0.00 to pay.
        a.findViewById(R.id.tv_submit_order).performClick();
        quiet();
        Map<String, String> order = sent(rule, "item/insertordervip");
        // ordtype 0, voucher 32 as cun_id, card 77 as special_id. real_money is the 99 before the
        // voucher; pay_money is the 0.00 after it.
        assertEquals("0", order.get("ordtype"));
        assertEquals("32", order.get("cun_id"));
        assertEquals("77", order.get("special_id"));
        assertEquals("99.00", order.get("real_money"));
        assertEquals("0.00", order.get("pay_money"));
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // Placing the order opens its details with order_id 901 and closes the settlement.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(901, details.getIntExtra("order_id", 0));
        assertTrue(a.isFinishing());
    }

    /** Submits and pays by Alipay in the pay dialog, whose stand-in answers unpaid. */
    static void payByAlipay(Activity a) throws Exception {
        a.findViewById(R.id.tv_submit_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Chooses Alipay and pays. quiet then waits for the order request and whatever calls
        // follow it.
        dialog.findViewById(R.id.ll_pay_ali).performClick();
        dialog.findViewById(R.id.btn_nowpay).performClick();
        quiet();
    }

    static Intent awaitNext(final Activity a) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued until it has arrived; get then takes it.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The unpaid answer is said and the unpaid order shown. */
    static void unpaidOrderShown(Activity a, int orderId) throws Exception {
        // Waits for the unpaid toast, then for order details to start for the given order.
        ServerRule.awaitToast("支付已取消");
        Intent details = awaitNext(a);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orderId, details.getIntExtra("order_id", 0));
    }

    /** Two of a white-angel project: 100 off from 200, then a voucher; the order goes to Alipay. */
    @Test
    public void aWhiteAngelProjectTakes100OffFrom200AndAVoucher() throws Exception {
        // Price 150 and one voucher of 30 off from 100.
        rule.answer(API + "item/buyinfo", "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"白衣天使\",\"item_price\":150,"
                + "\"custom\":{\"vip_status\":1},\"couponList\":[{\"id\":\"33\",\"type\":3,\"money\":\"30.00\",\"reach\":\"100.00\",\"end_time\":\"1900000000\"}]}}");
        rule.answer(API + "item/insertordervip", "{\"code\":0,\"data\":{\"order_id\":905,\"paydata\":\"app_id=1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteAngleSettlementActivity.class);
        intent.putExtra("item_id", "6");
        WhiteAngleSettlementActivity a = Robolectric.buildActivity(WhiteAngleSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥150.00");
        // One piece at 150 does not reach 200, so the discount is unavailable.
        assertEquals("不可用", text(a, R.id.tv_manjian));
        // Two pieces make 300, which reaches 200; taking 100 off gives 200.
        a.findViewById(R.id.layout_add).performClick();
        assertEquals("立减100元", text(a, R.id.tv_manjian));
        assertEquals("¥200.00", text(a, R.id.tv_order_price));

        a.findViewById(R.id.choice_voucher).performClick();
        Activity vouchers = chooser(a, ChoiceVoucherActivity.class);
        row(vouchers, R.id.rv_voucher, 0).performClick();
        answerBack(a, vouchers);
        // 200 − 30 = 170.
        assertEquals("¥170.00", text(a, R.id.tv_order_price));

        payByAlipay(a);
        Map<String, String> order = sent(rule, "item/insertordervip");
        // The order carries both pieces, voucher 33 and 170.00.
        assertEquals("2", order.get("buy_number"));
        assertEquals("33", order.get("cun_id"));
        assertEquals("170.00", order.get("pay_money"));
        unpaidOrderShown(a, 905);
    }

    /**
     * Two pieces stay two when a chooser is left unchosen; a reload after a recharge (209) counts the
     * voucher once; a typed count too long for a number is cut to the stock.
     */
    @Test
    public void aWhiteAngelProjectKeepsItsPiecesAndCountsItsVoucherOnce() throws Exception {
        String info = "{\"code\":0,\"data\":{\"type\":1,\"item_name\":\"%s\",\"item_price\":150,\"custom\":{\"vip_status\":1},"
                + "\"couponList\":[{\"id\":\"33\",\"type\":3,\"money\":\"30.00\",\"reach\":\"100.00\",\"end_time\":\"1900000000\"}]}}";
        rule.answer(API + "item/buyinfo", String.format(info, "白衣天使"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteAngleSettlementActivity.class).putExtra("item_id", "6");
        WhiteAngleSettlementActivity a = Robolectric.buildActivity(WhiteAngleSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥150.00");
        a.findViewById(R.id.layout_add).performClick();
        a.findViewById(R.id.choice_voucher).performClick();
        Activity vouchers = chooser(a, ChoiceVoucherActivity.class);
        // Back leaves the chooser without a choice, so the 2 pieces and the price of 200 stay.
        vouchers.onBackPressed();
        answerBack(a, vouchers);
        assertEquals("¥200.00", text(a, R.id.tv_order_price));

        rule.answer(API + "item/buyinfo", String.format(info, "白衣天使套餐"));
        // The member row starts VipRechargeActivity. Result 209 then reloads buyinfo under the new
        // name.
        a.findViewById(R.id.ll_member).performClick();
        Intent recharge = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VipRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        shadowOf(a).receiveResult(recharge, 209, null);
        awaitText(a, R.id.tv_project_name, "白衣天使套餐");
        // The single voucher is still counted once after the reload.
        assertEquals("1张可用", text(a, R.id.tv_voucher_money));

        // a count with more digits than it holds is cut to the stock
        ((TextView) a.findViewById(R.id.et_amount)).setText("12345678901");
        // Eleven digits typed leave nine nines in the field.
        assertEquals("999999999", text(a, R.id.et_amount));
    }

    /**
     * A flash sale comes with its data; the red packet pays part; a person at the limit can't buy.
     * (Its order goes to an https address, which the stand-in server can't answer.)
     */
    @Test
    public void aFlashSaleIsPaidInPartByTheRedPacketAndTheLimitHolds() throws Exception {
        // onelimit is filled per case: 0 for a buyer at the limit and 1 for a buyer who can still
        // buy. red_money 9 comes off price 99.
        String sale = "{\"code\":0,\"data\":{\"id\":\"71\",\"item_id\":\"5\",\"price\":99,\"item_price\":199,\"onelimit\":%d,"
                + "\"red_money\":9,\"custom\":{\"vip_status\":1},\"itembuy\":{\"item_name\":\"秒杀护理\"}}}";
        FlashSaleSettlementActivity full = flashSale(String.format(sale, 0));
        full.findViewById(R.id.tv_submit_order).performClick();
        // At limit 0, submitting is refused with a toast.
        assertEquals("购买个数已达上限", ShadowToast.getTextOfLatestToast());

        FlashSaleSettlementActivity a = flashSale(String.format(sale, 1));
        assertEquals("秒杀护理", text(a, R.id.tv_project_name));
        assertEquals("¥199.00", text(a, R.id.tv_price));
        assertEquals("-¥9.00", text(a, R.id.tv_redpacket));
        // 99 − 9 = 90 to pay, while tv_price shows item_price 199.
        assertEquals("¥90.00", text(a, R.id.tv_order_price));
        a.findViewById(R.id.tv_submit_order).performClick();
        // The pay dialog shows the amount with one decimal place, 90.0, unlike the two places on
        // the screen.
        assertEquals("¥90.0", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_price).getRootView(), R.id.tv_price));
    }

    private static FlashSaleSettlementActivity flashSale(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashSaleSettlementActivity.class);
        // Gson parses the whole reply, and only its data object is passed as the data extra.
        intent.putExtra("data", new Gson().fromJson(json, FlashsaleSettlementResponse.class).getData());
        return Robolectric.buildActivity(FlashSaleSettlementActivity.class, intent).setup().get();
    }

    /** An experience card: a server error closes the screen; otherwise the red packet pays part. */
    @Test
    public void anExperienceCardIsPaidInPartByTheRedPacket() throws Exception {
        // Code 1001 is shown as a toast, and the screen closes itself after a delay.
        rule.answer("/app/public/v325/expercard/buyexpercard", "{\"code\":1001,\"msg\":\"体验卡已下架\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpercardSettlementActivity.class);
        intent.putExtra("expercard_id", "81");
        Activity gone = Robolectric.buildActivity(ExpercardSettlementActivity.class, intent).setup().get();
        quiet();
        assertEquals("体验卡已下架", ShadowToast.getTextOfLatestToast());
        // Advances the main looper clock by 1100 ms so the delayed finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(gone.isFinishing());

        // Price 199 less red_money 20 leaves 179 to pay; full_price 299 is shown as the price.
        rule.answer("/app/public/v325/expercard/buyexpercard", "{\"code\":0,\"data\":{\"name\":\"体验卡\",\"price\":\"199\","
                + "\"full_price\":\"299\",\"red_money\":20,\"custom\":{\"vip_status\":1}}}");
        rule.answer("/app/public/v325/expercard/insertordervip", "{\"code\":0,\"data\":{\"order_id\":907,\"paydata\":\"app_id=1\"}}");
        ExpercardSettlementActivity a = Robolectric.buildActivity(ExpercardSettlementActivity.class, intent).setup().get();
        awaitText(a, R.id.tv_order_price, "¥179.00");
        // expercard_id 81 goes out as pro_id.
        assertEquals("81", sent(rule, "expercard/buyexpercard").get("pro_id"));
        assertEquals("¥299.00", text(a, R.id.tv_price));
        payByAlipay(a);
        Map<String, String> order = sent(rule, "expercard/insertordervip");
        // The experience-card order carries ordtype 3, with red_money sent as 20.00.
        assertEquals("3", order.get("ordtype"));
        assertEquals("20.00", order.get("red_money"));
        assertEquals("179.00", order.get("pay_money"));
        unpaidOrderShown(a, 907);
    }

    /** The 99 privilege card: bought by WeChat; its answer reaches the screen, which marks the card held. */
    @Test
    public void thePrivilegeCardIsBoughtAndMarkedHeld() throws Exception {
        // Both privilege-card paths sit under CONTACTS_API.
        rule.answer(CONTACTS_API + "vipcard/buySpecialcard", "{\"code\":0,\"data\":{\"image\":\"card.png\"}}");
        rule.answer(CONTACTS_API + "vipcard/insertSpecialOrder", "{\"code\":0,\"data\":{\"order_id\":908,\"paydata\":{\"prepayid\":\"pp\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivilegeCardSettlementActivity.class);
        intent.putExtra("tag", 216);
        PrivilegeCardSettlementActivity a = Robolectric.buildActivity(PrivilegeCardSettlementActivity.class, intent).setup().get();
        quiet();
        assertEquals("12", sent(rule, "vipcard/buySpecialcard").get("store_id"));
        a.findViewById(R.id.tv_submit_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pay dialog shows the card price as ¥99, with no decimals.
        assertEquals("¥99", text(dialog.findViewById(R.id.tv_price).getRootView(), R.id.tv_price));
        dialog.findViewById(R.id.btn_nowpay).performClick();
        quiet();
        assertEquals("4", sent(rule, "vipcard/insertSpecialOrder").get("ordtype"));
        // Without WeChat installed, the order is still sent with ordtype 4, and then the toast
        // refuses the payment.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name, so the installed check passes on the
        // second try.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        a.findViewById(R.id.tv_submit_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_nowpay).performClick();
        quiet();
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        // Error code 0 in the WeChat SDK response extra marks a successful payment. Building
        // WXPayEntryActivity with it delivers the answer.
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Intent details = awaitNext(a);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(908, details.getIntExtra("order_id", 0));
        // A successful purchase stores is_special_aaa as 1, sets result 216 for the caller and
        // finishes the settlement.
        assertEquals(1, BaseApp.getInt("is_special_aaa", 0));
        assertEquals(216, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
