/*
 * Shows a bottom-sheet share menu with five targets and a cancel view, and passes the chosen
 * target to OneKeyShareUtils along with the content stored in the fields. Content comes in through
 * a constructor or the setters, and none of it is read until a click. shareType selects the kind
 * of share: 2 sends an image, while 4 and 5 make the wechat friend target call
 * weSmallAppChatShare. For moments, 3 and 5 use a four-argument call, and other values send link
 * shares. Each target first checks that its client app is installed.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.OneKeyShareUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private LinearLayout ll_wechat, ll_qq, ll_sinaweibo, ll_wechatmoments,ll_qzone;
    private TextView tv_canncel;
    private String shareTitle, imageUrl, shareUrl, text,imagePath;
    /**
     * Must be an Activity, because onCreate casts it to read the display width.
     */
    private Context mContext;
    private OneKeyShareUtils shareUtils;
    /**
     * The default of 1 sends every target down the link-share branch.
     */
    private int shareType=1;
    //微信小程序分享
    private String pagePath, wXshareTitle, wxShareImgUrl;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        shareUtils = new OneKeyShareUtils(context);
    }

    public ShareDialog(Context context, int shareType) {
        super(context, R.style.dialog);
        mContext = context;
        this.shareType = shareType;
        shareUtils = new OneKeyShareUtils(context);
    }

    public ShareDialog(Context context, String shareUrl, String shareTitle, String text) {
        super(context, R.style.dialog);
        mContext = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.text = text;
        shareUtils = new OneKeyShareUtils(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.one_key_share);

        //调整dialog背景大小
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside touches do not cancel the sheet. It closes through tv_cancel, the back key, or
        // after a share call.
        setCanceledOnTouchOutside(false);

        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_qzone = (LinearLayout) findViewById(R.id.ll_qzone);
        ll_sinaweibo = (LinearLayout) findViewById(R.id.ll_sinaweibo);
        tv_canncel = (TextView) findViewById(R.id.tv_cancel);

        ll_wechat.setOnClickListener(this);
        ll_wechatmoments.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_sinaweibo.setOnClickListener(this);
        tv_canncel.setOnClickListener(this);
        ll_qzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat://微信好友
                // When the client app is missing, the method returns before dismiss(), so the
                // sheet stays open after the toast.
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                // For image shares a non-null imagePath is used ahead of imageUrl; imageUrl is
                // used only when imagePath is null.
                if (shareType == 2) shareUtils.weChatShareImage(imagePath==null? imageUrl :imagePath);
                else if (shareType == 4 || shareType == 5) {
                    // Types 4 and 5 send shareUrl with pagePath, wXshareTitle and wxShareImgUrl,
                    // in place of shareTitle, imageUrl and text.
                    shareUtils.weSmallAppChatShare(shareUrl, pagePath, wXshareTitle, wxShareImgUrl);
                } else
                    shareUtils.weChatShare(shareUrl, shareTitle, imageUrl, text, 4);
                break;
            case R.id.ll_wechatmoments://微信朋友圈
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                if (shareType == 2)
                    shareUtils.weChatMomentsShareImage(imagePath==null? imageUrl :imagePath);
                else if (shareType == 3||shareType == 5) {
                    // Type 5 uses the small-app call for friends but this four-argument overload
                    // for moments. Its moments share therefore needs shareUrl, shareTitle,
                    // imageUrl and text to be set as well.
                    shareUtils.weChatMomentsShare(shareUrl, shareTitle, imageUrl, text);
                } else shareUtils.weChatMomentsShare(shareUrl, shareTitle, imageUrl, text, 4);
                break;
            case R.id.ll_qq://QQ
                if (!AppInfoProvider.isQQClientAvailable(mContext)) {
                    ToastUtils.showLong("请先安装QQ");
                    return;
                }
                // The QQ, Qzone and Weibo targets treat every type other than 2 as a link share,
                // including 3, 4 and 5.
                if (shareType == 2)
                    shareUtils.QQShareImage(imagePath==null? imageUrl :imagePath);
                else
                    shareUtils.QQShare(shareUrl, shareTitle, imageUrl, text, 4);
                break;
            case R.id.ll_qzone://QQ空间
                if (!AppInfoProvider.isQQClientAvailable(mContext)) {
                    ToastUtils.showLong("请先安装QQ");
                    return;
                }
                if (shareType == 2)
                    shareUtils.qZoneShareImage(imagePath==null? imageUrl :imagePath);
                else
                    shareUtils.qZoneShare(shareUrl, shareTitle, imageUrl, text, 4);
                break;
            case R.id.ll_sinaweibo://新浪微博
                if (!AppInfoProvider.isSinaWeiboAvilible(mContext)) {
                    ToastUtils.showLong("请先安装新浪微博");
                    return;
                }
                if (shareType == 2)
                    shareUtils.sinaWeiBoShareImage(imagePath==null? imageUrl :imagePath);
                else
                    shareUtils.sinaWeiBoShare(shareUrl, shareTitle, imageUrl, text, 4);
                break;
        }
        // Reached after any share call, and for the cancel view, which matches no case and falls
        // through the switch.
        dismiss();
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareText(String ShareText) {
        text = ShareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A non-null path makes every image share ignore imageUrl.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setWXshareTitle(String wXshareTitle) {
        this.wXshareTitle = wXshareTitle;
    }

    public void setWxShareImgUrl(String wxShareImgUrl) {
        this.wxShareImgUrl = wxShareImgUrl;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }
}
