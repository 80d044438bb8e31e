/*
 * Backs the flash-sale screens: it loads the paged sale list, one sale's details and its
 * settlement data, claims a coupon, and reports a share. Every request is tagged with this
 * presenter; list, details and settlement results go to the view's updateUi, while the coupon
 * claim reports back by list position. Error handling differs per call: the list has none of its
 * own, details signal flashsalelistError, the coupon refreshes its row either way, and a
 * settlement failure closes the screen after two seconds.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.FlashSaleDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FlashSaleListResponseDto;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.FlashsaleListControl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 秒杀列表
 */

public class FlashSaleListPresenterCompl extends IBasePresenter<FlashsaleListControl.IFlashsaleListView> implements FlashsaleListControl.IFlashsaleListPresenter {

    public FlashSaleListPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public FlashSaleListPresenterCompl(Activity activity, FlashsaleListControl.IFlashsaleListView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void flashsaleList(int page) {
        String url = "http://api.beauty.example/app/public/v325/miaosha/miaoshalist";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        // Only page varies between calls; the page size cannot be chosen by the caller.
        params.put("perPage", 10);// 一页显示条数
        params.put("page", page);//第几页
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FlashSaleListResponseDto>(mActivity,FlashSaleListResponseDto.class){

                    @Override
                    public void onResponse(boolean isFromCache, FlashSaleListResponseDto flashSaleListResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(flashSaleListResponseDto);

                    }
                });
    }
    @Override
    public void flashsaleDetails(String miaosha_id) {
        String url = "http://api.beauty.example/app/public/v325/miaosha/miaoshaCnt";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("miaosha_id",miaosha_id );
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FlashSaleDetailsResponseDto>(mActivity,FlashSaleDetailsResponseDto.class){

                    @Override
                    public void onResponse(boolean isFromCache, FlashSaleDetailsResponseDto  flashSaleDetailsResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(flashSaleDetailsResponseDto);

                    }

                    // This override replaces the base onError without calling super, so the toast
                    // of the exception message and flashsalelistError are the only reaction to a
                    // failure.
                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        ToastUtils.showLong(e.getMessage());
                        mUiView.flashsalelistError();
                    }

                });
    }

    @Override
    public void getVoucher(String coupon_id, final int position) {
        String url = "http://api.beauty.example/app/public/v325/coupon/getcoupon";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());//会员ID(必须)
        params.put("coupon_id", coupon_id);//优惠券ID(必须)
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                       ToastUtils.showShort("领取成功！");
                        mUiView.voucherupdataUi(position);
                    }
                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        ToastUtils.showLong(e.getMessage());
                        // The row is refreshed on failure too, so the view redraws that coupon
                        // whether or not the claim succeeded; only the toast differs.
                        mUiView.voucherupdataUi(position);
                    }
                });

    }

    @Override
    public void flashsaleShareCount(String miaosha_id) {
        String url = "http://api.beauty.example/app/public/v325/miaosha/Sharemiaosha";
        HttpParams params = new HttpParams();
        params.put("miaosha_id", miaosha_id);//项目ID(必须)
        // Sent with JsonCallback instead of DialogCallback, so no activity is passed in, and the
        // empty onResponse discards the reply: the share is reported but nothing on screen depends
        // on it.
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {

                    }

                });
    }

    @Override
    public void flashsaleSettlementDetails(String pro_id) {
        String url = "http://api.beauty.example/app/public/v325/miaosha/buymiaosha";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        // The value named pro_id is sent as miaosha_id, the same key flashsaleDetails uses for a
        // sale id.
        params.put("miaosha_id", pro_id);
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<FlashsaleSettlementResponse>(mActivity,FlashsaleSettlementResponse.class){


                    @Override
                    public void onResponse(boolean isFromCache, FlashsaleSettlementResponse flashsaleSettlementResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(flashsaleSettlementResponse);
                    }
                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        ToastUtils.showLong(e.getMessage());
                        // The Handler binds to the Looper of the thread running onError; 2000 ms
                        // later it finishes the activity, so the toast appears while the
                        // settlement screen is still open.
                        final Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.finish();
                            }
                        },2000);
                    }
                });


    }
}
