/*
 * Checks three back-office report screens against answers queued on the ServerRule test server:
 * the store report with its year, month and quarter tables, the my-items figures, and the
 * twelve-month customer table. Each test queues JSON under NIU-prefixed endpoint paths and
 * launches the activity with a staff bundle. It then waits for the requests or the rendered views,
 * and asserts both the posted form fields and what the widgets show. Polling through
 * ServerRule.await is needed because the screens fill in only after their requests are answered.
 */
package com.GaldeRio.kekemei.backoffice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.DMBBActivity;
import com.GaldeRio.kekemei.MyItemPrjActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.WDKHActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;

/** Store reports with pie charts; my items; my customers. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Uses the same endpoint prefix as ApprovalsTest, so answers are queued under the paths the
     * screens request.
     */
    static final String NIU = ApprovalsTest.NIU;

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Packs the manager fixture from ApprovalsTest as the serialized "staff_info" extra and copies
     * its store id into "store_id". The tests then expect "3" as the posted store_id.
     */
    private static Intent staffIntent() {
        Staffs staff = ApprovalsTest.manager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("staff_info", staff);
        bundle.putString("store_id", staff.getStore_id());
        return new Intent().putExtras(bundle);
    }

    /**
     * Builds a report answer with exactly one item row and one goods row. The tests expect the
     * item row to be labelled "基础项目 (name)" and the goods row "护肤品 (name)".
     */
    private static String report(String item, String goods) {
        return "{\"status\":\"ok\",\"message\":\"\",\"data\":{"
                + "\"item_sale\":[{\"item_id\":\"1\",\"item_name\":\"" + item + "\",\"sale_item\":\"6\",\"item_type\":\"1\"}],"
                + "\"goods_sale\":[{\"goods_id\":\"2\",\"goods_name\":\"" + goods + "\",\"goods_count_sales\":\"4\",\"goods_type\":\"2\"}]}}";
    }

    @Test
    public void storeReportsShowTheYearMonthAndQuarterTables() throws Exception {
        rule.answer(NIU + "store_report", report("补水护理", "面膜"));
        rule.answer(NIU + "month_store_report", report("肩颈护理", "精油"));
        // The quarter report answers with status "no", which later produces an error toast when
        // the quarter tab is chosen.
        rule.answer(NIU + "quarter_store_report", "{\"status\":\"no\",\"message\":\"无数据\",\"data\":\"\"}");
        final DMBBActivity screen = Robolectric.buildActivity(DMBBActivity.class, staffIntent()).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.grv_dmbb_gridview);
        // Waits until the grid has an adapter and both the month and quarter reports have been
        // requested, so all three reports are fetched at launch before any tab is touched.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && rule.server.last("month_store_report") != null
                        && rule.server.last("quarter_store_report") != null;
            }
        });
        ServerRule.awaitAnswers();
        assertEquals("3", rule.server.last("store_report").fields.get("store_id"));
        LinearLayout chart = (LinearLayout) screen.findViewById(R.id.line_dmbb_chart);
        // The chart container holds a single pie chart view.
        assertEquals(1, chart.getChildCount());

        // 年报表：项目销量排行前十（不足的补“-”）
        screen.findViewById(R.id.rdobtn_dmbb_ybb).performClick();
        // The answer has one item row, so nine of the ten cells are padding.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("基础项目 (补水护理)", grid.getAdapter().getItem(0));
        // 月报表，换成产品销量
        screen.findViewById(R.id.rdobtn_dmbb_mbb).performClick();
        assertEquals("基础项目 (肩颈护理)", grid.getAdapter().getItem(0));
        ((Spinner) screen.findViewById(R.id.spnr_dmbb)).setSelection(1);
        // Spinner position 1 switches the month table to goods sales. This is awaited because the
        // first cell changes only after the selection is handled.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "护肤品 (精油)".equals(grid.getAdapter().getItem(0));
            }
        });
        // Switching category replaces the chart instead of adding a second one beside it.
        assertEquals(1, chart.getChildCount());
        // 季报表没有数据
        screen.findViewById(R.id.rdobtn_dmbb_jbb).performClick();
        // The toast shows the screen's own report error text rather than the server's message
        // "无数据".
        assertEquals("店面报表数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myItemsShowDayAndMonthFiguresByCategory() throws Exception {
        // The answer carries one object of day and month figures. Fields with danxiang in their
        // names feed the basic tab, those with hexin feed the core tab, and custom_ and vip_
        // prefixes split each day figure.
        rule.answer(NIU + "my_items", "{\"status\":\"ok\",\"message\":\"加载完成\",\"data\":[{"
                + "\"day\":\"500\",\"day_num\":\"5\",\"day_danxiang\":\"200\",\"day_danxiang_num\":\"2\","
                + "\"custom_day_danxiang\":\"80\",\"custom_day_danxiang_num\":\"1\",\"vip_day_danxiang\":\"120\",\"vip_day_danxiang_num\":\"1\","
                + "\"day_hexin\":\"300\",\"day_hexin_num\":\"3\",\"custom_day_hexin\":\"100\",\"custom_day_hexin_num\":\"1\","
                + "\"vip_day_hexin\":\"200\",\"vip_day_hexin_num\":\"2\",\"month\":\"9000\",\"month_num\":\"40\","
                + "\"month_danxiang\":\"4000\",\"month_hexin\":\"5000\"}]}");
        // IsPrj false puts the screen in its item mode, which the title "我的项目" confirms.
        Intent intent = staffIntent().putExtra("IsPrj", false);
        final MyItemPrjActivity screen = Robolectric.buildActivity(MyItemPrjActivity.class, intent).setup().get();
        // The server message "加载完成" shown as a toast marks that the answer has been applied.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "加载完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("3", rule.server.last("my_items").fields.get("store_id"));
        assertEquals("我的项目", ((TextView) screen.findViewById(R.id.myitemprj_txtitlebar)).getText().toString());
        assertEquals("￥500", text(screen, R.id.tv_myitem_info_dayallmoney_value));
        assertEquals("基础项目", text(screen, R.id.tv_myitem_item_name));
        assertEquals("￥4000", text(screen, R.id.tv_myitem_monthitem_value));
        // The core tab swaps the shown figures to the hexin fields: VIP day 200 and month 5000.
        screen.findViewById(R.id.rdobtn_myitem_hx).performClick();
        assertEquals("核心项目", text(screen, R.id.tv_myitem_item_name));
        assertEquals("￥200", text(screen, R.id.tv_myitem_item_vip_allmoney));
        assertEquals("￥5000", text(screen, R.id.tv_myitem_monthitem_value));
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.line_myitem_piechart)).getChildCount());
    }

    @Test
    public void myCustomersFillTheMonthTableAndTheMonthPie() throws Exception {
        // For month m the fields are m_custom = 10+m, m_vip = m and an unquoted m_add = m mod 3.
        // For example, March gives 13, 3 and 0, and December's custom count is 22.
        StringBuilder months = new StringBuilder();
        for (int m = 1; m <= 12; m++) {
            months.append(m == 1 ? "" : ",").append("\"").append(m).append("_custom\":\"").append(10 + m)
                    .append("\",\"").append(m).append("_vip\":\"").append(m).append("\",\"").append(m).append("_add\":").append(m % 3);
        }
        rule.answer(NIU + "my_custom", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{" + months + "}]}");
        final WDKHActivity screen = Robolectric.buildActivity(WDKHActivity.class, staffIntent()).setup().get();
        final TableLayout table = (TableLayout) screen.findViewById(R.id.wdkh_table);
        // Row 11 is December, so its custom count reading "22" shows that the table has been
        // filled through the last month.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "22".equals(((TextView) ((TableRow) table.getChildAt(11)).getChildAt(1)).getText().toString());
            }
        });
        // Rows are indexed by month minus one. Column 0 holds the month, followed by the custom,
        // vip and added counts.
        TableRow march = (TableRow) table.getChildAt(2);
        assertEquals("3", ((TextView) march.getChildAt(0)).getText().toString());
        assertEquals("13", ((TextView) march.getChildAt(1)).getText().toString());
        assertEquals("3", ((TextView) march.getChildAt(2)).getText().toString());
        assertEquals("0", ((TextView) march.getChildAt(3)).getText().toString());
        ((Spinner) screen.findViewById(R.id.spnr_wdkh)).setSelection(3);
        // Spinner position 3 redraws the month pie; the wait ends once the chart container holds
        // exactly one view.
        final LinearLayout chart = (LinearLayout) screen.findViewById(R.id.line_wdkh_chart);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getChildCount() == 1;
            }
        });
    }
}
