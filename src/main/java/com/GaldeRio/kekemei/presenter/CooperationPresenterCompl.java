/*
 * Presenter that submits a manufacturer cooperation request made of contact and product fields
 * together with the customer id. On success it shows the server's message and closes the Activity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.CooperationControl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends the raw IBasePresenter, so mUiView has no specific view type here. The shown code never
 * calls it.
 */
public class CooperationPresenterCompl extends IBasePresenter implements CooperationControl.ICooperationPresenter {
    public CooperationPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public CooperationPresenterCompl(Activity mActivity, IBaseView mUiView) {
        super(mActivity, mUiView);
    }

    /**
     * Every argument is sent unchanged, with no checks on empty values.
     */
    @Override
    public void cooperation(String phone, String name, String factory_name, String brand_name, String goods_type) {

        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("phone", phone);
        params.put("name", name);
        params.put("factory_name", factory_name);
        params.put("brand_name", brand_name);
        params.put("goods_type", goods_type);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/Ucenter/insertManufacturer")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // The toast shows the server's message text before the screen closes, so
                        // the user sees the outcome after leaving the form.
                        ToastUtils.showLong(baseResponse.getMsg());
                        mActivity.finish();
                    }
                });

    }
}
