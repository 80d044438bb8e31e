package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Approvals: submit an expense claim, the pending list, approve it. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    static final String NIU = "/ngj/index.php/index/niu/";

    @Rule
    public ServerRule rule = new ServerRule();

    static Staffs manager() {
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        staff.setStaff_rank("8");
        staff.setFindsp("1");
        return staff;
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void anExpenseClaimIsSubmittedListedAndApproved() throws Exception {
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
        sp.findViewById(R.id.btn_bxsp_submit).performClick();
        assertEquals("亲，信息要填写完整哦", ShadowToast.getTextOfLatestToast());
        ((EditText) sp.findViewById(R.id.et_bxsp_spr2)).setText("王店长");
        sp.findViewById(R.id.btn_bxsp_submit).performClick();
        ServerRule.await(toast("提交成功"));
        Map<String, String> fields = rule.server.last("money_approve").fields;
        assertEquals("3", fields.get("store_id"));
        assertEquals("7", fields.get("staff_id"));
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
        assertEquals("3", fields.get("approve_pass"));
        temp.findViewById(R.id.btn_wsp_no).performClick();
        assertEquals("抱歉，无法重新选择...", ShadowToast.getTextOfLatestToast());

        // 已审批列表
        list.findViewById(R.id.rb_ysp).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView done = (ListView) list.findViewById(R.id.lstv_ysp_list);
                return done != null && done.getAdapter() != null && done.getAdapter().getCount() == 1;
            }
        });
        ListView done = (ListView) list.findViewById(R.id.lstv_ysp_list);
        View row = done.getAdapter().getView(0, null, done);
        assertEquals("年会场地", ((TextView) row.findViewById(R.id.lv_spxx_xm)).getText().toString());
        assertEquals("通用审批", ((TextView) row.findViewById(R.id.lv_spxx_nr)).getText().toString());
        assertEquals("已审批", ((TextView) row.findViewById(R.id.lv_spxx_nr2)).getText().toString());
    }
}
