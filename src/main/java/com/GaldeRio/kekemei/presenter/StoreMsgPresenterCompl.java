/*
 * Fetches two kinds of store messages, order messages and activity messages, from the server and
 * hands each parsed StoreMsgResponse to the view. Both methods build the same parameters: the
 * customer id from the base presenter, the type, a fixed page size and the caller's lastId. They
 * differ only in endpoint, so the view receives one response type for both lists.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.StoreMsgResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.StoreMsgControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺消息P层
 */

public class StoreMsgPresenterCompl extends IBasePresenter<StoreMsgControl.IStoreMsgView> implements StoreMsgControl.IStoreMsgPresenter {
    public StoreMsgPresenterCompl(Activity mActivity)
    {
        super(mActivity);
    }
    /**
     * Only this constructor gives the base class a view, and each callback below calls mUiView.
     */
    public StoreMsgPresenterCompl(Activity activity, StoreMsgControl.IStoreMsgView mUiView)
    {
        super(activity, mUiView);
    }

    //订单消息
    @Override
    public void storeMsg(int type, String lastId) {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        // The page size is fixed at ten and sent as text, and lastId is passed through unchanged,
        // so the caller decides which page comes next.
        params.put("perPage","10");
        params.put("lastId",lastId);
        // Tagging the request with this presenter groups it under this instance, so OkHttpUtils
        // can cancel it by tag.
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/Ucenter/orderMessage").params(params).tag(this)
                .execute(new DialogCallback<StoreMsgResponse>(mActivity, StoreMsgResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreMsgResponse storeMsgResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeMsgResponse);
                    }
                });
    }

    //活动消息
    @Override
    public void activity(int type, String lastId) {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        params.put("perPage","10");
        params.put("lastId",lastId);
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/Ucenter/ActivityMessage").params(params).tag(this)
                .execute(new DialogCallback<StoreMsgResponse>(mActivity, StoreMsgResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreMsgResponse storeMsgResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeMsgResponse);
                    }
                });
    }
}
