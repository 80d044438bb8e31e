/*
 * Robolectric tests for the store screens: switching between and deleting the user's stores, the
 * city's stores, searching and joining a store, the around-me screen, the daily sign card and the
 * store introduction page. Each test sets answers for paths on the ServerRule, most under the KKM
 * prefix, and builds the screen. It waits with ServerRule.await on a condition that shows the
 * background work is done, then reads the fields the app sent through rule.server.last(path). The
 * @Before method clears StackManager's activity list and sets login, store 12, customer 7 and the
 * store name, so every test starts from store 12.
 */
package com.GaldeRio.kekemei.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.AroundStoreActivity;
import com.GaldeRio.kekemei.ui.DaySignActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.SearchStoreActivity;
import com.GaldeRio.kekemei.ui.StoreInfoWebActivity;
import com.GaldeRio.kekemei.ui.SwitchoverStoreActivity;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.home.HomeTest.count;
import static com.GaldeRio.kekemei.home.HomeTest.next;
import static com.GaldeRio.kekemei.home.HomeTest.row;
import static com.GaldeRio.kekemei.home.HomeTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stores (mine, by city, search, around me), the daily sign card and the store's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoreTest {

    /**
     * Path prefix for the store endpoints; the home index and the daily sign use other prefixes.
     */
    static final String KKM = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void reset() {
        BaseApp.setUri(null);
        // Empties StackManager's activity list so activities from an earlier test do not stay in
        // it.
        StackManager.getInstance().clearAllActivitys();
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_name", "美丽店");
    }

    /**
     * Login answer for store 35, used for both switching and joining. The app saves its store_id,
     * which later tests read back from BaseApp.
     */
    static final String LOGIN_35 = "{\"code\":0,\"data\":{\"id\":\"7\",\"token\":\"t2\",\"store_id\":\"35\",\"custom_phone\":\"13800000000\"}}";

    @Test
    public void myStoresAndTheCitysStoresCanBeDeletedAndSwitchedTo() throws Exception {
        // Both location permissions are granted before the store screen is built, so the screen
        // does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The city name is set as well as store_city_id 2, and city_id "10" is what the screen
        // sends, so the name decides the id here.
        BaseApp.putString(Splabel.CUSTOM_CITY, "广州市");
        BaseApp.putString("store_city_id", "2");
        rule.answer(KKM + "index/mystore", "{\"code\":0,\"data\":[{\"id\":\"12\",\"store_name\":\"美丽店\",\"store_address\":\"长安街1号\"},"
                + "{\"id\":\"35\",\"store_name\":\"西单店\",\"store_address\":\"西单2号\"}]}");
        // 1500 is shown in kilometres with two decimals: 1500 / 1000 gives "1.50km >".
        rule.answer(KKM + "index/localstore", "{\"code\":0,\"data\":[{\"id\":\"40\",\"store_name\":\"天河店\",\"distance\":1500}]}");
        // 首页提示切换门店
        rule.answer("/api/public/v325/index/index", HomeTest.home("\"version\":1,"));
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's answer with "version":1 makes it show a CenterDialog hint; its button opens the
        // store switcher.
        Dialog hint = HomeTest.awaitDialog(CenterDialog.class);
        HomeTest.clear(home);
        hint.findViewById(R.id.button).performClick();
        final Intent open = next(home);
        assertEquals(SwitchoverStoreActivity.class.getName(), open.getComponent().getClassName());
        final SwitchoverStoreActivity stores = Robolectric.buildActivity(SwitchoverStoreActivity.class, open).setup().get();
        // Both lists load in the background, so the wait covers the two store rows and the visible
        // city list.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) stores.findViewById(R.id.sp_store)).getChildCount() == 2
                        && stores.findViewById(R.id.verticalroll_view).getVisibility() == View.VISIBLE;
            }
        });
        // 广州市在 address.xml 里的编号
        assertEquals("10", rule.server.last("index/localstore").fields.get("city_id"));
        assertEquals("西单店", ((TextView) row(stores, R.id.sp_store, 1).findViewById(R.id.tv_name)).getText().toString());
        // Only the row whose id matches the saved store_id 12 shows the check mark.
        assertEquals(View.VISIBLE, row(stores, R.id.sp_store, 0).findViewById(R.id.iv_ischeck).getVisibility());
        ViewGroup local = (ViewGroup) stores.findViewById(R.id.verticalroll_view);
        assertEquals("天河店", ((TextView) local.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.50km >", ((TextView) local.getChildAt(1).findViewById(R.id.tv_distance)).getText().toString());

        // 左滑出“删除”：当前店铺不能删，别的店铺删掉后重新取列表
        deleteButton(stores, 0).performClick();
        // Deleting the current store is refused locally with a toast.
        assertEquals("当前店铺不能删除", ShadowToast.getTextOfLatestToast());
        rule.answer(KKM + "index/delstore", "{\"code\":0,\"msg\":\"ok\"}");
        deleteButton(stores, 1).performClick();
        // A delete that succeeds makes the screen fetch my stores again, which is the second
        // index/mystore request.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(rule, "index/mystore") == 2;
            }
        });
        assertEquals("35", rule.server.last("index/delstore").fields.get("store_id"));

        rule.answer(KKM + "index/switchstore", LOGIN_35);
        row(stores, R.id.sp_store, 1).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return stores.isFinishing();
            }
        });
        assertEquals("35", rule.server.last("index/switchstore").fields.get("store_id"));
        // Switching saves the new store_id, sets result code 201 and finishes the screen.
        assertEquals(201, shadowOf(stores).getResultCode());
        assertEquals("35", BaseApp.getString("store_id", ""));
        // 回到首页按新店重新取数据
        shadowOf(home).receiveResult(open, shadowOf(stores).getResultCode(), null);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(rule.server.last("index/index").fields.get("store_id"));
            }
        });

        // 本市门店：点一下就加入
        rule.answer(KKM + "index/addstore", LOGIN_35);
        // A fresh switcher with no Intent; tapping a city store sends addstore for its id, 40, and
        // finishes.
        final SwitchoverStoreActivity again = Robolectric.buildActivity(SwitchoverStoreActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) again.findViewById(R.id.verticalroll_view)).getChildCount() == 2;
            }
        });
        ((ViewGroup) again.findViewById(R.id.verticalroll_view)).getChildAt(1).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals("40", rule.server.last("index/addstore").fields.get("store_id"));
    }

    @Test
    public void aFailedSearchOfTheCitysStoresIsShownAndRetried() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseApp.putString("store_city_id", "6");
        rule.answer(KKM + "index/mystore", "{\"code\":0,\"data\":[{\"id\":\"12\",\"store_name\":\"美丽店\"}]}");
        // The city request fails, so the status line offers a retry and the server's message is
        // toasted.
        rule.answer(KKM + "index/localstore", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        final SwitchoverStoreActivity stores = Robolectric.buildActivity(SwitchoverStoreActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "搜索失败，点击重试".equals(text(stores, R.id.tv_status));
            }
        });
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stores.findViewById(R.id.tv_status).getVisibility());
        // 默认城市北京市
        assertEquals("2", rule.server.last("index/localstore").fields.get("city_id"));

        rule.answer(KKM + "index/localstore", "{\"code\":0,\"data\":[]}");
        // Tapping the status line retries the city request. The empty answer then shows the
        // city-not-open text, which makes two requests in all.
        stores.findViewById(R.id.tv_status).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "当前城市未开通克克美站".equals(text(stores, R.id.tv_status));
            }
        });
        assertEquals(View.VISIBLE, stores.findViewById(R.id.tv_status).getVisibility());
        assertEquals(2, count(rule, "index/localstore"));
    }

    /**
     * Each row is a swipe layout whose child 1 holds the delete button as its first child.
     * Clicking it directly skips the swipe gesture.
     */
    private static View deleteButton(Activity activity, int position) {
        ViewGroup swipe = (ViewGroup) row(activity, R.id.sp_store, position);
        return ((ViewGroup) swipe.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void aStoreScannedOnTheAroundScreenGoesToHomesOwnScan() {
        // The store object is parsed through LoginResponse, so it is the type the around screen
        // reads from its "store" extra.
        LoginResponse near = new Gson().fromJson("{\"data\":{\"store\":{\"id\":\"40\",\"store_name\":\"天河店\",\"distance\":800}}}", LoginResponse.class);
        Intent around = new Intent(RuntimeEnvironment.getApplication(), AroundStoreActivity.class).putExtra("store", near.getData().getStore());
        Activity nearest = Robolectric.buildActivity(AroundStoreActivity.class, around).setup().get();
        nearest.findViewById(R.id.ll_qrcode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(nearest).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan result code 55 with result "35" is forwarded to HomeActivity as its "result"
        // extra, and the around screen finishes.
        shadowOf(nearest).receiveResult(scan.intent, 55, new Intent().putExtra("result", "35"));
        Intent home = next(nearest);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("35", home.getStringExtra("result"));
        assertTrue(nearest.isFinishing());
    }

    @Test
    public void aStoreFoundByNameFromTheAroundScreenIsJoined() throws Exception {
        LoginResponse near = new Gson().fromJson("{\"data\":{\"store\":{\"id\":\"40\",\"store_name\":\"天河店\",\"distance\":800}}}", LoginResponse.class);
        Intent around = new Intent(RuntimeEnvironment.getApplication(), AroundStoreActivity.class).putExtra("store", near.getData().getStore());
        Activity nearest = Robolectric.buildActivity(AroundStoreActivity.class, around).setup().get();
        // 800 is shown in metres with two decimals.
        assertEquals("(约800.00m)", text(nearest, R.id.tv_distance));
        nearest.findViewById(R.id.ll_search).performClick();
        Intent intent = next(nearest);
        assertEquals(SearchStoreActivity.class.getName(), intent.getComponent().getClassName());

        final Activity search = Robolectric.buildActivity(SearchStoreActivity.class, intent).setup().get();
        EditText name = (EditText) search.findViewById(R.id.et_search);
        // 没有结果：显示空页面
        rule.answer(KKM + "index/findstore", "{\"code\":0,\"data\":[]}");
        name.setText("无此店");
        // Fires the keyboard's search action, which starts the search just as the search key
        // would.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view is looked up until it exists, since it appears only after the empty
        // answer arrives.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.tv_not_txt) != null;
            }
        });
        assertEquals("相关内容还未出现在地球上", text(search, R.id.tv_not_txt));

        rule.answer(KKM + "index/findstore", "{\"code\":0,\"data\":[{\"id\":\"35\",\"store_name\":\"西单店\",\"store_address\":\"西单2号\","
                + "\"latitude\":39.9,\"longitude\":116.4}]}");
        name.setText("西单");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) search.findViewById(R.id.rv_storelist)).getChildCount() == 1;
            }
        });
        assertEquals("西单", rule.server.last("index/findstore").fields.get("search"));
        // A new search asks for page 1.
        assertEquals("1", rule.server.last("index/findstore").fields.get("page"));
        assertEquals("西单店", ((TextView) row(search, R.id.rv_storelist, 0).findViewById(R.id.tv_name)).getText().toString());

        rule.answer(KKM + "index/addstore", LOGIN_35);
        // Tapping a result joins that store: the app saves store 35 from the login answer and
        // opens home.
        row(search, R.id.rv_storelist, 0).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(BaseApp.getString("store_id", ""));
            }
        });
        assertEquals("35", rule.server.last("index/addstore").fields.get("store_id"));
        assertEquals(HomeActivity.class.getName(), next(search).getComponent().getClassName());
    }

    @Test
    public void theDailySignCardShowsAndIsSaved() throws Exception {
        // sign_text holds HTML; the screen shows only its text, without the tags.
        rule.answer("/app/public/v325/Public/appdaysign", "{\"code\":0,\"data\":{\"sign_title\":\"早安\",\"sign_text\":\"<b>美好的一天</b>\","
                + "\"sign_img\":\"d.png\",\"qrcode\":\"q.png\"}}");
        final Activity sign = Robolectric.buildActivity(DaySignActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "早安".equals(text(sign, R.id.tv_title));
            }
        });
        assertEquals("12", rule.server.last("Public/appdaysign").fields.get("store_id"));
        assertEquals("美好的一天", text(sign, R.id.tv_content));
        File album = new File(com.GaldeRio.kekemei.global.AppString.IMAGEPATH);
        // Lists the album before saving, so the card can be told from files earlier tests left
        // there.
        java.util.List<String> before = album.list() == null ? new java.util.ArrayList<String>() : java.util.Arrays.asList(album.list());
        sign.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File card = null;
        // Any file not in the earlier list is taken as the saved card, and it must not be empty.
        for (File f : album.listFiles()) if (!before.contains(f.getName())) card = f;
        assertTrue(card != null && card.length() > 0);

        // When the sign request fails, its message is toasted.
        rule.answer("/app/public/v325/Public/appdaysign", "{\"code\":1001,\"msg\":\"今日无日签\"}");
        Robolectric.buildActivity(DaySignActivity.class).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "今日无日签".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theStoresPageLoadsTheStoresIntroduction() throws Exception {
        rule.answer(KKM + "index/storeintro", "{\"code\":0,\"data\":{\"img\":\"s.png\"}}");
        Activity page = Robolectric.buildActivity(StoreInfoWebActivity.class).setup().get();
        // The web view loads the introduction URL built from the saved store id 12, before the
        // storeintro request is answered.
        assertEquals("http://app.example/public/v325/h5/storeCntmobile/id/12",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last("index/storeintro") != null;
            }
        });
        assertEquals("12", rule.server.last("index/storeintro").fields.get("store_id"));
        assertTrue(shows(page.findViewById(R.id.title_bar), "门店介绍"));
    }
}
