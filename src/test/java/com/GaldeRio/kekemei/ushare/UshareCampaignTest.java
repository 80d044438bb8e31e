/*
 * Exercises campaign web pages and the share sheet under Robolectric. Each test registers server
 * answers with ServerRule and builds an activity, with login, customer id 7 and store id 12 set in
 * @Before, then checks the URL its WebView loaded. Page script calls are simulated by js, which
 * reflectively invokes the annotated method of a registered JavaScript interface. Results are read
 * from started intents, toasts, dialogs and Platform's record of the last share.
 * Platform.setShareCompletes picks whether a share reports success or cancel, and @After sets it
 * back to cancel so one test's choice cannot leak into the next.
 */
package com.GaldeRio.kekemei.ushare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.UsharePayActivity;
import com.GaldeRio.kekemei.ui.WhiteAngleWebActiviy;
import com.GaldeRio.kekemei.ui.dragonboat.DragonboatWebActivity;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepWebActivity;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaign pages (friend help, dragon boat, white angel) and sharing through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UshareCampaignTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void loggedIn() {
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
    }

    @After
    public void sharesCancelAgain() {
        Platform.setShareCompletes(false);
    }

    /** The person has WeChat on the phone. */
    private static void install(String packageName) {
        // Installs the package in the shadow package manager so that checks for this package name
        // find it. Both package name fields are set.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The page's script calls the app through the bridge registered under this name. */
    private static void js(Activity activity, String bridge, Object... args) throws Exception {
        // Looks up the bridge object by its registered name and calls its @JavascriptInterface
        // method with args. A bridge with no annotated method fails with the bridge name as the
        // message.
        WebView web = activity.findViewById(R.id.webview);
        Object target = shadowOf(web).getJavascriptInterface(bridge);
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(target, args);
                return;
            }
        }
        throw new AssertionError(bridge);
    }

    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static Intent started(Activity activity) {
        // The shadow removes the intent it returns, so each call uses up one start and the next
        // call sees the following one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private void awaitRequest(final String path) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last(path) != null;
            }
        });
    }

    private static void awaitToast(final String text) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // A toast counts as shown when either the plain toast text or the text view of a
                // centered toast holds the expected text.
                return text.equals(ShadowToast.getTextOfLatestToast()) || text.equals(centerToast());
            }
        });
    }

    /** ToastUtils.showCenter's toast carries its text in its own view. */
    private static String centerToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when there is no toast or its view is not a TextView, which makes the check
        // in awaitToast false instead of throwing.
        return toast != null && toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : null;
    }

    private static Map<String, Object> lastShare(String platform) {
        // Asserts the platform name of the last share and returns its parameters as a map keyed by
        // names such as title, url and imageUrl.
        Platform shared = Platform.getLastShare();
        assertEquals(platform, shared.getName());
        return shared.getShared().toMap();
    }

    @Test
    public void theFriendHelpPageBuysOpensScreensAndCountsItsShares() throws Exception {
        install("com.tencent.mm");
        // Answers the share-count request the page sends after a share.
        rule.answer("/kkmnew/public/v325/Ushare/ShareCount", "{\"code\":0}");
        Activity help = Robolectric.buildActivity(FriendHelepWebActivity.class, new Intent().putExtra("ushare_id", "6")).setup().get();
        assertEquals("http://web.beautyshop.example/kkmnew/application/h5/helper/montherUser/montherDesc.html?ushare_id=6&store_id=12&ctm_id=7", page(help));

        // The buy bridge opens the pay screen with the page's ushare id and ushare_type 2.
        js(help, "buyMontherUshare_a");
        Intent buy = started(help);
        assertEquals(UsharePayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("6", buy.getStringExtra("ushare_id"));
        assertEquals(2, buy.getIntExtra("ushare_type", 0));
        js(help, "toProjectDesc_a", "88");
        assertEquals("88", started(help).getStringExtra("item_id"));
        js(help, "toOrderDesc_a", "77");
        Intent order = started(help);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(77, order.getIntExtra("order_id", 0));
        // A non-numeric order id starts no activity, while "77" arrived as the int extra order_id.
        js(help, "toOrderDesc_a", "no-order");
        assertNull(shadowOf(help).getNextStartedActivity());

        // The share bridge receives the link and image. The test waits until the sheet is showing
        // before it taps a channel.
        js(help, "shareMonther_a", "http://web.beautyshop.example/share?u=6", "http://img.example/p.png");
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking WeChat shares fixed title and text with the page's link and picture. A
        // ShareCount request follows with ushare_id 6, and the sheet closes.
        sheet.findViewById(R.id.ll_wechat).performClick();
        Map<String, Object> shared = lastShare("Wechat");
        assertEquals("我要去美容,求好友助力!", shared.get("title"));
        assertEquals("帮好友助力，瓜分百万现金红包！", shared.get("text"));
        assertEquals("http://web.beautyshop.example/share?u=6", shared.get("url"));
        assertEquals("http://img.example/p.png", shared.get("imageUrl"));
        awaitRequest("Ushare/ShareCount");
        assertEquals("6", rule.server.last("Ushare/ShareCount").fields.get("ushare_id"));
        assertFalse(sheet.isShowing());

        // the trial store may not buy
        BaseApp.putString("store_id", "144");
        js(help, "buyMontherUshare_a");
        // For store 144 the block appears as a plain toast, and no pay screen starts.
        assertEquals("当前店铺为虚拟体验店，请切换其他店铺购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    /** Taps the title bar's action (the share icon). */
    private static void titleAction(Activity activity) {
        // Clicks the first view under the title bar whose tag is a TitleBar.Action, found
        // depth-first in child order.
        TitleBar bar = activity.findViewById(R.id.title_bar);
        View action = find(bar);
        assertNotNull(action);
        action.performClick();
    }

    /**
     * Depth-first walk that returns the first child tagged with a TitleBar.Action, or null when
     * the subtree has none.
     */
    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof TitleBar.Action) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theDragonBoatPageClaimsVouchersCountsSharesAndOpensProjects() throws Exception {
        install("com.tencent.mm");
        // The coupon endpoints are scripted without the kkmnew prefix that the other pages use.
        rule.answer("/public/v325/coupon/getcoupon", "{\"code\":0,\"msg\":\"领取成功\"}");
        rule.answer("/public/v325/coupon/ShareCount", "{\"code\":0}");
        Activity boat = Robolectric.buildActivity(DragonboatWebActivity.class).setup().get();
        assertEquals("http://web.example/application/h5/dragonBoat/userPoster/getCoupon.html?store_id=12&staff_id=0", page(boat));

        // Claiming posts coupon_id and the stored customer id as ctm_id, then shows the server's
        // msg as a toast.
        js(boat, "getCoupon_a", "33");
        awaitToast("领取成功");
        assertEquals("33", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        assertEquals("7", rule.server.last("coupon/getcoupon").fields.get("ctm_id"));

        // getCouponId_a keeps the id. The title bar's share action then posts it as cun_id to
        // ShareCount before any channel is picked, so the count is sent when the sheet opens.
        js(boat, "getCouponId_a", "33");
        titleAction(boat);
        awaitRequest("coupon/ShareCount");
        assertEquals("33", rule.server.last("coupon/ShareCount").fields.get("cun_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechatmoments).performClick();
        Map<String, Object> shared = lastShare("WechatMoments");
        assertEquals("好友都在抢端午专享代金券，美容下单立减100元，就差你了，速来~", shared.get("title"));
        // The shared link points to the getCoupon page, not the userPoster page loaded in the
        // WebView, and keeps the same store and staff ids.
        assertEquals("http://web.example/application/h5/dragonBoat/getCoupon/getCoupon.html?store_id=12&staff_id=0", shared.get("url"));
        assertEquals("http://img.example/images/default/dwjshare.png", shared.get("imageUrl"));

        js(boat, "toProject_a", "88");
        Intent project = started(boat);
        assertEquals(ProjectDetailsActivity_1.class.getName(), project.getComponent().getClassName());
        assertEquals("88", project.getStringExtra("item_id"));

        // a voucher already taken: the server's word is shown
        rule.answer("/public/v325/coupon/getcoupon", "{\"code\":1001,\"msg\":\"您已领取过该代金券\"}");
        // A non-zero code still shows the server's msg text.
        js(boat, "getCoupon_a", "33");
        awaitToast("您已领取过该代金券");
    }

    @Test
    public void theWhiteAngelPageClaimsItsVoucherAndAnotherAfterASharedPoster() throws Exception {
        install("com.tencent.mm");
        // The trailing slash is part of both the scripted path and the path looked up later.
        rule.answer("/appnew/public/v325/Coupon/getYqCoupon/", "{\"code\":0}");
        final Activity angel = Robolectric.buildActivity(WhiteAngleWebActiviy.class).setup().get();
        assertEquals("http://app.salon-api.example/appnew/public/v325/h5/yqCnt/store_id/12/type/1/ctm_id/7", page(angel));

        // The claim posts type 1 with ctm_id, then stores 2 under is_yq_coupon.
        js(angel, "getcoupona");
        awaitToast("领取成功，请到“我的-代金券”查看，每日限领一张");
        assertEquals("1", rule.server.last("Coupon/getYqCoupon/").fields.get("type"));
        assertEquals("7", rule.server.last("Coupon/getYqCoupon/").fields.get("ctm_id"));
        assertEquals(2, BaseApp.getInt("is_yq_coupon", 0));

        js(angel, "itemcnta", "88");
        assertEquals("88", started(angel).getStringExtra("item_id"));

        // the poster shared to WeChat earns the second voucher
        Platform.setShareCompletes(true);
        // With shares completing, a WeChat share of the poster sends a second getYqCoupon request
        // with type 2, then shows a result dialog whose right button opens the voucher list.
        angel.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        Map<String, Object> shared = lastShare("Wechat");
        assertEquals("速抢50元代金券，还可再享满200减100！同时再获赠护肤好礼！", shared.get("title"));
        // The shared link is the loaded page URL without its ctm_id segment.
        assertEquals("http://app.salon-api.example/appnew/public/v325/h5/yqCnt/store_id/12/type/1", shared.get("url"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(rule.server.last("Coupon/getYqCoupon/").fields.get("type"));
            }
        });
        ServerRule.await(new Callable<Boolean>() {
            // The wait holds until the latest dialog is showing and has tv_right, which is the
            // result dialog and not the share sheet.
            public Boolean call() {
                Dialog told = ShadowDialog.getLatestDialog();
                return told.isShowing() && told.findViewById(R.id.tv_right) != null;
            }
        });
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) told.findViewById(R.id.tv_message)).getText().toString().startsWith("分享成功，已将50元代金券放入您的账户"));
        told.findViewById(R.id.tv_right).performClick();
        assertEquals(MyVoucherActivity.class.getName(), started(angel).getComponent().getClassName());
    }

    private static Map<String, Object> shareTo(Activity invite, int channel, String platform) {
        // Opens the sheet from the invite button, taps the channel and checks that the sheet
        // closed. It then returns what Platform recorded for the expected platform name.
        invite.findViewById(R.id.tv_action_invite).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(channel).performClick();
        assertFalse(sheet.isShowing());
        return lastShare(platform);
    }

    @Test
    public void aDealIsSharedToEachChannelWithItsContentAndTheAnswerIsShown() throws Exception {
        install("com.tencent.mm");
        install("com.sina.weibo");
        // Helpinfo supplies the id, price, item name and image that the expected title, link and
        // picture below are built from.
        rule.answer("/kkmnew/public/v325/Ushare/Helpinfo", "{\"code\":0,\"data\":{\"id\":\"501\",\"ushare_id\":\"4\",\"status\":2,\"price\":\"99\",\"number\":3,"
                + "\"end_time\":0,\"itemdata\":{\"item_name\":\"补水\",\"item_img\":\"a.png\"}}}");
        final Activity invite = Robolectric.buildActivity(com.GaldeRio.kekemei.ui.InviteFriendHelpActivity.class, new Intent().putExtra("order_id", "501")).setup().get();
        // The invite button shows its ready label only after the deal data has been applied, so
        // sharing waits for it.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "马上邀请".equals(((TextView) invite.findViewById(R.id.tv_action_invite)).getText().toString());
            }
        });
        // The title uses price 99 and the item name. The link uses order id 501, sharer 7 from
        // custom_id and type 2. The picture puts the media path before the item image.
        String title = "我正在抢购99元的【补水】，快来帮我助力~";
        String text = "好友助力，一起享优惠";
        String link = "http://app.portal-host.example/appnew/public/v325/h5/ushareinfo/order_id/501/sharer_id/7/type/2";
        String picture = "http://www.img-host.example/images/media/a.png";

        // no QQ on this phone: the sheet says so and stays open
        invite.findViewById(R.id.tv_action_invite).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Without the QQ package the tap shows a toast and the sheet stays open. Cancel then
        // closes it, and the package is installed for the later QQ share.
        sheet.findViewById(R.id.ll_qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_cancel).performClick();
        install("com.tencent.mobileqq");

        Map<String, Object> wechat = shareTo(invite, R.id.ll_wechat, "Wechat");
        assertEquals(title, wechat.get("title"));
        assertEquals(text, wechat.get("text"));
        assertEquals(link, wechat.get("url"));
        assertEquals(picture, wechat.get("imageUrl"));
        assertEquals(Platform.SHARE_WEBPAGE, wechat.get("shareType"));
        // Shares cancel by default, so the first WeChat share ends with the cancel toast.
        awaitToast("分享取消");

        Map<String, Object> moments = shareTo(invite, R.id.ll_wechatmoments, "WechatMoments");
        assertEquals(title, moments.get("title"));
        assertEquals(link, moments.get("url"));
        assertEquals(picture, moments.get("imageUrl"));

        Map<String, Object> qq = shareTo(invite, R.id.ll_qq, "QQ");
        assertEquals(title, qq.get("title"));
        // QQ carries the link under titleUrl instead of url.
        assertEquals(link, qq.get("titleUrl"));
        assertEquals(text, qq.get("text"));

        Map<String, Object> qzone = shareTo(invite, R.id.ll_qzone, "QZone");
        // QZone repeats the link as titleUrl and siteUrl and adds the app's site name.
        assertEquals(link, qzone.get("titleUrl"));
        assertEquals(link, qzone.get("siteUrl"));
        assertEquals("克克美", qzone.get("site"));
        assertEquals(picture, qzone.get("imageUrl"));

        Map<String, Object> weibo = shareTo(invite, R.id.ll_sinaweibo, "SinaWeibo");
        // Weibo swaps the fields: the short text becomes the title, and the text is the title
        // followed directly by the link with no separator.
        assertEquals(text, weibo.get("title"));
        assertEquals(title + link, weibo.get("text"));

        // After shares are switched to complete, the same channel shows the success toast.
        Platform.setShareCompletes(true);
        shareTo(invite, R.id.ll_wechat, "Wechat");
        awaitToast("分享成功");
    }

    @Test
    public void aMiniProgramCardGoesToWeChatFriends() throws Exception {
        install("com.tencent.mm");
        Activity card = Robolectric.buildActivity(com.GaldeRio.kekemei.ui.PrivilegeCardActivity.class).setup().get();
        card.findViewById(R.id.layout_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        Map<String, Object> program = lastShare("Wechat");
        // The card shares as a mini program, with SMALLAPP_APPID as wxUserName and a path that
        // carries store id 12 and is_share=1.
        assertEquals(Platform.SHARE_WXMINIPROGRAM, program.get("shareType"));
        assertEquals(com.GaldeRio.kekemei.global.AppString.SMALLAPP_APPID, program.get("wxUserName"));
        assertEquals("/packageB/pages/99cardsDesc/99cardsDesc?store_id=12&is_share=1", program.get("wxPath"));
        assertEquals("99特权卡上线啦！全场任意项目只需99元", program.get("title"));
        assertEquals("http://img.shop.example/images/common/xcx/99card_share.png", program.get("imageUrl"));
        // Only the prefix of url is checked, because a v parameter follows.
        assertTrue(((String) program.get("url")).startsWith("http://web.shop.example/app/application/h5/99card/cardDesc/cardDesc.html?store_id=12&v="));
        awaitToast("分享取消");
    }
}
