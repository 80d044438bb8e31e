/*
 * Shows a share sheet pinned to the bottom of the screen at full screen width, and passes the
 * chosen target to a WhiteAngleOneKeyShareUtils built in every constructor. The targets are WeChat
 * friends, WeChat Moments, QQ, QZone and Sina Weibo. Callers fill the share content through the
 * setters before the user taps, because onClick reads the fields only at tap time. shareType picks
 * the branch: 2 shares a single image, and other values share a link, with mini-program and
 * alternate Moments variants for some values. If the target's client app is missing, a toast
 * appears and the sheet stays open; otherwise the sheet dismisses after the share call.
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
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.WhiteAngleOneKeyShareUtils;

/**
 * <h2>分享弹出框</h2>
 * 实现步骤：
 * 1.创建对象
 * 2.调用setShareTitle  设置标题
 * 3.调用setImageUrl   设置图片url
 * 4.调用setShareText  设置内容
 * 5.调用setShareUrl  设置分享url
 * 6.弹框show出来
 */
public class WhiteAngleShareDialog extends Dialog implements View.OnClickListener {
    private String shareTitle;//标题
    private String text;//内容
    private String imageUrl;//image地址
    private String shareUrl;//跳转地址
    private String imagePath;//image路径
    private Context mContext;
    private LinearLayout ll_wechat;//微信
    private LinearLayout ll_wechatmoments;//微信朋友圈
    private LinearLayout ll_sinaweibo;//新浪微博
    private LinearLayout ll_qq;//QQ好友
    private LinearLayout ll_qzone;//QQ空间
    private TextView tv_canncel;//取消
    /**
     * Besides 1 and 2, onClick also tests 3, 4 and 5. 4 and 5 send WeChat friends a mini-program
     * share, and 3 and 5 use the shorter weChatMomentsShare overload. Any value not tested for a
     * target takes that target's link branch.
     */
    private int shareType=1; // shareType  1链接 2图片
    /**
     * These three mini-program fields, together with shareUrl, are read only when WeChat friends
     * is tapped with shareType 4 or 5.
     */
    private  String wXshareTitle;//微信里面的小程序分享title
    private  String wxShareImgUrl;//微信分享的图片
    private  String pagePath;//微信小程序的跳转路径
    /**
     * Handed to shareUtils at construction, so later changes have no effect. The four-argument
     * constructor leaves it at 1.
     */
    private int page=1;
    private WhiteAngleOneKeyShareUtils shareUtils;


    /**
     * Uses the default link share (shareType 1); the content must come through the setters before
     * a tap.
     */
    public WhiteAngleShareDialog(Context context,int page) {
        super(context, R.style.dialog);
        mContext = context;
        this.page=page;
        shareUtils=new WhiteAngleOneKeyShareUtils(context,page);
    }



    /**
     * shareType selects the image, link or mini-program branches in onClick, for example 2 for
     * image sharing.
     */
    public WhiteAngleShareDialog(Context context,int shareType,int page) {
        super(context, R.style.dialog);
        mContext = context;
        this.shareType=shareType;
        this.page=page;
        shareUtils=new WhiteAngleOneKeyShareUtils(context,page);

    }

    /**
     * Takes link content directly; shareType and page keep their defaults of 1, so every target
     * uses its link branch.
     */
    public WhiteAngleShareDialog(Context context, String shareUrl, String shareTitle, String text) {
        super(context, R.style.dialog);
        mContext = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.text = text;
        shareUtils=new WhiteAngleOneKeyShareUtils(context,page);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Gravity and animation are set on the window before the layout is attached, so the sheet
        // slides in at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.one_key_share);
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // Touches outside the sheet do not close it; the cancel entry closes it through onClick.
        setCanceledOnTouchOutside(false);
        // Looked up only after setContentView, so every id must exist in one_key_share or the
        // setOnClickListener calls below fail.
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
        // The cancel view has no case of its own; it skips the switch and reaches dismiss at the
        // end.
        switch (v.getId()) {
            case R.id.ll_wechat://微信好友
                // Returning here skips the dismiss below, so the sheet stays visible after the
                // toast.
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                if (shareType==2){//图片分享
                    // A local imagePath wins over imageUrl: with imagePath null and imageUrl set,
                    // the URL is shared; once setImagePath is called, the path is used instead.
                    shareUtils.weChatShareImage(imagePath==null ?  imageUrl : imagePath);
                }else if (shareType==4||shareType==5){//小程序分享
                    shareUtils.weSmallAppChatShare(shareUrl, pagePath,wXshareTitle, wxShareImgUrl);
                }
                else {//链接分享
                    shareUtils.weChatShare(shareUrl, shareTitle, imageUrl, text,4);
                }
                break;
            case R.id.ll_wechatmoments://微信朋友圈
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                if (shareType==2){//图片分享
                    shareUtils.weChatMomentsShareImage(imagePath==null ?  imageUrl : imagePath);
                }else if (shareType==3 || shareType==5){
                    shareUtils.weChatMomentsShare(shareUrl, shareTitle, imageUrl, text);
                }
                else {//链接分享
                    shareUtils.weChatMomentsShare(shareUrl, shareTitle, imageUrl, text,4);
                }

                break;
            case R.id.ll_qq://qq好友
                if (!AppInfoProvider.isQQClientAvailable(mContext)) {
                    ToastUtils.showLong("请先安装QQ");
                    return;
                }
                if (shareType==2){//图片分享
                    shareUtils.QQShareImage(imagePath==null ?  imageUrl : imagePath);
                }else {//链接分享
                    shareUtils.QQShare(shareUrl, shareTitle, imageUrl, text,4);
                }
                break;
            case R.id.ll_sinaweibo://新浪微博
                if (!AppInfoProvider.isSinaWeiboAvilible(mContext)) {
                    ToastUtils.showLong("请先安装新浪微博");
                    return;
                }
                if (shareType==2){//图片分享
                    shareUtils.sinaWeiBoShareImage(imagePath==null ?  imageUrl : imagePath);
                }else {//链接分享
                    shareUtils.sinaWeiBoShare(shareUrl, shareTitle, imageUrl, text,4);
                }
                break;
            case R.id.ll_qzone://QQ空间
                if (!AppInfoProvider.isQQClientAvailable(mContext)) {
                    ToastUtils.showLong("请先安装QQ");
                    return;
                }
                if (shareType==2){//图片分享
                    shareUtils.qZoneShareImage(imagePath==null ?  imageUrl : imagePath);
                }else {//链接分享
                    shareUtils.qZoneShare(shareUrl, shareTitle, imageUrl, text,4);
                }
                break;

        }
        // Reached by cancel and by every successful share call, but never after a failed install
        // check.
        dismiss();
    }


    /**
     * 设置分享的标题
     *
     * @param shareTitle
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * 设置分享的内容
     *
     * @param ShareText
     */
    public void setShareText(String ShareText) {
        this.text = ShareText;
    }

    /**
     * 分享页面的链接
     *
     * @param shareUrl
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 分享页面的图片链接
     *
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 分享的图片路径
     *
     * @param imagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Mini-program title; see the mini-program fields above for when it is read.
     */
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
