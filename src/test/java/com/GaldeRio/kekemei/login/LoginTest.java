/*
 * Robolectric tests for the login screens, which also hold the fixtures AccountTest reuses: the
 * API path prefix, the USER success reply, the quickLogin helper that opens the login form on a
 * tab, and a recursive view search for displayed text. Each test builds a screen, sets server
 * replies through ServerRule, drives the form and checks toasts, dialogs, started intents, the
 * fields of recorded requests and the values stored in BaseApp. Replies are set before the action
 * that sends their request. Dialogs are read through ShadowDialog, so a test looks at the latest
 * one shown.
 */
package com.GaldeRio.kekemei.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.ActivationAccountActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.LoginQrActivity;
import com.GaldeRio.kekemei.ui.QuickLoginActivity;
import com.GaldeRio.kekemei.ui.web.WebActivity;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.ScanStoreDialog;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitRequest;
import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.click;
import static com.GaldeRio.kekemei.ServerRule.idle;
import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens: privacy consent, password and SMS login, a cancelled account, the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Tests set replies with API plus an endpoint, but look up recorded requests by the endpoint
     * alone, e.g. last("custom/login").
     */
    static final String API = "/kkmnew/public/v325/";
    /**
     * A successful login reply; its fields reappear in the stored state: id 88 as custom ID, token
     * tk-1 under userAgent, store 31, pw-hash as login password, has_vippwd 1 as HAVE_PAYPWD and
     * is_wxbind 1 as wx_isbind.
     */
    static final String USER = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"88\",\"token\":\"tk-1\","
            + "\"custom_phone\":\"13800000000\",\"custom_name\":\"Amy\",\"custom_pwd\":\"pw-hash\","
            + "\"store_id\":\"31\",\"vip_status\":1,\"has_vippwd\":1,\"is_wxbind\":1}}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void reset() {
        // Only the activity stack is reset here; tests that depend on the login or first-run flag
        // set it themselves.
        if (StackManager.getInstance().mActivityStack != null) StackManager.getInstance().mActivityStack.clear();
    }

    /** Whether a TextView below root shows exactly this text. */
    static boolean shows(View root, String text) {
        // Matches the whole text, not a substring; buttons are TextViews too, so their labels
        // count.
        if (root instanceof TextView) return text.equals(((TextView) root).getText().toString());
        // Depth-first over the children; any other leaf view yields false.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theFirstLoginScreenAsksForPrivacyConsentAndItsLinksOpenTheWebPages() {
        // The first-run flag makes the login screen show the consent dialog on creation.
        BaseApp.setFirst(true);
        LoginQrActivity login = Robolectric.buildActivity(LoginQrActivity.class).setup().get();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        TextView message = hint.findViewById(R.id.dialog_message);
        Spanned spanned = (Spanned) message.getText();
        // The consent text carries clickable spans; the first must cover the privacy-policy title.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《克克美用户隐私政策协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Clicking the span starts WebActivity with the policy page, which is then built from that
        // intent.
        links[0].onClick(message);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://web.portal-host.example/appnew/application/h5/yinsi/protocol.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title bar is searched because the title text sits somewhere below it.
        assertTrue(shows(page.findViewById(R.id.title_bar), "隐私政策"));

        // Disagreeing asks once more; "确定" goes back to the consent without storing it.
        hint.findViewById(R.id.btn_disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意悦享隐私政策，才能继续使用悦享 APP为您提供服务", ((TextView) again.findViewById(R.id.dialog_message)).getText().toString());
        // The right button closes the second dialog; the first-run flag stays true since nothing
        // was accepted.
        again.findViewById(R.id.btn_right).performClick();
        assertFalse(again.isShowing());
        assertTrue(BaseApp.isFirst());

        // Entering accepts the consent and clears the first-run flag.
        hint.findViewById(R.id.btn_enter).performClick();
        assertFalse(hint.isShowing());
        assertFalse(BaseApp.isFirst());
        // Building the screen again after consent must show no new dialog, so the count of shown
        // dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LoginQrActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The login form's agreement and privacy links.
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        // The agreement and privacy links each start a screen whose url extra names the page.
        click(quick, R.id.tv_treaty);
        assertEquals("http://app.shop.example/public/index/index/protocolyh", shadowOf(quick).getNextStartedActivity().getStringExtra("url"));
        click(quick, R.id.tv_privacy);
        assertEquals("http://web.shop.example/h5/yinsi/protocol.html", shadowOf(quick).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Tab 0 holds the SMS-code form and tab 1 the password form, as the tests use them.
     */
    static QuickLoginActivity quickLogin(int tab) {
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((TabLayout) quick.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        return quick;
    }

    @Test
    public void aPasswordLoginStoresTheStateTheAppReadsAndOpensHome() throws Exception {
        // Reset here so the later wait only passes on this test's login.
        BaseApp.setLogin(false);
        QuickLoginActivity quick = quickLogin(1);
        Button login = quick.findViewById(R.id.btn_login);
        ((CheckBox) quick.findViewById(R.id.check_treaty)).setChecked(true);
        // With the agreement checked, an empty phone keeps login disabled; any non-empty phone
        // enables it.
        type(quick, R.id.username, "");
        type(quick, R.id.userpwd, "abc123");
        assertFalse(login.isEnabled());
        type(quick, R.id.username, "1380000");
        assertTrue(login.isEnabled());
        // Seven digits pass the enable check but fail the phone check on click, so only a toast
        // appears and no request is sent.
        login.performClick();
        assertEquals("请输入真实的手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("custom/login"));

        rule.answer(API + "custom/login", "{\"code\":1001,\"msg\":\"密码错误\"}");
        type(quick, R.id.username, "13800000000");
        login.performClick();
        awaitToast("密码错误");
        assertFalse(BaseApp.isLogin());
        // A failed login starts no activity.
        assertNull(next(quick));

        rule.answer(API + "custom/login", USER);
        login.performClick();
        // The success reply is applied asynchronously, so wait for the login flag before reading
        // the stored values.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.isLogin();
            }
        });
        assertEquals("abc123", rule.server.last("custom/login").fields.get("custom_pwd"));
        assertEquals("13800000000", rule.server.last("custom/login").fields.get("custom_phone"));
        assertEquals(HomeActivity.class.getName(), next(quick));
        assertEquals("13800000000", BaseApp.getString(Splabel.CUSTOM_PHONE, ""));
        assertEquals("88", BaseApp.getString(Splabel.CUSTOM_ID, "0"));
        assertEquals("31", BaseApp.getString(Splabel.STORE_ID, ""));
        assertEquals("tk-1", BaseApp.getString(Splabel.userAgent, ""));
        assertEquals("pw-hash", BaseApp.getString(Splabel.LOGIN_PWD, ""));
        assertEquals(1, BaseApp.getInt(Splabel.HAVE_PAYPWD, 0));
        assertEquals("13800000000", BaseApp.getString(Splabel.LOGIN_NAME, ""));
    }

    @Test
    public void anSmsLoginSendsTheCodeCountsDownAndLogsIn() throws Exception {
        QuickLoginActivity quick = quickLogin(0);
        Button getCode = quick.findViewById(R.id.tv_get_code);
        // A ten-digit number is rejected locally, so no code request is recorded.
        type(quick, R.id.username, "2380000000");
        getCode.performClick();
        assertEquals("请输入真实的手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("custom/sendcode"));

        rule.answer(API + "custom/sendcode", "{\"code\":0,\"msg\":\"验证码已发送\"}");
        type(quick, R.id.username, "13800000000");
        getCode.performClick();
        awaitToast("验证码已发送");
        // SMS login tags its code request with type 29.
        assertEquals("29", rule.server.last("custom/sendcode").fields.get("type"));
        // After 1.5 s the button is disabled and shows 5 then one digit and s, such as 58s, as it
        // counts down.
        idle(1500);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("5\\ds"));
        // Past the countdown the button is enabled again with the retry label.
        idle(60000);
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());

        rule.answer(API + "Custom/fastLogin", USER);
        type(quick, R.id.usercode, "4321");
        ((CheckBox) quick.findViewById(R.id.check_treaty)).setChecked(true);
        click(quick, R.id.btn_login);
        awaitRequest(rule, "Custom/fastLogin");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.isLogin();
            }
        });
        assertEquals("4321", rule.server.last("Custom/fastLogin").fields.get("code"));
        assertEquals(HomeActivity.class.getName(), next(quick));
    }

    @Test
    public void aCancelledAccountOffersReactivation() throws Exception {
        // Code 10030 opens a dialog instead of a toast, so the reply is set before the screen is
        // built.
        rule.answer(API + "Custom/fastLogin", "{\"code\":10030,\"msg\":\"账号已注销\"}");
        QuickLoginActivity quick = quickLogin(0);
        type(quick, R.id.username, "13800000000");
        type(quick, R.id.usercode, "4321");
        click(quick, R.id.btn_login);
        // Wait until the latest dialog is a showing CenterDialog, since the reply arrives
        // asynchronously.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CenterDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账号已注销，请激活后登录", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The right button of the dialog opens the activation screen.
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(ActivationAccountActivity.class.getName(), next(quick));
    }

    @Test
    public void aStoreScannedOnTheLoginScreenIsOfferedByHomesOwnScan() throws Exception {
        // First run is off, so no consent dialog covers the login screen.
        BaseApp.setFirst(false);
        rule.answer("/api/public/v325/index/getstorebyqrcode", "{\"code\":0,\"data\":{\"id\":\"35\",\"store_name\":\"扫码店\","
                + "\"store_address\":\"西单2号\",\"img\":\"s.png\",\"latitude\":39.9,\"longitude\":116.4}}");
        LoginQrActivity login = Robolectric.buildActivity(LoginQrActivity.class).setup().get();
        // The login button opens the login form.
        click(login, R.id.btn_login);
        assertEquals(QuickLoginActivity.class.getName(), next(login));
        click(login, R.id.img_qrcode);
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Hands back a scan result whose result extra carries 35; the login screen then starts
        // Home with it.
        shadowOf(login).receiveResult(scan.intent, 55, new Intent().putExtra("result", "35"));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home reads the scanned value from its intent, asks for the store with store_id 35, and
        // shows the store in a ScanStoreDialog.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ScanStoreDialog;
            }
        });
        assertEquals("35", rule.server.last("index/getstorebyqrcode").fields.get("store_id"));
        assertEquals("扫码店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_store_name)).getText().toString());
    }
}
