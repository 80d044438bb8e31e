/*
 * Gives screen presenters a shared base: it keeps the Activity and the attached view, reads stored
 * customer, store and unique ids through BaseApp, sets a stored user agent on HttpHeaders, reads
 * the app's version name, and passes payments to a new AlipayUtils. mActivity comes from either
 * constructor or from setBaseActivity, and it must be set before getVersion or any pay method
 * runs. start and getMethods do nothing here, so subclasses must supply their own behaviour.
 */
package com.GaldeRio.kekemei.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.GaldeRio.kekemei.alipay.AlipayUtils;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.model.HttpHeaders;

/**
 * V is bound to IBaseView, so mUiView offers the loading, error and permission callbacks. It stays
 * null after the one-argument constructor until onAttachView runs.
 */
public class IBasePresenter<V extends IBaseView> implements IPresenter<V> {
    protected Activity mActivity;
    protected V mUiView;

    public IBasePresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void start() {

    }

    @Override
    public void getMethods() {

    }

    public IBasePresenter(Activity mActivity, V mUiView) {
        this.mActivity = mActivity;
        this.mUiView = mUiView;
    }

    public void onAttachView(V mUiView) {
        this.mUiView = mUiView;
    }

    public void setBaseActivity(BaseActivity baseActivity)
    {
        this.mActivity = baseActivity;
    }

    @Override
    public void BaseRequestUserAgent() {
        // Passes "userAgent" as the fallback. HttpHeaders.setUserAgent is static, so the value is
        // not tied to this presenter.
        String userString = BaseApp.getString(Splabel.userAgent, "userAgent");
        HttpHeaders.setUserAgent(userString);
    }

    /**
     * Asks the PackageManager for this app's own package with no flags. Any exception, including
     * one from a null mActivity, is caught and printed, so callers get null instead of a crash.
     */
    public String getVersion() {
        String version = null;
        try {
            PackageManager manager = mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 给客户客户ID做1层封装
     */
    protected String getCtm_id() {
        return BaseApp.sp.getString("custom_id", "0");
    }

    /**
     * 给客户店铺ID做1层封装
     */
    protected String getStore_id() {
        return BaseApp.sp.getString("store_id", "0");
    }


    /**
     * 给客户唯一ID做1层封装
     */
    protected String getUniqueId() {
        return BaseApp.getString(Splabel.UNIQUE_ID,"");
    }


    /**
     * Example: "a=1&amp;b=2" becomes "a=1&b=2".
     */
    public void aliPay(String payinfo, int type, int order_id) {
        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
        // Strips every "amp;" so an HTML-escaped "&amp;" becomes "&" before the order string goes
        // to the pay call; payinfo must be non-null.
        if(payinfo.contains("amp;"))
        {
            payinfo = payinfo.replace("amp;","");
        }
        alipayUtils.pay(payinfo, type, order_id);
    }

    public void motherAaliPay(String payinfo, int type, int order_id,String price,String project_id, String project_logo) {
        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
        //传入项目id 用来分享URL
        if(payinfo.contains("amp;"))
        {
            payinfo = payinfo.replace("amp;","");
        }
        alipayUtils.motherPay(payinfo, type, order_id,price,project_id,project_logo);
    }


    /**
     * pay_id and pay_order_id are stored before the WeChat check, so they are written even when
     * only the toast is shown. registerWxEntity runs before wxPay on the same AlipayUtils.
     */
    public void wxPay(WXPayResponse payResponse, int type, int order_id)
    {
        BaseApp.putInt("pay_id",type);
        BaseApp.putInt("pay_order_id",order_id);
        if(AppInfoProvider.isWeixinAvilible(mActivity))
        {
            AlipayUtils alipayUtils = new AlipayUtils(mActivity);
            alipayUtils.registerWxEntity();
            alipayUtils.wxPay(payResponse, type, order_id);
        }else {
            ToastUtils.showShort("您尚未安装微信");
        }
    }

}
