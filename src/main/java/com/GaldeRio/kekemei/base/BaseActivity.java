/*
 * Base activity that the app's screens extend, overriding the init, initStaticView and startup
 * hooks of AbstractActivity. Each instance is pushed onto StackManager in init, and onDestroy pops
 * it and cancels its OkHttp requests. It sets the layout named by getLayoutId, makes the status
 * bar transparent and starts an optional presenter attached through createPresenter. It also holds
 * shared helpers: white title bars, pages for empty results, permission requests whose outcome
 * reaches overridable hooks through the listenr field, fragment switching, a network check, link
 * routing for web views and a prompt to upload a face photo. The stored ids come from BaseApp.sp,
 * so BaseApp.onCreate must have run first.
 */
package com.GaldeRio.kekemei.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.face.FaceUpLoadActivity;
import com.GaldeRio.kekemei.utils.StatusBarUtil;
import com.GaldeRio.kekemei.utils.StatusUtils;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Generic over the presenter type so subclasses get a typed mPresenter; the empty IBaseView
 * callbacks such as showError, showResult, showLoadingDialog and hiddingDialog are left for
 * subclasses to override.
 */
public class BaseActivity<P extends IBasePresenter> extends AbstractActivity implements IBaseView {
    protected P mPresenter;
    public Context mContext;
    public TitleBar txtTitle;

    @Override
    protected void init() {
        // Registers this activity on the shared stack; onDestroy pops it again, so subclasses
        // overriding either method must keep calling super.
        StackManager.getInstance().pushActivity(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle bundle) {
    }

    @Override
    protected void startup() {
        // A subclass that never calls createPresenter leaves mPresenter null, and startup then
        // does nothing.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Stores the presenter and hands it this view; a null argument throws NullPointerException at
     * onAttachView. It must be called before startup runs for start() to be invoked.
     */
    public void createPresenter(P presenter) {
        this.mPresenter = presenter;
        mPresenter.onAttachView(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getLayoutId() {
        // Zero means no layout: initStaticView then skips setContentView, leaving the subclass to
        // set its own content.
        return 0;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // mContext is only set here, so it stays null in an activity that never calls
        // setContentView.
        mContext = this;
        getDelegate().setContentView(layoutResID);
        // Looks up the shared title bar by R.id.title_bar; in a layout without that id, txtTitle
        // is null.
        txtTitle = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void initStaticView() {
        PushAgent.getInstance(this).onAppStart();

        // 被带到前台启动时直接结束
        Intent intent = getIntent();
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT ends this instance at once and skips
        // the layout and status bar setup below.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
            }
        }

        // Runs after the layout is set: the bar is made transparent, then its text switches to the
        // dark style using the mode the inner call reports.
        StatusBarUtil.transparencyBar(this);
        //这部分是让黑色的状态栏文字变为深色
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));

    }


    @Override
    public void showError(String msg) {

    }

    @Override
    public void showResult(String msg) {

    }

    /**
     * Opens a link from a web page: a link to the page's own host loads in the web view, any
     * other goes to the browser, away from the page's JavaScript bridges. Returns true, as
     * shouldOverrideUrlLoading does when it has handled the link.
     */
    protected boolean openLink(WebView view, String url, String pageUrl) {
        // A null pageUrl sends every link outside, since there is no host to compare with.
        if (pageUrl != null && isSameHost(url, pageUrl)) {
            view.loadUrl(url);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no application can open this link
            }
        }
        // Always true, so the web view never loads the url on its own after this returns, even
        // when no app could open it.
        return true;
    }

