/*
 * Reports a finished payment for one order to the server and passes the parsed
 * PaySuccedResponseDto unchanged to the pay-success view. womenPaySuccess sends the order id
 * together with the store id taken from the base presenter.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.PaySuccedResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.PaySucceedControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Request;
import okhttp3.Response;

public class PaySucceedPresenterCompl extends IBasePresenter<PaySucceedControl.IPaySucceedView> implements PaySucceedControl.IPaySucceedPresenter {
    public PaySucceedPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * This constructor also supplies the view, so callers that use it need not set mUiView
     * separately before the reply arrives.
     */
    public PaySucceedPresenterCompl(Activity mActivity, PaySucceedControl.IPaySucceedView mUiView) {
        super(mActivity, mUiView);
    }

    @Override
    public void womenPaySuccess(String ord_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ord_id", ord_id);
        httpParams.put("store_id", getStore_id());
        // The request is tagged with the presenter itself rather than the activity, so cancelling
        // it by tag must use this object.
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/Order/womenPaySuccess").params(httpParams).tag(this);
        post.execute(new DialogCallback<PaySuccedResponseDto>(mActivity, PaySuccedResponseDto.class) {

            @Override
            public void onResponse(boolean isFromCache, PaySuccedResponseDto paySuccedResponseDto, Request request, @Nullable Response response) {
                mUiView.updateUi(paySuccedResponseDto);
            }
        });
    }
}
