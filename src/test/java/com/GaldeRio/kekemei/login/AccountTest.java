/*
 * Robolectric tests drive the account screens end to end: each test builds an activity, sets the
 * JSON the rule's server returns for an endpoint, types and clicks through the form, then waits
 * for a toast, a request, the login flag or the screen finishing. Checks then read the form fields
 * of the last request to an endpoint and the values the app persisted through BaseApp. The
 * StackManager activity stack and the BaseApp flags are static, so every test starts from the
 * reset below. A reply must be set before the click that sends its request, and setting it again
 * for the same path changes what the next request receives.
 */
package com.GaldeRio.kekemei.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.ActivationAccountActivity;
import com.GaldeRio.kekemei.ui.BindingAccountActivity;
import com.GaldeRio.kekemei.ui.BindingUserActivity;
import com.GaldeRio.kekemei.ui.ForgetPwdActivity_1;
import com.GaldeRio.kekemei.ui.ForgetPwdCodeActivity;
import com.GaldeRio.kekemei.ui.ForgetPwdNewPwdActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.QuickLoginActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.awaitRequest;
import static com.GaldeRio.kekemei.ServerRule.awaitToast;
import static com.GaldeRio.kekemei.ServerRule.click;
import static com.GaldeRio.kekemei.ServerRule.next;
import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.type;
import static com.GaldeRio.kekemei.login.LoginTest.API;
import static com.GaldeRio.kekemei.login.LoginTest.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset the password, WeChat sign-in and binding, reactivate a cancelled account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit creates a fresh rule per test, so stubbed replies and recorded requests do not carry
     * over between tests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void reset() {
        // The stack may not have been created yet, hence the null check; clearing it stops
        // activities from an earlier test counting here.
        if (StackManager.getInstance().mActivityStack != null) StackManager.getInstance().mActivityStack.clear();
        // The login flag is static, so without this awaitLogin could pass on a login left over
        // from another test.
        BaseApp.setLogin(false);
    }

    /**
     * Polls through ServerRule.await until the app reports a login, because the reply is handled
     * off the test thread.
     */
    private static void awaitLogin() throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.isLogin();
            }
        });
    }

    /**
     * Used where a screen closes itself after success; the parameter is final so the anonymous
     * Callable can read it.
     */
    private static void awaitFinish(final Activity activity) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void registeringWithPhoneAndCodeLogsInAndOpensHome() throws Exception {
        RegisterActivity_1 register = Robolectric.buildActivity(RegisterActivity_1.class).setup().get();
        Button complete = register.findViewById(R.id.btn_complete_regist);
        // Set before the click because the click sends the code request.
        rule.answer(API + "custom/sendcode", "{\"code\":0,\"msg\":\"验证码已发送\"}");
        type(register, R.id.et_phone, "13800000000");
        click(register, R.id.btn_get_code);
        awaitToast("验证码已发送");
        // The register screen tags its code request with type 30; the reset screen sends 22 and
        // the binding screen 29.
        assertEquals("30", rule.server.last("custom/sendcode").fields.get("type"));
        // The code button is disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());

        // Complete stays disabled with only the phone and the agreement checked; typing the code
        // is what enables it.
        click(register, R.id.check_treaty);
        assertFalse(complete.isEnabled());
        type(register, R.id.et_code, "1234");
        assertTrue(complete.isEnabled());

        // An error reply shows its msg as a toast and must leave the user logged out.
        rule.answer(API + "Custom/fastRegister", "{\"code\":1002,\"msg\":\"验证码错误\"}");
        complete.performClick();
        awaitToast("验证码错误");
        assertFalse(BaseApp.isLogin());

        // The same path now answers with USER, so this second click logs in.
        rule.answer(API + "Custom/fastRegister", USER);
        complete.performClick();
        awaitLogin();
        assertEquals("1234", rule.server.last("Custom/fastRegister").fields.get("code"));
        assertEquals("13800000000", rule.server.last("Custom/fastRegister").fields.get("custom_phone"));
        assertTrue(BaseApp.isRegister());
        // 88 is the data.id of USER, stored under custom_id.
        assertEquals("88", BaseApp.getString("custom_id", ""));
        // next returns the class name of the activity the screen started; on success the register
        // screen also finishes itself.
        assertEquals(HomeActivity.class.getName(), next(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewPasswordTwice() throws Exception {
        ForgetPwdActivity_1 forget = Robolectric.buildActivity(ForgetPwdActivity_1.class).setup().get();
        rule.answer(API + "custom/sendcode", "{\"code\":0,\"msg\":\"验证码已发送\"}");
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.tv_get_code);
        awaitToast("验证码已发送");
        assertEquals("22", rule.server.last("custom/sendcode").fields.get("type"));

        type(forget, R.id.et_code, "1234");
        type(forget, R.id.et_new_pwd, "abc123");
        type(forget, R.id.et_again_pwd, "abc124");
        // New and repeated passwords differ (abc123 vs abc124), so the screen rejects them locally
        // with a toast and no savepwd request is sent.
        click(forget, R.id.btn_complete);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("custom/savepwd"));

        rule.answer(API + "custom/savepwd", USER);
        type(forget, R.id.et_again_pwd, "abc123");
        click(forget, R.id.btn_complete);
        // On success the screen finishes; the USER reply also leaves the app logged in.
        awaitFinish(forget);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", rule.server.last("custom/savepwd").fields.get("custom_pwd"));
        assertEquals("1234", rule.server.last("custom/savepwd").fields.get("code"));
        assertTrue(BaseApp.isLogin());
    }

    @Test
    public void theTwoStepResetChecksTheCodeThenSavesTheNewPassword() throws Exception {
        // Answered before building, because the code screen sends its request on creation with no
        // click, which awaitRequest then confirms.
        rule.answer(API + "custom/sendcode", "{\"code\":0,\"msg\":\"验证码已发送\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdCodeActivity.class).putExtra("phone", "13800000000");
        ForgetPwdCodeActivity code = Robolectric.buildActivity(ForgetPwdCodeActivity.class, start).setup().get();
        // The phone from the intent is masked: 13800000000 becomes 138****0000.
        assertEquals("请输入138****0000的短信验证码", text(code, R.id.tv_phone));
        awaitRequest(rule, "custom/sendcode");

        rule.answer(API + "custom/verifycode", "{\"code\":1002,\"msg\":\"验证码错误\"}");
        // Three digits keep Next disabled; the fourth digit enables it.
        type(code, R.id.et_code, "123");
        assertFalse(code.findViewById(R.id.btn_next).isEnabled());
        type(code, R.id.et_code, "1234");
        click(code, R.id.btn_next);
        awaitToast("验证码错误");

        rule.answer(API + "custom/verifycode", "{\"code\":0,\"msg\":\"ok\"}");
        click(code, R.id.btn_next);
        awaitFinish(code);
        // The started intent is handed to the next screen, so the phone extra reaches the save
        // step and is sent as custom_phone below.
        Intent newPwd = shadowOf(code).getNextStartedActivity();
        assertEquals(ForgetPwdNewPwdActivity.class.getName(), newPwd.getComponent().getClassName());

        ForgetPwdNewPwdActivity save = Robolectric.buildActivity(ForgetPwdNewPwdActivity.class, newPwd).setup().get();
        type(save, R.id.et_pwd, "123456");
        click(save, R.id.btn_complete);
        // An all-digit password is rejected locally; abc123 mixes letters and digits and passes.
        assertEquals("密码至少包含数字、字母或字符两种组合", ShadowToast.getTextOfLatestToast());
        rule.answer(API + "custom/savepwd", USER);
        type(save, R.id.et_pwd, "abc123");
        click(save, R.id.btn_complete);
        awaitLogin();
        assertEquals("13800000000", rule.server.last("custom/savepwd").fields.get("custom_phone"));
        assertEquals("abc123", rule.server.last("custom/savepwd").fields.get("custom_pwd"));
    }

    @Test
    public void weChatSignInGoesToBindingWhereAPhoneIsBound() throws Exception {
        // Tab 0 is the SMS-code tab.
        final QuickLoginActivity quick = LoginTest.quickLogin(0);
        click(quick, R.id.img_webchat);
        // Without the WeChat package installed the sign-in stops with a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under that name makes the check pass; the authorisation that
        // follows reports cancellation here, but login_type is already set to 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(quick, R.id.img_webchat);
        awaitToast("取消授权");
        assertEquals(1, BaseApp.getInt("login_type", 0));

        // What ShareSDK hands back after an authorisation.
        rule.answer(API + "custom/wxlogin", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"is_wxbind\":0}}");
        // Calls the callback directly; the unionid is sent to the server as wx_openid.
        quick.getLoginInfo("{\"unionid\":\"wx-9\",\"nickname\":\"Amy\",\"icon\":\"a.png\"}");
        awaitRequest(rule, "custom/wxlogin");
        assertEquals("wx-9", rule.server.last("custom/wxlogin").fields.get("wx_openid"));
        // The reply is handled asynchronously, so wait for a started activity; is_wxbind 0 routes
        // to the binding screen.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(quick).peekNextStartedActivity() != null;
            }
        });
        assertEquals(BindingUserActivity.class.getName(), next(quick));

        // Built without an intent, yet the wxbind request below carries the openid and nickname
        // from the sign-in, so the app keeps them between screens.
        BindingUserActivity bind = Robolectric.buildActivity(BindingUserActivity.class).setup().get();
        assertEquals("关联后，您的微信和克克美账号都可以登录", text(bind, R.id.tv_hint));
        rule.answer(API + "custom/sendcode", "{\"code\":0,\"msg\":\"验证码已发送\"}");
        type(bind, R.id.username, "13800000000");
        click(bind, R.id.tv_get_code);
        awaitToast("验证码已发送");
        assertEquals("29", rule.server.last("custom/sendcode").fields.get("type"));
        // A two-digit code keeps the bind button disabled.
        type(bind, R.id.usercode, "12");
        assertFalse(bind.findViewById(R.id.btn_login).isEnabled());
        type(bind, R.id.usercode, "1234");
        assertTrue(bind.findViewById(R.id.btn_login).isEnabled());

        rule.answer(API + "custom/wxbind", "{\"code\":1002,\"msg\":\"验证码错误\"}");
        click(bind, R.id.btn_login);
        awaitToast("验证码错误");
        assertFalse(BaseApp.isLogin());

        rule.answer(API + "custom/wxbind", USER);
        click(bind, R.id.btn_login);
        awaitLogin();
        assertEquals("wx-9", rule.server.last("custom/wxbind").fields.get("wx_openid"));
        assertEquals("Amy", rule.server.last("custom/wxbind").fields.get("wx_name"));
        assertEquals("1234", rule.server.last("custom/wxbind").fields.get("code"));
        assertEquals(HomeActivity.class.getName(), next(bind));
        // wx_isbind is stored from the is_wxbind value 1 in USER.
        assertEquals(1, BaseApp.getInt("wx_isbind", 0));

        // The joint-login choice: register a new account or bind an existing one.
        BindingAccountActivity choice = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        // Each choice opens its screen without closing this one, so both buttons can be checked on
        // the same activity.
        click(choice, R.id.btn_rigister);
        assertEquals(RegisterActivity_1.class.getName(), next(choice));
        click(choice, R.id.btn_binding);
        assertEquals(BindingUserActivity.class.getName(), next(choice));
    }

    @Test
    public void aCancelledAccountIsReactivatedWithTheCodeAndTheNewPasswordTwice() throws Exception {
        // A stored phone is in place before the screen opens.
        BaseApp.putString("custom_phone", "13800000000");
        final ActivationAccountActivity active = Robolectric.buildActivity(ActivationAccountActivity.class).setup().get();
        // A seven-digit number is rejected locally with a toast before any request.
        type(active, R.id.cleanableEditText, "1380000");
        click(active, R.id.btn_getcode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // This endpoint sits under a different base path than API, so the full path is given.
        rule.answer("/appnew/public/sv325/Store/sendlogoutCode", "{\"code\":0,\"msg\":\"ok\"}");
        type(active, R.id.cleanableEditText, "13800000000");
        click(active, R.id.btn_getcode);
        awaitRequest(rule, "Store/sendlogoutCode");
        assertEquals("13800000000", rule.server.last("Store/sendlogoutCode").fields.get("telephone"));
        assertEquals("401", rule.server.last("Store/sendlogoutCode").fields.get("type"));
        // The code button is disabled asynchronously after the request, so wait for it rather than
        // assert at once.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !active.findViewById(R.id.btn_getcode).isEnabled();
            }
        });

        type(active, R.id.et_code, "1234");
        type(active, R.id.et_password, "abc123");
        type(active, R.id.et_password_already, "abc124");
        click(active, R.id.check_treaty);
        // Submit is enabled even though the passwords differ; the mismatch is only caught when it
        // is clicked.
        assertTrue(active.findViewById(R.id.btn_submit).isEnabled());
        click(active, R.id.btn_submit);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The local check stops the request, so none has been recorded.
        assertNull(rule.server.last("Store/activeAccount"));

        rule.answer("/appnew/public/sv325/Store/activeAccount", "{\"code\":0,\"msg\":\"ok\"}");
        type(active, R.id.et_password_already, "abc123");
        click(active, R.id.btn_submit);
        // A code 0 reply closes the screen and shows the activation toast.
        awaitFinish(active);
        assertEquals("账号已激活", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", rule.server.last("Store/activeAccount").fields.get("pwd"));
        assertEquals("1234", rule.server.last("Store/activeAccount").fields.get("code"));
        assertEquals("13800000000", rule.server.last("Store/activeAccount").fields.get("telephone"));
    }
}
