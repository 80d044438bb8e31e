/*
 * Fetches help details for one order id and hands the parsed InviteFriendResponse straight to the
 * view. getHelpDetail posts the id to the help-info endpoint through a DialogCallback built with
 * the activity. The response callback is the only place the view is touched.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.ushare.InviteFriendResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.IInviteFriendControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class InviteFriendPresenterCompl extends IBasePresenter<IInviteFriendControl.IInviteFriendView>implements IInviteFriendControl.IInviteFriendPresenter{

    /**
     * Only the activity is passed; callbacks use whatever view the base class holds in mUiView
     * when the response arrives.
     */
    public InviteFriendPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getHelpDetail(String order_id) {
        HttpParams params = new HttpParams();
        params.put("id",order_id);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/Ushare/Helpinfo")
                .params(params)
                .execute(new DialogCallback<InviteFriendResponse>(mActivity,InviteFriendResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, InviteFriendResponse inviteFriendResponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(inviteFriendResponse);
                    }
                });
    }
}
