package com.GaldeRio.kekemei.ushare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.DisCountsPlayerDetailsActivity;
import com.GaldeRio.kekemei.ui.InviteFriendHelpActivity;
import com.GaldeRio.kekemei.ui.MyAllActivitiesActivity;
import com.GaldeRio.kekemei.ui.MyUSharedActivity;
import com.GaldeRio.kekemei.ui.fragment.HelpFailedFragment;
import com.GaldeRio.kekemei.ui.fragment.HelpFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group deals (优享/助力): my deals, my activities, a deal's details, buying, inviting, the lucky draw. */
@RunWith(RobolectricTestRunner.class)
public class UshareTest {

    private static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
        BaseApp.putInt("all_store", 1);
        StackManager.getInstance().mActivityStack = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, with the one extra that matters: "class" + value. */
    private static String next(Activity activity, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName() + intent.getExtras().get(extra);
    }

    private void awaitRequest(final String path, final int count) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return requests(path).size() >= count;
            }
        });
    }

    private List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request r : rule.server.getRequests()) {
            if (r.path.endsWith(path)) found.add(r);
        }
        return found;
    }

    /** The row at position in the visible page's list, laid out. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > position;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T> T fragment(MyUSharedActivity deals, Class<T> type) {
        for (android.support.v4.app.Fragment f : deals.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView list(android.support.v4.app.Fragment page) {
        return page.getView().findViewById(R.id.mRecycleView);
    }

    @Test
    public void myDealsAreListedByStateAndOpenTheInviteOrTheDealAgain() throws Exception {
        BaseApp.putInt("activity_tag", 1);
        rule.answer(API + "Ushare/myUshare", "{\"code\":0,\"data\":[{\"id\":\"40\",\"ushare_id\":\"4\",\"type\":1,\"price\":\"99\",\"number\":3,"
                + "\"itemdata\":{\"item_name\":\"补水\",\"item_price\":\"199\",\"item_img\":\"a.png\",\"sell_count\":5}}]}");
        MyUSharedActivity deals = Robolectric.buildActivity(MyUSharedActivity.class).setup().get();
        awaitRequest("Ushare/myUshare", 2);
        TabLayout tabs = deals.findViewById(R.id.mTabLayout);
        assertEquals("助力中", text(tabs.getTabAt(0).getCustomView(), R.id.tv_ushare_title));
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tagView).getVisibility());

        View inProgress = row(list(fragment(deals, HelpFragment.class)), 0);
        assertEquals("补水", text(inProgress, R.id.tv_ushare_name));
        assertEquals("3人助力", text(inProgress, R.id.tv_help_count));
        assertEquals("¥99.00", text(inProgress, R.id.tv_ushare_price));
        assertEquals("立即分享", text(inProgress, R.id.tv_go_yuyue));
        inProgress.performClick();
        assertEquals(InviteFriendHelpActivity.class.getName() + "40", next(deals, "order_id"));

        // 助力成功 clears the new-result mark; 助力失败 asks for type 5 and offers buying again
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tagView).getVisibility());
        assertEquals(2, BaseApp.getInt("activity_tag", 0));
        tabs.getTabAt(2).select();
        awaitRequest("Ushare/myUshare", 3);
        assertEquals("[2, 3, 5]", types());
        View failed = row(list(fragment(deals, HelpFailedFragment.class)), 0);
        assertEquals("重新购买", text(failed, R.id.tv_go_yuyue));
        failed.findViewById(R.id.tv_go_yuyue).performClick();
        assertEquals(DisCountsPlayerDetailsActivity.class.getName() + "4", next(deals, "ushare_id"));
    }

    private String types() {
        List<String> types = new ArrayList<>();
        for (StandInServer.Request r : requests("Ushare/myUshare")) {
            assertEquals("7", r.fields.get("ctm_id"));
            types.add(r.fields.get("type"));
        }
        return types.toString();
    }

    @Test
    public void myActivitiesOpenTheDealsOfThisStoreAndSwitchToAnother() throws Exception {
        BaseApp.putInt("all_store", 2);
        rule.answer(API + "Ucenter/myUshare", "{\"code\":0,\"data\":["
                + "{\"store_id\":\"12\",\"store_name\":\"南山店\",\"status\":1,\"activitydata\":[{\"title\":\"助力享五折\",\"info\":\"三人助力\"}]},"
                + "{\"store_id\":\"31\",\"store_name\":\"福田店\",\"status\":2,\"activitydata\":[{\"title\":\"抽奖\",\"info\":\"必中\"}]}]}");
        rule.answer(API + "index/switchstore", "{\"code\":0,\"data\":{\"id\":\"8\",\"token\":\"t8\",\"store_id\":\"31\",\"custom_phone\":\"13800000000\",\"vip_status\":1}}");
        final MyAllActivitiesActivity mine = Robolectric.buildActivity(MyAllActivitiesActivity.class).setup().get();
        awaitRequest("Ucenter/myUshare", 1);
        assertEquals("2", rule.server.last("Ucenter/myUshare").fields.get("type"));
        RecyclerView list = mine.findViewById(R.id.actRecycleView);
        View here = row(list, 0);
        View there = row(list, 1);
        assertEquals("南山店", text(here, R.id.tv_store_name));
        assertEquals("助力享五折", text(here, R.id.tv_activity_title));
        assertEquals(View.GONE, here.findViewById(R.id.tv_go_store).getVisibility());
        assertEquals(View.VISIBLE, there.findViewById(R.id.tv_go_store).getVisibility());

        here.performClick();
        assertEquals(MyUSharedActivity.class.getName() + "1", next(mine, "status"));
        there.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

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
        rule.answer(API + "Ucenter/myUshare", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Robolectric.buildActivity(MyAllActivitiesActivity.class).setup();
        awaitRequest("Ucenter/myUshare", 1);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "服务器繁忙".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        rule.answer(API + "Ushare/myUshare", "{\"code\":0,\"data\":[]}");
        MyUSharedActivity deals = Robolectric.buildActivity(MyUSharedActivity.class).setup().get();
        awaitRequest("Ushare/myUshare", 2);
        HelpFragment page = fragment(deals, HelpFragment.class);
        assertEquals(View.GONE, page.getView().findViewById(R.id.mRefresh_layout).getVisibility());
        assertEquals("空空如也~", text(page.getView(), R.id.tv_not_txt));
    }
}
