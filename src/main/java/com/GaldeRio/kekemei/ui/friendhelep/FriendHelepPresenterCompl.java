/*
 * Sends the two network requests behind the share flow: a poster fetch whose result is pushed to
 * the attached view, and a share-count report whose reply is ignored. Both post form parameters
 * through OkHttpUtils. The customer and store ids come from the base-class getters.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

public class FriendHelepPresenterCompl extends IBasePresenter<FriendHelepControl.IMotherDayView> implements
    FriendHelepControl.IMotherDayPresenter {


    public FriendHelepPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * u赚后获取海报
     */
    @Override
    public void getMotherPoster(String u_share_id) {
        // The poster request identifies the share, the customer and the store. Its callback is
        // built with the activity (DialogCallback), while the count request below uses a plain
        // JsonCallback.
        HttpParams params = new HttpParams();
        params.put("uShareId", u_share_id);
        params.put("ctmId", getCtm_id());
        params.put("storeId", getStore_id());
        OkHttpUtils.post("http://app.beautyshop.example/kkmnew/public/v325/Ushare/getMotherPoster")
            .params(params)
            .execute(new DialogCallback<FriendHelepBaseResponse>(mActivity, FriendHelepBaseResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, FriendHelepBaseResponse baseResponse, okhttp3
                    .Request request, @Nullable okhttp3.Response response) {
                    // The response's data string is passed unchanged to the view's updateUi.
                    mUiView.updateUi(baseResponse.getData());
                }
            });
    }

    /**
     * 分享后上报分享次数
     */
    @Override
    public void MotherDayShareCount(String u_share_id) {
        // Only the share id is sent, under the key ushare_id rather than the uShareId used by the
        // poster call. The empty onResponse means nothing reaches the UI.
        HttpParams params = new HttpParams();
        params.put("ushare_id", u_share_id);
        OkHttpUtils.post("http://app.beautyshop.example/kkmnew/public/v325/Ushare/ShareCount")
            .params(params)
            .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, BaseResponse baseResponse, okhttp3.Request request, @Nullable
                                           okhttp3.Response response) {

                }
            });
    }

}
