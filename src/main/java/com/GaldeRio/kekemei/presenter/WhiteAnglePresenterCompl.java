/*
 * Requests a coupon of a given type from the endpoint in ContactsUrl.WHITEANGLE_GETYQCOUPON, and
 * when the call responds it tells the view which type was handled.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.WhiteAngleControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class WhiteAnglePresenterCompl extends IBasePresenter<WhiteAngleControl.IWhiteAngleView>
        implements WhiteAngleControl.IWhiteAnglePresenter {
    public WhiteAnglePresenterCompl(Activity mActivity) {
        super(mActivity);
    }


    @Override
    public void getYqCoupon(int type) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("type", type);
        OkHttpUtils.post(ContactsUrl.WHITEANGLE_GETYQCOUPON)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // The response body is ignored, and the view gets back the same type the
                        // caller passed in. For example, getYqCoupon(2) on the presenter leads to
                        // getYqCoupon(2) on the view.
                        mUiView.getYqCoupon(type);
                    }
                });
    }
}
