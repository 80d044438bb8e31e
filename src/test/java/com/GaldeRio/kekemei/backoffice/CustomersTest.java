/*
 * Exercises the customer screens (new and edit forms, ordinary and VIP lists, details, query and
 * delete) against canned server answers registered on the rule. Every screen gets the same staff
 * and store through intent(), and tests change extras by putting them again. Requests run off the
 * main thread, so each test waits with ServerRule.await, awaitAnswers or idle before it asserts.
 * Navigation is checked by popping the intent a click started and building the next screen from
 * it. After that, the fields the server recorded for an endpoint are read back through
 * rule.server.last.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.Staffs;
import com.xinzhikun.utils.SerializeUtils;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.CZTActivity;
import com.GaldeRio.kekemei.KHCXXActivity;
import com.GaldeRio.kekemei.PTKHActivity;
import com.GaldeRio.kekemei.PTKHXQActivity;
import com.GaldeRio.kekemei.VIPKHActivity;
import com.GaldeRio.kekemei.VIPXQActivity;
import com.GaldeRio.kekemei.XZKHActivity;
import com.GaldeRio.kekemei.XZVIPActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitAnswers;
import static com.GaldeRio.kekemei.ServerRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers: add and edit, the ordinary and VIP lists with search and their edit mode, a customer's details, delete. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Path prefix for every answer; rule.server.last is then looked up by the endpoint name alone.
     */
    private static final String NIU = "/ngj/index.php/index/niu/";
    /**
     * Two ordinary customers, ids 21 and 22, listed in the reverse of the order the list is
     * expected to show. The second one's chongzhi of 120 and phone come back on her detail and
     * dial screens.
     */
    private static final String CUSTOMERS = "{\"status\":\"ok\",\"message\":\"\",\"data\":["
            + "{\"id\":\"21\",\"custom_name\":\"张伟\",\"custom_photo\":\"/a.png\",\"integral\":\"5\",\"month_money\":\"0\","
            + "\"custom_birth\":\"1988-1-2\",\"custom_connect\":\"13900000002\",\"chongzhi\":\"80\",\"address\":\"东街\",\"month_huaka\":\"0\"},"
            + "{\"id\":\"22\",\"custom_name\":\"李娜\",\"custom_photo\":\"/b.png\",\"count_money\":\"300\",\"integral\":\"9\",\"month_money\":\"100\","
            + "\"custom_birth\":\"1990-5-1\",\"custom_connect\":\"13800000001\",\"chongzhi\":\"120\",\"address\":\"长安路1号\",\"month_huaka\":\"1\"}]}";
    /**
     * Two VIPs, ids 51 and 52, again in the reverse of their expected display order; 51 carries
     * card number V051, which its details show.
     */
    private static final String VIPS = "{\"status\":\"ok\",\"message\":\"\",\"data\":["
            + "{\"id\":\"51\",\"custom_name\":\"周敏\",\"custom_photo\":\"/a.png\",\"count_money\":\"900\",\"custom_level\":\"2\",\"integral\":\"5\","
            + "\"month_money\":\"0\",\"month_huaka\":\"0\",\"custom_phone\":\"13900000005\",\"chongzhi\":\"500\",\"address\":\"西街\",\"card_num\":\"V051\"},"
            + "{\"id\":\"52\",\"custom_name\":\"陈静\",\"custom_photo\":\"/b.png\",\"count_money\":\"1200\",\"custom_level\":\"3\",\"integral\":\"8\","
            + "\"month_money\":\"100\",\"month_huaka\":\"1\",\"custom_phone\":\"13900000006\",\"chongzhi\":\"700\",\"address\":\"南街\",\"card_num\":\"V052\"}]}";
    /**
     * Shared success answer for del_custom, whose message the delete tests expect as the last
     * toast.
     */
    private static final String DELETED = "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}";

    @Rule
    public ServerRule rule = new ServerRule();

    /** Waits until the list is answered and lays out its first row (the frame clock must move for that). */
    private static View firstRow(Activity screen, int id) throws Exception {
        // Resolved before waiting so the callable can close over it.
        final ListView list = (ListView) screen.findViewById(id);
        // Lets pending answers arrive before polling the row count.
        awaitAnswers();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the clock by 20 before checking, because rows appear only
                // after a layout pass.
                idle(20);
                return list.getChildCount() > 0;
            }
        });
        // Child 0 is the first visible row, which after sorting is the second customer in the
        // answer.
        return list.getChildAt(0);
    }

    /**
     * Staff id 7 in store 3, with "1" in addkh, savekh and delkh; the last test turns delkh to "0"
     * to check the refusal.
     */
    private static Staffs staff() {
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        staff.setStaff_name("店长");
        staff.setAddkh("1");
        staff.setSavekh("1");
        staff.setDelkh("1");
        return staff;
    }

    /**
     * Every screen gets staff_info and store_id "3"; a later putExtra with the same key replaces
     * the value, as the last test does with staff_info.
     */
    private static Intent intent(Class<?> screen) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("staff_info", staff());
        intent.putExtra("store_id", "3");
        return intent;
    }

    @Test
    public void addACustomerWithHerServiceStaff() throws Exception {
        // One staff entry; the spinner then counts two items, with the staff at position 1.
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}]}");
        // An empty item list, answered so the form's other startup request gets a reply.
        rule.answer(NIU + "item_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        rule.answer(NIU + "add_custom", "{\"status\":\"ok\",\"message\":\"添加成功\",\"data\":\"\"}");
        final Activity activity = Robolectric.buildActivity(XZKHActivity.class, intent(XZKHActivity.class)).setup().get();
        final Spinner staffs = (Spinner) activity.findViewById(R.id.spnr_xzkh_fwts);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return staffs.getCount() == 2;
            }
        });
        assertEquals("王芳", staffs.getItemAtPosition(1).toString());
        // The selection is made and the clock idled so that the spinner's listener runs before
        // submit.
        staffs.setSelection(1);
        idle(100);

        ((EditText) activity.findViewById(R.id.kh_name)).setText("李娜");
        ((EditText) activity.findViewById(R.id.edt_xzkh_lxfs)).setText("13800000001");
        ((Button) activity.findViewById(R.id.btn_xzkh_csrq)).setText("1990-5-1");
        ((EditText) activity.findViewById(R.id.edt_zxkh_jtzz)).setText("长安路1号");
        // the work place left empty: the screen asks for it
        activity.findViewById(R.id.btn_xzkh_submint).performClick();
        assertEquals("亲请完整填写信息哦", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_zxkh_gzdw)).setText("百货大楼");
        ((RadioButton) activity.findViewById(R.id.rdobtn_femal)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rdobtn_hun)).setChecked(true);
        activity.findViewById(R.id.btn_xzkh_submint).performClick();
        // The form finishes itself once the add succeeds, so isFinishing marks the end of the
        // round trip.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Map<String, String> sent = rule.server.last("add_custom").fields;
        assertEquals("3", sent.get("store_id"));
        assertEquals("李娜", sent.get("custom_name"));
        assertEquals("1990-5-1", sent.get("custom_birth"));
        // Choosing the female button posts custom_sex "0", and the married button posts
        // custom_married "1".
        assertEquals("0", sent.get("custom_sex"));
        assertEquals("1", sent.get("custom_married"));
        // The staff_id of "11" comes from the spinner entry chosen at position 1.
        assertEquals("11", sent.get("staff_id"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrdinaryListIsSortedByPinyinSearchedAndOpensDetailsWithCallAndSms() throws Exception {
        rule.answer(NIU + "custom_list", CUSTOMERS);
        Activity list = Robolectric.buildActivity(PTKHActivity.class, intent(PTKHActivity.class)).setup().get();
        final ListView customers = (ListView) list.findViewById(R.id.lstv_ptkh_list);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return customers.getAdapter() != null && customers.getAdapter().getCount() == 2;
            }
        });
        // The answer lists the two customers the other way round, so this order shows the list
        // sorts them; li comes before zhang in pinyin.
        assertEquals("李娜", name(customers, 0));
        assertEquals("张伟", name(customers, 1));

        ((EditText) list.findViewById(R.id.ptkh_filter_edit)).setText("zhang");
        // Typing into the filter box filters at once, so the count can be asserted without
        // waiting; the pinyin "zhang" matches only the first customer in the answer.
        assertEquals(1, customers.getAdapter().getCount());
        assertEquals("张伟", name(customers, 0));
        ((EditText) list.findViewById(R.id.ptkh_filter_edit)).setText("");

        // The row view comes from getView, so the click works with no layout pass.
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(PTKHXQActivity.class.getName(), details.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PTKHXQActivity.class, details).setup().get();
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.tv_hyxq_name)).getText().toString());
        // The balance field shows the customer's chongzhi value of 120.
        assertEquals("120", ((TextView) detail.findViewById(R.id.tv_hyxq_knye)).getText().toString());

        detail.findViewById(R.id.ib_hyxq_bddh).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The call button opens the dialer with a tel: URI built from custom_connect.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        detail.findViewById(R.id.ib_hyxq_fszf).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());

        detail.findViewById(R.id.ib_hyxq_czzx).performClick();
        Intent topUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(CZTActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up screen is given the customer's id and phone as extras.
        assertEquals("22", topUp.getStringExtra("custom_id"));
        assertEquals("13800000001", topUp.getStringExtra("custom_connect"));
    }

    @Test
    public void theOrdinaryListsNewCustomerFormAsksForItsStoresStaff() throws Exception {
        rule.answer(NIU + "custom_list", CUSTOMERS);
        Activity list = Robolectric.buildActivity(PTKHActivity.class, intent(PTKHActivity.class)).setup().get();
        list.findViewById(R.id.btn_ptkh_xzkh).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(XZKHActivity.class.getName(), form.getComponent().getClassName());
        // Building the form is enough to send staff_list; the test waits until the server has
        // recorded it.
        Robolectric.buildActivity(XZKHActivity.class, form).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last("staff_list") != null;
            }
        });
        // The store_id reaches the form through the intent the list started.
        assertEquals("3", rule.server.last("staff_list").fields.get("store_id"));
    }

    /**
     * Reads the name from a freshly inflated row, so the position counts within the filtered
     * adapter.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.lv_khgl_khxm)).getText().toString();
    }

    @Test
    public void theVipListIsSortedByPinyinSearchedAndOpensDetailsWithSms() throws Exception {
        rule.answer(NIU + "vip_custom_list", VIPS);
        Activity list = Robolectric.buildActivity(VIPKHActivity.class, intent(VIPKHActivity.class)).setup().get();
        final ListView customers = (ListView) list.findViewById(R.id.lstv_vipkh_list);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return customers.getAdapter() != null && customers.getAdapter().getCount() == 2;
            }
        });
        // As with the ordinary list, the answer's order is reversed: 52 shows before 51.
        assertEquals("陈静", vipName(customers, 0));
        assertEquals("周敏", vipName(customers, 1));

        ((EditText) list.findViewById(R.id.vipkh_filter_edit)).setText("周");
        assertEquals(1, customers.getAdapter().getCount());
        assertEquals("周敏", vipName(customers, 0));

        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(VIPXQActivity.class.getName(), details.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(VIPXQActivity.class, details).setup().get();
        assertEquals("周敏", ((TextView) detail.findViewById(R.id.tv_hyxq_name)).getText().toString());
        // The id field shows the card number, not the record id.
        assertEquals("V051", ((TextView) detail.findViewById(R.id.tv_hyxq_id)).getText().toString());
        detail.findViewById(R.id.ib_hyxq_fszf).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000005", sms.getDataString());
    }

    private static String vipName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.lv_viplist_xhxm)).getText().toString();
    }

    @Test
    public void editACustomerFromHerDetails() throws Exception {
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}]}");
        rule.answer(NIU + "item_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        rule.answer(NIU + "edit_custom", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        // as the ordinary list hands on the customer_detail answer
        Intent intent = intent(XZKHActivity.class);
        // The customer is passed as a parsed Customs object, the way the ordinary list passes on
        // the customer_detail answer, and the birthday is passed as a separate extra.
        intent.putExtra("custom_info", SerializeUtils.parseObject("{\"id\":\"22\",\"custom_name\":\"李娜\",\"custom_connect\":\"13800000001\","
                + "\"address\":\"长安路1号\",\"job_address\":\"百货大楼\",\"custom_sex\":\"0\",\"custom_married\":\"1\",\"custom_photo\":\"a.png\"}", Customs.class));
        intent.putExtra("custom_birth", "1990-5-1");
        final Activity activity = Robolectric.buildActivity(XZKHActivity.class, intent).setup().get();
        // With custom_info present, the form opens with the edit title and prefilled fields.
        assertEquals("编辑客户", ((TextView) activity.findViewById(R.id.tv_xzkh_title)).getText().toString());
        assertEquals("李娜", ((EditText) activity.findViewById(R.id.kh_name)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rdobtn_femal)).isChecked());
        final Spinner staffs = (Spinner) activity.findViewById(R.id.spnr_xzkh_fwts);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return staffs.getCount() == 2;
            }
        });
        staffs.setSelection(1);
        idle(100);
        ((EditText) activity.findViewById(R.id.edt_xzkh_lxfs)).setText("13800000009");
        activity.findViewById(R.id.btn_xzkh_submint).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Map<String, String> sent = rule.server.last("edit_custom").fields;
        // The id of "22" comes from custom_info, which tells the server which customer to change.
        assertEquals("22", sent.get("id"));
        assertEquals("13800000009", sent.get("custom_connect"));
        assertEquals("1990-5-1", sent.get("custom_birth"));
        assertEquals("0", sent.get("custom_sex"));
        assertEquals("1", sent.get("custom_married"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingFromHerDetailsShowsHerBirthdayInTheForm() throws Exception {
        // The birthday comes only from this custom_detail answer, which the details screen asks
        // for when editing starts.
        rule.answer(NIU + "custom_detail", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"22\",\"store_id\":\"3\",\"custom_name\":\"李娜\","
                + "\"custom_connect\":\"13800000001\",\"custom_birth\":\"1990-5-1\",\"custom_sex\":\"0\",\"custom_married\":\"1\",\"custom_photo\":\"a.png\"}]}");
        // as the ordinary list opens her details
        HashMap<String, Object> her = new HashMap<String, Object>();
        her.put("id", "22"); her.put("tv_khxm", "李娜"); her.put("tv_khdh", "13800000001"); her.put("tv_xfje", "300");
        her.put("tv_khdz", "长安路1号"); her.put("tv_dyhk", "1"); her.put("img_image", "http://app.example/ngj/b.png");
        Activity detail = Robolectric.buildActivity(PTKHXQActivity.class, intent(PTKHXQActivity.class).putExtra("ptkh_info", her)).setup().get();
        // The toolbar button turns on edit mode, and the alter button then sends custom_detail and
        // opens the form.
        detail.findViewById(R.id.imgv_tools_ptkhxq_edit).performClick();
        detail.findViewById(R.id.btn_xzkh_alter).performClick();
        // Waits for the custom_detail answer, since the form intent is started only once it
        // arrives.
        awaitAnswers();
        Intent editing = shadowOf(detail).getNextStartedActivity();
        assertEquals(XZKHActivity.class.getName(), editing.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(XZKHActivity.class, editing).setup().get();
        // The birthday is shown as the date button's text.
        assertEquals("1990-5-1", ((Button) form.findViewById(R.id.btn_xzkh_csrq)).getText().toString());
    }

    @Test
    public void theCustomerQueryFindsAVipByPinyinAndOpensHerVipDetails() throws Exception {
        // One entry has vip_status "0" and the other "2"; only the second should open VIP details.
        rule.answer(NIU + "custom_selectall", "{\"status\":\"ok\",\"message\":\"\",\"data\":["
                + "{\"id\":\"22\",\"custom_name\":\"李娜\",\"custom_photo\":\"/b.png\",\"count_money\":\"300\",\"integral\":\"9\",\"month_money\":\"100\","
                + "\"month_huaka\":\"1\",\"custom_phone\":\"13800000001\",\"chongzhi\":\"120\",\"address\":\"长安路1号\",\"custom_birth\":\"1990-5-1\",\"custom_discount\":\"10\",\"vip_status\":\"0\"},"
                + "{\"id\":\"51\",\"custom_name\":\"周敏\",\"custom_photo\":\"/a.png\",\"count_money\":\"900\",\"custom_level\":\"2\",\"integral\":\"5\",\"month_money\":\"0\","
                + "\"month_huaka\":\"0\",\"custom_phone\":\"13900000005\",\"chongzhi\":\"500\",\"address\":\"西街\",\"custom_birth\":\"1986-3-3\",\"custom_discount\":\"8\",\"vip_status\":\"2\"}]}");
        Activity query = Robolectric.buildActivity(KHCXXActivity.class, intent(KHCXXActivity.class)).setup().get();
        final ListView customers = (ListView) query.findViewById(R.id.lstv_khcx_list);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return customers.getAdapter() != null && customers.getAdapter().getCount() == 2;
            }
        });
        ((EditText) query.findViewById(R.id.khcx_filter_edit)).setText("zhou");
        assertEquals(1, customers.getAdapter().getCount());
        assertEquals("周敏", vipName(customers, 0));
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        Intent details = shadowOf(query).getNextStartedActivity();
        assertEquals(VIPXQActivity.class.getName(), details.getComponent().getClassName());
        // vip_info is a serialized map; its id picks out customer 51.
        assertEquals("51", ((Map<?, ?>) details.getSerializableExtra("vip_info")).get("id"));
    }

    @Test
    public void addAVipCustomer() throws Exception {
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"staff_isauth\":\"王芳\"}]}");
        rule.answer(NIU + "item_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        rule.answer(NIU + "add_vip_custom", "{\"status\":\"ok\",\"message\":\"添加成功\",\"data\":\"\"}");
        final Activity activity = Robolectric.buildActivity(XZVIPActivity.class, intent(XZVIPActivity.class)).setup().get();
        // The test waits for staff_list so the form has loaded before its fields are filled.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last("staff_list") != null;
            }
        });
        ((EditText) activity.findViewById(R.id.edt_xzvip_name)).setText("周敏");
        // no phone number
        activity.findViewById(R.id.btn_zxvip_submit).performClick();
        assertEquals("亲，信息要填写完整哦", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_xzvip_lxfs)).setText("13900000005");
        ((android.widget.RadioButton) activity.findViewById(R.id.rdobtn_xzvip_femal)).setChecked(true);
        activity.findViewById(R.id.btn_zxvip_submit).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Map<String, String> sent = rule.server.last("add_vip_custom").fields;
        assertEquals("周敏", sent.get("custom_name"));
        assertEquals("13900000005", sent.get("custom_connect"));
        // A new VIP is posted with vip_status "1".
        assertEquals("1", sent.get("vip_status"));
        assertEquals("0", sent.get("custom_sex"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAVipFromTheVipListsEditMode() throws Exception {
        rule.answer(NIU + "vip_custom_list", VIPS);
        rule.answer(NIU + "vip_custom_detail", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"52\",\"store_id\":\"3\",\"custom_name\":\"陈静\","
                + "\"custom_connect\":\"13900000006\",\"custom_birth\":\"1986-3-3\",\"custom_sex\":\"0\",\"custom_married\":\"1\",\"card_num\":\"V052\",\"custom_photo\":\"a.png\"}]}");
        // An empty staff list still lets the edit form submit.
        rule.answer(NIU + "staff_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        rule.answer(NIU + "item_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        rule.answer(NIU + "edit_vip_custom", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        Activity list = Robolectric.buildActivity(VIPKHActivity.class, intent(VIPKHActivity.class)).setup().get();
        // The first row after sorting is customer 52; its edit button stays GONE until the toolbar
        // turns on edit mode.
        View edit = firstRow(list, R.id.lstv_vipkh_list).findViewById(R.id.lstv_vipkh_edit);
        assertEquals(View.GONE, edit.getVisibility());
        list.findViewById(R.id.imgv_tools_vipkh_edit).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The edit tap first fetches vip_custom_detail for id 52, and the form is started only
        // after that answer arrives.
        awaitAnswers();
        assertEquals("52", rule.server.last("vip_custom_detail").fields.get("id"));
        Intent editing = shadowOf(list).getNextStartedActivity();
        assertEquals(XZVIPActivity.class.getName(), editing.getComponent().getClassName());

        final Activity activity = Robolectric.buildActivity(XZVIPActivity.class, editing).setup().get();
        assertEquals("编辑客户", ((TextView) activity.findViewById(R.id.xzvip_title_str)).getText().toString());
        // The birthday from the detail answer is shown on the date button.
        assertEquals("1986-3-3", ((Button) activity.findViewById(R.id.btn_xzvip_csrq)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_xzvip_lxfs)).setText("13900000009");
        activity.findViewById(R.id.btn_zxvip_submit).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Map<String, String> sent = rule.server.last("edit_vip_custom").fields;
        // The id and store_id come from the detail answer passed on to the form; only the phone
        // was changed.
        assertEquals("52", sent.get("id"));
        assertEquals("3", sent.get("store_id"));
        assertEquals("13900000009", sent.get("custom_connect"));
        assertEquals("1986-3-3", sent.get("custom_birth"));
        assertEquals("0", sent.get("custom_sex"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteACustomerFromTheOrdinaryListsEditModeAfterConfirming() throws Exception {
        rule.answer(NIU + "custom_list", CUSTOMERS);
        rule.answer(NIU + "del_custom", DELETED);
        Activity list = Robolectric.buildActivity(PTKHActivity.class, intent(PTKHActivity.class)).setup().get();
        View delete = firstRow(list, R.id.lstv_ptkh_list).findViewById(R.id.lstv_ptkh_delt);
        // Here the delete button is INVISIBLE, not GONE, until edit mode is turned on.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        list.findViewById(R.id.imgv_tools_ptkh_edit).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除该客户？", shadowOf(confirm).getMessage().toString());

        // the list asked again no longer holds her
        rule.answer(NIU + "custom_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final ListView rows = (ListView) list.findViewById(R.id.lstv_ptkh_list);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends once the reloaded adapter is empty, which shows the list asked
                // again after deleting.
                return rows.getAdapter().getCount() == 0;
            }
        });
        // The deleted id is 22 because sorting puts that customer in the first row.
        assertEquals("22", rule.server.last("del_custom").fields.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAVipFromHerDetailsAfterConfirming() throws Exception {
        rule.answer(NIU + "vip_custom_list", VIPS);
        rule.answer(NIU + "del_custom", DELETED);
        Activity list = Robolectric.buildActivity(VIPKHActivity.class, intent(VIPKHActivity.class)).setup().get();
        ((ListView) list.findViewById(R.id.lstv_vipkh_list)).performItemClick(firstRow(list, R.id.lstv_vipkh_list), 0, 0);
        Activity detail = Robolectric.buildActivity(VIPXQActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View delete = detail.findViewById(R.id.btn_xzkh_delete);
        // The delete button is hidden until the details toolbar turns on edit mode.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        detail.findViewById(R.id.imgv_tools_vipxq_edit).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除该VIP客户？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the del_custom answer before reading the recorded request and the toast.
        awaitAnswers();
        assertEquals("52", rule.server.last("del_custom").fields.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaffWithoutTheRightToDeleteIsToldSoInTheListsEditMode() throws Exception {
        rule.answer(NIU + "custom_list", CUSTOMERS);
        Staffs clerk = staff();
        // Without the delete right, the delete tap should refuse instead of asking to confirm.
        clerk.setDelkh("0");
        Intent intent = intent(PTKHActivity.class);
        intent.putExtra("staff_info", clerk);
        Activity list = Robolectric.buildActivity(PTKHActivity.class, intent).setup().get();
        View delete = firstRow(list, R.id.lstv_ptkh_list).findViewById(R.id.lstv_ptkh_delt);
        list.findViewById(R.id.imgv_tools_ptkh_edit).performClick();
        delete.performClick();
        assertEquals("抱歉，您没有删除客户的权限，请联系管理员", ShadowToast.getTextOfLatestToast());
        // The latest alert dialog is still a ProgressDialog, so no confirmation dialog was opened
        // after the refusal.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // a second tap leaves the edit mode
        list.findViewById(R.id.imgv_tools_ptkh_edit).performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }
}
