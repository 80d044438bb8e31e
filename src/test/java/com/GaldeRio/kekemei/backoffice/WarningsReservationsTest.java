/*
 * Covers the warnings screen, the two warning lists it opens, and the reservations flow with its
 * add screen, all against answers queued on ServerRule. The warnings test queues goods and
 * customer warnings, waits until both entries are enabled, reads the count badges, and follows
 * each entry's started intent into its list activity. The reservations test lists today's
 * reservation, tries an SMS, deletes the reservation after switching to edit mode, then submits
 * the add screen once without and once with a start time. Each step checks the posted form fields
 * and the resulting toasts or views.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.app.bean.Custom_YJInfo;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.CPYJActivity;
import com.GaldeRio.kekemei.KHYJActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.TJYYActivity;
import com.GaldeRio.kekemei.YJGLActivity;
import com.GaldeRio.kekemei.YYKHActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Warnings (low stock, customers) and today's reservations: list, SMS, delete, add. */
@RunWith(RobolectricTestRunner.class)
public class WarningsReservationsTest {

    /**
     * Uses the same endpoint prefix as ApprovalsTest, so queued answers match the paths these
     * screens request.
     */
    static final String NIU = ApprovalsTest.NIU;

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds the same staff bundle as ReportsTest. Requests are then expected to carry store_id
     * "3" and staff_id "7".
     */
    private static Intent staffIntent() {
        Staffs staff = ApprovalsTest.manager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("staff_info", staff);
        bundle.putString("store_id", staff.getStore_id());
        return new Intent().putExtras(bundle);
    }

    /**
     * Reads the badge as the second child of the entry's parent. It returns null while the parent
     * has fewer than two children, which means no badge has been added yet.
     */
    private static String badge(YJGLActivity screen, int id) {
        ViewGroup box = (ViewGroup) screen.findViewById(id).getParent();
        return box.getChildCount() < 2 ? null : ((TextView) box.getChildAt(1)).getText().toString();
    }

    @Test
    public void warningsCountAndListLowStockAndCustomers() throws Exception {
        rule.answer(NIU + "goods_warning", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + "{\"id\":\"5\",\"goods_name\":\"面膜\",\"goods_stock\":\"2\"},{\"id\":\"6\",\"goods_name\":\"精油\",\"goods_stock\":\"1\"}]}");
        // The customer-warning request fails with status "no". The test expects a badge of 0 and
        // an empty list handed to the next screen.
        rule.answer(NIU + "custom_warning", "{\"status\":\"no\",\"message\":\"没有数据\",\"data\":\"\"}");
        final YJGLActivity screen = Robolectric.buildActivity(YJGLActivity.class, staffIntent()).setup().get();
        // The test treats both entries being enabled as the sign that both warning answers were
        // handled.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.line_cpyj).isEnabled() && screen.findViewById(R.id.line_khyj).isEnabled();
            }
        });
        assertEquals("3", rule.server.last("goods_warning").fields.get("store_id"));
        // The goods badge counts the two rows in the goods answer.
        assertEquals("2", badge(screen, R.id.yjgl_cpyj_num));
        // 客户预警失败时记为 0
        assertEquals("0", badge(screen, R.id.yjgl_khyj_num));

        screen.findViewById(R.id.line_cpyj).performClick();
        // The click only records an intent, so the next activity is built from that intent by
        // hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        CPYJActivity stock = Robolectric.buildActivity(CPYJActivity.class, next).setup().get();
        GridView grid = (GridView) stock.findViewById(R.id.cpyj_gridview);
        // Two goods give three cells, and the second good sits at position 2 with its name in
        // ItemText2 and its stock in ItemText3.
        assertEquals(3, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(2, null, grid);
        assertEquals("精油", ((TextView) second.findViewById(R.id.ItemText2)).getText().toString());
        assertEquals("1", ((TextView) second.findViewById(R.id.ItemText3)).getText().toString());

        screen.findViewById(R.id.line_khyj).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        // The failed customer request hands on an empty list under "khyj_info", yet the customer
        // grid still reports one cell.
        assertEquals(0, ((List<Custom_YJInfo>) next.getSerializableExtra("khyj_info")).size());
        KHYJActivity customers = Robolectric.buildActivity(KHYJActivity.class, next).setup().get();
        assertEquals(1, ((GridView) customers.findViewById(R.id.khyj_gridview)).getAdapter().getCount());
    }

    @Test
    public void todaysReservationsAreTextedDeletedAndAdded() throws Exception {
        // A single reservation with id 88 and a phone number ending in a letter; that phone drives
        // the SMS check below.
        rule.answer(NIU + "reservation_custom", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + "{\"id\":\"88\",\"custom_name\":\"李女士\",\"custom_phone\":\"1380013800x\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"11:00\",\"remarks\":\"护理\"}]}");
        rule.answer(NIU + "del_reservation_custom", "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}");
        rule.answer(NIU + "add_reservation_custom", "{\"status\":\"ok\",\"message\":\"添加成功\",\"data\":\"\"}");
        final YYKHActivity screen = Robolectric.buildActivity(YYKHActivity.class, staffIntent()).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lstv_yykh_list);
        // Layout runs inside the poll, so the single row exists as a child once the answer
        // arrives.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                return list.getChildCount() == 1;
            }
        });
        assertEquals("7", rule.server.last("reservation_custom").fields.get("staff_id"));
        View row = list.getChildAt(0);
        assertEquals("李女士", ((TextView) row.findViewById(R.id.tv_yykh_name)).getText().toString());

        // 给预约客户发短信：号码不对时不发（真正发送要靠设备的短信服务）
        row.findViewById(R.id.btn_yykh_message).performClick();
        // The SMS dialog's custom view is the EditText holding the message.
        AlertDialog sms = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = (EditText) shadowOf(sms).getView();
        text.setText("明天十点见");
        sms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的号码有误！", ShadowToast.getTextOfLatestToast());

        // 删除预约：先点编辑，删除钮才出现
        // the list may have laid its rows out again meanwhile: lay it out and read the row it shows now
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        row = list.getChildAt(0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_yykh_dele).getVisibility());
        screen.findViewById(R.id.imgv_tools_yykh_edit).performClick();
        // The edit icon reveals the delete button on the row already laid out, without another
        // layout pass.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_yykh_dele).getVisibility());
        row.findViewById(R.id.btn_yykh_dele).performClick();
        // Confirming the delete dialog sends the request carrying the reservation's id, checked
        // below as "88".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("88", rule.server.last("del_reservation_custom").fields.get("id"));

        // 添加预约：未选开始时间时提示
        screen.findViewById(R.id.btn_yy_tjyy).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        TJYYActivity add = Robolectric.buildActivity(TJYYActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.edt_tjyy_name)).setText("赵女士");
        ((EditText) add.findViewById(R.id.edt_tjyy_phone)).setText("13900139000");
        // Name and phone alone are refused: the toast appears and no add request is recorded.
        add.findViewById(R.id.btn_tjyy_submit).performClick();
        assertEquals("请填写客户姓名、电话和预约时间", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("add_reservation_custom"));
        add.findViewById(R.id.btn_tjyy_starttime).performClick();
        // The start-time button opens a TimePickerDialog. Setting 10:30 and confirming fills in
        // the start time, so the second submit goes through.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_tjyy_submit).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "添加成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The add request carries the store and staff ids from the staff bundle along with the
        // typed customer name.
        Map<String, String> fields = rule.server.last("add_reservation_custom").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
        assertEquals("赵女士", fields.get("custom_name"));
    }
}
