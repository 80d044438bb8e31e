/*
 * Loads system messages for the current customer ten at a time and passes the parsed
 * SystemMsgResponse to the view's updateUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.SystemMsgResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.FindControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发现的
 */

public class FindPresenterCompl extends IBasePresenter<FindControl.IFindView> implements FindControl.IFindPresenter {

    public FindPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public FindPresenterCompl(Activity activity, FindControl.IFindView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void findMsg(String lastId) {
        String url = "http://api.beauty.example/app/public/v325/Ucenter/sysMessage";
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());//安卓 会员id
        params.put("perPage", 10);// 一页显示条数
        // Paging here is by cursor rather than page number: the caller supplies lastId, the id of
        // a message it already holds, together with the fixed page size of 10.
        params.put("lastId", lastId);//消息id
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<SystemMsgResponse>(mActivity, SystemMsgResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, SystemMsgResponse systemMsgResponse, Request request, @Nullable Response response) {
                        // Runs only on success; this presenter adds no error handling of its own.
                        mUiView.updateUi(systemMsgResponse);
                    }
                });
    }
}
