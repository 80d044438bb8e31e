/*
 * Presenter for account cancellation and reactivation. sendlogoutCode requests a verification code
 * for the stored phone number. logoutAccount then sends that code and the password to cancel the
 * account, and activeAccount reactivates an account for a phone number given by the caller. All
 * three send app_type 2, are tagged with the Activity, and use JsonCallback rather than the
 * DialogCallback other presenters use.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.CancellationContacts;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class CancellationPresenter extends IBasePresenter<CancellationContacts.ICancellationView> implements CancellationContacts.ICancellationPresenter {
    public CancellationPresenter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void sendlogoutCode(int type) {
        HttpParams params = new HttpParams();
        params.put("telephone", BaseApp.getString("custom_phone", ""));
        params.put("type", type);
        params.put("app_type", 2);
        OkHttpUtils.post(ContactsUrl.CANCELLATION_GETCODE)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                        // The view is only told that the request succeeded, since no response data
                        // is passed on.
                        mUiView.updateUI();
                    }
                });
    }

    /**
     * This should come after sendlogoutCode, because the code it sends is the one that request
     * delivered to the stored phone number.
     */
    @Override
    public void logoutAccount(String code, String pwd) {
        HttpParams params = new HttpParams();
        params.put("telephone", BaseApp.getString("custom_phone", ""));
        params.put("code", code);
        params.put("pwd", pwd);
        params.put("app_type", 2);
        OkHttpUtils.post(ContactsUrl.CANCELLATION)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                        // After the success toast, the view's cancellation handler takes over what
                        // happens to the screen and session.
                        ToastUtils.showLong("账号已注销");
                        mUiView.cancellation();
                    }
                });
    }

    /**
     * Unlike the other two calls, the phone number is an argument, so this works without a stored
     * "custom_phone".
     */
    @Override
    public void activeAccount(String telephone, String code, String pwd) {
        HttpParams params = new HttpParams();
        params.put("telephone", telephone);
        params.put("code", code);
        params.put("pwd", pwd);
        params.put("app_type", 2);
        OkHttpUtils.post(ContactsUrl.ACTIVEACCOUNT)
                .tag(mActivity)
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong("账号已激活");
                        // On success the Activity simply closes and no view method is called.
                        mActivity.finish();
                    }
                });
    }

}
