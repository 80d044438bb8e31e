/*
 * Builds ShareSDK share parameters for WeChat friends, WeChat Moments, Sina Weibo, QQ and QZone,
 * and starts third-party login. Each share or login method registers this object as the platform's
 * PlatformActionListener, so onComplete, onError and onCancel receive the result. The single field
 * type is set to 1 on the share paths and 2 by Login. The callbacks read its latest value: share
 * results become a centered toast, while login results go through the handler to handleMessage. On
 * login success, handleMessage exports the platform's stored data as a string and hands it to the
 * DoLoginedListener, if one is set.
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

public class OneKeyShareUtils implements PlatformActionListener {
    private static final int MSG_AUTH_CANCEL = 0;  //取消授权
    private static final int MSG_AUTH_COMPLETE = 1;   //完成，登录或分享成功
    private static final int MSG_AUTH_ERROR = 2;  //授权错误
    /**
     * Used by showCenter in the callbacks and by qZoneShare to read the app name, so it must be
     * non-null for those paths.
     */
    private Context context;
    /**
     * Read by all three callbacks. A later share or login call overwrites it, so a callback is
     * handled according to whichever call ran last.
     */
    private int type;   //1分享    2登录

    public OneKeyShareUtils(Context context) {
        this.context = context;
    }

    public void sharePlatform(int type, String postUrl, String shareTitle, String imageUrl, String introduction) {
    }

    /**
     * 微信好友分享   纯文本/图片/音乐
     *
     * @param postUrl      点击文章,打开url地址
     * @param shareTitle   分享标题
     * @param imageUrl     文章配图
     * @param introduction 文章简介
     */

    public void weChatShare(String postUrl, String shareTitle, String imageUrl, String introduction, int wechatType) {
        // Each text field is set only when its argument is non-null, so the wrapper methods that
        // pass nulls leave those ShareParams fields unset.
        type = 1;
        //微信
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        //微信分享没有分享标题，可以用此title作为微信分享中图片的title
        if (shareTitle != null) {
            wechatsp.setTitle(shareTitle);
        }
        //url仅在微信（包括好友和朋友圈）中使用
        if (postUrl != null) {
            // postUrl goes to both the url and the titleUrl fields.
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }
        //分享内容
        if (introduction != null) {
            wechatsp.setText(introduction);
        }
        //网络图片的url
        if (imageUrl != null && imageUrl.startsWith("http")) {
            wechatsp.setImageUrl(imageUrl);
        } else {
            wechatsp.setImagePath(imageUrl);
        }
        //分享的文件类型
        wechatsp.setShareType(wechatType);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //监听分享结果
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * 微信好友分享   纯图片
     *
     * @param imgUrl
     */
    public void weChatShareBitmap(Bitmap imgUrl) {
        type = 1;
        //微信
        Platform.ShareParams wechatsp = new Platform.ShareParams();

        // The Bitmap is passed directly as image data. No title, text or url is set, so only the
        // image is shared.
        wechatsp.setImageData(imgUrl);
        //分享的文件类型
        wechatsp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //监听分享结果
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * 微信好友分享  纯图片
     *
     * @param imgUrl
     */
    public void weChatShareImage(String imgUrl) {
        type = 1;
        // Delegates with nulls for url, title and text, so only the image source and SHARE_IMAGE
        // reach the parameters.
        weChatShare(null, null, imgUrl, null, Platform.SHARE_IMAGE);
    }

    /**
     * 新浪微博分享    纯文本/图片/网页/视频/音频/将文件按版块推送到对应微博登陆账户的微博草稿
     *
     * @param postUrl      点击文章,打开url地址
     * @param shareTitle   分享标题
     * @param imageUrl     文章配图
     * @param introduction 文章简介
     */
    public void sinaWeiBoShare(String postUrl, String shareTitle, String imageUrl, String introduction, int shareType) {
        type = 1;
        Platform.ShareParams sinasp = new Platform.ShareParams();
        //新浪微博的title，显示在分享内容的前面
        if (introduction != null && !"".equals(introduction)) {
            // Keeps at most the first 50 characters. An 80-character introduction becomes its
            // first 50, and a 30-character one is used whole.
            sinasp.setTitle(introduction.length() >= 50 ? introduction.substring(0, 50) : introduction);
        }
        //新浪微博的内容，显示在分享内容的后面
        if (shareTitle != null && !shareTitle.equals("")) {
            sinasp.setText(shareTitle + postUrl);
        }
        //网络图片的url
        if (imageUrl != null && imageUrl.startsWith("http")) {
            sinasp.setImageUrl(imageUrl);
        } else {
            sinasp.setImagePath(imageUrl);
        }

        //分享的文件类型
        sinasp.setShareType(shareType);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Any currently valid Weibo authorization is removed before the share is started.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        //监听分享结果
        weibo.setPlatformActionListener(this);
        weibo.SSOSetting(true);
        weibo.share(sinasp);
    }

    /**
     * 新浪微博分享  纯图片
     *
     * @param imagePath
     */
    public void sinaWeiBoShareImage(String imagePath) {
        type = 1;
        sinaWeiBoShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    /**
     * 朋友圈分享 纯文本/图片 (带链接)
     *
     * @param postUrl
     * @param shareTitle
     * @param imageUrl
     * @param introduction
     */
    public void weChatMomentsShare(String postUrl, String shareTitle, String imageUrl, String introduction, int shareType) {
        // Same field mapping and image rule as weChatShare, but sent to the WechatMoments
        // platform.
        type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        //微信分享没有分享标题，可以用此title作为微信分享中图片的title
        if (shareTitle != null) {
            wechatsp.setTitle(shareTitle);
        }
        //URL仅在微信朋友圈中使用
        if (postUrl != null) {
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }
        //分享内容
        if (introduction != null) {
            wechatsp.setText(introduction);
        }
        //网络图片的url
        if (imageUrl != null && imageUrl.startsWith("http")) {
            wechatsp.setImageUrl(imageUrl);
        } else {
            wechatsp.setImagePath(imageUrl);
        }
        //分享的文件类型
        wechatsp.setShareType(shareType);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        //监听分享结果
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * 朋友圈分享  纯图片
     *
     * @param imgUrl
     */
    public void weChatMomentsShareBitmap(Bitmap imgUrl) {
        type = 1;
        //微信
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        // Only bitmap data and SHARE_IMAGE are set, as in weChatShareBitmap, but the target is
        // Moments.
        wechatsp.setImageData(imgUrl);
        //分享的文件类型
        wechatsp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        //监听分享结果
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * 朋友圈分享 网页
     *
     * @param postUrl
     * @param shareTitle
     * @param imageUrl
     * @param introduction
     */
    public void weChatMomentsShare(String postUrl, String shareTitle, String imageUrl, String introduction) {
        // Compared with the five-argument overload, the roles are swapped: introduction becomes
        // the title and shareTitle becomes the text. The share type is a fixed literal rather than
        // a parameter.
        type = 1;
        Platform.ShareParams wechatsp = new Platform.ShareParams();
        //朋友圈会以 title+introduction+imageUrl的形式呈现
        //微信朋友圈title 必须有，只显示最前面一部分
        if (introduction != null) {
            wechatsp.setTitle(introduction);
        }
        if (postUrl != null) {
            wechatsp.setUrl(postUrl);
            wechatsp.setTitleUrl(postUrl);
        }
        // 朋友圈title后 冒号之后的内容，少许
        if (shareTitle != null) {
            wechatsp.setText(shareTitle);
        }
        //shareTitle    introduction    bitmap必须同时具备，才会被朋友圈分享
        if (imageUrl != null && imageUrl.startsWith("http")) {
            wechatsp.setImageUrl(imageUrl);
        } else {
            wechatsp.setImagePath(imageUrl);
        }
        wechatsp.setShareType(4);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        //监听分享结果
        wechat.setPlatformActionListener(this);
        wechat.share(wechatsp);
    }

    /**
     * 分享到微信小程序
     * @param dynamicUrl 跳转动态链接URL
     * @param path 跳转小程序页面路径
     * @param title 小程序分享的标题
     * @param imageUrl 分享的图片
     */
    public void weSmallAppChatShare(String dynamicUrl,String path,String title,String imageUrl){
        type = 1;
        // Unlike the other share methods, every field is set unconditionally, even from a null
        // argument. The image is always passed as a URL, with no "http" check.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText("");
        sp.setUrl(dynamicUrl);
        sp.setImageUrl(imageUrl);
        sp.setWxMiniProgramType(0);  //小程序版本(0：正式版 ， 1：开发版 ， 2：体验版)
        sp.setWxPath(path);
        sp.setWxUserName(AppString.SMALLAPP_APPID);  //小程序的原始ID
        sp.setWxWithShareTicket(true);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }

    /**
     * 朋友圈 纯图片
     *
     * @param imagePath
     */
    public void weChatMomentsShareImage(String imagePath) {
        // Does not set type itself; the five-argument weChatMomentsShare it calls sets type to 1.
        weChatMomentsShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }

    /**
     * QQ好友分享
     *
     * @param postUrl      点击文章,打开url地址
     * @param shareTitle   分享标题
     * @param imageUrl     文章配图
     * @param introduction 文章简介
     */
    public void QQShare(String postUrl, String shareTitle, String imageUrl, String introduction, int shareType) {
        type = 1;
        // Same null checks and image rule as weChatShare, but sent to the QQ platform.
        Platform.ShareParams qqsp = new Platform.ShareParams();
        //qq
        //分享的标题title
        if (shareTitle != null) {
            qqsp.setTitle(shareTitle);
        }
        //点击跳转到的链接
        if (postUrl != null) {
            qqsp.setUrl(postUrl);
            qqsp.setTitleUrl(postUrl);
        }
        //分享的内容introduction
        if (introduction != null) {
            qqsp.setText(introduction);
        }
        //分享的图片,可是本地，也可以是网络图片
        if (imageUrl != null && imageUrl.startsWith("http")) {
            qqsp.setImageUrl(imageUrl);
        } else {
            qqsp.setImagePath(imageUrl);
        }
        // The caller chooses the type; QQShareImage passes Platform.SHARE_IMAGE.
        qqsp.setShareType(shareType);  //字面意义上的分享的文件类型，实际是 QQ 好友可以支持的分享类型
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //监听分享结果
        qq.setPlatformActionListener(this);
        qq.share(qqsp);
    }

    /**
     * qq分享  纯图片
     *
     * @param imagePath
     */
    public void QQShareImage(String imagePath) {
        type = 1;
        QQShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }


    /**
     * QQ空间分享
     *
     * @param postUrl      点击文章,打开url地址
     * @param shareTitle   分享标题
     * @param imageUrl     文章配图
     * @param introduction 文章简介
     * @param shareType
     */
    public void qZoneShare(String postUrl, String shareTitle, String imageUrl, String introduction, int shareType) {
        type = 1;
        Platform.ShareParams qZone = new Platform.ShareParams();
        //分享的标题title
        if (shareTitle != null) {
            qZone.setTitle(shareTitle);
        }
        //点击跳转到的链接
        if (postUrl != null) {
            // For QZone, postUrl fills titleUrl and siteUrl; setUrl is not called here.
            qZone.setTitleUrl(postUrl);
            qZone.setSiteUrl(postUrl);
        }
        //分享的内容introduction
        if (introduction != null) {
            qZone.setText(introduction);
        }
        //分享的图片,可是本地，也可以是网络图片
        if (imageUrl != null && imageUrl.startsWith("http")) {
            qZone.setImageUrl(imageUrl);
        } else {
            qZone.setImagePath(imageUrl);
        }
        //分享到QQ空间的来源为app的名称
        qZone.setSite(context.getString(R.string.app_name));
        qZone.setShareType(shareType);
        Platform zone = ShareSDK.getPlatform(QZone.NAME);
        //监听分享结果
        zone.setPlatformActionListener(this);
        zone.share(qZone);

    }

    /**
     * qq空间分享  纯图片
     *
     * @param imagePath
     */
    public void qZoneShareImage(String imagePath) {
        type = 1;
        qZoneShare(null, null, imagePath, null, Platform.SHARE_IMAGE);
    }


    /**
     * 第三方登录的使用
     *
     * @param platformName
     */
    public void Login(String platformName) {
        // Marks the pending result as a login, so the callbacks forward it to the handler instead
        // of showing a share toast.
        type = 2;

        Platform mPlatform = ShareSDK.getPlatform(platformName);
        // A valid stored authorization is removed first, before this login request is made.
        if (mPlatform.isAuthValid()) {
            mPlatform.removeAccount(true);
        }
        //监听登录结果
        mPlatform.setPlatformActionListener(this);
        //显示用户信息
        mPlatform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // type 1 shows a share toast with the constructor context. Any other value is treated as a
        // login and posts MSG_AUTH_COMPLETE, carrying the Platform as msg.obj.
        if (type == 1) {
            ToastUtils.showCenter(context, "分享成功");
        } else {
            //在子线程中执行了该回调,需要用handler发送出去处理
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            //发送message到UI线程，在handleMessage方法中处理对应case
            handler.sendMessage(msg);

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (type == 1) {
            ToastUtils.showCenter(context, "分享失败");
        } else {
            // Login errors and cancels carry no payload; handleMessage only shows a toast for
            // them.
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (type == 1) {
            ToastUtils.showCenter(context, "分享取消");
        } else {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * UI线程进行handler对应处理
     */
    private Handler handler = new Handler() {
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
                    // msg.obj is the Platform that onComplete put in the message.
                    Platform platform = (Platform) msg.obj;
                    // The success toast is shown regardless; the exported data is passed on only
                    // when a listener has been set.
                    if (doLoginedListener != null) {
                        String info = platform.getDb().exportData();
                        doLoginedListener.getLoginInfo(info);
                    }
                    break;
            }
        }
    };

    /**
     * Callback that receives the string exported from the platform's data store after a successful
     * login.
     */
    public interface DoLoginedListener {
       public void getLoginInfo(String info);
    }

    /**
     * Null until setDoLoginedListener is called; while null, a login success only shows the toast.
     */
    private DoLoginedListener doLoginedListener;

    public void setDoLoginedListener(DoLoginedListener doLoginedListener) {
        this.doLoginedListener = doLoginedListener;
    }
}
