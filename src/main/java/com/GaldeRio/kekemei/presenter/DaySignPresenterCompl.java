/*
 * Fetches the daily sign-in data for the current store and hands the parsed DaySignResponseDto to
 * the view. getDaySign posts the store_id taken from the base presenter and tags the request with
 * this presenter. On success the callback passes the response straight to mUiView.updateUi, so a
 * view must be in place before a response arrives.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.DaySignResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.DaySignControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 每日签到
 */

public class DaySignPresenterCompl extends IBasePresenter<DaySignControl.IDaySignView> implements DaySignControl.IDaySignPresenter {

    /**
     * Only the activity is passed up, yet the response callback in getDaySign still calls mUiView.
     */
    public DaySignPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public DaySignPresenterCompl(Activity activity, DaySignControl.IDaySignView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void getDaySign() {
        String url = "http://api.beauty.example/app/public/v325/Public/appdaysign";
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        // Tagging with this instance files the request under the presenter, the key OkHttpUtils
        // uses when cancelling by tag.
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<DaySignResponseDto>(mActivity,DaySignResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, DaySignResponseDto daySignResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(daySignResponseDto);
                    }
                });


    }
}
