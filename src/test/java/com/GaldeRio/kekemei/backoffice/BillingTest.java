/*
 * Robolectric tests of the counter billing screens: top-up, cash bill, card bill, promotion bill,
 * course purchase and the SMS-confirmed new bill. Each test starts a screen with the extras its
 * caller would pass, queues JSON answers, and picks spinner entries. It then checks the totals the
 * screen computes and the fields it posts. Spinners start with a placeholder entry, so the first
 * real staff or customer is at position 1. Most submit buttons open a confirm dialog whose
 * dialog_ok button sends the request. On success the bill screens finish, while the new-bill
 * screen stays open for the next bill.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.kekemei.CZTActivity;
import com.GaldeRio.kekemei.GMXMActivity;
import com.GaldeRio.kekemei.HDZQActivity;
import com.GaldeRio.kekemei.HKZDActivity;
import com.GaldeRio.kekemei.XJXFActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.XZZDAcitvity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Counter billing: top up, cash bill, card-consumption bill, promotion bill, course items. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Answers are registered under this full path, while recorded requests are looked up by the
     * bare action name, such as "addcode".
     */
    private static final String NIU = "/ngj/index.php/index/niu/";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Only id and store id are set, which is all these screens read from the staff.
     */
    private static Staffs staff() {
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        return staff;
    }

    /** As a customer's details screen starts a billing screen. */
    private static Intent intent(Class<?> screen) {
        // custom_id 22 is the customer id the tests expect in every posted bill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("staff_info", staff());
        intent.putExtra("store_id", "3");
        intent.putExtra("custom_id", "22");
        return intent;
    }

    private void staffList() throws Exception {
        // One staff with id 11. A staff spinner filled from this shows 2 entries, the placeholder
        // plus this staff.
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}]}");
    }

    @Test
    public void topUpACustomerAfterTheSmsCode() throws Exception {
        staffList();
        rule.answer(NIU + "customlist", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"22\",\"custom_name\":\"李娜\","
                + "\"vip_status\":\"0\",\"custom_connect\":\"13800000001\",\"chongzhi\":\"120\"}]}");
        rule.answer(NIU + "addcode", "{\"status\":\"ok\",\"message\":\"验证码已发送\",\"data\":\"\"}");
        rule.answer(NIU + "add_recode", "{\"status\":\"ok\",\"message\":\"\",\"data\":\"\"}");
        Intent intent = intent(CZTActivity.class);
        // The screen shows custom_scye as the current balance, 120.
        intent.putExtra("custom_scye", "120");
        intent.putExtra("custom_connect", "138 0000 0001");
        final Activity activity = Robolectric.buildActivity(CZTActivity.class, intent).setup().get();
        final EditText balance = (EditText) activity.findViewById(R.id.czt_edt_scye);
        final Spinner staffs = (Spinner) activity.findViewById(R.id.czt_spnr_fwts);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the balance and the staff list, which load asynchronously.
                return balance.getText().toString().equals("120") && staffs.getCount() == 2;
            }
        });
        ((EditText) activity.findViewById(R.id.czt_edt_czje)).setText("100");
        // The new balance is computed as the current balance plus the amount typed: 120 + 100 =
        // 220.0, in float formatting.
        assertEquals("220.0", ((EditText) activity.findViewById(R.id.czt_edt_xkye)).getText().toString());

        activity.findViewById(R.id.czt_btn_czyzm).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<String, String> code = rule.server.last("addcode").fields;
        // A top-up code request carries code_style "0" and the typed amount as custom_je.
        assertEquals("0", code.get("code_style"));
        assertEquals("100", code.get("custom_je"));

        ((EditText) activity.findViewById(R.id.et_hqyzm)).setText("123");
        // The top-up button is enabled only once the code has four characters, so three characters
        // leave it disabled.
        assertFalse(activity.findViewById(R.id.czt_btn_cz).isEnabled());
        ((EditText) activity.findViewById(R.id.et_hqyzm)).setText("1234");
        assertTrue(activity.findViewById(R.id.czt_btn_cz).isEnabled());
        // no service staff chosen yet
        activity.findViewById(R.id.czt_btn_cz).performClick();
        // The placeholder staff is still selected, so the top-up is refused locally.
        assertEquals("请选择服务天使", ShadowToast.getTextOfLatestToast());

        staffs.setSelection(1);
        // Lets the spinner's selection callback run before the click.
        idle(100);
        activity.findViewById(R.id.czt_btn_cz).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "提交充值信息成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<String, String> sent = rule.server.last("add_recode").fields;
        assertEquals("22", sent.get("custom_id"));
        // The selected staff's id, 11, is posted as angel_id, alongside the amount and the code.
        assertEquals("11", sent.get("angel_id"));
        assertEquals("100", sent.get("chongzhi"));
        assertEquals("1234", sent.get("vcode"));
    }

    /**
     * The cash bill form loads staffs, items and goods in one init request. Choosing the item
     * fills the amount with its unit price.
     */
    @Test
    public void aCashBillForOneItem() throws Exception {
        rule.answer(NIU + "init_addxj_zhangdan_data", "{\"status\":\"ok\",\"message\":\"\",\"data\":{"
                + "\"staffs\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}],"
                + "\"items\":[{\"id\":\"31\",\"item_type\":\"1\",\"item_name\":\"面部护理\",\"item_unit_price\":\"88\","
                + "\"item_price\":\"800\",\"item_liaochengcishu\":\"10\",\"surplustime\":\"0\"}],\"goods\":[]}}");
        rule.answer(NIU + "custom_add_zhangdan", "{\"status\":\"ok\",\"message\":\"\",\"data\":\"\"}");
        final Activity activity = Robolectric.buildActivity(XJXFActivity.class, intent(XJXFActivity.class)).setup().get();
        final android.widget.LinearLayout rows = (android.widget.LinearLayout) activity.findViewById(R.id.xjxf_plus);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The rows container gets its first row only after the init answer arrives.
                return rows.getChildCount() == 1;
            }
        });
        // 主营项目, then the item from the list it offers
        ((Spinner) rows.findViewById(R.id.xzzd_spnr_dxxf_xm)).setSelection(2);
        idle(100);
        // The item name view opens a picker dialog listing the items of the chosen type.
        rows.findViewById(R.id.tv_zhi_danxiang).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("面部护理", ((TextView) rows.findViewById(R.id.tv_zhi_danxiang)).getText().toString());
        // The amount comes from item_unit_price (88), not from the course price (800).
        assertEquals("88.0", ((EditText) activity.findViewById(R.id.xzzd_edt_xfje)).getText().toString());

        // no service staff chosen
        activity.findViewById(R.id.btn_xjxf_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming with the placeholder staff still selected is refused.
        assertEquals("请选择天使", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.xzzd_spnr_fwts)).setSelection(1);
        idle(100);
        activity.findViewById(R.id.btn_xjxf_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // A successful submit finishes the screen, so the test polls for that.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("提交账单成功！", ShadowToast.getTextOfLatestToast());
        String json = rule.server.last("custom_add_zhangdan").fields.get("json");
        // The bill goes out as one json field, which must contain the item id, the staff id and
        // the customer id.
        assertTrue(json, json.contains("\"31\"") && json.contains("\"11\"") && json.contains("\"22\""));
    }

    /**
     * A promotion bill for one product. A refused submit keeps the screen open, and a second
     * submit with an ok answer closes it.
     */
    @Test
    public void aPromotionBillForAProductAfterAServerError() throws Exception {
        rule.answer(NIU + "active_custom", "{\"status\":\"ok\",\"message\":\"\",\"data\":{"
                + "\"staffs\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}],\"items\":[],"
                + "\"goods\":[{\"id\":\"41\",\"goods_name\":\"保湿霜\",\"goods_type\":\"2\",\"goods_price\":\"60\",\"goods_function\":\"50\"}]}}");
        // The first submit is answered with an error status.
        rule.answer(NIU + "custom_activity", "{\"status\":\"error\",\"message\":\"\",\"data\":\"\"}");
        final Activity activity = Robolectric.buildActivity(HDZQActivity.class, intent(HDZQActivity.class)).setup().get();
        final android.widget.LinearLayout rows = (android.widget.LinearLayout) activity.findViewById(R.id.hdzq_plus);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 1;
            }
        });
        // 护肤品, then the product from the list it offers
        ((Spinner) rows.findViewById(R.id.hdzq_spnr_cphk_cp)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.hdzq_spnr_fwts)).setSelection(1);
        idle(100);
        rows.findViewById(R.id.tv_zhi_zschanpin).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("保湿霜", ((TextView) rows.findViewById(R.id.tv_zhi_zschanpin)).getText().toString());
        // The total comes from goods_price, 60 → 60.0.
        assertEquals("60.0", ((EditText) activity.findViewById(R.id.hdzq_edt_zje)).getText().toString());

        activity.findViewById(R.id.btn_hdzq_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // An error status produces a fixed failure toast. The message field is empty in
                // this answer.
                return "提交失败... ...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed submit keeps the screen open, so the bill can be sent again.
        assertFalse(activity.isFinishing());

        rule.answer(NIU + "custom_activity", "{\"status\":\"ok\",\"message\":\"\",\"data\":\"\"}");
        activity.findViewById(R.id.btn_hdzq_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("提交账单成功！", ShadowToast.getTextOfLatestToast());
        String json = rule.server.last("custom_activity").fields.get("json");
        assertTrue(json, json.contains("\"lchk_id\":\"41\"") && json.contains("\"staff_id\":\"11\""));
        // lchk_id occurs exactly once in the json, so the single row is sent once.
        assertEquals(json.indexOf("lchk_id"), json.lastIndexOf("lchk_id"));
    }

    /**
     * A card bill on a course: choosing it fills in the remaining count and the course price.
     * Every amount field must be filled before the bill is sent, and "0" counts as filled.
     */
    @Test
    public void aCardBillForACourseNeedsEveryAmount() throws Exception {
        rule.answer(NIU + "init_add_zhangdan_data", "{\"status\":\"ok\",\"message\":\"\",\"data\":{"
                + "\"staffs\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}],"
                + "\"items\":[{\"id\":\"31\",\"item_type\":\"1\",\"item_name\":\"面部护理\",\"item_unit_price\":\"88\","
                + "\"item_price\":\"800\",\"item_liaochengcishu\":\"10\",\"surplustime\":\"4\"}]}}");
        rule.answer(NIU + "custom_haoka_zhangdan", "{\"status\":\"ok\",\"message\":\"\",\"data\":\"\"}");
        final Activity activity = Robolectric.buildActivity(HKZDActivity.class, intent(HKZDActivity.class)).setup().get();
        final android.widget.LinearLayout rows = (android.widget.LinearLayout) activity.findViewById(R.id.hkzd_plus);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 1;
            }
        });
        // The init request already carries the customer id, so remaining counts can come back per
        // customer.
        assertEquals("22", rule.server.last("init_add_zhangdan_data").fields.get("custom_id"));
        // 主营项目, then the course from the list it offers
        ((Spinner) rows.findViewById(R.id.hkzd_spnr_lchk_xm)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.hkzd_spnr_fwts)).setSelection(1);
        idle(100);
        rows.findViewById(R.id.tv_zhi_liaocheng).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("面部护理", ((TextView) rows.findViewById(R.id.tv_zhi_liaocheng)).getText().toString());
        // The remaining count shown is the item's surplustime, 4.
        assertEquals("4", ((EditText) rows.findViewById(R.id.hkzd_edt_lchk_sycs)).getText().toString());
        // The total here uses item_price (800), unlike the cash bill, which uses the unit price.
        assertEquals("800.0", ((EditText) activity.findViewById(R.id.hkzd_edt_zje)).getText().toString());

        // the product amount cleared
        ((EditText) rows.findViewById(R.id.hkzd_edt_cphk_hk)).setText("");
        activity.findViewById(R.id.btn_hkzd_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // An empty product amount blocks the submit after confirmation.
        assertEquals("你有未填写的数据，请填写!", ShadowToast.getTextOfLatestToast());

        ((EditText) rows.findViewById(R.id.hkzd_edt_cphk_hk)).setText("0");
        activity.findViewById(R.id.btn_hkzd_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("提交账单成功！", ShadowToast.getTextOfLatestToast());
        String json = rule.server.last("custom_haoka_zhangdan").fields.get("json");
        assertTrue(json, json.contains("\"31\"") && json.contains("\"11\"") && json.contains("800"));
        // The item id occurs once, so no row is sent twice.
        assertEquals(json.indexOf("\"31\""), json.lastIndexOf("\"31\""));
    }

    /**
     * Buying a course from lists passed in as extras. The buy button is disabled while the request
     * runs and enabled again once the answer arrives, whether it is refused or accepted.
     */
    @Test
    public void buyACourseForTheCustomer() throws Exception {
        rule.answer(NIU + "add_item_surplus", "{\"status\":\"error\",\"message\":\"购买失败\",\"data\":\"\"}");
        // as the new-bill screen hands on its lists
        ArrayList<ItemsListItemKeyValue> items = new ArrayList<ItemsListItemKeyValue>();
        // Each list starts with a placeholder entry whose id is "-1", so the real course is at
        // position 1.
        items.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0", "0", "-1", "-1"));
        items.add(new ItemsListItemKeyValue("31", "面部护理", "1", "800", "88", "10", "0"));
        ArrayList<FWTSListItemKeyValue> staffs = new ArrayList<FWTSListItemKeyValue>();
        staffs.add(new FWTSListItemKeyValue("-1", "名称"));
        staffs.add(new FWTSListItemKeyValue("11", "王芳"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GMXMActivity.class);
        intent.putExtra("xm_names", items);
        intent.putExtra("fwts", staffs);
        intent.putExtra("store_id", "3");
        intent.putExtra("custom_id", "22");
        final Activity activity = Robolectric.buildActivity(GMXMActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(R.id.spnr_gmxm_xmstyle)).setSelection(2);
        idle(100);
        ((Spinner) activity.findViewById(R.id.spnr_gmxm_xmname)).setSelection(1);
        idle(100);
        // The count and price fields are filled from the chosen course's fields: 10 sessions for
        // 800.
        assertEquals("10", ((EditText) activity.findViewById(R.id.edt_gmxm_xmlccs)).getText().toString());
        assertEquals("800", ((EditText) activity.findViewById(R.id.edt_gmxm_xmlcje)).getText().toString());
        final android.view.View buy = activity.findViewById(R.id.btn_gmxm_qrgmxm);
        // the server refuses: the button comes back with its reason
        buy.performClick();
        // The button is disabled as soon as the click is handled, before the answer arrives.
        assertFalse(buy.isEnabled());
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return buy.isEnabled();
            }
        });
        // A refusal shows the server's message.
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

        rule.answer(NIU + "add_item_surplus", "{\"status\":\"ok\",\"message\":\"购买成功\",\"data\":\"\"}");
        buy.performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "购买成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<String, String> sent = rule.server.last("add_item_surplus").fields;
        assertEquals("22", sent.get("custom_id"));
        assertEquals("31", sent.get("item_id"));
        // The posted fields come from the filled-in count and price of the course.
        assertEquals("10", sent.get("surplustime"));
        assertEquals("800", sent.get("item_price"));
        assertTrue(activity.findViewById(R.id.btn_gmxm_qrgmxm).isEnabled());
    }

    /**
     * A new bill for an existing customer. A queued check_code error keeps the bill unconfirmed;
     * the code and then the bill itself are sent only after the customer's SMS code checks out.
     */
    @Test
    public void aNewBillIsConfirmedByTheCustomersSmsCode() throws Exception {
        rule.answer(NIU + "init_add_zhangdan_data", "{\"status\":\"ok\",\"message\":\"\",\"data\":{"
                + "\"staffs\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}],"
                + "\"customs\":[{\"id\":\"22\",\"custom_name\":\"李娜\",\"vip_status\":\"0\",\"custom_connect\":\"13800000001\",\"chongzhi\":\"200\"}],"
                + "\"items\":[{\"id\":\"31\",\"item_type\":\"1\",\"item_name\":\"面部护理\",\"item_unit_price\":\"88\","
                + "\"item_price\":\"800\",\"item_liaochengcishu\":\"10\",\"surplustime\":\"0\"}],"
                + "\"goods\":[{\"id\":\"41\",\"goods_name\":\"保湿霜\",\"goods_type\":\"2\",\"goods_price\":\"60\",\"goods_function\":\"50\"}]}}");
        rule.answer(NIU + "addcode", "{\"status\":\"ok\",\"message\":\"验证码已发送\",\"data\":\"\"}");
        rule.answer(NIU + "check_code", "{\"status\":\"error\",\"message\":\"验证码错误\",\"data\":\"\"}");
        // as the staff screen starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XZZDAcitvity.class);
        intent.putExtra("store_id", "3");
        intent.putExtra("staff_info", staff());
        final Activity activity = Robolectric.buildActivity(XZZDAcitvity.class, intent).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the staff spinner holds the placeholder plus the one staff.
                return ((Spinner) activity.findViewById(R.id.xzzd_spnr_fwts)).getAdapter().getCount() == 2;
            }
        });
        idle(100);
        // an ordinary customer, then 李娜
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_khlx)).setSelection(1);
        idle(100);
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_khxm)).setSelection(1);
        idle(100);
        // Choosing the customer fills in that customer's phone number.
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.xzzd_edt_sjh)).getText().toString());
        // 主营项目 面部护理 for 88, 护肤品 保湿霜 for 60
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_dxxf_xm)).setSelection(2);
        idle(100);
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_dxxf_xms)).setSelection(1);
        ((EditText) activity.findViewById(R.id.xzzd_edt_dxxf_hk)).setText("88");
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_gmcp_cp)).setSelection(2);
        idle(100);
        ((Spinner) activity.findViewById(R.id.xzzd_spnr_gmcp_cps)).setSelection(1);
        ((EditText) activity.findViewById(R.id.xzzd_edt_gmcp_hk)).setText("60");
        // The total adds the item and product amounts: 88 + 60 = 148.0.
        assertEquals("148.0", ((EditText) activity.findViewById(R.id.xzzd_edt_xfje)).getText().toString());

        activity.findViewById(R.id.xzzd_btn_qrxf).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A bill code request carries code_style "2", the customer's phone, and the total as
        // custom_je.
        assertEquals("2", rule.server.last("addcode").fields.get("code_style"));
        assertEquals("13800000001", rule.server.last("addcode").fields.get("custom_connect"));
        assertEquals("148.0", rule.server.last("addcode").fields.get("custom_je"));

        // a wrong code leaves the bill unconfirmed
        final EditText code = (EditText) activity.findViewById(R.id.xzzd_edt_surecode);
        // Entering the code sends check_code with no click.
        code.setText("9999");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the check request and for the progress dialog to close.
                return rule.server.last("check_code") != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        idle(100);
        // A wrong code leaves the submit button disabled.
        assertFalse(activity.findViewById(R.id.btn_test).isEnabled());

        rule.answer(NIU + "check_code", "{\"status\":\"ok\",\"message\":\"验证成功\",\"data\":\"\"}");
        code.setText("1234");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.btn_test).isEnabled();
            }
        });
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", rule.server.last("check_code").fields.get("vcode"));

        rule.answer(NIU + "add_recode", "{\"status\":\"ok\",\"message\":\"提交账单成功！\",\"data\":\"\"}");
        final android.view.View submit = activity.findViewById(R.id.btn_test);
        submit.performClick();
        // The submit button is disabled as soon as the click is handled.
        assertFalse(submit.isEnabled());
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "提交账单成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the screen stays, its button back for the next bill
        assertTrue(submit.isEnabled());
        assertFalse(activity.isFinishing());
        Map<String, String> sent = rule.server.last("add_recode").fields;
        assertEquals("22", sent.get("custom_id"));
        assertEquals("31", sent.get("advisory_id"));
        assertEquals("88", sent.get("advisory_hk"));
        assertEquals("41", sent.get("project_id"));
        assertEquals("60", sent.get("project_hk"));
        assertEquals("0", sent.get("liaocheng_hk"));
        // The total is posted as consume_record, 148.0. The chongzhi field checked below is the
        // customer's top-up of 200 minus that total: 200 − 148 = 52.0.
        assertEquals("148.0", sent.get("consume_record"));
        // what is left of the customer's top-up
        assertEquals("52.0", sent.get("chongzhi"));
    }
}
