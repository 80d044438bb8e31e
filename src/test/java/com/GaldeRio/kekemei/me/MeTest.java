/*
 * Covers the me tab and the profile, collections, message and face-photo screens it opens, against
 * JSON replies registered on the ServerRule. Each test registers answers before building the
 * activity or clicking, then polls with ServerRule.await until a toast, view text or finishing
 * state shows the reply was handled. Posted fields are read from rule.server.last by path tail,
 * and results such as finish codes come from the Robolectric shadows. loggedIn fixes the user id,
 * store id and phone that the assertions expect, and picture writes real bitmap files for the
 * pickers to return.
 */
package com.GaldeRio.kekemei.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.face.FaceUpLoadActivity;
import com.GaldeRio.kekemei.ui.my.ChangeInfoActivity;
import com.GaldeRio.kekemei.ui.my.MessageCenterActivity;
import com.GaldeRio.kekemei.ui.my.MyCollectActivity;
import com.GaldeRio.kekemei.ui.my.StoreMessageActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.nextIntent;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.toast;
import static com.GaldeRio.kekemei.ServerRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the screens it opens: profile, collections, messages, face photo. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Answers are registered under full paths built on this prefix; lookups in rule.server.last
     * use only the tail.
     */
    private static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs before each test so every screen starts logged in as user "7" of store "12", the values
     * the posted-field assertions expect.
     */
    @Before
    public void loggedIn() {
        StackManager.getInstance().mActivityStack = null;
        BaseApp.setUri(null);
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_phone", "13800000000");
    }

    /**
     * Fails unless the newest dialog is showing, then clicks the view in its window whose text
     * matches.
     */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Static, so it takes the rule as an argument; true once any request on the path has been
     * recorded.
     */
    private static Callable<Boolean> requested(final ServerRule rule, final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last(path) != null;
            }
        };
    }

    /**
     * Writes a 40 by 30 PNG to the temp directory, replacing any file of that name, for pickers to
     * return as a path or URI.
     */
    private static File picture(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Values chosen to hit each display rule: ordernum2 of 150 shows "99+", ordernum3 of 0 hides
     * its badge, is_wxbind 1 and auditstore 0 are stored into BaseApp.
     */
    private static final String ME = "{\"code\":0,\"data\":{\"isFaceOpen\":1,\"vipnum\":0,\"expercardnum\":0,"
            + "\"expercardusenum\":0,\"couponnum\":3,\"servicenewsnum\":2,\"collectnum\":5,\"joinstore\":1,"
            + "\"redpacketcount\":0,\"redpacketmoney\":\"8.00\",\"ordernum1\":1,\"ordernum2\":150,\"ordernum3\":0,"
            + "\"ordernum4\":4,\"ushare_status\":1,\"custom\":{\"custom_name\":\"小美\",\"custom_phone\":\"13800000000\","
            + "\"custom_photo\":\"a.png\",\"is_setshop\":0,\"is_qqbind\":0,\"is_wxbind\":1,\"wx_name\":\"微信昵称\","
            + "\"auditstore\":0,\"allvipnum\":0}}}";

    @Test
    public void theMeTabShowsThePersonTheStoreAndTheOrderCountsAndOpensEachEntry() throws Exception {
        // The first reply is an error, so opening the tab only raises the toast and leaves the
        // name empty.
        rule.answer(API + "Ucenter/index", "{\"code\":1001,\"msg\":\"请重新登录\"}");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selecting the me tab makes it request Ucenter/index with ctm_id and store_id.
        home.findViewById(R.id.linear_my).performClick();
        idle();
        ServerRule.await(toast("请重新登录"));
        assertEquals("", text(home, R.id.tv_name));

        rule.answer(API + "Ucenter/index", ME);
        // Switching to the home tab and back makes the me tab load again, this time with the ME
        // reply.
        home.findViewById(R.id.linear_home).performClick();
        idle();
        home.findViewById(R.id.linear_my).performClick();
        idle();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The name view may not exist yet while the tab is being built, so the null check
                // comes before reading its text.
                return home.findViewById(R.id.tv_name) != null && "小美".equals(text(home, R.id.tv_name));
            }
        });
        assertEquals("7", rule.server.last("Ucenter/index").fields.get("ctm_id"));
        assertEquals("12", rule.server.last("Ucenter/index").fields.get("store_id"));
        assertEquals("13800000000", text(home, R.id.tv_phone));
        // joinstore 1 becomes "已入驻1家" and couponnum 3 becomes "3张可用".
        assertEquals("已入驻1家", text(home, R.id.tv_storecount));
        assertEquals("3张可用", text(home, R.id.tv_voucher_count));
        assertEquals("8.00", text(home, R.id.tv_redpacket_count));
        assertEquals("2", text(home, R.id.tv_msgcount));
        assertEquals("5", text(home, R.id.tv_collectcount));
        assertEquals("1", text(home, R.id.tv_waitpay_count));
        // An order count of 150 is capped to "99+".
        assertEquals("99+", text(home, R.id.tv_waitser_count));
        assertEquals(View.GONE, home.findViewById(R.id.tv_serviceing_count).getVisibility());
        assertEquals("4", text(home, R.id.tv_complete_count));
        assertEquals(1, BaseApp.getInt("wx_isbind", 0));
        // auditstore 0 in the reply is stored as -1 under audit_store.
        assertEquals(-1, BaseApp.getInt("audit_store", 0));

        // entries and screens are parallel arrays: entries[i] must start screens[i], so both keep
        // the same length and order.
        int[] entries = {R.id.layout_allorder, R.id.layout_waitpay, R.id.ll_vip, R.id.ll_experiencecard,
                R.id.ll_voucher, R.id.ll_redpacket, R.id.ll_collect, R.id.ll_activity, R.id.ll_setting,
                R.id.ll_helpcenter, R.id.ll_store, R.id.tv_footprint, R.id.ll_msgcenter, R.id.iv_editinfo,
                R.id.ll_join, R.id.ll_face_recognition};
        // Class names are relative to com.GaldeRio.kekemei.ui, which the loop prepends.
        String[] screens = {"order.OrderManagerActivity", "order.ChildOrderActivity", "my.VipRechargeActivity",
                "web.ExpercardWebActivity", "my.MyVoucherActivity", "my.RedpacketDetailsActivity",
                "my.MyCollectActivity", "MyUSharedActivity", "my.SettingActivity", "my.HelperCenterActivity",
                "my.StoreTenantsActivity", "SwitchoverStoreActivity", "my.MessageCenterActivity",
                "my.ChangeInfoActivity", "my.CooperationActivity", "face.FaceUpLoadActivity"};
        // Takes any start still pending from setup so each loop read gets the start made by its
        // own click.
        nextIntent(home);
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Intent intent = nextIntent(home);
            assertEquals("com.GaldeRio.kekemei.ui." + screens[i], intent.getComponent().getClassName());
            // The wait-pay entry passes status 1, and the activity entry passes ushare_status
            // taken from the reply.
            if (entries[i] == R.id.layout_waitpay) assertEquals(1, intent.getIntExtra("status", 0));
            if (entries[i] == R.id.ll_activity) assertEquals(1, intent.getIntExtra("ushare_status", 0));
        }
    }

    @Test
    public void theProfileIsEditedAndSavedWithANewAvatarFile() throws Exception {
        // custom_sex 1 shows as "男", and like_itemtype "2" is posted back unchanged on save.
        rule.answer(API + "Ucenter/getCustom", "{\"code\":0,\"data\":{\"custom_photo\":\"a.png\",\"custom_name\":\"小美\","
                + "\"custom_sex\":1,\"custom_birth\":\"1995-05-05\",\"is_updatename\":0,\"like_itemtype\":\"2\","
                + "\"itemtype\":[{\"id\":\"1\",\"name\":\"护肤\"},{\"id\":\"2\",\"name\":\"美体\"}]}}");
        rule.answer(API + "Ucenter/saveCustom", "{\"code\":0,\"msg\":\"保存成功\"}");
        final ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "小美".equals(text(info, R.id.et_name));
            }
        });
        assertEquals("男", text(info, R.id.tv_gender));
        assertEquals("1995-05-05", text(info, R.id.tv_birthday));

        ((EditText) info.findViewById(R.id.et_name)).setText("");
        // Saving with an empty name is refused locally and sends nothing.
        withText(info.findViewById(R.id.title_bar), "保存").performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("Ucenter/saveCustom"));

        // The album choice starts an ACTION_PICK intent, and its result carries the avatar file's
        // URI as data.
        info.findViewById(R.id.ll_photo).performClick();
        tapInDialog("从相册选择");
        Intent pick = nextIntent(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File avatar = picture("avatar.png");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));

        // Confirming the gender dialog without a choice switches the shown gender to "女", posted
        // as custom_sex "2".
        info.findViewById(R.id.ll_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        assertEquals("女", text(info, R.id.tv_gender));
        // Confirming the date picker unchanged yields a date in the current year, and that same
        // text is posted as custom_birth.
        info.findViewById(R.id.ll_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
        String birthday = text(info, R.id.tv_birthday);
        assertTrue(birthday.startsWith(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
        ((EditText) info.findViewById(R.id.et_name)).setText("小丽");
        withText(info.findViewById(R.id.title_bar), "保存").performClick();
        ServerRule.await(requested(rule, "Ucenter/saveCustom"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return info.isFinishing();
            }
        });
        java.util.Map<String, String> sent = rule.server.last("Ucenter/saveCustom").fields;
        // The avatar goes up as a file part named after the picked file, so "avatar.png" becomes
        // "file:avatar.png".
        assertEquals("file:avatar.png", sent.get("custom_photo"));
        assertEquals("小丽", sent.get("custom_name"));
        assertEquals("2", sent.get("custom_sex"));
        assertEquals(birthday, sent.get("custom_birth"));
        assertEquals("2", sent.get("like_itemtype"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes with result code 89.
        assertEquals(89, shadowOf(info).getResultCode());
    }

    @Test
    public void myCollectionsListFollowsAndProjectsAndASwipeRemovesOne() throws Exception {
        // The follows tab loads first, using myAttention with type "1"; tv_collect switches the
        // list to myCollect.
        rule.answer(API + "Ucenter/myAttention", "{\"code\":0,\"data\":[{\"store_id\":\"12\",\"store_name\":\"一号店\","
                + "\"img\":\"s.png\",\"collectlist\":[{\"id\":\"30\",\"staff_name\":\"王老师\",\"star\":4,\"serviceTimes\":\"9\"}]}]}");
        rule.answer(API + "Ucenter/myCollect", "{\"code\":0,\"data\":[{\"store_id\":\"12\",\"store_name\":\"一号店\","
                + "\"img\":\"s.png\",\"collectlist\":[{\"id\":\"40\",\"ctm_id\":\"7\",\"item_name\":\"补水护理\","
                + "\"type\":1,\"item_price\":\"99\",\"item_number\":\"0\",\"sell_count\":\"3\"}]}]}");
        // The first delete fails so the row must survive and the toast must show.
        rule.answer(API + "item/collectitem", "{\"code\":1001,\"msg\":\"取消失败\"}");
        final MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ServerRule.await(ServerRule.showing(collect.findViewById(R.id.mRecycleView), "王老师"));
        assertEquals("1", rule.server.last("Ucenter/myAttention").fields.get("type"));
        assertNotNull(withText(collect.findViewById(R.id.mRecycleView), "王老师"));

        collect.findViewById(R.id.tv_collect).performClick();
        ServerRule.await(ServerRule.showing(collect.findViewById(R.id.mRecycleView), "补水护理"));
        View row = withText(collect.findViewById(R.id.mRecycleView), "补水护理");
        assertNotNull(row);

        // The delete button is only reachable after the swipe opens the row's menu.
        swipeLeft(row);
        withText(collect.findViewById(R.id.mRecycleView), "删除").performClick();
        ServerRule.await(toast("取消失败"));
        // Deleting posts the item id as pro_id with action "2".
        assertEquals("40", rule.server.last("item/collectitem").fields.get("pro_id"));
        assertEquals("2", rule.server.last("item/collectitem").fields.get("action"));

        // The request count is taken before the second delete; a successful delete plus a list
        // reload adds at least two requests.
        int lists = rule.server.getRequests().size();
        rule.answer(API + "item/collectitem", "{\"code\":0,\"msg\":\"ok\"}");
        // An empty list reply hides the RecyclerView and shows the "空空如也" placeholder instead.
        rule.answer(API + "Ucenter/myCollect", "{\"code\":0,\"data\":[]}");
        swipeLeft(withText(collect.findViewById(R.id.mRecycleView), "补水护理"));
        withText(collect.findViewById(R.id.mRecycleView), "删除").performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return collect.findViewById(R.id.mRecycleView).getVisibility() == View.GONE;
            }
        });
        assertTrue(rule.server.getRequests().size() > lists + 1);
        assertNotNull(withText(collect.findViewById(R.id.linear_content), "空空如也"));
        // A change to the collections finishes with result code 89.
        assertEquals(89, shadowOf(collect).getResultCode());
    }

    /** Drags the row's swipe layout to the left far enough to open its menu. */
    private static void swipeLeft(View content) {
        // Touch events go to the row under the RecyclerView, since that view holds the swipe
        // handling.
        View row = content;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the vertical middle of the row.
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        // Starting from a down at x 600, the moves step left by 40 px through 560, 520 and so on
        // down to 120, and the up lands at 100, a 500 px drag in total.
        for (int x = 560; x >= 100; x -= 40) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
        // Lets the menu's settle run before the delete button is looked up.
        idle();
    }

    @Test
    public void theMessageCentreListsBothKindsAndOpensOne() throws Exception {
        // add_time is in seconds, so now minus 120 is two minutes ago and shows as "2分钟前".
        long now = System.currentTimeMillis() / 1000;
        rule.answer(API + "Ucenter/message", "{\"code\":0,\"data\":{\"order\":{\"content\":\"您的订单已支付\",\"add_time\":"
                + (now - 120) + ",\"num\":2},\"activity\":null}}");
        final MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "您的订单已支付".equals(text(centre, R.id.tv_order_content));
            }
        });
        assertEquals("7", rule.server.last("Ucenter/message").fields.get("ctm_id"));
        assertEquals("2分钟前", text(centre, R.id.tv_order_time));
        assertEquals("2", text(centre, R.id.tv_order_num));
        // A null activity section shows "暂无消息" and hides its count.
        assertEquals("暂无消息", text(centre, R.id.tv_activity_content));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_activity_num).getVisibility());

        centre.findViewById(R.id.ll_order_msg).performClick();
        Intent open = nextIntent(centre);
        assertEquals(StoreMessageActivity.class.getName(), open.getComponent().getClassName());

        rule.answer("/kkmnew/public/v325/Ucenter/orderMessage", "{\"code\":0,\"data\":[{\"id\":\"9\",\"titleid\":1,"
                + "\"otherid\":55,\"store_name\":\"一号店\",\"content\":\"订单已预约\",\"add_time\":" + now + "}]}");
        final StoreMessageActivity list = Robolectric.buildActivity(StoreMessageActivity.class, open).setup().get();
        ServerRule.await(ServerRule.showing(list.findViewById(R.id.mRecycleView), "订单已预约"));
        // The first page of order messages is asked for with lastId "0".
        assertEquals("0", rule.server.last("Ucenter/orderMessage").fields.get("lastId"));
        View message = withText(list.findViewById(R.id.mRecycleView), "订单已预约");
        while (!(message.getParent() instanceof RecyclerView)) message = (View) message.getParent();
        message.performClick();
        Intent order = nextIntent(list);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // The message's otherid 55 becomes the int extra order_id for the order details screen.
        assertEquals(55, order.getIntExtra("order_id", 0));
    }

    @Test
    public void aMissingFacePhotoIsAskedForThenPickedUploadedAndShown() throws Exception {
        // With isface set to 1, submitting a booking asks for a face photo first.
        BaseApp.putInt("isface", 1);
        Intent booking = new Intent().putExtra("index", 1).putExtra("staff_id", "3").putExtra("staff_name", "王老师");
        AppointmentServiceActivity appointment = Robolectric.buildActivity(AppointmentServiceActivity.class, booking).setup().get();
        ((TextView) appointment.findViewById(R.id.tv_ser_time)).setText("2024-05-05 10:00");
        // Takes any start still pending from setup so next reads the face-upload start.
        nextIntent(appointment);
        // Confirming the dialog starts FaceUpLoadActivity.
        appointment.findViewById(R.id.btn_submit).performClick();
        tapInDialog("确定");
        assertEquals(FaceUpLoadActivity.class.getName(), next(appointment));

        // Face upload uses yet another prefix; the first reply refuses the picture.
        rule.answer("/api/public/v325/Ucenter/saveFaceImg", "{\"code\":1001,\"msg\":\"未检测到人脸\"}");
        FaceUpLoadActivity face = Robolectric.buildActivity(FaceUpLoadActivity.class).setup().get();
        assertEquals("上传", text(face, R.id.btn_upload));
        face.findViewById(R.id.btn_upload).performClick();
        tapInDialog("从相册选择");
        Intent pick = nextIntent(face);
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("face.png").getPath());
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ServerRule.await(toast("未检测到人脸"));
        // The picked file is posted under the name faceId.jpg, whatever the source file was
        // called.
        assertEquals("file:faceId.jpg", rule.server.last("Ucenter/saveFaceImg").fields.get("face_img"));
        // A refused upload leaves faceurl empty.
        assertEquals("", BaseApp.getString("faceurl", ""));

        rule.answer("/api/public/v325/Ucenter/saveFaceImg", "{\"code\":0,\"msg\":\"上传成功\"}");
        // The same picker result is fed in again so the upload is retried on the same screen.
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ServerRule.await(toast("上传成功"));
        assertEquals("7", rule.server.last("Ucenter/saveFaceImg").fields.get("ctm_id"));
        // Success stores a faceurl ending in faceId.jpg, relabels the button "修改", changes the
        // hint, and keeps the screen open.
        assertTrue(BaseApp.getString("faceurl", "").endsWith("faceId.jpg"));
        assertEquals("修改", text(face, R.id.btn_upload));
        assertEquals("已上传人脸照片，可重新上传修改", text(face, R.id.tv_face_hint));
        assertFalse(face.isFinishing());
    }
}
