/*
 * Bottom-sheet dialog that shares either a link or a bitmap to WeChat chat or Moments through
 * OneKeyShareUtils. Callers fill its fields with the setters before show(), and onCreate sizes the
 * window to screen width and wires the three buttons. After a WeChat share call it reports the
 * share to the presenter using the id given at construction, then dismisses. Cancel dismisses
 * without reporting.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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

public class FriendHelepShareDialog extends Dialog implements View.OnClickListener {

    private TextView tv_canncel;
    private OneKeyShareUtils shareUtils;

    // 所有的弹框的数据
    private String shareTitle;
    private String text;
    private String shareUrl;
    private String imageUrl;
    private String imagePath;
    private Bitmap imageData;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechatmoments;
    private Context mContext;
    // 1代表分享URL  其他代表分享bitMap图片
    private int ushareType = 1;
    private FriendHelepPresenterCompl mPresenter;
    private String ushare_id;

    /**
     * The context must be an Activity, because onCreate casts it to read the display width.
     */
    public FriendHelepShareDialog(Context context, FriendHelepPresenterCompl mPresenter, String ushare_id) {
        super(context, R.style.dialog);
        this.mPresenter = mPresenter;
        this.ushare_id = ushare_id;
        this.mContext = context;
        shareUtils = new OneKeyShareUtils(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.dialog_motherday_share);
        // Full display width plus wrap-content height makes the sheet span the bottom edge of the
        // screen.
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        window.setAttributes(lp);
        // Outside touches do not close it, so it closes only through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) findViewById(R.id.ll_wechatmoments);
        tv_canncel = (TextView) findViewById(R.id.tv_cancel);
        ll_wechat.setOnClickListener(this);
        ll_wechatmoments.setOnClickListener(this);
        tv_canncel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // Without WeChat installed it toasts and returns early. This skips the share-count
                // report and leaves the dialog open.
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                // Type 1 (the default) shares the URL, title, image URL and text set by the
                // setters; any other value shares the bitmap from setImageData.
                if (ushareType == 1) {
                    shareUtils.weChatShare(shareUrl, shareTitle, imageUrl, text, 4);
                } else {
                    shareUtils.weChatShareBitmap(imageData);
                }
                break;
            case R.id.ll_wechatmoments:
                if (!AppInfoProvider.isWeixinAvilible(mContext)) {
                    ToastUtils.showLong("请先安装微信");
                    return;
                }
                if (ushareType == 1) {
                    // Same split as the chat branch, but sent to Moments.
                    shareUtils.weChatMomentsShare(shareUrl, shareTitle, imageUrl, text, 4);
                } else {
                    shareUtils.weChatMomentsShareBitmap(imageData);
                }
                break;
            case R.id.tv_cancel:
                // Returns instead of breaking, so cancelling never counts as a share.
                dismiss();
                return;
        }
        // Reached only through one of the two WeChat branches. The count is reported right after
        // the share utility is called, then the dialog closes.
        mPresenter.MotherDayShareCount(ushare_id);
        dismiss();
    }


    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareText(String ShareText) {
        this.text = ShareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUshareType(int ushareType) {
        this.ushareType = ushareType;
    }
}
