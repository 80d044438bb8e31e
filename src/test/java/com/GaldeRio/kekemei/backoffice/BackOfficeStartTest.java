/*
 * Robolectric tests that drive the back-office screens against a stubbed server held by
 * ServerRule. Each test queues a canned JSON reply per endpoint with rule.answer, clicks and types
 * on real activities, and then checks three things: the toast, the next started intent, and the
 * form fields the server recorded, read back through rule.server.last. Some state lives for the
 * whole process: the IndexFragment load flag and the staff stored in LoginActivity's app config.
 * For that reason reset runs before every test and clears the flag and the toast history. The
 * helpers build a Staffs from JSON and wrap it in an intent the way the screens expect.
 */
package com.GaldeRio.kekemei.backoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.FGGActivity;
import com.GaldeRio.fragment.IndexFragment;
import com.GaldeRio.kekemei.GGNRActivity;
import com.GaldeRio.kekemei.GGXiaoXActivity;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.LoginActivity;
import com.GaldeRio.kekemei.MainActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.RegistPhoneNumActivity;
import com.GaldeRio.kekemei.RegisteSetNames;
import com.GaldeRio.kekemei.RegisteSetPwdActivity;
import com.GaldeRio.kekemei.RegisterXieYi;
import com.GaldeRio.kekemei.SZActivity;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.XGMMActivity;
import com.GaldeRio.kekemei.XMGLActivity;
import com.GaldeRio.kekemei.YJFKActivity;
import com.GaldeRio.services.RegisterCodeTimerService;
import com.xinzhikun.utils.SerializeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.click;
import static com.GaldeRio.kekemei.ServerRule.idle;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older back-office: log in and the main tabs, register, the dashboard, store notices, settings. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeStartTest {

    /**
     * Answers are registered under this full path plus the action name. Recorded requests are
     * looked up by a shorter key, such as "niu/login".
     */
    private static final String NIU = "/ngj/index.php/index/niu/";
    /**
     * Fixture staff with id 7 and store 3, both asserted in later requests. Its permission flags
     * drive the checks: findyg "0" makes the employee query refuse, and addgg "1" allows
     * publishing notices. The display name sits in staff_isauth, while staff_name holds the phone
     * number.
     */
    private static final String STAFF = "{\"id\":\"7\",\"staff_name\":\"13800000000\",\"staff_isauth\":\"王芳\","
            + "\"store_id\":\"3\",\"store_name\":\"花园店\",\"addkh\":\"0\",\"findkh\":\"1\",\"findxm\":\"1\","
            + "\"findcp\":\"1\",\"findyg\":\"0\",\"addgg\":\"1\"}";

    /**
     * A new ServerRule per test, so answers and recorded requests from one test don't reach the
     * next.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Also called in the middle of the dashboard test, so that a second IndexActivity fetches its
     * figures and pictures again.
     */
    @Before
    public void reset() throws Exception {
        // the dashboard loads its figures once per process
        Field loaded = IndexFragment.class.getDeclaredField("data_is_loaded");
        // The field is private, so it is opened through reflection. Passing null to set works
        // because the field is static.
        loaded.setAccessible(true);
        // Without this, an IndexActivity built after an earlier one in the same process would skip
        // its money and picture requests, and the await on the figures would never succeed.
        loaded.set(null, false);
        // Clears the toast history so getTextOfLatestToast can't return a toast left over from a
        // previous test.
        ShadowToast.reset();
    }

    private static Staffs staff(String json) throws Exception {
        return SerializeUtils.parseObject(json, Staffs.class);
    }

    /**
     * Screens read the staff as a serialized extra under staff_info and also the store id as a
     * plain string extra. For example, the items screen's intent is later checked for store_id
     * "3".
     */
    private static Intent staffIntent(Class<?> screen, Staffs staff) {
        Intent intent = new Intent();
        intent.setClassName("com.GaldeRio.kekemei", screen.getName());
        intent.putExtra("staff_info", staff);
        intent.putExtra("store_id", staff.getStore_id());
        return intent;
    }

    /**
     * Robolectric removes the intent from its queue. A second call for the same start therefore
     * returns the next intent, or null if there is none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns null when nothing was started, so assertEquals reports a wrong screen instead of
     * failing with a NullPointerException.
     */
    private static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginChecksItsFieldsThenOpensTheMainScreenWhoseTabsShowTheirPages() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        // No login answer is queued yet, so this toast comes from the local check on empty fields,
        // before any request is made.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_login_phonenum, "13800000000");
        type(login, R.id.edt_login_pwd, "secret");
        // An error status makes the screen show the server's message as the toast.
        rule.answer(NIU + "login", "{\"status\":\"error\",\"message\":\"密码错误\",\"data\":\"\"}");
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        // A refused login opens no screen.
        assertNull(next(login));

        rule.answer(NIU + "login", "{\"status\":\"ok\",\"message\":\"登录成功\",\"data\":[" + STAFF + "]}");
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        // The password is posted as-is in the staff_pwd field.
        assertEquals("secret", rule.server.last("niu/login").fields.get("staff_pwd"));
        Intent main = next(login);
        assertEquals(IndexActivity.class.getName(), className(main));
        // The first element of data is stored in the app-wide config, which is how later screens
        // find the store.
        assertEquals("3", LoginActivity.getAppConfig().getStaff_info().getStore_id());

        // Queued before IndexActivity is built, so the contacts tab finds its one customer as soon
        // as it loads.
        rule.answer(NIU + "customlist", "{\"status\":\"ok\",\"message\":\"\",\"data\":"
                + "[{\"custom_name\":\"李丽\",\"custom_connect\":\"13900000000\"}]}");
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class, main).setup().get();
        // The main screen asks for notices on start, filtered by the store id of the logged-in
        // staff.
        ServerRule.awaitRequest(rule, "niu/notice");
        assertEquals("3", rule.server.last("niu/notice").fields.get("store_id"));
        click(index, R.id.rb2);
        // The contacts list fills asynchronously, so the test polls until the adapter holds
        // exactly the one queued customer.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) index.findViewById(R.id.lstv_txl_list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        click(index, R.id.rb4);
        // Gives the Me page time to fill its name and store views from the stored staff.
        idle(100);
        assertEquals("王芳", text(index, R.id.tv_me_name));
        assertEquals("花园店", text(index, R.id.tv_me_store));
        index.findViewById(R.id.me_sz_line).performClick();
        assertEquals(SZActivity.class.getName(), className(next(index)));
    }

    /**
     * A notification start reads the staff from the app config rather than from the intent. With a
     * staff present, it loads that store's notices. With none, it sends the user to login and
     * finishes.
     */
    @Test
    public void aNotificationOpensTheStoredStaffsNoticesOrElseTheLogin() throws Exception {
        LoginActivity.getAppConfig().setStaff_info(staff(STAFF));
        ActivityController<IndexActivity> shown = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("IsNotification", true)).setup();
        ServerRule.awaitRequest(rule, "niu/notice");
        assertEquals("3", rule.server.last("niu/notice").fields.get("store_id"));
        // After destroy, the loop below checks that the screen has unregistered its callback
        // receiver.
        shown.destroy();
        // Checks every receiver still registered with the application, matching on the class-name
        // suffix only.
        for (ShadowApplication.Wrapper left : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(left.getBroadcastReceiver().getClass().getName().endsWith("$CallbackReceiver"));
        }

        // With no stored staff, the same notification intent must not open the main screen.
        LoginActivity.getAppConfig().setStaff_info(null);
        IndexActivity alone = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("IsNotification", true)).setup().get();
        assertEquals(LoginActivity.class.getName(), className(next(alone)));
        assertTrue(alone.isFinishing());
    }

    /**
     * Walks the registration chain: agreement, then phone plus SMS code, then password, then
     * region and names. Each screen's started intent is passed on to build the next one.
     */
    @Test
    public void registeringTakesTheAgreementAPhoneCheckedByCodeAPasswordAndTheNames() throws Exception {
        RegisterXieYi agreement = Robolectric.buildActivity(RegisterXieYi.class).setup().get();
        click(agreement, R.id.btn_zc_agree);
        Intent phoneIntent = next(agreement);
        // The agreement screen marks the phone screen as a registration by setting IsRegist to
        // true.
        assertTrue(phoneIntent.getBooleanExtra("IsRegist", false));

        final RegistPhoneNumActivity phone = Robolectric.buildActivity(RegistPhoneNumActivity.class, phoneIntent).setup().get();
        // Five digits is not a valid phone number, so the code request is refused locally and no
        // request is sent.
        type(phone, R.id.edt_usr_phone_num, "12345");
        click(phone, R.id.rgst_btn_getcheckcode);
        assertEquals("请正确的填写您的手机号", ShadowToast.getTextOfLatestToast());

        rule.answer(NIU + "addcode", "{\"status\":\"ok\",\"message\":\"验证码已发送\",\"data\":\"\"}");
        type(phone, R.id.edt_usr_phone_num, "13800000000");
        click(phone, R.id.rgst_btn_getcheckcode);
        awaitToast("验证码已发送");
        // A registration code request carries code_style "1". The billing tests use other values
        // for top-up and bill codes.
        assertEquals("1", rule.server.last("niu/addcode").fields.get("code_style"));
        final Button getCode = (Button) phone.findViewById(R.id.rgst_btn_getcheckcode);
        // The get-code button stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());
        // The phone screen starts RegisterCodeTimerService, but Robolectric does not run started
        // services. The test therefore builds that service and starts it itself with the captured
        // intent.
        Intent timer = shadowOf(phone).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), timer.getComponent().getClassName());
        Robolectric.buildService(RegisterCodeTimerService.class, timer).create().startCommand(0, 1);
        // After 1.5 s the button shows the remaining seconds.
        idle(1500);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // After another 61 s the countdown has ended, and the button is reset and enabled again.
        idle(61000);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Typing the code alone sends check_code, with no click. An error answer leaves the next
        // button disabled.
        rule.answer(NIU + "check_code", "{\"status\":\"error\",\"message\":\"验证码错误\",\"data\":\"\"}");
        type(phone, R.id.rgst_edt_checkcode, "1111");
        awaitToast("验证码错误");
        assertFalse(phone.findViewById(R.id.btn_regist_next).isEnabled());
        rule.answer(NIU + "check_code", "{\"status\":\"ok\",\"message\":\"验证成功\",\"data\":\"\"}");
        // Once the server accepts the code, the next button is enabled and the typed code is sent
        // as vcode.
        type(phone, R.id.rgst_edt_checkcode, "1234");
        awaitToast("验证成功");
        assertEquals("1234", rule.server.last("niu/check_code").fields.get("vcode"));
        assertTrue(phone.findViewById(R.id.btn_regist_next).isEnabled());
        click(phone, R.id.btn_regist_next);

        RegisteSetPwdActivity pwd = Robolectric.buildActivity(RegisteSetPwdActivity.class, next(phone)).setup().get();
        type(pwd, R.id.edt_usr_regst_pwd, "abc123");
        // The confirmation differs in one character, so the next step is blocked by a local toast.
        type(pwd, R.id.edt_usr_regst_pwd_confirm, "abc124");
        click(pwd, R.id.rgst_btn_setpwd_next);
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edt_usr_regst_pwd_confirm, "abc123");
        click(pwd, R.id.rgst_btn_setpwd_next);

        RegisteSetNames names = Robolectric.buildActivity(RegisteSetNames.class, next(pwd)).setup().get();
        click(names, R.id.btn_regst_chose_region);
        // The region is entered in a dialog. Its OK button copies the text onto the region button.
        Dialog region = ShadowDialog.getLatestDialog();
        ((EditText) region.findViewById(R.id.edt_region)).setText("浙江杭州");
        region.findViewById(R.id.btn_region_ok).performClick();
        assertEquals("浙江杭州", text(names, R.id.btn_regst_chose_region));
        type(names, R.id.edt_usr_regst_truename, "王芳");
        type(names, R.id.edt_usr_regst_storename, "花园店");
        rule.answer(NIU + "register", "{\"status\":\"ok\",\"message\":\"注册成功\",\"data\":[" + STAFF + "]}");
        click(names, R.id.rgst_btn_setnames_next);
        awaitToast("注册成功");
        // Copies the recorded fields once so the three checks below read the same request.
        HashMap<String, String> sent = new HashMap<String, String>(rule.server.last("niu/register").fields);
        assertEquals("13800000000", sent.get("staff_name"));
        assertEquals("abc123", sent.get("staff_pwd"));
        assertEquals("浙江杭州", sent.get("store_address"));
        Intent main = next(names);
        assertEquals(IndexActivity.class.getName(), className(main));
        // The main screen receives the staff returned in the register answer, with id 7, rather
        // than anything typed in the form.
        assertEquals("7", ((Staffs) main.getSerializableExtra("staff_info")).getId());
    }

    /**
     * The dashboard shows today, week and month totals with a 元 suffix. Its two carousels are
     * built from the show_pic answer, and its entry buttons are gated by the staff's permission
     * flags.
     */
    @Test
    public void theDashboardShowsTheFiguresAndCarouselsAndOpensEntriesByPermission() throws Exception {
        rule.answer(NIU + "money", "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"day\":\"120\",\"week\":\"800\",\"month\":\"3000\"}}");
        rule.answer(NIU + "show_pic", "{\"status\":\"ok\",\"message\":\"\",\"data\":"
                + "[{\"pic\":\"./upload/a.jpg\"},{\"pic\":\"./upload/b.jpg\"},{\"pic\":\"./upload/c.jpg\"}]}");
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                staffIntent(IndexActivity.class, staff(STAFF))).setup().get();
        // The figures and both carousels load asynchronously, so the test polls until the month
        // total and both carousel containers are filled.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(index, R.id.tv_index_byxsze).equals("3000元")
                        && ((ViewGroup) index.findViewById(R.id.bottom_kanner)).getChildCount() > 0
                        && ((ViewGroup) index.findViewById(R.id.kanner)).getChildCount() > 0;
            }
        });
        assertEquals("120元", text(index, R.id.tv_index_jrxsze));
        assertEquals("800元", text(index, R.id.tv_index_7rxsze));
        assertEquals("3", rule.server.last("niu/money").fields.get("store_id"));
        // Each carousel container holds a ViewPager as its first child. With three pictures, the
        // top carousel has 3 pages and the bottom one has 2.
        assertEquals(3, ((ViewPager) ((ViewGroup) index.findViewById(R.id.kanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) ((ViewGroup) index.findViewById(R.id.bottom_kanner)).getChildAt(0)).getAdapter().getCount());

        // a single picture fills one page of each carousel
        rule.answer(NIU + "show_pic", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"pic\":\"./upload/a.jpg\"}]}");
        // Clears the load flag again, so the second screen repeats both requests and receives the
        // one-picture answer.
        reset();
        final IndexActivity one = Robolectric.buildActivity(IndexActivity.class,
                staffIntent(IndexActivity.class, staff(STAFF))).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) one.findViewById(R.id.bottom_kanner)).getChildCount() > 0
                        && ((ViewGroup) one.findViewById(R.id.kanner)).getChildCount() > 0;
            }
        });
        assertEquals(1, ((ViewPager) ((ViewGroup) one.findViewById(R.id.kanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) ((ViewGroup) one.findViewById(R.id.bottom_kanner)).getChildAt(0)).getAdapter().getCount());

        // findyg is "0" in the fixture, so the employee entry shows a refusal and starts nothing.
        click(index, R.id.btn_yggl);
        assertEquals("抱歉，您没有查询员工的权限", ShadowToast.getTextOfLatestToast());
        assertNull(next(index));
        // The items entry passes the store id on as its own extra.
        click(index, R.id.btn_xmgl);
        Intent items = next(index);
        assertEquals(XMGLActivity.class.getName(), className(items));
        assertEquals("3", items.getStringExtra("store_id"));
    }

    @Test
    public void storeNoticesAreListedReadDeletedAndPublishedWithAPicture() throws Exception {
        // add_time is in seconds. The reader screen formats it into the date checked below.
        rule.answer(NIU + "notice", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":\"5\",\"title\":\"停水通知\","
                + "\"content\":\"明天停水\",\"writer\":\"店长\",\"add_time\":\"1700049600\",\"notice_pic\":\"upload/n.jpg\"}]}");
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                staffIntent(IndexActivity.class, staff(STAFF))).setup().get();
        click(index, R.id.rb3);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) index.findViewById(R.id.listview_gg_list);
                return list != null && list.getAdapter() != null && list.getChildCount() == 1;
            }
        });
        ListView list = (ListView) index.findViewById(R.id.listview_gg_list);
        assertEquals("停水通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gg_title)).getText().toString());

        // Tapping a row opens the reader screen with that notice's fields.
        list.performItemClick(list.getChildAt(0), 0, 0);
        GGNRActivity read = Robolectric.buildActivity(GGNRActivity.class, next(index)).setup().get();
        assertEquals("停水通知", text(read, R.id.ggnr_title));
        assertEquals("店长", text(read, R.id.tv_ggnr_name));
        assertEquals("2023年11月15日", text(read, R.id.ggnr_date));

        rule.answer(NIU + "del_notice", "{\"status\":\"ok\",\"message\":\"删除成功\",\"data\":\"\"}");
        // The delete button asks for confirmation first. Only the positive button sends del_notice
        // with the row's id.
        list.getChildAt(0).findViewById(R.id.btn_ggao_dele).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        assertEquals("5", rule.server.last("niu/del_notice").fields.get("id"));

        GGXiaoXActivity notices = Robolectric.buildActivity(GGXiaoXActivity.class,
                staffIntent(GGXiaoXActivity.class, staff(STAFF.replace("\"addgg\":\"1\"", "\"addgg\":\"0\"")))).setup().get();
        click(notices, R.id.btn_gg_fsgg);
        assertEquals("抱歉，您没有发布公告的权限", ShadowToast.getTextOfLatestToast());
        notices = Robolectric.buildActivity(GGXiaoXActivity.class, staffIntent(GGXiaoXActivity.class, staff(STAFF))).setup().get();
        click(notices, R.id.btn_gg_fsgg);
        Intent publishIntent = next(notices);
        assertEquals(FGGActivity.class.getName(), className(publishIntent));

        FGGActivity publish = Robolectric.buildActivity(FGGActivity.class, publishIntent).setup().get();
        click(publish, R.id.btn_fgg_submit);
        // Submitting with every field empty is refused locally.
        assertEquals("亲，公告信息要填写完整哦", ShadowToast.getTextOfLatestToast());

        // Writes a real 100×50 PNG to a temp file, so the screen has an actual image to decode
        // when the album result arrives.
        File picture = File.createTempFile("notice", ".png");
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(publish, R.id.iv_fgg_tjtp);
        // Item 1 of the picture-source dialog is the one that starts an ACTION_GET_CONTENT request
        // for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Delivers the temp file's URI as the album's result.
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // shown a fifth of its size
        assertEquals(20, ((BitmapDrawable) ((ImageView) publish.findViewById(R.id.iv_fgg_tjtp)).getDrawable()).getBitmap().getWidth());

        type(publish, R.id.et_fgg_ggbt, "放假通知");
        type(publish, R.id.et_fgg_fbz, "店长");
        type(publish, R.id.et_fgg_ggnr, "周日休息");
        rule.answer(NIU + "add_notice", "{\"status\":\"ok\",\"message\":\"发布成功\",\"data\":\"\"}");
        click(publish, R.id.btn_fgg_submit);
        awaitToast("发布成功");
        HashMap<String, String> sent = new HashMap<String, String>(rule.server.last("niu/add_notice").fields);
        assertEquals("放假通知", sent.get("title"));
        assertEquals("3", sent.get("store_id"));
        // The chosen picture is posted as a non-empty file_pic string together with the typed
        // text.
        assertTrue(sent.get("file_pic").length() > 0);
        // The publish screen closes after a successful send.
        assertTrue(publish.isFinishing());

        // a notice opened to edit is sent with its id, so it is updated, not added again
        HashMap<String, Object> notice = new HashMap<String, Object>();
        // The map keys match those of a notice list row, which is the form the edit screen reads
        // from ggao_info.
        notice.put("id", "5");
        notice.put("tv_ggao_title", "停水通知");
        notice.put("tv_ggao_writer", "店长");
        notice.put("tv_ggao_content", "明天停水");
        notice.put("img_image", "http://app.service.example/ngj/upload/n.jpg");
        // Reuses the publish intent so the staff and store extras stay the same, and only adds the
        // notice to edit.
        FGGActivity edit = Robolectric.buildActivity(FGGActivity.class, new Intent(publishIntent).putExtra("ggao_info", notice)).setup().get();
        rule.answer(NIU + "add_notice", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        click(edit, R.id.btn_fgg_submit);
        awaitToast("修改成功");
        assertEquals("5", rule.server.last("niu/add_notice").fields.get("id"));
        assertEquals("停水通知", rule.server.last("niu/add_notice").fields.get("title"));
    }

    /**
     * Covers each entry on the settings screen. Each one is followed through the intent it starts,
     * and where there is a form, through the fields it posts.
     */
    @Test
    public void settingsChangeThePasswordSendFeedbackShowAboutAndLogOut() throws Exception {
        SZActivity settings = Robolectric.buildActivity(SZActivity.class,
                staffIntent(SZActivity.class, staff(STAFF))).setup().get();
        click(settings, R.id.sz_xgmm_line);
        XGMMActivity password = Robolectric.buildActivity(XGMMActivity.class, next(settings)).setup().get();
        type(password, R.id.edt_xgmm_old, "old111");
        type(password, R.id.edt_xgmm_new, "new222");
        type(password, R.id.edt_xgmm_qrnew, "new223");
        click(password, R.id.edt_xgmm_submit);
        // Mismatched new passwords are refused before any request is made.
        assertEquals("您的确认密码与新密码不一致...", ShadowToast.getTextOfLatestToast());
        type(password, R.id.edt_xgmm_qrnew, "new222");
        rule.answer(NIU + "change_pwd", "{\"status\":\"ok\",\"message\":\"修改成功\",\"data\":\"\"}");
        click(password, R.id.edt_xgmm_submit);
        awaitToast("修改成功");
        HashMap<String, String> sent = new HashMap<String, String>(rule.server.last("niu/change_pwd").fields);
        // The staff id comes from the staff_info extra, which is 7 in the fixture. The old and new
        // passwords are posted side by side.
        assertEquals("7", sent.get("staff_id"));
        assertEquals("old111", sent.get("staff_pwd"));
        assertEquals("new222", sent.get("staff_new_pwd"));

        click(settings, R.id.sz_feedback);
        YJFKActivity feedback = Robolectric.buildActivity(YJFKActivity.class, next(settings)).setup().get();
        click(feedback, R.id.btn_yjfk_submit);
        // Empty feedback is refused locally.
        assertEquals("亲，反馈信息要填写完整哦", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.yjfk_etd01, "希望增加夜间模式");
        type(feedback, R.id.yjfk_etd02, "13800000000");
        rule.answer(NIU + "feedback", "{\"status\":\"ok\",\"message\":\"感谢反馈\",\"data\":\"\"}");
        click(feedback, R.id.btn_yjfk_submit);
        awaitToast("感谢反馈");
        assertEquals("希望增加夜间模式", rule.server.last("niu/feedback").fields.get("content"));

        click(settings, R.id.about_us);
        Intent about = next(settings);
        // The about entry opens a WebView screen, which loads a fixed page.
        assertEquals(MainActivity.class.getName(), className(about));
        MainActivity page = Robolectric.buildActivity(MainActivity.class, about).setup().get();
        assertEquals("http://www.company.example/index.php/shouye/s29m06o640d5e31",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The logout entry leads back to the login screen.
        click(settings, R.id.sz_tcdl_line);
        assertEquals(LoginActivity.class.getName(), className(next(settings)));
    }
}
