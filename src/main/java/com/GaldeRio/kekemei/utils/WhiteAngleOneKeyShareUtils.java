/*
 * Wraps ShareSDK to share links, images, bitmaps and a mini-program card to WeChat, WeChat
 * Moments, Sina Weibo, QQ and QZone, and to run a third-party login through showUser. Before
 * calling a platform, each entry point sets the type field (1 for sharing, 2 for login) and
 * registers this object as that platform's listener, directly or through the method it delegates
 * to. The three callbacks read type to choose what happens. Share results show toasts, and a
 * success also triggers an EventBus post chosen by page. Auth results go through a Handler, which
 * on success exports the platform's stored account data and hands it to the DoLoginedListener if
 * one is set.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.global.AppString;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WhiteAngleOneKeyShareUtils implements PlatformActionListener {

    private Context context;
    /**
     * Only read in onComplete, where page 1 selects one EventBus string and any other value
     * selects the other.
     */
    private int page;
    /**
     * Decides how callbacks are handled: 1 means a share is running and 2 a login. This field is
     * separate from the type parameters, which are passed on to ShareSDK as share types.
     */
    private int type;
    /**
     * May stay null, in which case a login only shows the toast.
     */
    private DoLoginedListener doLoginedListener;

    public WhiteAngleOneKeyShareUtils(Context context, int page) {
        this.context = context;
        this.page = page;
    }

    public void sharePlatform(final int page, final String postUrl, final String shareTitle, final String imageUrl, final String text) {
    }

    /**
     * The what-codes for auth messages sent to handler. Shares never send them.
     */
    private static final int MSG_AUTH_CANCEL = 0;
    private static final int MSG_AUTH_COMPLETE = 1;
    private static final int MSG_AUTH_ERROR = 2;

    /**
     * Sets the field to 1 and passes the parameter type through as the share type. A null title,
     * URL or text is simply left unset.
     */
    public void weChatShare(String postUrl, String shareTitle, String imageUrl, String text, int type) {
        this.type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        if (shareTitle != null) wechatsp.setTitle(shareTitle);
        if (postUrl != null) {
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }

        if (text != null) wechatsp.setText(text);

        // A string starting with http is sent as a remote image URL. Anything else, including
        // null, goes to setImagePath as a local file path.
        if (imageUrl!= null && imageUrl.startsWith("http")) {
            wechatsp.setImageUrl(imageUrl);
        } else {
            wechatsp.setImagePath(imageUrl);
        }
        wechatsp.setShareType(type);
        Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * Sends the raw bitmap data as an image, so no URL or path is involved.
     */
    public void weChatShareBitmap(Bitmap bitmap) {
        this.type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        wechatsp.setImageData(bitmap);
        wechatsp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * Passes the literal 2 as the share type with only the image set. weChatShare's http test
     * decides whether the string is remote or local.
     */
    public void weChatShareImage(String imgUrl) {
        this.type = 1;
        weChatShare(null, null, imgUrl, null, 2);
    }

    public void sinaWeiBoShare(String postUrl, String shareTitle, String imageUrl, String text, int type) {
        this.type = 1;
        Platform.ShareParams sinasp = new Platform.ShareParams();
        // The text becomes the title, cut to its first 50 characters: a 70-character text keeps
        // characters 0 to 49. The body is shareTitle with postUrl appended directly, so a null
        // postUrl adds the word null.
        if (text != null && !"".equals(text)) sinasp.setTitle(text.length() >= 50 ? text.substring(0, 50) : text);
        if (shareTitle != null && !shareTitle.equals("")) sinasp.setText(shareTitle + postUrl);
        if (imageUrl!= null && imageUrl.startsWith("http")) {
            sinasp.setImageUrl(imageUrl);
        } else {
            sinasp.setImagePath(imageUrl);
        }
        sinasp.setShareType(type);
        Platform weibo = cn.sharesdk.framework.ShareSDK.getPlatform(SinaWeibo.NAME);
        // Any existing authorization is removed first, so each Weibo share goes through
        // authorization again.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        weibo.setPlatformActionListener(this);
        weibo.SSOSetting(true);
        weibo.share(sinasp);
    }

    public void sinaWeiBoShareImage(String imagePath) {
        this.type = 1;
        // With the other fields null, only the image string and SHARE_IMAGE reach Weibo.
        sinaWeiBoShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    public void weChatMomentsShare(String postUrl, String shareTitle, String imageUrl, String text,  int type) {
        this.type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        if (shareTitle != null) wechatsp.setTitle(shareTitle);
        if (postUrl != null) {
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }

        if (text != null) wechatsp.setText(text);

        if (imageUrl!= null && imageUrl.startsWith("http")) {
            wechatsp.setImageUrl(imageUrl);
        } else {
            wechatsp.setImagePath(imageUrl);
        }
        wechatsp.setShareType(type);
        Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }
    /**
     * The Moments counterpart of weChatShareBitmap: raw image data, with no URL or path.
     */
    public void weChatMomentsShareBitmap(Bitmap bitmap) {
        this.type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        wechatsp.setImageData(bitmap);
        wechatsp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }
    /**
     * This overload places musicUrl in the title and shareTitle in the text, and always uses
     * SHARE_WEBPAGE whatever the other inputs are.
     */
    public void weChatMomentsShare(String postUrl, String shareTitle, String imgUrl, String musicUrl) {
        this.type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        if (musicUrl != null) wechatsp.setTitle(musicUrl);
        if (postUrl != null) {
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }
        if (shareTitle != null)
            wechatsp.setText(shareTitle);
        if (imgUrl!= null && imgUrl.startsWith("http")) {
            wechatsp.setImageUrl(imgUrl);
        } else {
            wechatsp.setImagePath(imgUrl);
        }
        wechatsp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * Unlike the other methods, this one sets every value without null checks and always leaves
     * the text empty. The mini-program id comes from AppString.SMALLAPP_APPID.
     */
    public void weSmallAppChatShare(String webpageUrl, String path, String title, String thumbUrl){
        this.type = 1;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText("");
        sp.setUrl(webpageUrl); //微信消息分享Url地址
        sp.setImageUrl(thumbUrl);
        sp.setWxMiniProgramType(0);
        sp.setWxPath(path);//小程序路径
        sp.setWxUserName(AppString.SMALLAPP_APPID);//小程序ID
        sp.setWxWithShareTicket(true);//是否使用带shareTicket的分享
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        Platform weChat = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }
    /**
     * Does not set type itself; the delegated weChatMomentsShare sets it to 1.
     */
    public void weChatMomentsShareImage( String imagePath) {
        weChatMomentsShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    /**
     * Both setUrl and setTitleUrl receive the link, and the caller's type is used as the share
     * type.
     */
    public void QQShare(String url, String shareTitle, String imgUrl, String text, int type) {
        this.type = 1;
        Platform.ShareParams qqsp = new Platform.ShareParams();
        if (shareTitle != null) qqsp.setTitle(shareTitle);
        if (url != null) {
            qqsp.setUrl(url);
            qqsp.setTitleUrl(url);
        }
        if (text != null) qqsp.setText(text);
        if (imgUrl!= null && imgUrl.startsWith("http")) {
            qqsp.setImageUrl(imgUrl);
        } else {
            qqsp.setImagePath(imgUrl);
        }
        qqsp.setShareType(type);
        Platform qq = cn.sharesdk.framework.ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(qqsp);
    }

    public void QQShareImage(String imagePath) {
        this.type = 1;
        QQShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    /**
     * QZone receives the link as TitleUrl and SiteUrl rather than Url, and its site name comes
     * from the app_name string resource.
     */
    public void qZoneShare(String url, String shareTitle, String imgUrl, String text, int type){
        this.type = 1;
        Platform.ShareParams qZone = new Platform.ShareParams();
        if (shareTitle != null) qZone.setTitle(shareTitle);
        if (url != null) {
            qZone.setTitleUrl(url);
            qZone.setSiteUrl(url);
        }
        if (text != null) qZone.setText(text);
        if (imgUrl!= null && imgUrl.startsWith("http")) {
            qZone.setImageUrl(imgUrl);
        } else {
            qZone.setImagePath(imgUrl);
        }
        qZone.setSite(context.getString(R.string.app_name));
        qZone.setShareType(type);
        Platform zone = cn.sharesdk.framework.ShareSDK.getPlatform(QZone.NAME);
        zone.setPlatformActionListener(this);
        zone.share(qZone);
    }

    public void qZoneShareImage(String imagePath) {
        this.type = 1;
        qZoneShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    /**
     * Clears any stored authorization so the user has to authorize again. showUser(null) then
     * requests the user's data, and type 2 sends the outcome through handler.
     */
    public void Login(String playform) {
        this.type = 2;
        Platform mPlatform = cn.sharesdk.framework.ShareSDK.getPlatform(playform);
        if( mPlatform.isAuthValid()) {
            mPlatform.removeAccount(true);
        }
        mPlatform.setPlatformActionListener(this);
        mPlatform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // A share success shows a toast and posts one of two fixed strings, chosen by page. Any
        // other type is treated as a login and passes the platform to handler as msg.obj.
        if(type==1){
            ToastUtils.showCenter(context,"分享成功");
            if(page==1){
                EventBus.getDefault().post("2222222");
            }else
                EventBus.getDefault().post("111111111");
        }else{
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            handler.sendMessage(msg);
        }


    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Share errors show a toast directly. Login errors and cancels go to handler as empty
        // messages, since the platform is not needed there.
        if(type==1){
            ToastUtils.showCenter(context,"分享失败");
        }else
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if(type==1){
            ToastUtils.showCenter(context,"分享取消");
        }else
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object. Building
     * the object on the main thread therefore runs the auth toasts and the listener call there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTH_CANCEL:
                    ToastUtils.showLong("取消授权");
                    break;
                case MSG_AUTH_ERROR:
                    ToastUtils.showLong("授权失败");
                    break;
                case MSG_AUTH_COMPLETE:
                    ToastUtils.showLong("授权成功");
                    Platform platform = (Platform) msg.obj;
                    /*
                    获取用户授权之后的信息
                     */
                    if(null!=doLoginedListener){
                        // exportData turns the platform's stored account data into the string the
                        // listener receives.
                        doLoginedListener.getLoginInfo(platform.getDb().exportData());
                    }

                    break;
            }
        }
    };

    /**
     * Must be set before a login completes to receive its data.
     */
    public void setDoLoginedListener(DoLoginedListener doLoginedListener){
        this.doLoginedListener = doLoginedListener;
    }

    /**
     * Called once per successful authorization with the exported account data.
     */
    public interface DoLoginedListener{
        public void getLoginInfo(String loginInfo);
    }
}
