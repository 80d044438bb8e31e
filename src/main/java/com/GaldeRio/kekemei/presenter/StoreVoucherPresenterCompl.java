/*
 * Lists the current store's coupons, lists its past coupons and claims a coupon for the customer.
 * Both list calls send ctm_id and the store id taken from the base presenter, then pass the parsed
 * StoreVochersResponse to the view. Claiming sends only the coupon id and then calls the view's
 * no-argument updateUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.StoreVoucherControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 优惠券模块
 */

public class StoreVoucherPresenterCompl extends IBasePresenter<StoreVoucherControl.IStoreVoucherView> implements StoreVoucherControl.IStoreVoucherPresenter {
    public StoreVoucherPresenterCompl(Activity mActivity)
    {
        super(mActivity);
    }
    /**
     * Only this constructor gives the base class a view, and all three callbacks call mUiView.
     */
    public StoreVoucherPresenterCompl(Activity activity, StoreVoucherControl.IStoreVoucherView mUiView)
    {
        super(activity, mUiView);
    }

    //优惠券列表
    @Override
    public void storeVoucherList() {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        // The store comes from getStore_id in the base presenter, not from a parameter, so the
        // base must already hold the current store when this runs.
        params.put("store_id",getStore_id());
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/coupon/couponlist").params(params).tag(this)
                .execute(new DialogCallback<StoreVochersResponse>(mActivity,StoreVochersResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreVochersResponse storeVochersResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeVochersResponse);
                    }
                });
    }

    //领取优惠券
    @Override
    public void getVoucher(String coupon_id) {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("coupon_id",coupon_id);
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/coupon/getcoupon").params(params).tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {
                    // The server's BaseResponse is not read; the no-argument updateUi only tells
                    // the view that the claim call returned, without passing any result.
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                    }
                });
    }

    //历史优惠券列表
    @Override
    public void historyVoucher() {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("store_id",getStore_id());
        // Parameters and response type match storeVoucherList and only the endpoint differs, so
        // the view receives history and current coupons in the same shape.
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/coupon/htycouponlist").params(params).tag(this)
                .execute(new DialogCallback<StoreVochersResponse>(mActivity,StoreVochersResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreVochersResponse storeVochersResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeVochersResponse);
                    }
                });
    }
}
