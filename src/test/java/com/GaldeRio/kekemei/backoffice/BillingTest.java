package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.CZTActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Counter billing: top up, cash bill, card-consumption bill, promotion bill, course items. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private static final String NIU = "/ngj/index.php/index/niu/";

    @Rule
    public ServerRule rule = new ServerRule();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Staffs staff() {
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        return staff;
    }

    /** As a customer's details screen starts a billing screen. */
    private static Intent intent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("staff_info", staff());
        intent.putExtra("store_id", "3");
        intent.putExtra("custom_id", "22");
        return intent;
    }

    private void staffList() throws Exception {
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"staff_name\":\"王芳\"}]}");
    }

    @Test
    public void topUpACustomerAfterTheSmsCode() throws Exception {
        staffList();
        rule.answer(NIU + "customlist", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"22\",\"custom_name\":\"李娜\","
                + "\"vip_status\":\"0\",\"custom_connect\":\"13800000001\",\"chongzhi\":\"120\"}]}");
        rule.answer(NIU + "addcode", "{\"status\":\"ok\",\"message\":\"验证码已发送\",\"data\":\"\"}");
        rule.answer(NIU + "add_recode", "{\"status\":\"ok\",\"message\":\"\",\"data\":\"\"}");
        Intent intent = intent(CZTActivity.class);
        intent.putExtra("custom_scye", "120");
        intent.putExtra("custom_connect", "138 0000 0001");
        final Activity activity = Robolectric.buildActivity(CZTActivity.class, intent).setup().get();
        final EditText balance = (EditText) activity.findViewById(R.id.czt_edt_scye);
        final Spinner staffs = (Spinner) activity.findViewById(R.id.czt_spnr_fwts);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return balance.getText().toString().equals("120") && staffs.getCount() == 2;
            }
        });
        ((EditText) activity.findViewById(R.id.czt_edt_czje)).setText("100");
        assertEquals("220.0", ((EditText) activity.findViewById(R.id.czt_edt_xkye)).getText().toString());

        activity.findViewById(R.id.czt_btn_czyzm).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<String, String> code = rule.server.last("addcode").fields;
        assertEquals("0", code.get("code_style"));
        assertEquals("100", code.get("custom_je"));

        ((EditText) activity.findViewById(R.id.et_hqyzm)).setText("123");
        assertFalse(activity.findViewById(R.id.czt_btn_cz).isEnabled());
        ((EditText) activity.findViewById(R.id.et_hqyzm)).setText("1234");
        assertTrue(activity.findViewById(R.id.czt_btn_cz).isEnabled());
        // no service staff chosen yet
        activity.findViewById(R.id.czt_btn_cz).performClick();
        assertEquals("请选择服务天使", ShadowToast.getTextOfLatestToast());

        staffs.setSelection(1);
        idle(100);
        activity.findViewById(R.id.czt_btn_cz).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "提交充值信息成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<String, String> sent = rule.server.last("add_recode").fields;
        assertEquals("22", sent.get("custom_id"));
        assertEquals("11", sent.get("angel_id"));
        assertEquals("100", sent.get("chongzhi"));
    }
}
