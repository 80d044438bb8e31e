/*
 * Network presenter for the campaign page. Each method builds form parameters and POSTs them with
 * OkHttpUtils, tagging the request with this presenter. getVoucher sends the customer id from
 * getCtm_id together with the voucher id as coupon_id, and shows the server's message in a toast.
 * shareCount posts the id as cun_id and ignores the response. The one-argument constructor, used
 * by DragonboatWebActivity, takes no view, so results reach the user only through toasts.
 */
package com.GaldeRio.kekemei.ui.dragonboat;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class DragonboatPrecenterCompl extends IBasePresenter implements DragonboatControl.IDragonboatPresenter {

    public DragonboatPrecenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public DragonboatPrecenterCompl(Activity activity, IBaseView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void getVoucher(String voucher_id) {

        HttpParams params = new HttpParams();
        // The caller's voucher_id goes out under the key coupon_id.
        params.put("ctm_id",getCtm_id());
        params.put("coupon_id",voucher_id);
        OkHttpUtils
                .post("http://api.example/public/v325/coupon/getcoupon")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse s, Request request, @Nullable Response response) {
                        // The server message is toasted whatever the success flag b is.
                        ToastUtils.showLong(s.getMsg());
                    }
                });
    }

    @Override
    public void shareCount(String voucher_id) {
        HttpParams params = new HttpParams();
        // The same voucher id goes out as cun_id here; the empty onResponse makes this a
        // fire-and-forget count.
        params.put("cun_id",voucher_id);
        OkHttpUtils
                .post("http://api.example/public/v325/coupon/ShareCount")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                    }
                });
    }
}
