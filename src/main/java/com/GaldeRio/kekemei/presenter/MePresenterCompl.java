/*
 * Loads the personal-center data for one store and hands it to the view: getMeInfo posts the value
 * of getCtm_id() with the given store_id, and the reply, parsed as MeResponse, goes straight to
 * updateUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.MeResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MeControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class MePresenterCompl extends IBasePresenter<MeControl.IMeView> implements MeControl.IMepresenter {

    public MePresenterCompl(Activity mActivity, MeControl.IMeView iView) {
        super(mActivity, iView);

    }

    public MePresenterCompl(Activity mActivity) {
        super(mActivity);

    }

    @Override
    public void getMeInfo(String store_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        // The request is tagged with this presenter, so OkHttpUtils can match or cancel it by that
        // tag.
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/index").params(params).tag(this)
                .execute(new DialogCallback<MeResponse>(mActivity, MeResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MeResponse me, Request request, @Nullable Response response) {
                        // The whole parsed object is passed on, and isFromCache is not consulted.
                        mUiView.updateUi(me);
                    }

                });
    }
}
