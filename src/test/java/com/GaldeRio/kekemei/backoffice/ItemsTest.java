/*
 * Robolectric tests that drive the back-office item and product screens against canned server
 * answers registered on a ServerRule, then check both what the screens show and the form fields
 * each request sent. Each test builds a hub or list activity from an Intent carrying store_id and
 * a Staffs extra, follows the Intents one screen starts into the next activity, and waits on the
 * rule's helpers for answers, rows and toasts. The NIU prefix and the staff, awaitRows and
 * pickPicture helpers are static and package-visible, and StaffTest imports the first three.
 * Permission checks relaunch a list with a staff whose every flag is "0".
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.CPGLActivity;
import com.GaldeRio.kekemei.CPListActivity;
import com.GaldeRio.kekemei.MainActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.XMGLActivity;
import com.GaldeRio.kekemei.XMListActivity;
import com.GaldeRio.kekemei.XZCPActivity;
import com.GaldeRio.kekemei.XZXMActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitRequest;
import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service items and products: lists, details, delete, add and edit with a picture. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    /**
     * Common prefix of every endpoint answered here; each rule.answer key is this prefix plus an
     * action name, while rule.server.last looks a request up by the action name alone.
     */
    static final String NIU = "/ngj/index.php/index/niu/";

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; registering an
     * answer again for the same path replaces the earlier one, which the edit_item refusal below
     * relies on.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** A staff member with every permission, or none when all is "0". */
    static Staffs staff(String all) {
        // Only the xm, cp and yg flag groups are set, all to the same value, so one argument
        // switches add, delete, save and find together for those three groups; the kh, sp and gg
        // flags are left unset. Store 3 matches the store_id extra the tests pass, and id 7 is the
        // staff_id the summary test expects back.
        Staffs staff = new Staffs();
        staff.setId("7");
        staff.setStore_id("3");
        staff.setStaff_name("王丽");
        staff.setAddxm(all);
        staff.setDelxm(all);
        staff.setSavexm(all);
        staff.setFindxm(all);
        staff.setAddcp(all);
        staff.setDelcp(all);
        staff.setSavecp(all);
        staff.setFindcp(all);
        staff.setAddyg(all);
        staff.setDelyg(all);
        staff.setSaveyg(all);
        staff.setFindyg(all);
        return staff;
    }

    /**
     * Waits until the adapter reports exactly the given count, then has Robolectric build the
     * child views, since getChildAt only returns row views after that layout step.
     */
    static void awaitRows(final ListView list, final int rows) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        // Without this, rows.getChildAt(0) in the callers would have no view to search for the
        // name and price fields.
        shadowOf(list).populateItems();
    }

    /** Picks a picture from the album as the page asks for it, answering with a small PNG file. */
    static void pickPicture(Activity activity, int imageId) throws Exception {
        activity.findViewById(imageId).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the picker dialog has to be the album choice, because the next assertion
        // requires a GET_CONTENT request started for a result.
        shadowOf(picker).clickOnItem(1);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        // A real 100 by 100 red PNG is written so the page can decode the picked Uri as an image;
        // the edit test later requires file_pic to be non-empty because of it.
        File png = File.createTempFile("pic", ".png");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Replying with the same Intent the page sent lets Robolectric route the result to that
        // page's onActivityResult, as if the album returned this file Uri.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void itemsAreListedEditedWithAPictureDeletedAndAddedByPermission() throws Exception {
        // The list answer gives unit price 198.00, and the row must show it as 198, so the screen
        // drops the trailing .00.
        rule.answer(NIU + "item_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"item_name\":\"补水护理\","
                + "\"item_img\":\"a.png\",\"item_unit_price\":\"198.00\",\"item_price\":\"980.00\",\"item_liaochengcishu\":\"6\"}]}");
        rule.answer(NIU + "item_detail", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"11\",\"store_id\":\"3\",\"item_type\":\"2\","
                + "\"item_name\":\"补水护理\",\"item_unit_price\":\"198.00\",\"item_price\":\"980.00\",\"item_detail\":\"深层补水\","
                + "\"item_liaochengcishu\":\"6\",\"item_img\":\"a.png\"}]}");
        rule.answer(NIU + "del_item", "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}");
        rule.answer(NIU + "edit_item", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");

        // setup runs create, start and resume, so the hub is ready to be clicked.
        XMGLActivity hub = Robolectric.buildActivity(XMGLActivity.class, new Intent(RuntimeEnvironment.getApplication(), XMGLActivity.class)
                .putExtra("store_id", "3").putExtra("staff_info", staff("1"))).setup().get();
        hub.findViewById(R.id.imgbtn_xmgl_jcxm).performClick();
        // The hub starts the list itself, so the Intent carries whatever extras the hub adds,
        // including the type that comes back as item_type "2" in the list request.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // visible() attaches the views to a window so the list can lay out rows that can be
        // clicked.
        XMListActivity list = Robolectric.buildActivity(XMListActivity.class, intent).setup().visible().get();
        assertEquals("基础项目", text(list, R.id.xmlist_tv_title));
        ListView rows = (ListView) list.findViewById(R.id.lstv_xm_list);
        awaitRows(rows, 1);
        assertEquals("2", rule.server.last("item_list").fields.get("item_type"));
        View row = rows.getChildAt(0);
        assertEquals("补水护理", ((TextView) row.findViewById(R.id.tv_xm_name)).getText().toString());
        assertEquals("198", ((TextView) row.findViewById(R.id.tv_xm_dj)).getText().toString());

        // a row opens the item's page
        rows.performItemClick(row, 0, 0);
        // The item page is a MainActivity given a url whose query carries the clicked row's id,
        // 11.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("project_de?item_id=11"));

        // the tool shows edit and delete on the rows
        list.findViewById(R.id.imgv_tools_xm_edit).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lstv_xm_delt).getVisibility());
        row.findViewById(R.id.lstv_xm_delt).performClick();
        // The current adapter is kept so the wait below can tell when the list has been fetched
        // again and a new adapter set.
        final android.widget.ListAdapter before = rows.getAdapter();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        assertEquals("11", rule.server.last("del_item").fields.get("id"));
        // the list is asked for again
        final ListView shown = rows;
        // Waits on adapter identity rather than on the row count, because the canned item_list
        // answer returns the same single row after the delete.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getAdapter() != before;
            }
        });
        shadowOf(rows).populateItems();
        // The refresh builds new row views, so the row is looked up again instead of reusing the
        // view from before the delete.
        row = rows.getChildAt(0);
        // the new rows come without the buttons: the tool is tapped off and on again
        list.findViewById(R.id.imgv_tools_xm_edit).performClick();
        list.findViewById(R.id.imgv_tools_xm_edit).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lstv_xm_edit).getVisibility());

        row.findViewById(R.id.lstv_xm_edit).performClick();
        // The edit button first fetches item_detail and only then starts the form, so the test
        // waits for the request and then for a started Intent.
        awaitRequest(rule, "item_detail");
        final Activity from = list;
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(XZXMActivity.class.getName(), edit.getComponent().getClassName());
        XZXMActivity form = Robolectric.buildActivity(XZXMActivity.class, edit).setup().visible().get();
        assertEquals("编辑项目", text(form, R.id.tv_xzxm_title));
        // The description field holds the item_detail value from the detail answer, showing the
        // fetched detail reached the form.
        assertEquals("深层补水", text(form, R.id.edt_xzxm_xxjs));
        // The typed price 168 must replace the detail's 198.00 in the request.
        type(form, R.id.edt_xzxm_dj, "168");
        pickPicture(form, R.id.iv_xzxm_xmtp);
        // a refusal keeps the form open with what was typed
        rule.answer(NIU + "edit_item", "{\"status\":\"error\",\"message\":\"修改失败\",\"data\":\"\"}");
        form.findViewById(R.id.xzxm_btn_submit).performClick();
        awaitToast("修改失败");
        // After the error answer the form must not be finishing, so a retry happens on the same
        // form with the same typed values.
        assertFalse(form.isFinishing());
        // Registering the ok answer again replaces the refusal for the second submit.
        rule.answer(NIU + "edit_item", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        form.findViewById(R.id.xzxm_btn_submit).performClick();
        awaitToast("修改成功");
        assertTrue(form.isFinishing());
        // The request keeps the item's id and type from the detail, sends the typed 168 as
        // item_unit_price, and carries the picked picture in file_pic.
        assertEquals("11", rule.server.last("edit_item").fields.get("id"));
        assertEquals("168", rule.server.last("edit_item").fields.get("item_unit_price"));
        assertEquals("2", rule.server.last("edit_item").fields.get("item_type"));
        assertFalse(rule.server.last("edit_item").fields.get("file_pic").isEmpty());

        // without the permission a person can't add one
        intent.putExtra("staff_info", staff("0"));
        // Reuses the hub's Intent with the permission-less staff swapped in, so this list differs
        // from the first only in permissions.
        XMListActivity denied = Robolectric.buildActivity(XMListActivity.class, intent).setup().get();
        // Empties the queue of started Intents, so the null check below can only see what the add
        // button would start.
        while (shadowOf(denied).getNextStartedActivity() != null) {
            // what was started before
        }
        denied.findViewById(R.id.btn_xm_xzxm).performClick();
        assertEquals("亲，您还没有添加项目的权限哦", ShadowToast.getTextOfLatestToast());
        // A denied add shows the toast and starts no form.
        assertEquals(null, shadowOf(denied).getNextStartedActivity());
    }

    @Test
    public void productsAreListedAndAddedButNotWithoutAName() throws Exception {
        rule.answer(NIU + "goods_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"21\",\"goods_name\":\"面膜\","
                + "\"goods_img\":\"b.png\",\"goods_unit_price\":\"120.00\",\"goods_price\":\"99.00\"}]}");
        rule.answer(NIU + "add_goods", "{\"status\":\"ok\",\"message\":\"添加成功\",\"data\":\"\"}");

        CPGLActivity hub = Robolectric.buildActivity(CPGLActivity.class, new Intent(RuntimeEnvironment.getApplication(), CPGLActivity.class)
                .putExtra("store_id", "3").putExtra("staff_info", staff("1"))).setup().get();
        // This hub button opens the product list whose request must carry goods_type "1".
        hub.findViewById(R.id.imgbtn_cpgl_bjl).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        CPListActivity list = Robolectric.buildActivity(CPListActivity.class, intent).setup().visible().get();
        ListView rows = (ListView) list.findViewById(R.id.lstv_cp_list);
        awaitRows(rows, 1);
        assertEquals("1", rule.server.last("goods_list").fields.get("goods_type"));

        list.findViewById(R.id.btn_cp_xzcp).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(XZCPActivity.class.getName(), add.getComponent().getClassName());
        XZCPActivity form = Robolectric.buildActivity(XZCPActivity.class, add).setup().visible().get();
        // Submitting the empty form is refused on the device with the incomplete-information
        // toast, so the toast is read at once with no answer to wait for.
        form.findViewById(R.id.xzcp_btn_submit).performClick();
        assertEquals("亲，项目信息要填写完整哦", ShadowToast.getTextOfLatestToast());

        // All five fields are filled and a picture picked before the second submit; the test does
        // not narrow down which of them the form requires, only that together they pass.
        type(form, R.id.edt_xzcp_cpmz, "精华液");
        type(form, R.id.edt_xzcp_dj, "300");
        type(form, R.id.edt_xzcp_yhj, "260");
        type(form, R.id.edt_xzcp_kcsl, "20");
        type(form, R.id.edt_xzcp_yjz, "5");
        pickPicture(form, R.id.iv_xzcp_cptp);
        form.findViewById(R.id.xzcp_btn_submit).performClick();
        awaitToast("添加成功");
        assertTrue(form.isFinishing());
        assertEquals("精华液", rule.server.last("add_goods").fields.get("goods_name"));
        assertEquals("1", rule.server.last("add_goods").fields.get("goods_type"));
        // Only the presence of file_pic is checked here, while the item edit test also requires it
        // to be non-empty.
        assertNotNull(rule.server.last("add_goods").fields.get("file_pic"));
    }

    @Test
    public void aProductIsEditedAndDeletedButNotDeletedWithoutThePermission() throws Exception {
        rule.answer(NIU + "goods_list", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"21\",\"goods_name\":\"面膜\","
                + "\"goods_img\":\"b.png\",\"goods_unit_price\":\"120.00\",\"goods_price\":\"99.00\"}]}");
        // goods_stock 8 must appear in the stock field of the edit form, and goods_type 1 must
        // come back in the edit request.
        rule.answer(NIU + "goods_detail", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"21\",\"store_id\":\"3\","
                + "\"goods_type\":\"1\",\"goods_name\":\"面膜\",\"goods_price\":\"120.00\",\"goods_stock\":\"8\",\"goods_img\":\"b.png\"}]}");
        rule.answer(NIU + "edit_goods", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        rule.answer(NIU + "del_goods", "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}");
        // The list is opened directly with cp_style "2" and no hub, which yields the title checked
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPListActivity.class)
                .putExtra("store_id", "3").putExtra("cp_style", "2").putExtra("staff_info", staff("1"));
        // created only, so the list is asked for once and its rows stay
        CPListActivity list = Robolectric.buildActivity(CPListActivity.class, intent).create().visible().get();
        assertEquals("护肤品", text(list, R.id.cplist_cp_title));
        ListView rows = (ListView) list.findViewById(R.id.lstv_cp_list);
        awaitRows(rows, 1);
        View row = rows.getChildAt(0);
        // the lower price shows as the price
        assertEquals("99", ((TextView) row.findViewById(R.id.tv_cp_dj)).getText().toString());

        list.findViewById(R.id.imgv_tools_cp_edit).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lstv_cp_edit).getVisibility());
        row.findViewById(R.id.lstv_cp_edit).performClick();
        // The edit button fetches goods_detail for row id 21 before starting the form, hence the
        // request wait, then the wait for a started Intent.
        awaitRequest(rule, "goods_detail");
        assertEquals("21", rule.server.last("goods_detail").fields.get("id"));
        final Activity from = list;
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        XZCPActivity form = Robolectric.buildActivity(XZCPActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        assertEquals("编辑产品", text(form, R.id.tv_xzcp_title));
        assertEquals("8", text(form, R.id.edt_xzcp_kcsl));
        // Only the name changes; the rest of the form keeps the values loaded from the detail.
        type(form, R.id.edt_xzcp_cpmz, "补水面膜");
        form.findViewById(R.id.xzcp_btn_submit).performClick();
        awaitToast("修改成功");
        assertTrue(form.isFinishing());
        assertEquals("21", rule.server.last("edit_goods").fields.get("id"));
        assertEquals("补水面膜", rule.server.last("edit_goods").fields.get("goods_name"));
        // The type sent on edit is "1", matching goods_type in the detail answer.
        assertEquals("1", rule.server.last("edit_goods").fields.get("goods_type"));

        // The same row view from before the edit still serves for the delete, which works only
        // because the list was not fetched again.
        row.findViewById(R.id.lstv_cp_delt).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        assertEquals("21", rule.server.last("del_goods").fields.get("id"));

        // without the permission no dialog asks and nothing is deleted
        intent.putExtra("staff_info", staff("0"));
        CPListActivity denied = Robolectric.buildActivity(CPListActivity.class, intent).create().visible().get();
        ListView deniedRows = (ListView) denied.findViewById(R.id.lstv_cp_list);
        awaitRows(deniedRows, 1);
        denied.findViewById(R.id.imgv_tools_cp_edit).performClick();
        // The latest dialog is recorded so that an unchanged latest dialog after tapping delete
        // shows no confirmation opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        deniedRows.getChildAt(0).findViewById(R.id.lstv_cp_delt).performClick();
        // The denied delete shows only the missing-permission toast.
        assertEquals("亲，您还没有删除产品的权限哦", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
