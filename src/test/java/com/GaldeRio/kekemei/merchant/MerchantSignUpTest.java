/*
 * Tests the merchant sign-up steps around the papers screen under Robolectric: HomeActivity
 * sending the store entry to the screen for the audit state read from Ucenter/index, the four
 * state screens, phone registration by SMS code, the store details screen with its map and hours
 * pickers, and the store message lists. Server replies are set beforehand with rule.answer, and
 * asynchronous results are waited for with ServerRule.await or awaitToast. Started screens are
 * read from the activity shadow's queue instead of being run. Where a later step needs the next
 * screen, the test builds it itself from the captured intent.
 */
package com.GaldeRio.kekemei.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.service.DownloadService;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.my.MapLocalActivity;
import com.GaldeRio.kekemei.ui.my.RegisterStoreActivity;
import com.GaldeRio.kekemei.ui.my.StoreMessageActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity1;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity2;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity3;
import com.GaldeRio.kekemei.ui.my.StoreTenantsInfoActivity;
import com.GaldeRio.kekemei.ui.my.SubmitDatumActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.widget.dialog.NumberPickerView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant sign-up: review states, phone registration, store details, store messages. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSignUpTest {

    /**
     * Prefix for every answered endpoint except the APK download path.
     */
    private static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each test starts logged in as customer 7 with store id 12.
     */
    @Before
    public void loggedIn() {
        BaseApp.setUri(null);
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
    }

    /** Whether a visible text of the screen reads so. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so a matching text inside it does not count.
        if (view.getVisibility() != View.VISIBLE) return false;
        // Only a TextView whose full text equals the given text matches; a partial match is not
        // enough.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Removes and returns the next started activity intent, or null when there is none. Each call
     * consumes one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts every recorded request whose path ends with the given path and waits until at least
     * count exist. Counting, rather than reading last, tells a repeated request apart from the
     * earlier one.
     */
    private void awaitRequest(final String path, final int count) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                int n = 0;
                for (StandInServer.Request r : rule.server.getRequests()) {
                    if (r.path.endsWith(path)) n++;
                }
                return n >= count;
            }
        });
    }

    /**
     * Builds the Ucenter/index reply with all counters at zero. The custom argument is spliced
     * into the custom object, for example "\"is_setshop\":0" adds that single field after
     * is_wxbind.
     */
    private String me(String custom) {
        return "{\"code\":0,\"data\":{\"isFaceOpen\":0,\"vipnum\":0,\"expercardnum\":0,\"expercardusenum\":0,"
                + "\"couponnum\":0,\"servicenewsnum\":0,\"collectnum\":0,\"joinstore\":0,\"redpacketcount\":0,"
                + "\"custom\":{\"custom_phone\":\"13800000000\",\"is_qqbind\":0,\"is_wxbind\":0," + custom + "}}}";
    }

    @Test
    public void theMeTabOpensTheScreenOfTheStoredReviewState() throws Exception {
        // The four arrays are index-aligned. is_setshop 0 stores -1 and opens
        // StoreTenantsActivity. auditstore 0, 2 and 1 store 0, 2 and 1 and open
        // StoreTenantsActivity1, 2 and 3.
        String[] states = {"\"is_setshop\":0", "\"is_setshop\":1,\"auditstore\":0",
                "\"is_setshop\":1,\"auditstore\":2", "\"is_setshop\":1,\"auditstore\":1"};
        final int[] stored = {-1, 0, 2, 1};
        Class[] screens = {StoreTenantsActivity.class, StoreTenantsActivity1.class,
                StoreTenantsActivity2.class, StoreTenantsActivity3.class};
        // Kept as a controller so later rounds can pause and resume the same home screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < states.length; i++) {
            rule.answer(API + "Ucenter/index", me(states[i]));
            // The first round opens the me tab. Later rounds pause and resume, after which the
            // screen requests Ucenter/index again.
            if (i == 0) {
                home.get().findViewById(R.id.linear_my).performClick();
            } else {
                home.pause().resume();
            }
            // Waiting for the (i+1)-th request ensures this round's reply was fetched, not the
            // previous one.
            awaitRequest("Ucenter/index", i + 1);
            final int expected = stored[i];
            ServerRule.await(new Callable<Boolean>() {
                public Boolean call() {
                    // -9 differs from every stored value, so a missing key is not taken for the -1
                    // state.
                    return BaseApp.getInt("audit_store", -9) == expected;
                }
            });
            // 主页自己打开过的界面（权限询问）先取走
            while (next(home.get()) != null) {
            }
            home.get().findViewById(R.id.ll_store).performClick();
            assertEquals(screens[i].getName(), next(home.get()).getComponent().getClassName());
        }
    }

    @Test
    public void theStateScreensShowTheirStateAndThePassedOneDownloadsTheMerchantApp() throws Exception {
        // The no-store screen's join button leads to registration.
        StoreTenantsActivity none = Robolectric.buildActivity(StoreTenantsActivity.class).setup().get();
        none.findViewById(R.id.btn_join).performClick();
        assertEquals(RegisterStoreActivity.class.getName(), next(none).getComponent().getClassName());

        StoreTenantsActivity1 review = Robolectric.buildActivity(StoreTenantsActivity1.class).setup().get();
        // The review screen shows its state text with no server reply set.
        assertTrue(shows(review, "资料审核中"));

        // The refused screen asks shopInfo with ctm_id 7 and shows why with the prefix "原因:".
        rule.answer(API + "Ucenter/shopInfo", "{\"code\":0,\"data\":{\"why\":\"营业执照不清晰\"}}");
        final StoreTenantsActivity2 refused = Robolectric.buildActivity(StoreTenantsActivity2.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(refused, R.id.tv_why).length() > 0;
            }
        });
        assertEquals("7", rule.server.last("Ucenter/shopInfo").fields.get("ctm_id"));
        assertEquals("原因:营业执照不清晰", text(refused, R.id.tv_why));
        refused.findViewById(R.id.btn_submit).performClick();
        Intent edit = next(refused);
        assertEquals(StoreTenantsInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Default true means a missing isadd extra would fail. Resubmitting edits the store rather
        // than adding one.
        assertFalse(edit.getBooleanExtra("isadd", true));

        // The passed screen joins prov_name, city_name and area_name with no separator: 北京 + 北京市 +
        // 东城区.
        rule.answer(API + "Ucenter/shopInfo", "{\"code\":0,\"data\":{\"keeper_phone\":\"13800000000\","
                + "\"store_name\":\"美丽小店\",\"prov_name\":\"北京\",\"city_name\":\"北京市\",\"area_name\":\"东城区\","
                + "\"store_address\":\"王府井大街1号\",\"store_phone\":\"01065000000\"}}");
        final StoreTenantsActivity3 passed = Robolectric.buildActivity(StoreTenantsActivity3.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(passed, R.id.tv_store_name).length() > 0;
            }
        });
        assertEquals("13800000000", text(passed, R.id.tv_account));
        assertEquals("美丽小店", text(passed, R.id.tv_store_name));
        assertEquals("北京北京市东城区", text(passed, R.id.tv_store_area));
        assertEquals("王府井大街1号", text(passed, R.id.tv_store_address));
        assertEquals("01065000000", text(passed, R.id.tv_store_phone));

        // The APK body is three bytes, so a file length of 3 shows the whole body was written.
        rule.answer("/upload/apk/merchant.apk", "APK");
        passed.findViewById(R.id.tv_upload).performClick();
        assertEquals("正在下载中,请稍后", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(passed).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The started service is not run by Robolectric, so the test builds it from the captured
        // intent and delivers one start command with flags 0 and startId 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        final File apk = new File(Environment.getExternalStorageDirectory(), "download/克克美商户版.apk");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return apk.length() == 3;
            }
        });
        assertEquals("GET", rule.server.last("/upload/apk/merchant.apk").method);

        // 服务器出错：显示它的说明
        rule.answer(API + "Ucenter/shopInfo", "{\"code\":500,\"msg\":\"店铺不存在\"}");
        Robolectric.buildActivity(StoreTenantsActivity3.class).setup();
        awaitToast("店铺不存在");
    }

    @Test
    public void registeringAsAMerchantVerifiesThePhoneBySmsCode() throws Exception {
        RegisterStoreActivity register = Robolectric.buildActivity(RegisterStoreActivity.class).setup().get();
        // Get code is disabled until a phone number is typed.
        assertFalse(register.findViewById(R.id.btn_getcode).isEnabled());
        ((EditText) register.findViewById(R.id.cleanableEditText)).setText("13800000000");
        assertTrue(register.findViewById(R.id.btn_getcode).isEnabled());
        rule.answer(API + "Ucenter/sendCode", "{\"code\":0,\"msg\":\"ok\"}");
        register.findViewById(R.id.btn_getcode).performClick();
        awaitRequest("Ucenter/sendCode", 1);
        assertEquals("13800000000", rule.server.last("Ucenter/sendCode").fields.get("telephone"));
        // sendCode carries the typed phone as telephone and type 27.
        assertEquals("27", rule.server.last("Ucenter/sendCode").fields.get("type"));
        final TextView getcode = register.findViewById(R.id.btn_getcode);
        // The button turns disabled again after the send, which happens asynchronously.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !getcode.isEnabled();
            }
        });

        ((EditText) register.findViewById(R.id.et_code)).setText("1234");
        ((EditText) register.findViewById(R.id.et_password)).setText("123456");
        ((EditText) register.findViewById(R.id.et_confirmpwd)).setText("12345");
        // A confirmation that differs keeps next disabled.
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        ((EditText) register.findViewById(R.id.et_confirmpwd)).setText("123456");
        assertTrue(register.findViewById(R.id.btn_next).isEnabled());
        register.findViewById(R.id.btn_next).performClick();
        // 123456 has only digits, so it fails the two-kinds rule. abc123, with letters and digits,
        // passes.
        assertEquals("密码至少包含数字、字母或字符两种组合", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_confirmpwd)).setText("abc123");
        // verifyCode code 1002 shows its msg and starts no screen.
        rule.answer(API + "Ucenter/verifyCode", "{\"code\":1002,\"msg\":\"验证码错误\"}");
        register.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误");
        assertNull(next(register));

        rule.answer(API + "Ucenter/verifyCode", "{\"code\":0,\"msg\":\"ok\"}");
        register.findViewById(R.id.btn_next).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });
        assertEquals("1234", rule.server.last("Ucenter/verifyCode").fields.get("code"));
        // On success, store details opens as a new store, with phone and pwd passed on as extras.
        Intent info = next(register);
        assertEquals(StoreTenantsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("isadd", false));
        assertEquals("13800000000", info.getStringExtra("phone"));
        assertEquals("abc123", info.getStringExtra("pwd"));
    }

    @Test
    public void theStoreDetailsTakeThePlaceFromTheMapAndTheHoursFromThePicker() throws Exception {
        // 新开店：还没选地区就不能上地图
        Intent add = new Intent().putExtra("isadd", true).putExtra("phone", "13800000000").putExtra("pwd", "abc123");
        StoreTenantsInfoActivity fresh = Robolectric.buildActivity(StoreTenantsInfoActivity.class, add).setup().get();
        // A new store starts with hours 09:00-21:00.
        assertEquals("09:00-21:00", text(fresh, R.id.tv_store_time));
        fresh.findViewById(R.id.ll_store_location).performClick();
        // With no area chosen, tapping location only toasts. The one screen started is the
        // location-permission request.
        assertEquals("请选择店铺地区", ShadowToast.getTextOfLatestToast());
        // 只有定位权限的询问，没有别的界面
        assertEquals(PermissionActivity.class.getName(), next(fresh).getComponent().getClassName());
        assertNull(next(fresh));

        // 退回后重新填写：先取回上次的资料
        rule.answer(API + "ucenter/saveagoInfo", "{\"code\":0,\"data\":{\"id\":\"88\",\"store_name\":\"美丽小店\","
                + "\"store_phone\":\"01065000000\",\"store_address\":\"旧地址\",\"prov_name\":\"北京\",\"city_name\":\"北京市\","
                + "\"area_name\":\"东城区\",\"prov\":1,\"city\":2,\"area\":3,\"busstarttime\":\"09:00\",\"busendtime\":\"21:00\","
                + "\"weekday\":\"1,2,3,4,5,6,7\",\"latitude\":39.9,\"longitude\":116.4,\"bus_licence\":1}}");
        Intent edit = new Intent().putExtra("isadd", false);
        final StoreTenantsInfoActivity info = Robolectric.buildActivity(StoreTenantsInfoActivity.class, edit).setup().get();
        // Fields fill only after the reply arrives, so the test waits for the store name.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.et_store_name).length() > 0;
            }
        });
        assertEquals("北京北京市东城区", text(info, R.id.et_store_area));
        assertEquals("旧地址", text(info, R.id.tv_store_location));
        assertEquals("09:00-21:00", text(info, R.id.tv_store_time));
        ((EditText) info.findViewById(R.id.et_store_name)).setText("美丽新店");

        // 地图选点：搜索要高德的服务器，这里只能输入地址、取地图中心
        info.findViewById(R.id.ll_store_location).performClick();
        // The map is opened for a result, with city_name as county and area_name as districtName.
        Intent toMap = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MapLocalActivity.class.getName(), toMap.getComponent().getClassName());
        assertEquals("北京市", toMap.getStringExtra("county"));
        assertEquals("东城区", toMap.getStringExtra("districtName"));
        MapLocalActivity map = Robolectric.buildActivity(MapLocalActivity.class, toMap).setup().get();
        // Runs the tasks posted to the main looper while the map screen set up, before the address
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) map.findViewById(R.id.et_search)).setText("王府井大街1号");
        map.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The typed address comes back and replaces the old one in the location row.
        shadowOf(info).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("王府井大街1号", text(info, R.id.tv_store_location));

        // 营业时间：结束不晚于开始时不收
        info.findViewById(R.id.ll_store_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPickerView) picker.findViewById(R.id.tv_date_1)).setValue(20);
        ((NumberPickerView) picker.findViewById(R.id.tv_date_3)).setValue(10);
        picker.findViewById(R.id.positive_button).performClick();
        assertEquals("开始时间不能大于或等于结束时间", ShadowToast.getTextOfLatestToast());
        ((NumberPickerView) picker.findViewById(R.id.tv_date_1)).setValue(10);
        ((NumberPickerView) picker.findViewById(R.id.tv_date_3)).setValue(20);
        ((NumberPickerView) picker.findViewById(R.id.tv_date_4)).setValue(1);
        picker.findViewById(R.id.positive_button).performClick();
        assertEquals("10:00-20:30", text(info, R.id.tv_store_time));

        info.findViewById(R.id.btn_next).performClick();
        // Next opens the papers screen for a result, with the built request under request.
        Intent datum = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SubmitDatumActivity.class.getName(), datum.getComponent().getClassName());
        AddStoreRequestDto request = (AddStoreRequestDto) datum.getSerializableExtra("request");
        assertEquals("88", request.getStore_id());
        assertEquals("美丽新店", request.getStore_name());
        assertEquals("01065000000", request.getStorePhone());
        assertEquals("王府井大街1号", request.getStore_address());
        // The coordinates are those the map handed back, not the saved 39.9 and 116.4.
        assertEquals(39.90923, request.getLatitude(), 1e-6);
        assertEquals(116.397428, request.getLongitude(), 1e-6);
        assertEquals("10:00", request.getBusstarttime());
        assertEquals("20:30", request.getBusendtime());
        assertEquals(3, request.getArea());
    }

    /** A place picked in the map's search list is what 确定 hands back, not the map centre. */
    @Test
    public void aPlacePickedInTheMapSearchIsReturned() throws Exception {
        Intent toMap = new Intent().putExtra("county", "北京市").putExtra("districtName", "东城区").putExtra("address", "王府井");
        MapLocalActivity map = Robolectric.buildActivity(MapLocalActivity.class, toMap).setup().get();
        // Runs the tasks the map posted during setup before its callbacks are fed.
        shadowOf(Looper.getMainLooper()).idle();
        // AMap's servers answer through its callbacks: the centre's address, then the places near it
        RegeocodeAddress centre = new RegeocodeAddress();
        centre.setFormatAddress("北京市东城区");
        // The callbacks are called directly with result code 1000, in place of replies from AMap's
        // servers.
        map.onRegeocodeSearched(new RegeocodeResult(null, centre), 1000);
        PoiSearch.Query query = new PoiSearch.Query("王府井", "", "北京市");
        query.setPageSize(20);
        query.setPageNum(0);
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem("1", new LatLonPoint(39.91, 116.41), "王府井百货", "王府井大街255号"));
        places.add(new PoiItem("2", new LatLonPoint(39.92, 116.42), "东方广场", "东长安街1号"));
        // One page of size 20 holding the two places.
        map.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, places), 1000);
        ListView list = map.findViewById(R.id.map_list);
        // Row 1 is the second place. Its address snippet and coordinates, not its name, are what
        // 确定 returns.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        map.findViewById(R.id.tv_sure).performClick();
        Intent answer = shadowOf(map).getResultIntent();
        assertEquals("东长安街1号", answer.getStringExtra("address"));
        assertEquals(39.92, answer.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.42, answer.getDoubleExtra("lng", 0), 1e-6);
    }

    @Test
    public void theStoreMessagesListOrderAndActivityMessages() throws Exception {
        // The reply's content has <b> tags. The row shows the text without them, and otherid 301
        // becomes the order to open.
        rule.answer(API + "Ucenter/orderMessage", "{\"code\":0,\"data\":[{\"id\":\"5\",\"titleid\":1,\"otherid\":301,"
                + "\"store_name\":\"美丽小店\",\"content\":\"您的订单<b>已预约</b>\",\"add_time\":1500000000}]}");
        Intent orders = new Intent().putExtra("type", 1).putExtra("order_msg", true);
        final StoreMessageActivity list = Robolectric.buildActivity(StoreMessageActivity.class, orders).setup().get();
        final RecyclerView recycler = list.findViewById(R.id.mRecycleView);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Measure and layout are forced on each poll so the adapter's rows become child
                // views once the data has arrived.
                recycler.measure(0, 0);
                recycler.layout(0, 0, 480, 800);
                return recycler.getChildCount() > 0;
            }
        });
        assertTrue(shows(list, "订单消息"));
        // The first page is requested with lastId 0.
        assertEquals("0", rule.server.last("Ucenter/orderMessage").fields.get("lastId"));
        assertEquals("美丽小店", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("您的订单已预约", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_store_msg_detail)).getText().toString());
        recycler.getChildAt(0).performClick();
        Intent detail = next(list);
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // otherid is passed on as the int extra order_id.
        assertEquals(301, detail.getIntExtra("order_id", 0));

        // The activity message list sends ctm_id too, and a 1001 reply shows its msg as a toast.
        rule.answer(API + "Ucenter/ActivityMessage", "{\"code\":1001,\"msg\":\"请先登录\"}");
        Intent activities = new Intent().putExtra("type", 1).putExtra("order_msg", false);
        Robolectric.buildActivity(StoreMessageActivity.class, activities).setup();
        awaitToast("请先登录");
        assertEquals("7", rule.server.last("Ucenter/ActivityMessage").fields.get("ctm_id"));
    }
}
