/*
 * Fetches the introduction of the customer's current store, taking ctm_id and store_id from the
 * base presenter's session, and passes the parsed StoreInfoResponse to the view.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.StoreInfoResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.StoreInfoControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The two-argument constructor supplies the view used by updateUi.
 */
public class StoreInfoPresenterCompl extends IBasePresenter<StoreInfoControl.IStoreInfoView> implements StoreInfoControl.IStoreInfoPresenter {

    public StoreInfoPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public StoreInfoPresenterCompl(Activity activity, StoreInfoControl.IStoreInfoView mUiView) {
        super(activity, mUiView);
    }

    /**
     * Takes no arguments; the store comes from getStore_id, so the result follows whichever store
     * the session holds when the call is made.
     */
    @Override
    public void storeInfo() {
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("store_id",getStore_id());
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/index/storeintro")
                .params(params)
                .execute(new DialogCallback<StoreInfoResponse>(mActivity, StoreInfoResponse.class) {
                    @Override
                    public void onResponse(boolean b, StoreInfoResponse storeInfoResponse, Request request, @Nullable Response response) {
                     // The reply goes to the view as is, after DialogCallback has shown its dialog
                     // on the activity during the call.
                     mUiView.updateUi(storeInfoResponse);
                    }
                });
    }
}
