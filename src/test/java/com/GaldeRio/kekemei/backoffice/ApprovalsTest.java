/*
 * Drives the back-office approval screens under Robolectric against the server that ServerRule
 * starts for each test. Each test writes the JSON an endpoint under NIU should return, then opens
 * WDYGActivity with a manager Staffs in the "staff_info" extra. It follows each started intent by
 * building the next activity itself, and checks both what the screen shows and the form fields of
 * the latest request the server recorded. Screens react only after the main looper runs, so every
 * step that waits for a reply goes through ServerRule.await; checks on local validation read the
 * toast at once.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SPActivity;
import com.GaldeRio.kekemei.SPTempActivity;
import com.GaldeRio.kekemei.SPXXActivity;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.WDYGActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.toast;
import static com.GaldeRio.kekemei.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Approvals: submit an expense claim, the pending list, approve it; the leave, general and going-out forms; refuse. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    /**
     * Path prefix of every approval endpoint these tests answer; answer() writes each reply as a
     * JSON file under this prefix plus the endpoint name.
     */
    static final String NIU = "/ngj/index.php/index/niu/";

    /**
     * A new rule for each test. Before the test it starts the server over an empty temporary
     * folder. Afterwards it waits until both HTTP clients have no running or queued calls, then
     * stops the server.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Store id 3 and staff id 7 come back as store_id and staff_id in the submitted forms; the
     * rank and findsp values are set as given, and no assertion checks them.
     */
    static Staffs manager() {
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        staff.setStaff_rank("8");
        staff.setFindsp("1");
        return staff;
    }

    /** 从“我的员工”打开审批页，在下拉框选第 position 种审批，等到其提交按钮出现。 */
    private static SPActivity openForm(WDYGActivity home, int position, final int submit) throws Exception {
        // The click only records an intent, and getNextStartedActivity removes it from
        // Robolectric's queue, so each started screen is taken once and the order of the clicks
        // decides which intent comes next.
        home.findViewById(R.id.wdtg_sp_line).performClick();
        final SPActivity sp = Robolectric.buildActivity(SPActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((Spinner) sp.findViewById(R.id.spnr_sp)).setSelection(position);
        // Each spinner position swaps in its own form after the looper runs, so the submit
        // button's id shows that the right form is up; position 1 is leave, 2 general and 3 going
        // out.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return sp.findViewById(submit) != null;
            }
        });
        return sp;
    }

    /** 点开时间一行：先弹出的日期框里选日期、确定，再在时间框里选时间、确定。 */
    private static void pickDateTime(Activity activity, int row, int month, int day, int hour) {
        // The row click shows the time dialog first and the date dialog last, so the date dialog
        // is at the end of the shown-dialog list with the time dialog just before it.
        activity.findViewById(row).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        DatePickerDialog date = (DatePickerDialog) shown.get(shown.size() - 1);
        TimePickerDialog time = (TimePickerDialog) shown.get(shown.size() - 2);
        // DatePicker months count from zero, so a calendar month of 5 is passed as 4.
        date.updateDate(2024, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog's confirm handling finish on the main looper before the time dialog
        // is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // The minutes are always 30, so hour 9 is posted as 9:30, with no leading zero.
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aLeaveRequestIsSubmitted() throws Exception {
        // The reply's message is the toast the test waits for, which shows that the round trip has
        // finished.
        rule.answer(NIU + "leave_approve", "{\"status\":\"ok\",\"message\":\"请假已提交\",\"data\":\"\"}");
        WDYGActivity home = Robolectric.buildActivity(WDYGActivity.class,
                new Intent().putExtra("staff_info", manager())).setup().get();
        SPActivity sp = openForm(home, 1, R.id.btn_qjsp_submit);

        // The leave-type row opens a list dialog; item 1 fills the type text that is later posted
        // as name.
        sp.findViewById(R.id.sp_lin_qjlx).performClick();
        AlertDialog kinds = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(kinds.getListView()).performItemClick(1);
        assertEquals("事假", ((TextView) sp.findViewById(R.id.tv_qjsp_qjlx3)).getText().toString());
        type(sp, R.id.et_qjsp_qjts, "2");
        type(sp, R.id.et_qjsp_qjsy, "家中有事");
        type(sp, R.id.et_qjsp_spr2, "王店长");
        // The times are still unset, so this submit fails the screen's own check; the toast is
        // read straight away, without running the looper.
        sp.findViewById(R.id.btn_qjsp_submit).performClick();
        assertEquals("亲，信息要填写完整哦", ShadowToast.getTextOfLatestToast());

        pickDateTime(sp, R.id.rela_qjsp_kssj, 5, 6, 9);
        pickDateTime(sp, R.id.rela_qjsp_jssj, 5, 7, 18);
        sp.findViewById(R.id.btn_qjsp_submit).performClick();
        ServerRule.await(toast("请假已提交"));
        // The latest request the server recorded for this endpoint; fields maps each posted field
        // name to its value.
        Map<String, String> fields = rule.server.last("leave_approve").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
        assertEquals("事假", fields.get("name"));
        // Across these tests approve_style is 0 for leave, 1 for general, 2 for going out and 3
        // for expense claims.
        assertEquals("0", fields.get("approve_style"));
        // Year-month-day without leading zeros, three spaces, then hour:minute.
        assertEquals("2024-5-6   9:30", fields.get("start_time"));
        assertEquals("2024-5-7   18:30", fields.get("end_time"));
        assertEquals("2", fields.get("number_day"));
        assertEquals("家中有事", fields.get("reason"));
        assertEquals("王店长", fields.get("approve_staff"));
    }

    @Test
    public void aGeneralRequestIsSubmitted() throws Exception {
        rule.answer(NIU + "gengral_approve", "{\"status\":\"ok\",\"message\":\"通用审批已提交\",\"data\":\"\"}");
        WDYGActivity home = Robolectric.buildActivity(WDYGActivity.class,
                new Intent().putExtra("staff_info", manager())).setup().get();
        SPActivity sp = openForm(home, 2, R.id.btn_tysp_submit);

        type(sp, R.id.et_tysp_sqnr, "年会场地");
        type(sp, R.id.et_tysp_sqxq, "租用酒店大厅");
        type(sp, R.id.et_tysp_spr2, "王店长");
        sp.findViewById(R.id.btn_tysp_submit).performClick();
        ServerRule.await(toast("通用审批已提交"));
        Map<String, String> fields = rule.server.last("gengral_approve").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
        assertEquals("1", fields.get("approve_style"));
        // The content text goes out as name and the detail text as reason.
        assertEquals("年会场地", fields.get("name"));
        assertEquals("租用酒店大厅", fields.get("reason"));
        assertEquals("王店长", fields.get("approve_staff"));
    }

    @Test
    public void aGoingOutRequestIsSubmitted() throws Exception {
        rule.answer(NIU + "go_out_approve", "{\"status\":\"ok\",\"message\":\"外出已提交\",\"data\":\"\"}");
        WDYGActivity home = Robolectric.buildActivity(WDYGActivity.class,
                new Intent().putExtra("staff_info", manager())).setup().get();
        SPActivity sp = openForm(home, 3, R.id.btn_wcsp_submit);

        pickDateTime(sp, R.id.rela_wcsp_kssj, 6, 1, 14);
        pickDateTime(sp, R.id.rela_wcsp_jssj, 6, 1, 16);
        // The going-out duration is free text and is posted unchanged as go_out_time.
        type(sp, R.id.et_wcsp_wcsj2, "2小时");
        type(sp, R.id.et_wcsp_wcsy, "拜访客户");
        type(sp, R.id.et_wcsp_spr2, "王店长");
        sp.findViewById(R.id.btn_wcsp_submit).performClick();
        ServerRule.await(toast("外出已提交"));
        Map<String, String> fields = rule.server.last("go_out_approve").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
        assertEquals("2", fields.get("approve_style"));
        assertEquals("2024-6-1   14:30", fields.get("start_time"));
        assertEquals("2024-6-1   16:30", fields.get("end_time"));
        assertEquals("2小时", fields.get("go_out_time"));
        assertEquals("拜访客户", fields.get("reason"));
        assertEquals("王店长", fields.get("approve_staff"));
    }

    @Test
    public void aPendingGoingOutRequestIsRefused() throws Exception {
        // One pending going-out entry (id 52, style 2) and no finished ones, so the pending list
        // must show exactly one row.
        rule.answer(NIU + "approve_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"no_approve\":["
                + "{\"id\":\"52\",\"staff_id\":\"9\",\"store_id\":\"3\",\"approve_detailed\":\"拜访客户\","
                + "\"approve_staff\":\"王店长\",\"approve_style\":\"2\",\"start_time\":\"1500000000\","
                + "\"end_time\":\"1500007200\",\"go_out_time\":\"2小时\",\"add_time\":\"1500000000\"}],"
                + "\"yes_approve\":[]}}");
        // Refusing and approving both post to approve_do.
        rule.answer(NIU + "approve_do", "{\"status\":\"ok\",\"message\":\"已驳回\",\"data\":\"\"}");
        WDYGActivity home = Robolectric.buildActivity(WDYGActivity.class,
                new Intent().putExtra("staff_info", manager())).setup().get();

        home.findViewById(R.id.wdyg_xx_line).performClick();
        final SPXXActivity list = Robolectric.buildActivity(SPXXActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The list fills only after the approve_list reply is parsed, so the wait checks the
        // adapter's count rather than only that the view exists.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView lv = (ListView) list.findViewById(R.id.listview_wsp_list);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
            }
        });
        // The row starts SPTempActivity, which builds its form after loading; hence the wait for
        // the going-out reason field.
        shadowOf((ListView) list.findViewById(R.id.listview_wsp_list)).performItemClick(0);
        final SPTempActivity temp = Robolectric.buildActivity(SPTempActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return temp.findViewById(R.id.et_wcsp_wcsy) != null;
            }
        });
        // For style 2 the detail screen shows the going-out title and fills the reason field from
        // approve_detailed.
        assertEquals("外出审批", ((TextView) temp.findViewById(R.id.tv_sptemp_title)).getText().toString());
        assertEquals("拜访客户", ((EditText) temp.findViewById(R.id.et_wcsp_wcsy)).getText().toString());
        temp.findViewById(R.id.btn_wsp_no).performClick();
        ServerRule.await(toast("已驳回"));
        Map<String, String> fields = rule.server.last("approve_do").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("52", fields.get("approve_id"));
        // The refuse button posts approve_pass 2; in the expense test the approve button posts 3.
        assertEquals("2", fields.get("approve_pass"));
        assertEquals("王店长", fields.get("approve_staff"));
        // After a decision, the other button only shows a toast, which is checked straight away.
        temp.findViewById(R.id.btn_wsp_yes).performClick();
        assertEquals("抱歉，无法重新选择...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpenseClaimIsSubmittedListedAndApproved() throws Exception {
        // One pending expense claim (id 41, style 3) and one finished general entry (id 40, style
        // 1), so each tab's list has exactly one row.
        rule.answer(NIU + "approve_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"no_approve\":["
                + "{\"id\":\"41\",\"staff_id\":\"9\",\"store_id\":\"3\",\"approve_money\":\"120\",\"approve_name\":\"交通\","
                + "\"approve_detailed\":\"打车\",\"approve_staff\":\"王店长\",\"approve_style\":\"3\",\"add_time\":\"1500000000\"}],"
                + "\"yes_approve\":[{\"id\":\"40\",\"store_id\":\"3\",\"approve_name\":\"年会场地\",\"approve_style\":\"1\","
                + "\"approve_type\":\"3\",\"add_time\":\"1500000000\"}]}}");
        rule.answer(NIU + "money_approve", "{\"status\":\"ok\",\"message\":\"提交成功\",\"data\":\"\"}");
        rule.answer(NIU + "approve_do", "{\"status\":\"ok\",\"message\":\"审批完成\",\"data\":\"\"}");
        Intent start = new Intent().putExtra("staff_info", manager());
        WDYGActivity home = Robolectric.buildActivity(WDYGActivity.class, start).setup().get();

        // 提交报销审批：缺一项时提示，填全后发往 money_approve
        home.findViewById(R.id.wdtg_sp_line).performClick();
        // Taking this intent here clears it, so the later click on the pending row of home yields
        // the list screen's intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        final SPActivity sp = Robolectric.buildActivity(SPActivity.class, next).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return sp.findViewById(R.id.btn_bxsp_submit) != null;
            }
        });
        ((EditText) sp.findViewById(R.id.edt_bxsp_bxje)).setText("120");
        ((EditText) sp.findViewById(R.id.edt_bxsp_bxlb)).setText("交通");
        ((EditText) sp.findViewById(R.id.edt_bxsp_fymx)).setText("打车");
        // Amount, category and detail are filled but the approver is empty, so the screen's own
        // check rejects the claim.
        sp.findViewById(R.id.btn_bxsp_submit).performClick();
        assertEquals("亲，信息要填写完整哦", ShadowToast.getTextOfLatestToast());
        ((EditText) sp.findViewById(R.id.et_bxsp_spr2)).setText("王店长");
        sp.findViewById(R.id.btn_bxsp_submit).performClick();
        ServerRule.await(toast("提交成功"));
        Map<String, String> fields = rule.server.last("money_approve").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
        // The amount text goes out as money.
        assertEquals("120", fields.get("money"));
        assertEquals("3", fields.get("approve_style"));
        assertEquals("王店长", fields.get("approve_staff"));

        // 未审批列表，点开后批准
        home.findViewById(R.id.wdyg_xx_line).performClick();
        final SPXXActivity list = Robolectric.buildActivity(SPXXActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView lv = (ListView) list.findViewById(R.id.listview_wsp_list);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
            }
        });
        ListView lv = (ListView) list.findViewById(R.id.listview_wsp_list);
        shadowOf(lv).performItemClick(0);
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(SPTempActivity.class.getName(), next.getComponent().getClassName());
        final SPTempActivity temp = Robolectric.buildActivity(SPTempActivity.class, next).setup().get();
        // For style 3 the detail screen shows the expense form filled from the pending entry, so
        // approve_money 120 appears as the amount.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return temp.findViewById(R.id.edt_bxsp_bxje) != null;
            }
        });
        assertEquals("120", ((EditText) temp.findViewById(R.id.edt_bxsp_bxje)).getText().toString());
        temp.findViewById(R.id.btn_wsp_yes).performClick();
        ServerRule.await(toast("审批完成"));
        fields = rule.server.last("approve_do").fields;
        assertEquals("41", fields.get("approve_id"));
        // Approving posts the entry's id 41 with approve_pass 3.
        assertEquals("3", fields.get("approve_pass"));
        temp.findViewById(R.id.btn_wsp_no).performClick();
        assertEquals("抱歉，无法重新选择...", ShadowToast.getTextOfLatestToast());

        // 已审批列表
        list.findViewById(R.id.rb_ysp).performClick();
        // The finished tab loads its own list; the wait needs its adapter to hold the single
        // yes_approve entry.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView done = (ListView) list.findViewById(R.id.lstv_ysp_list);
                return done != null && done.getAdapter() != null && done.getAdapter().getCount() == 1;
            }
        });
        ListView done = (ListView) list.findViewById(R.id.lstv_ysp_list);
        // getView builds the row straight from the adapter, so its texts can be read even if the
        // ListView has laid out no child.
        View row = done.getAdapter().getView(0, null, done);
        assertEquals("年会场地", ((TextView) row.findViewById(R.id.lv_spxx_xm)).getText().toString());
        // The kind label comes from the entry's approve_style 1, the same style the general form
        // posts.
        assertEquals("通用审批", ((TextView) row.findViewById(R.id.lv_spxx_nr)).getText().toString());
        assertEquals("已审批", ((TextView) row.findViewById(R.id.lv_spxx_nr2)).getText().toString());
    }
}
