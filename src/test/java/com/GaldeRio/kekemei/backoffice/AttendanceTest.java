/*
 * Drives the attendance screens end to end against canned server answers: sign-in first, then the
 * statistics and team map reached through the hub screen. Every answer is registered before its
 * screen is built, because each screen sends its request while it is being created. Robolectric
 * starts no activity on its own, so each step pops the intent the last click started and builds
 * the next screen from it. The rule's server records every request, so the asserts check the form
 * fields each screen posted as well as what it showed.
 */
package com.GaldeRio.kekemei.backoffice;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.QDTJActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.TDQDActivity;
import com.GaldeRio.kekemei.YGQDActivity;
import com.GaldeRio.kekemei.YGQD_Activity;
import com.amap.api.location.AMapLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.backoffice.ItemsTest.NIU;
import static com.GaldeRio.kekemei.backoffice.ItemsTest.staff;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance on the 2D map: the sign-in page, the statistics, the team's signs. The location
 * stand-in never reports a fix, so the test hands the page one as the location service would.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void signInShowsTheCountsThenTheStatisticsAndTheTeam() throws Exception {
        // The staff_num of 4 in this answer is the value the first wait looks for; the week, date
        // and time fields feed both the header and the later sign_time.
        rule.answer(NIU + "staff_sign_num", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"staff_photo\":\"p.png\","
                + "\"staff_isauth\":\"王丽\",\"staff_num\":4,\"week\":\"星期一\",\"date\":\"2026-12-14\",\"time\":\"09:01\"}]}");
        // An error status with a message is used so the test can check that the server's reason
        // reaches a toast.
        rule.answer(NIU + "staff_sign", "{\"status\":\"error\",\"message\":\"今天已经签过到了\",\"data\":\"\"}");
        rule.answer(NIU + "staff_sign_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + "{\"staff_isauth\":\"王丽\",\"staff_num\":\"4\"},{\"staff_isauth\":\"李娜\",\"staff_num\":\"6\"}]}");
        rule.answer(NIU + "team_sign", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + "{\"staff_photo\":\"p.png\",\"staff_isauth\":\"王丽\",\"longitude\":\"116.40\",\"latitude\":\"39.90\",\"no_sign\":1},"
                + "{\"staff_photo\":\"q.png\",\"staff_isauth\":\"李娜\",\"longitude\":\"116.41\",\"latitude\":\"39.91\",\"no_sign\":1}]}");

        // The store_id of "3" given here must come back in both the sign request and the
        // statistics request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YGQDActivity.class)
                .putExtra("store_id", "3").putExtra("staff_info", staff("1"));
        final YGQDActivity sign = Robolectric.buildActivity(YGQDActivity.class, intent).setup().get();
        // Polls until the count text shows "4", because the answer arrives after setup() returns.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(sign, R.id.tv_ygqd_num).equals("4");
            }
        });
        assertEquals("王丽", text(sign, R.id.tv_yqgd_name));
        // The header joins the week and the date with two spaces.
        assertEquals("星期一  2026-12-14", text(sign, R.id.tv_date));
        assertEquals("7", rule.server.last("staff_sign_num").fields.get("staff_id"));

        // no sign goes out before a fix
        sign.findViewById(R.id.iv_ygqd_qd).performClick();
        assertEquals("请检查GPS是否已开启......", ShadowToast.getTextOfLatestToast());
        // last returns null for a path that was never requested, so this proves the click without
        // a fix posted nothing.
        assertEquals(null, rule.server.last("staff_sign"));

        // a sign the server refuses shows its reason
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAddress("北京市东城区");
        // Calls the page's listener directly, the way the location service would.
        sign.onLocationChanged(fix);
        sign.findViewById(R.id.iv_ygqd_qd).performClick();
        awaitToast("今天已经签过到了");
        // sign_time is the header text with the answer's time appended and no separator between
        // them.
        assertEquals("星期一  2026-12-1409:01", rule.server.last("staff_sign").fields.get("sign_time"));
        assertEquals("3", rule.server.last("staff_sign").fields.get("store_id"));
        assertEquals("北京市东城区", rule.server.last("staff_sign").fields.get("sign_place"));
        // The fix's latitude of 39.9 is posted as its plain decimal text.
        assertEquals("39.9", rule.server.last("staff_sign").fields.get("latitude"));

        // the statistics
        sign.findViewById(R.id.tv_tools_ygqd_tj).performClick();
        Intent hub = shadowOf(sign).getNextStartedActivity();
        // The hub is built from the popped intent; its two rows lead to the statistics and the
        // team map.
        YGQD_Activity menu = Robolectric.buildActivity(YGQD_Activity.class, hub).setup().get();
        menu.findViewById(R.id.rela02_qdtj).performClick();
        Intent stats = shadowOf(menu).getNextStartedActivity();
        assertEquals(QDTJActivity.class.getName(), stats.getComponent().getClassName());
        // visible() attaches the screen to a window so the grid's adapter and rows can be checked.
        QDTJActivity statistics = Robolectric.buildActivity(QDTJActivity.class, stats).setup().visible().get();
        final GridView grid = (GridView) statistics.findViewById(R.id.qdtj_gridview);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals("3", rule.server.last("staff_sign_list").fields.get("store_id"));
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convert view inflates a fresh row for the second entry, so no layout
        // pass is needed.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("李娜", ((TextView) second.findViewById(R.id.qdyj_ItemText2)).getText().toString());
        assertEquals("6", ((TextView) second.findViewById(R.id.qdyj_ItemText3)).getText().toString());

        // the team on the map
        menu.findViewById(R.id.rela01_tdqd).performClick();
        Intent team = shadowOf(menu).getNextStartedActivity();
        assertEquals(TDQDActivity.class.getName(), team.getComponent().getClassName());
        final TDQDActivity map = Robolectric.buildActivity(TDQDActivity.class, team).setup().get();
        final LinearLayout members = (LinearLayout) map.findViewById(R.id.line02_tdqd);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // One child row is added per team member in the answer, so the wait ends at two.
                return members.getChildCount() == 2;
            }
        });
        assertEquals("李娜", ((TextView) members.getChildAt(1).findViewById(R.id.tv_tdqd_name)).getText().toString());
        assertEquals("2", text(map, R.id.tv_tdqd_num));
        assertEquals("1", text(map, R.id.tv_tdqd_num3));
    }
}
