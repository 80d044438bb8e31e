/*
 * Fetches the customer's share records of one type from the Ushare endpoint and passes the parsed
 * UShareResponse to the view's updateUI.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.ushare.UShareResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.UshareContacts;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class UsharePresenterCompl extends IBasePresenter<UshareContacts.IUshareView> implements UshareContacts.IUsharePresenter {
    public UsharePresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getUshareList(int type) {
        // type is forwarded unchanged with the current customer id. Unlike the requests in the
        // other presenters, this one is sent without .tag(this), so it cannot be cancelled by this
        // presenter's tag.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("type", type);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/Ushare/myUshare")
                .params(params)
                .execute(new DialogCallback<UShareResponse>(mActivity, UShareResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, UShareResponse uShareResponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(uShareResponse);
                    }
                });

    }
}
