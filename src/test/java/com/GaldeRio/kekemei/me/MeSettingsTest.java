/*
 * Drives the account-settings screens in Robolectric against JSON replies registered on the
 * ServerRule, then checks the form fields each screen posts and what it stores in BaseApp or
 * starts next. Each test registers its answers with rule.answer before building the activity or
 * clicking, since several screens post during setup. It then polls a condition with
 * ServerRule.await, such as requested, finishing or a toast, because replies are handled after the
 * click returns. A failing reply usually comes first and is then replaced by a success on the same
 * path, so one activity instance covers both branches. loggedIn resets the shared BaseApp values
 * before every test so no test depends on another's leftovers.
 */
package com.GaldeRio.kekemei.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.ui.my.AboutActivity;
import com.GaldeRio.kekemei.ui.my.CancellationActivity;
import com.GaldeRio.kekemei.ui.my.ChangeLoginPwdActivity;
import com.GaldeRio.kekemei.ui.my.ChangePhoneActivity;
import com.GaldeRio.kekemei.ui.my.CooperationActivity;
import com.GaldeRio.kekemei.ui.my.FeedBackActivity;
import com.GaldeRio.kekemei.ui.my.FeedBackDetailsActivity;
import com.GaldeRio.kekemei.ui.my.FeedBackFinishActivity;
import com.GaldeRio.kekemei.ui.my.FeedBackRecordActivity;
import com.GaldeRio.kekemei.ui.my.HelperCenterActivity;
import com.GaldeRio.kekemei.ui.my.NewPhoneActivity;
import com.GaldeRio.kekemei.ui.my.PreViewActivity;
import com.GaldeRio.kekemei.ui.my.ResetLoginPwdActivity;
import com.GaldeRio.kekemei.ui.my.SettingActivity;
import com.GaldeRio.kekemei.utils.OneKeyShareUtils;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.nextIntent;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.toast;
import static com.GaldeRio.kekemei.ServerRule.type;
import static com.GaldeRio.kekemei.ServerRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, phone and password, cancellation, about, help and feedback, franchise enquiry. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    /**
     * Answers are registered under the full path with this prefix, while sent, requested and
     * rule.server.last look requests up by the tail alone, such as "Ucenter/sendCode".
     */
    private static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        // Clears the activity stack kept by StackManager so activities built by an earlier test do
        // not carry into this one.
        StackManager.getInstance().mActivityStack = null;
        BaseApp.setUri(null);
        // Later assertions depend on these exact values: "7" comes back as ctm_id or userid, "12"
        // as store_id, and the phone appears masked as 138****0000.
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_phone", "13800000000");
        // an AsyncTask left waiting by an earlier test would hold the shared serial executor
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The list row holding the given text. */
    private static View row(View list, String text) {
        // Climbs from the matched text view to the direct child of the RecyclerView, which is the
        // row that takes the click; the text must sit inside a RecyclerView or the climb runs past
        // the list.
        View view = withText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void idle() {
        // Moves the paused main looper forward 500 ms so posted and delayed work runs, such as the
        // RecyclerView layout that getChildAt needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The condition becomes true once the server has recorded any request on the path; awaiting it
     * first keeps sent from reading a missing request.
     */
    private Callable<Boolean> requested(final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last(path) != null;
            }
        };
    }

    /**
     * The screens under test finish themselves after a successful reply, so this condition marks
     * the point where the reply has been handled.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Returns the posted fields of the newest request on the path, and fails with a
     * NullPointerException if none was recorded yet.
     */
    private Map<String, String> sent(String path) {
        return rule.server.last(path).fields;
    }

    @Test
    public void theLoginPasswordIsChangedAfterAnSmsCodeAndWrongOrEmptyCodesAreRefused() throws Exception {
        // Both answers must exist before setup, because the screen sends the code while it starts;
        // verifyCode begins with an error so the first submit is refused.
        rule.answer(API + "Ucenter/sendCode", "{\"code\":0,\"msg\":\"已发送\"}");
        rule.answer(API + "Ucenter/verifyCode", "{\"code\":1002,\"msg\":\"验证码错误\"}");
        ChangeLoginPwdActivity change = Robolectric.buildActivity(ChangeLoginPwdActivity.class).setup().get();
        // No click is needed here, since sendCode is posted during setup.
        ServerRule.await(requested("Ucenter/sendCode"));
        assertEquals("13800000000", sent("Ucenter/sendCode").get("telephone"));
        assertEquals("24", sent("Ucenter/sendCode").get("type"));
        // The stored phone 13800000000 keeps its first three and last four digits with four stars
        // between, giving 138****0000.
        assertEquals("请输入138****0000的短信验证码", text(change, R.id.tv_phone));
        View nextButton = change.findViewById(R.id.btn_next);
        // With the code field empty the button stays disabled; "12" keeps it disabled and "1234"
        // enables it.
        assertFalse(nextButton.isEnabled());
        type(change, R.id.et_code, "12");
        assertFalse(nextButton.isEnabled());
        type(change, R.id.et_code, "1234");
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        // A refused code only raises the server message as a toast, and no screen is started.
        ServerRule.await(toast("验证码错误"));
        assertEquals("1234", sent("Ucenter/verifyCode").get("code"));
        // next returns null because nothing was started after the refusal.
        assertNull(next(change));

        // Replacing the answer on the same path lets the same screen instance resend the same code
        // and take the success branch.
        rule.answer(API + "Ucenter/verifyCode", "{\"code\":0,\"msg\":\"ok\"}");
        nextButton.performClick();
        ServerRule.await(finishing(change));
        // The started intent is reused to build the next screen so whatever extras it carries
        // reach ResetLoginPwdActivity.
        Intent reset = nextIntent(change);
        assertEquals(ResetLoginPwdActivity.class.getName(), reset.getComponent().getClassName());

        // On success the screen stores data.custom_pwd from this reply under the "is_login" key,
        // as checked at the end.
        rule.answer(API + "Ucenter/changeLoginPwd", "{\"code\":0,\"data\":{\"custom_pwd\":\"pwd-hash\"}}");
        ResetLoginPwdActivity pwd = Robolectric.buildActivity(ResetLoginPwdActivity.class, reset).setup().get();
        assertFalse(pwd.findViewById(R.id.btn_complete).isEnabled());
        // Digits alone, such as "123456", fail the local rule; the toast appears at once and no
        // request is sent.
        type(pwd, R.id.et_pwd, "123456");
        pwd.findViewById(R.id.btn_complete).performClick();
        assertEquals("请输入6-20位密码，且至少包含数字、字母、特殊字符中的两种", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("Ucenter/changeLoginPwd"));
        // "abc123" mixes letters and digits, so it passes the local check and is posted as pwd
        // along with ctm_id "7".
        type(pwd, R.id.et_pwd, "abc123");
        pwd.findViewById(R.id.btn_complete).performClick();
        ServerRule.await(finishing(pwd));
        assertEquals("abc123", sent("Ucenter/changeLoginPwd").get("pwd"));
        assertEquals("7", sent("Ucenter/changeLoginPwd").get("ctm_id"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The value saved here is the reply's custom_pwd, not the typed password.
        assertEquals("pwd-hash", BaseApp.getString("is_login", ""));
    }

    @Test
    public void thePhoneIsChangedAfterCodesToTheOldAndTheNewNumber() throws Exception {
        rule.answer(API + "Ucenter/sendCode", "{\"code\":0,\"msg\":\"已发送\"}");
        rule.answer(API + "Ucenter/verifyCode", "{\"code\":0,\"msg\":\"ok\"}");
        // The old-number screen also sends its code during setup, and both sendCode and verifyCode
        // carry type "25".
        ChangePhoneActivity old = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ServerRule.await(requested("Ucenter/sendCode"));
        assertEquals("25", sent("Ucenter/sendCode").get("type"));
        type(old, R.id.et_code, "1234");
        old.findViewById(R.id.btn_next).performClick();
        ServerRule.await(finishing(old));
        assertEquals("25", sent("Ucenter/verifyCode").get("type"));
        Intent intent = nextIntent(old);
        assertEquals(NewPhoneActivity.class.getName(), intent.getComponent().getClassName());

        rule.answer(API + "Ucenter/changePhone", "{\"code\":1003,\"msg\":\"验证码已过期\"}");
        NewPhoneActivity phone = Robolectric.buildActivity(NewPhoneActivity.class, intent).setup().get();
        // Get-code stays disabled for a partial number such as "1390000" and is enabled by a full
        // eleven-digit one.
        View getCode = phone.findViewById(R.id.btn_getcode);
        View nextButton = phone.findViewById(R.id.btn_next);
        assertFalse(getCode.isEnabled());
        type(phone, R.id.et_phone, "1390000");
        assertFalse(getCode.isEnabled());
        type(phone, R.id.et_phone, "13900000000");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // requested would already be true from the old-number screen, so the wait is on the newest
        // sendCode naming the new number.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "13900000000".equals(sent("Ucenter/sendCode").get("telephone"));
            }
        });
        // A code for the new number goes out with type "28".
        assertEquals("28", sent("Ucenter/sendCode").get("type"));
        assertFalse(nextButton.isEnabled());
        type(phone, R.id.et_code, "5678");
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        // An expired-code reply leaves the stored phone at the old number.
        ServerRule.await(toast("验证码已过期"));
        assertEquals("13800000000", BaseApp.getString("custom_phone", ""));

        rule.answer(API + "Ucenter/changePhone", "{\"code\":0,\"msg\":\"手机号已更换\"}");
        nextButton.performClick();
        // After success the new phone and the code are posted, and the new number replaces
        // custom_phone in BaseApp.
        ServerRule.await(finishing(phone));
        assertEquals("13900000000", sent("Ucenter/changePhone").get("phone"));
        assertEquals("5678", sent("Ucenter/changePhone").get("code"));
        assertEquals("手机号已更换", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000000", BaseApp.getString("custom_phone", ""));
    }

    @Test
    public void settingsBindWeChatAndLogOut() throws Exception {
        // The QQ values are set before setup because SettingActivity reads them while it builds
        // its views.
        BaseApp.putInt("qq_isbind", 1);
        BaseApp.putString("qq_nick", "QQ昵称");
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("QQ昵称", text(settings, R.id.tv_qq_nick));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.layout_qq).getVisibility());

        // Tapping the WeChat row ends in the "取消授权" toast and sends no wxbind request.
        settings.findViewById(R.id.ll_binding_wxchat).performClick();
        idle();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("ucenter/wxbind"));

        // what the sign-in service hands back when the person allows it (the stand-in only cancels)
        rule.answer(API + "ucenter/wxbind", "{\"code\":0,\"msg\":\"ok\"}");
        ((OneKeyShareUtils.DoLoginedListener) settings).getLoginInfo("{\"unionid\":\"wx-9\",\"nickname\":\"微信昵称\",\"icon\":\"i.png\"}");
        // The listener call parses the JSON, then posts unionid as wx_openid and nickname as
        // wx_name with ctm_id; the nick appears once the reply is handled.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "微信昵称".equals(text(settings, R.id.tv_wxchat_nick));
            }
        });
        assertEquals("wx-9", sent("ucenter/wxbind").get("wx_openid"));
        assertEquals("7", sent("ucenter/wxbind").get("ctm_id"));
        assertEquals("微信昵称", sent("ucenter/wxbind").get("wx_name"));
        // A successful bind stores wx_isbind as 1.
        assertEquals(1, BaseApp.getInt("wx_isbind", 0));

        // Logging out starts the QR login screen, finishes settings, clears the login flag,
        // custom_id and wx_isbind, and keeps custom_phone.
        settings.findViewById(R.id.btn_exitaccount).performClick();
        assertEquals(LoginQrActivity.class.getName(), next(settings));
        assertTrue(settings.isFinishing());
        assertFalse(BaseApp.isLogin());
        assertEquals("0", BaseApp.getString("custom_id", "0"));
        assertEquals(0, BaseApp.getInt("wx_isbind", 0));
        assertEquals("13800000000", BaseApp.getString("custom_phone", ""));
    }

    @Test
    public void theAccountIsCancelledWithACodeAndThePassword() throws Exception {
        // The cancellation calls use their own prefix instead of API.
        String store = "/appnew/public/sv325/Store/";
        rule.answer(store + "sendlogoutCode", "{\"code\":0,\"msg\":\"已发送\"}");
        rule.answer(store + "logoutAccount", "{\"code\":1001,\"msg\":\"密码错误\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_cancellation).performClick();
        // next yields only the class name, so the cancellation screen is built separately below.
        assertEquals(CancellationActivity.class.getName(), next(settings));

        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        // The checks run in order: an empty code is refused first, then an empty password, each
        // with its own toast and no request.
        cancel.findViewById(R.id.btn_cancellation).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Unlike the password screen, this code is only requested by a click, with type "400" and
        // the stored phone.
        cancel.findViewById(R.id.btn_getcode).performClick();
        ServerRule.await(requested("Store/sendlogoutCode"));
        assertEquals("13800000000", sent("Store/sendlogoutCode").get("telephone"));
        assertEquals("400", sent("Store/sendlogoutCode").get("type"));
        type(cancel, R.id.et_code, "1234");
        cancel.findViewById(R.id.btn_cancellation).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.et_password, "abc123");
        cancel.findViewById(R.id.btn_cancellation).performClick();
        // A wrong password leaves the user logged in.
        ServerRule.await(toast("密码错误"));
        assertTrue(BaseApp.isLogin());

        rule.answer(store + "logoutAccount", "{\"code\":0,\"msg\":\"ok\"}");
        cancel.findViewById(R.id.btn_cancellation).performClick();
        ServerRule.await(finishing(cancel));
        // On success code and pwd are posted, the "账号已注销" toast is shown, QR login is started and
        // the login flag is cleared, while the phone is kept.
        assertEquals("1234", sent("Store/logoutAccount").get("code"));
        assertEquals("abc123", sent("Store/logoutAccount").get("pwd"));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginQrActivity.class.getName(), next(cancel));
        assertFalse(BaseApp.isLogin());
        assertEquals("13800000000", BaseApp.getString("custom_phone", ""));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheProtocolPages() throws Exception {
        // newVersion 1 leads the screen to show an update dialog carrying content.
        rule.answer("/kkmnew/public/v325/public/checkversion", "{\"code\":0,\"data\":{\"newVersion\":1,\"version\":\"3.3.0\","
                + "\"content\":\"修复问题\",\"file\":\"kkm330.apk\",\"force_update\":0}}");
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is already shown right after setup, before any reply.
        assertEquals("3.2.5", text(about, R.id.tv_version_code));
        // The click is repeated on every poll until a dialog exists, so a click made before the
        // reply was ready is simply tried again.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                about.findViewById(R.id.linear_check_version).performClick();
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("修复问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_content)).getText().toString());

        // The privacy row starts WebActivity with a url string extra and the title as a string
        // resource id in an int extra.
        about.findViewById(R.id.linear_privacy).performClick();
        Intent page = nextIntent(about);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.salon-web.example/kkmnew/application/h5/yinsi/protocol.html", page.getStringExtra("url"));
        assertEquals(R.string.txt_yinsi_protocol, page.getIntExtra("title", 0));
        about.findViewById(R.id.linear_agreement).performClick();
        assertEquals("http://app.salon-web.example/kkmnew/public/index/index/protocolyh", nextIntent(about).getStringExtra("url"));
    }

    @Test
    public void feedbacksPreviewOpensAtTheTappedPictureAndDeletesThatOne() throws Exception {
        // The picture list starts with one add slot; idle lays it out so getChildAt(0) is not
        // null.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final RecyclerView pictures = (RecyclerView) feedback.findViewById(R.id.rv_img);
        idle();
        pictures.getChildAt(0).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("one.png").getPath());
        chosen.add(picture("two.png").getPath());
        // The result is fed back under the intent the picker was started with, carrying the chosen
        // file paths under "select_result".
        shadowOf(feedback).receiveResult(nextIntent(feedback), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // Two chosen pictures plus the add slot make three items.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return pictures.getAdapter().getItemCount() == 3;
            }
        });
        idle();
        // Child 1 is the second picture, so the preview opens on it and its title reads "2/2" as
        // position plus one over the count.
        pictures.getChildAt(1).performClick();
        Intent preview = nextIntent(feedback);
        // The first path is kept to check which picture survives the delete.
        String first = preview.getStringArrayListExtra("selectImgList").get(0);
        PreViewActivity viewer = Robolectric.buildActivity(PreViewActivity.class, preview).setup().get();
        assertTrue(withText(viewer.findViewById(R.id.title_bar), "2/2") != null);
        // Deleting needs the confirm dialog's positive button; pressing back then returns the list
        // that remains.
        viewer.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_Button).performClick();
        viewer.onBackPressed();
        // Only the first picture is left, and ArrayList.toString wraps it as "[path]".
        assertEquals("[" + first + "]", shadowOf(viewer).getResultIntent().getStringArrayListExtra("selectImgList").toString());
    }

    @Test
    public void feedbackIsSentWithPicturesThenListedAndShown() throws Exception {
        HelperCenterActivity help = Robolectric.buildActivity(HelperCenterActivity.class).setup().get();
        help.findViewById(R.id.linear_hot_service).performClick();
        // The hotline row starts an intent whose data is a tel: URI.
        assertEquals("tel:4000000000", nextIntent(help).getDataString());
        help.findViewById(R.id.linear_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), next(help));

        // Feedback calls use a third prefix, different from API.
        String api = "/app/public/v325/";
        rule.answer(api + "Ucenter/insertOpinion", "{\"code\":0,\"msg\":\"感谢您的反馈\"}");
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty opinion is refused locally with a toast.
        feedback.findViewById(R.id.btn_complte).performClick();
        assertEquals("输入意见内容不得为空", ShadowToast.getTextOfLatestToast());

        final RecyclerView pictures = (RecyclerView) feedback.findViewById(R.id.rv_img);
        idle();
        pictures.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "从相册选择").performClick();
        Intent pick = nextIntent(feedback);
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The album picker is told to allow at most 6 pictures.
        assertEquals(6, pick.getIntExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("one.png").getPath());
        chosen.add(picture("two.png").getPath());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return pictures.getAdapter().getItemCount() == 3;
            }
        });

        type(feedback, R.id.et_content, "预约的时间不准");
        feedback.findViewById(R.id.btn_complte).performClick();
        ServerRule.await(finishing(feedback));
        Map<String, String> opinion = sent("Ucenter/insertOpinion");
        assertEquals("7", opinion.get("userid"));
        assertEquals("12", opinion.get("store_id"));
        assertEquals("预约的时间不准", opinion.get("content"));
        // Each chosen picture is posted as a file part named with a kkm_ prefix under image_0,
        // image_1 and so on; the add slot adds no image_2.
        assertTrue(opinion.get("image_0").startsWith("file:kkm_"));
        assertTrue(opinion.get("image_1").startsWith("file:kkm_"));
        assertNull(opinion.get("image_2"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // After the thanks toast the finish screen is started.
        assertEquals(FeedBackFinishActivity.class.getName(), next(feedback));

        FeedBackFinishActivity finish = Robolectric.buildActivity(FeedBackFinishActivity.class).setup().get();
        // The finish screen's title bar holds a "反馈记录" entry that opens the record list.
        withText(finish.findViewById(R.id.title_bar), "反馈记录").performClick();
        assertEquals(FeedBackRecordActivity.class.getName(), next(finish));

        // status 2 in this reply is shown as "已反馈" in the list and again on the details screen.
        rule.answer(api + "ucenter/opinionlist", "{\"code\":0,\"data\":[{\"id\":\"31\",\"content\":\"预约的时间不准\","
                + "\"add_time\":1700000000,\"status\":2}]}");
        FeedBackRecordActivity record = Robolectric.buildActivity(FeedBackRecordActivity.class).setup().get();
        final View list = record.findViewById(R.id.mRecycleView);
        ServerRule.await(ServerRule.showing(list, "已反馈"));
        // The list asks for page "1" first.
        assertEquals("1", sent("ucenter/opinionlist").get("page"));
        assertTrue(withText(list, "已反馈") != null);
        // Tapping the row passes its id as the string extra opinion_id.
        row(list, "预约的时间不准").performClick();
        Intent details = nextIntent(record);
        assertEquals(FeedBackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("31", details.getStringExtra("opinion_id"));

        rule.answer(api + "ucenter/opinioncnt", "{\"code\":0,\"data\":{\"content\":\"预约的时间不准\",\"add_time\":1700000000,"
                + "\"status\":2,\"reply_time\":1700003600,\"reply_name\":\"客服小王\",\"reply_content\":\"已为您调整\","
                + "\"image\":[{\"photo\":\"a.jpg\",\"photo_thumb\":\"a_t.jpg\"}]}}");
        final FeedBackDetailsActivity shown = Robolectric.buildActivity(FeedBackDetailsActivity.class, details).setup().get();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "已反馈".equals(text(shown, R.id.tv_status));
            }
        });
        assertEquals("31", sent("ucenter/opinioncnt").get("opinion_id"));
        assertEquals("预约的时间不准", text(shown, R.id.tv_content));
        assertEquals("客服小王", text(shown, R.id.tv_accept_service));
        assertEquals("已为您调整", text(shown, R.id.tv_feedback_result));
        // The image array in the reply is not empty, so the picture list is visible.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rv_img).getVisibility());
    }

    @Test
    public void aFranchiseEnquiryChecksItsFieldsAndIsSent() throws Exception {
        rule.answer(API + "Ucenter/insertManufacturer", "{\"code\":0,\"msg\":\"提交成功\"}");
        CooperationActivity cooperation = Robolectric.buildActivity(CooperationActivity.class).setup().get();
        // A seven-digit phone is refused first; with the phone fixed, a missing product type is
        // refused next, and nothing is posted until every field is filled.
        type(cooperation, R.id.et_phone, "1380000");
        cooperation.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(cooperation, R.id.et_phone, "13900000000");
        type(cooperation, R.id.et_name, "李四");
        type(cooperation, R.id.et_vendor_name, "美容器械厂");
        type(cooperation, R.id.et_brand_name, "美品");
        cooperation.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入产品类型", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("Ucenter/insertManufacturer"));
        type(cooperation, R.id.et_type, "仪器");
        cooperation.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(finishing(cooperation));
        // The screen maps its inputs to different field names: vendor becomes factory_name and
        // type becomes goods_type.
        Map<String, String> enquiry = sent("Ucenter/insertManufacturer");
        assertEquals("13900000000", enquiry.get("phone"));
        assertEquals("李四", enquiry.get("name"));
        assertEquals("美容器械厂", enquiry.get("factory_name"));
        assertEquals("美品", enquiry.get("brand_name"));
        assertEquals("仪器", enquiry.get("goods_type"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a 40 by 30 PNG into the temp directory and returns the file; a later call with the
     * same name overwrites it.
     */
    private static File picture(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
