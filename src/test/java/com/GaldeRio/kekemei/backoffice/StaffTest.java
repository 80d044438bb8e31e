/*
 * Robolectric tests for the staff screens: the staff list and its per-row buttons, the detail
 * page, the edit form with sex, marital status, rank and a permission popup, dismissal that hands
 * customers to another member, and the work-summary and follow-up-visit lists with their forms.
 * Canned answers are registered per action on a ServerRule under the NIU prefix borrowed from
 * ItemsTest, along with its staff and awaitRows helpers. Each test follows the Intents one screen
 * starts into the next activity built from them, and checks what screens show and the fields read
 * back through rule.server.last.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.GZXQActivity;
import com.GaldeRio.kekemei.GZZJActivity;
import com.GaldeRio.kekemei.GZZJListActivity;
import com.GaldeRio.kekemei.HFKHActivity;
import com.GaldeRio.kekemei.HFKHListActivity;
import com.GaldeRio.kekemei.MainActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SHDHHActivity;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.XZYGActivity;
import com.GaldeRio.kekemei.YGGLActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitRequest;
import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static com.GaldeRio.kekemei.backoffice.ItemsTest.NIU;
import static com.GaldeRio.kekemei.backoffice.ItemsTest.awaitRows;
import static com.GaldeRio.kekemei.backoffice.ItemsTest.staff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff: list, details, dismiss, add and edit with role and permissions; work summaries and follow-up visits. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Template for one staff record whose four %s placeholders fill id, staff_name, staff_isauth
     * and staff_rank in that order; everything else is fixed, including number 12 as a JSON number
     * and the permission flags, where findyg is "1" and addyg and delyg are "0".
     */
    private static final String STAFF = "{\"id\":\"%s\",\"store_id\":\"3\",\"staff_name\":\"%s\",\"staff_isauth\":\"%s\","
            + "\"staff_sex\":\"1\",\"staff_rank\":\"%s\",\"staff_age\":\"26\",\"staff_birth\":\"1990-5-1\",\"staff_married\":\"1\","
            + "\"staff_remark\":\"认真\",\"staff_photo\":\"p.png\",\"number\":12,\"sale_num\":\"3600\",\"telephone\":\"13800000001\","
            + "\"weixin\":\"w1\",\"staff_interest\":\"读书\",\"staff_pwd\":\"secret\","
            + "\"findkh\":\"1\",\"addkh\":\"0\",\"delkh\":\"0\",\"savekh\":\"0\",\"findyg\":\"1\",\"addyg\":\"0\",\"delyg\":\"0\","
            + "\"saveyg\":\"0\",\"findxm\":\"1\",\"addxm\":\"0\",\"delxm\":\"0\",\"savexm\":\"0\",\"findcp\":\"1\",\"addcp\":\"0\","
            + "\"delcp\":\"0\",\"savecp\":\"0\",\"findsp\":\"0\",\"addgg\":\"0\"}";

    /**
     * Gives every screen here the same two extras the ItemsTest hubs receive: store 3 and the
     * given staff.
     */
    private static Intent intent(Class<?> screen, Staffs staff) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("store_id", "3").putExtra("staff_info", staff);
    }

    /**
     * Waits until the activity has started something and then takes that Intent off the queue;
     * used where the start only follows a server answer.
     */
    private static Intent awaitNext(final android.app.Activity activity) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View button(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void staffAreListedShownEditedWithPermissionsAndDismissed() throws Exception {
        // Two members, ids 8 and 9 with ranks "2" and "5"; id 9 is the one picked later as the new
        // owner when 8 is dismissed.
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + String.format(STAFF, "8", "13800000001", "李娜", "2") + ","
                + String.format(STAFF, "9", "13800000002", "赵敏", "5") + "]}");
        rule.answer(NIU + "staff_detail", "{\"status\":\"ok\",\"message\":\"读取成功\",\"data\":["
                + String.format(STAFF, "8", "13800000001", "李娜", "2") + "]}");
        rule.answer(NIU + "edit_staff", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        rule.answer(NIU + "staff_off", "{\"status\":\"ok\",\"message\":\"离职成功\",\"data\":\"\"}");

        YGGLActivity list = Robolectric.buildActivity(YGGLActivity.class, intent(YGGLActivity.class, staff("1"))).setup().visible().get();
        ListView rows = (ListView) list.findViewById(R.id.lstv_yg_lsit);
        ServerRule.awaitAnswers(); // onCreate and onResume both ask for the list: take the rows after both answers
        // Two rows, one per record in the staff_list answer.
        awaitRows(rows, 2);
        View row = rows.getChildAt(0);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_yg_xm)).getText().toString());
        // Rank "2" in the record is shown as a role title, the same one the detail page shows.
        assertEquals("高级美容师", ((TextView) row.findViewById(R.id.tv_yg_zw)).getText().toString());
        assertEquals("2年2月", ((TextView) row.findViewById(R.id.tv_yg_gl)).getText().toString());

        // the week's results and the details
        button(row, R.id.btn_yggl_zcj).performClick();
        Intent week = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), week.getComponent().getClassName());
        // The week button opens a MainActivity page whose url ends with the row's staff_id, 8.
        assertTrue(week.getStringExtra("url").endsWith("week?staff_id=8"));
        button(row, R.id.btn_yggl_gzxq).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The detail page is read at once with no request wait, and shows the name, the role and
        // number 12.
        GZXQActivity detail = Robolectric.buildActivity(GZXQActivity.class, details).setup().get();
        assertEquals("李娜", text(detail, R.id.tv_gzxq_name));
        assertEquals("高级美容师", text(detail, R.id.tv_gzxq_zb));
        assertEquals("12", text(detail, R.id.tv_gzxq_num));
        detail.findViewById(R.id.ib_gzxq_gzzj).performClick();
        assertEquals(GZZJListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.ib_gzxq_hfkh).performClick();
        assertEquals(HFKHListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // edit: the form holds the member, the role and the permissions change
        list.findViewById(R.id.imgv_tools_edit).performClick();
        assertEquals(View.VISIBLE, button(row, R.id.btn_yggl_edit).getVisibility());
        button(row, R.id.btn_yggl_edit).performClick();
        // Edit fetches staff_detail before starting the form, hence the request wait and then
        // awaitNext.
        awaitRequest(rule, "staff_detail");
        Intent edit = awaitNext(list);
        assertEquals(XZYGActivity.class.getName(), edit.getComponent().getClassName());
        XZYGActivity form = Robolectric.buildActivity(XZYGActivity.class, edit).setup().visible().get();
        assertEquals("编辑员工信息", text(form, R.id.xzyg_tv_title_str));
        // The user-name field holds the template's second argument, which filled staff_name.
        assertEquals("13800000001", text(form, R.id.xzyg_edt_yhm));
        assertTrue(((RadioButton) form.findViewById(R.id.xzyg_rdobtn_femal)).isChecked());
        ((RadioButton) form.findViewById(R.id.xzyg_rdobtn_yh)).setChecked(true);
        ((android.widget.Spinner) form.findViewById(R.id.xzyg_spnr_zwjb)).setSelection(7);
        // Opens the permission popup, whose checkboxes are found by tag: tag 4 is already checked
        // from the record and checking tag 5 is what turns addyg to "1" in the request below,
        // while delyg stays "0".
        form.findViewById(R.id.btn_xzyg_addqx).performClick();
        // The popup is looked up through the application shadow, since it is not an activity view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View rights = popup.getContentView();
        assertTrue(((CheckBox) rights.findViewWithTag("4")).isChecked());
        ((CheckBox) rights.findViewWithTag("5")).setChecked(true);
        rights.findViewById(R.id.btn_popup_ok).performClick();
        // Confirming the popup shows the re-login notice at once.
        assertEquals("设置或者修改权限后，请重新登录软件", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work so whatever the popup's confirm posted has finished before
        // submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_yggl_submit).performClick();
        awaitToast("修改成功");
        Map<String, String> sent = rule.server.last("edit_staff").fields;
        assertEquals("8", sent.get("id"));
        // The stored password from the detail answer is sent back unchanged.
        assertEquals("secret", sent.get("staff_pwd"));
        assertEquals("1", sent.get("staff_sex"));
        // Checking the yh button sends staff_married "0", though the record had "1".
        assertEquals("0", sent.get("staff_married"));
        // Spinner position 7 goes out as staff_rank "7".
        assertEquals("7", sent.get("staff_rank"));
        assertEquals("1", sent.get("addyg"));
        assertEquals("0", sent.get("delyg"));
        assertTrue(form.isFinishing());

        // dismiss: the customers go to another member
        button(row, R.id.btn_yggl_lz).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm posts the next step, so the looper is idled before the second dialog is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog others = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the member dialog ends up as new_angel_id 9, with the dismissed 8 as
        // old_angel_id.
        shadowOf(others).clickOnItem(1);
        awaitToast("离职成功");
        assertEquals("8", rule.server.last("staff_off").fields.get("old_angel_id"));
        assertEquals("9", rule.server.last("staff_off").fields.get("new_angel_id"));

        // a new member needs a phone number as the user name
        list.findViewById(R.id.btn_yggl_xzyg).performClick();
        // Building the new-member form needs only what the add button started; setup without
        // visible is enough because nothing here is laid out.
        XZYGActivity add = Robolectric.buildActivity(XZYGActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(add, R.id.xzyg_edt_yhm, "lina");
        add.findViewById(R.id.btn_yggl_submit).performClick();
        assertEquals("亲，手机号不对哦", ShadowToast.getTextOfLatestToast());
        // A user name that is not a phone number is refused before any request, so no add_staff
        // request exists.
        assertNull(rule.server.last("add_staff"));
    }

    @Test
    public void workSummariesAndFollowUpVisitsAreListedWrittenAndDeleted() throws Exception {
        // One summary, id 31, belonging to staff 7, the same id the staff helper gives.
        rule.answer(NIU + "show_work_summary", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"31\",\"work_summary\":\"接待五位\","
                + "\"problem_summary\":\"排队\",\"solution\":\"预约\",\"staff_id\":\"7\",\"store_id\":\"3\",\"add_time\":\"1700000000\"}]}");
        rule.answer(NIU + "staff_work_summary", "{\"status\":\"ok\",\"message\":\"提交成功\",\"data\":\"\"}");
        rule.answer(NIU + "del_work_summary", "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}");
        rule.answer(NIU + "show_custom_back", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"41\",\"custom_name\":\"陈女士\","
                + "\"custom_id\":\"5\",\"custom_connect\":\"13900000000\",\"staff_id\":\"7\",\"store_id\":\"3\",\"back_situation\":\"满意\","
                + "\"back_remarks\":\"下周再约\",\"add_time\":\"1700000000\"},{\"id\":\"42\",\"custom_name\":\"李女士\",\"custom_id\":\"6\","
                + "\"custom_connect\":\"13900000001\",\"staff_id\":\"7\",\"store_id\":\"3\",\"back_remarks\":\"\",\"add_time\":\"1700000000\"}]}");
        rule.answer(NIU + "custom_back", "{\"status\":\"ok\",\"message\":\"回访已记录\",\"data\":\"\"}");
        rule.answer(NIU + "del_custom_back", "{\"status\":\"ok\",\"message\":\"已删除\",\"data\":\"\"}");

        GZZJListActivity summaries = Robolectric.buildActivity(GZZJListActivity.class, intent(GZZJListActivity.class, staff("1"))).setup().visible().get();
        ListView rows = (ListView) summaries.findViewById(R.id.lstv_gzzj_list);
        awaitRows(rows, 1);
        View row = rows.getChildAt(0);
        assertEquals("接待五位", ((TextView) row.findViewById(R.id.work_summary)).getText().toString());
        // Tapping the row opens the summary form filled from that row, shown by its solution
        // field.
        rows.performItemClick(row, 0, 0);
        GZZJActivity summary = Robolectric.buildActivity(GZZJActivity.class, shadowOf(summaries).getNextStartedActivity()).setup().get();
        assertEquals("预约", text(summary, R.id.et_gzzj_jjfa));
        // Clearing the problem field makes the form incomplete, and the refusal toast appears
        // without a request.
        type(summary, R.id.et_gzzj_wthz, "");
        summary.findViewById(R.id.btn_gzzj_submint).performClick();
        assertEquals("亲请完整填写信息哦", ShadowToast.getTextOfLatestToast());
        type(summary, R.id.et_gzzj_wthz, "排队久");
        summary.findViewById(R.id.btn_gzzj_submint).performClick();
        awaitToast("提交成功");
        // staff_id 7 matches both the launching staff and the record.
        assertEquals("7", rule.server.last("staff_work_summary").fields.get("staff_id"));
        assertEquals("排队久", rule.server.last("staff_work_summary").fields.get("problem_summary"));
        // The holder view on the row deletes the summary directly, with no confirmation dialog,
        // sending the row's id 31.
        row.findViewById(R.id.holder).performClick();
        awaitToast("删除成功");
        assertEquals("31", rule.server.last("del_work_summary").fields.get("id"));

        HFKHListActivity visits = Robolectric.buildActivity(HFKHListActivity.class, intent(HFKHListActivity.class, staff("1"))).setup().visible().get();
        rows = (ListView) visits.findViewById(R.id.lstv_hfkh_list);
        // a visit with no back situation is listed too
        awaitRows(rows, 2);
        // The second record has no back_situation field, yet it still becomes a row.
        assertEquals("李女士", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_hfkh_xm)).getText().toString());
        row = rows.getChildAt(0);
        assertEquals("陈女士", ((TextView) row.findViewById(R.id.tv_hfkh_xm)).getText().toString());
        // On this screen the tool button opens a new visit form rather than showing row buttons.
        visits.findViewById(R.id.imgv_tools_edit).performClick();
        HFKHActivity visit = Robolectric.buildActivity(HFKHActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        // the customer is picked from the phone book
        visit.findViewById(R.id.btn_hfkh_phone).performClick();
        Intent book = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(SHDHHActivity.class.getName(), book.getComponent().getClassName());
        // Answering the phone-book request with name and phone extras fills the phone field, and
        // the name goes out as custom_name.
        shadowOf(visit).receiveResult(book, android.app.Activity.RESULT_OK,
                new Intent().putExtra("name", "周先生").putExtra("phone", "13700000000"));
        assertEquals("13700000000", text(visit, R.id.et_hfkh_phone));
        type(visit, R.id.et_hfkh_hfqk, "还想再来");
        visit.findViewById(R.id.btn_hfkh_submint).performClick();
        awaitToast("回访已记录");
        assertEquals("周先生", rule.server.last("custom_back").fields.get("custom_name"));
        // A successful visit submit finishes the form.
        assertTrue(visit.isFinishing());
        // The first row's holder deletes visit 41 directly, again with no dialog.
        row.findViewById(R.id.holder).performClick();
        awaitToast("已删除");
        assertEquals("41", rule.server.last("del_custom_back").fields.get("id"));
    }
}