    /**
     * True only when url uses http or https, has a host, and that host equals the host of base
     * ignoring case. An opaque link such as a mailto one has no host and gives false, as does a
     * base without a host, because equalsIgnoreCase(null) is false.
     */
    private static boolean isSameHost(String url, String base) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(Uri.parse(base).getHost());
    }

    @Override
    public void showLoadingDialog() {

    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(TitleBar bean, int resourid, TitleBar.Action action) {
        // The title bar methods share a white background, black text, a gray divider of height 1
        // and a left click that finishes the activity; they differ only in title type, back icon
        // and the flag passed to addAction.
        bean.setImmersive(true);
        bean.setBackgroundColor(getResources().getColor(R.color.white));
        bean.setTitle(resourid);
        bean.setLeftTextColor(Color.BLACK);
        bean.setTitleColor(Color.BLACK);
        bean.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        bean.setDividerHeight(1);
        bean.setLeftImageResource(R.drawable.btn_back);
        bean.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a null action no action is added, here and in the other overloads.
        if (action != null)
            bean.addAction(action, false);
    }

    public void setTitleBar(TitleBar bean, String title, TitleBar.Action action) {
        bean.setImmersive(true);
        bean.setBackgroundColor(getResources().getColor(R.color.white));
        bean.setTitle(title);
        bean.setLeftTextColor(Color.BLACK);
        bean.setTitleColor(Color.BLACK);
        bean.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        bean.setDividerHeight(1);
        bean.setLeftImageResource(R.drawable.btn_back);
        bean.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (action != null)
            bean.addAction(action, false);
    }

    /**
     * No back icon is set, but a click on the left area still finishes the activity.
     */
    public void setTitleBarNoLeft(TitleBar bean, String title, TitleBar.Action action) {
        bean.setImmersive(true);
        bean.setBackgroundColor(getResources().getColor(R.color.white));
        bean.setTitle(title);
        bean.setLeftTextColor(Color.BLACK);
        bean.setTitleColor(Color.BLACK);
        bean.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        bean.setDividerHeight(1);
        bean.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (action != null)
            bean.addAction(action, false);
    }

    /**
     * Same as the int-title overload, except that storke goes to addAction instead of false.
     */
    public void setTitleBar(TitleBar bean, int resourid, TitleBar.Action action, boolean storke) {
        bean.setImmersive(true);
        bean.setBackgroundColor(getResources().getColor(R.color.white));
        bean.setTitle(resourid);
        bean.setLeftTextColor(Color.BLACK);
        bean.setTitleColor(Color.BLACK);
        bean.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        bean.setDividerHeight(1);
        bean.setLeftImageResource(R.drawable.btn_back);
        bean.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (action != null)
            bean.addAction(action, storke);
    }


    public View getNotResultPage(int layoutid,int resid, String s) {
        // Inflated with a null parent, so the caller attaches the view. The layout must contain
        // tv_not_txt and img_not_page, or the setText and setImageResource calls throw
        // NullPointerException.
        View view = LayoutInflater.from(this).inflate(layoutid, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        return view;
    }

    public View getNotResultPage(int resid, String s) {
        View view = LayoutInflater.from(this).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        return view;
    }

    public View getNotResultPage(String s) {
        View view = LayoutInflater.from(this).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        // The image is left as the layout defines it.
        return view;
    }

    /**
     * The only overload that makes btn_buy visible and wires the listener to it.
     */
    public View getNotResultPage(int resid, String s, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        ((Button) view.findViewById(R.id.btn_buy)).setVisibility(View.VISIBLE);
        ((Button) view.findViewById(R.id.btn_buy)).setOnClickListener(onClickListener);
        return view;
    }

    public void setPermissions() {
        // Shows the library's dialog leading to the app settings, for use after a denial; 200 is
        // the same request code hasPermission uses.
        AndPermission.defaultSettingDialog(this, 200)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                .setPositiveButton("好，去设置")
                .show();
    }

    /**
     * Shared callback for every request hasPermission starts. It ignores the request code and the
     * lists, sending success to doReadPermissions and failure to failedPermission, which
     * subclasses override.
     */
    public PermissionListener listenr = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            doReadPermissions();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            failedPermission();
        }

    };

    public void doReadPermissions() {

    }

    public void failedPermission() {
    }

    protected void dismiss() {

    }

    protected String getCtm_id() {
        // Falls back to "0" when no customer id is stored, while getStore_id falls back to an
        // empty string.
        return BaseApp.sp.getString("custom_id", "0");
    }

    protected String getStore_id() {
        return BaseApp.sp.getString("store_id", "");
    }

    @Override
    public void hiddingDialog() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending OkHttp requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        StackManager.getInstance().popActivity(this);
    }

    /**
     * 切换Fragment：隐藏或移除原来的Fragment，显示当前的Fragment
     *
     * @return 当前的下标
     */
    public int getFragmentIndex(int currentIndex, int idx, Fragment[] mFragments, int id) {
        // currentIndex is the fragment to show and idx the one shown before. When they differ, the
        // old one is hidden, or removed when idx is 2, and the new one is added to container id
        // only if it is not yet added. Example: going from 2 to 0 removes fragment 2, so a later
        // switch back to 2 adds it again.
        if (currentIndex != idx) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (idx == 2)
                trx.remove(mFragments[idx]);
            else
                trx.hide(mFragments[idx]);
            if (!mFragments[currentIndex].isAdded()) {
                trx.add(id, mFragments[currentIndex]);
            }
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, but then the change is not kept in that saved state.
            trx.show(mFragments[currentIndex]).commitAllowingStateLoss();
        } else
            currentIndex = idx;
        return currentIndex;
    }

    /**
     * <p>判断网络是否连接</p>
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 申请单个权限
     *
     * @param permission 要申请的权限
     * @return 是否已有该权限
     */
    public boolean hasPermission(String permission) {
        // On API 23 and up, a missing permission starts an asynchronous request with code 200. The
        // method does not wait for it, so it returns false until the user grants the permission,
        // and the outcome arrives later through listenr.
        if (Build.VERSION.SDK_INT >= 23) {//判断系统版本，大于等于23时使用新的方法请求权限
            if (!AndPermission.hasPermission(this, permission)) {
                AndPermission.with(this)
                        .permission(permission)
                        .requestCode(200)
                        .callback(listenr)
                        .start();
            }
        }
        // Below API 23 no request is made, and the result is just the current check.
        return AndPermission.hasPermission(this, permission);
    }

    /**
     * 需要申请的权限
     *
     * @param permission 要申请的权限
     */
    public boolean hasPermission(String... permission) {
        // Same flow as the single-permission overload, for several permissions at once.
        if (Build.VERSION.SDK_INT >= 23) {//判断系统版本，大于等于23时使用新的方法请求权限
            if (!AndPermission.hasPermission(this, permission)) {
                AndPermission.with(this)
                        .permission(permission)
                        .requestCode(200)
                        .callback(listenr)
                        .start();
            }
        }
        return AndPermission.hasPermission(this, permission);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        this.finish();
    }
    /**
     * 判断人脸状态
     * @return 未上传人脸照片需弹窗时返回false
     */
    public boolean isShowFaceDialog(){
        // The prompt appears only when face detection is enabled and no faceurl is stored; a
        // missing key counts as empty through the "" default.
        if(StatusUtils.isShowFaceDetect()){
            if("".equals(BaseApp.getString("faceurl",""))){
                final CenterDialog faceDialog = new CenterDialog(this, R.layout.dialog_force_exit,
                        new int[]{R.id.cancel_Button, R.id.positive_Button, R.id.dialog_message},
                        17, new String[]{"取消", "确定",
                        "请先上传人脸照片，以便到店比对人像识别身份"});
                // Cancel closes the dialog; confirm opens FaceUpLoadActivity without closing the
                // dialog here.
                faceDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterDialog dialog, View v) {
                        if (v.getId() == R.id.cancel_Button)
                            faceDialog.dismiss();
                        else if (v.getId() == R.id.positive_Button) {
                            startActivity(FaceUpLoadActivity.class);
                        }
                    }
                });
                faceDialog.show();
                // The caller gets false at once, while the dialog is still showing.
                return false;
            }
        }
        return true;
    }
}
