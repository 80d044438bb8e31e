/*
 * Requests the message-center list for one message type and forwards the parsed
 * MessageCenterResponse to the view's updateUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.MessageCenterResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MessageCenterControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class MessageCenterPresenterCompl extends IBasePresenter<MessageCenterControl.IMessageCenterView>
        implements MessageCenterControl.IMessageCenterPreserter {

    /**
     * The one-argument constructor passes no view to the base class, while the two-argument one
     * passes the view as well.
     */
    public MessageCenterPresenterCompl(Activity mActivity) {
        super(mActivity);

    }

    public MessageCenterPresenterCompl(Activity mActivity, MessageCenterControl.IMessageCenterView iView) {
        super(mActivity, iView);

    }

    @Override
    public void messageCenter(int type) {
        HttpParams  params=new HttpParams();
        // The customer id comes from getCtm_id() and type is sent unchanged, so the server decides
        // which messages a type selects.
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/message").params(params).tag(this)
                .execute(new DialogCallback<MessageCenterResponse>(mActivity, MessageCenterResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MessageCenterResponse messageCenterResponse, Request request, @Nullable Response response) {
                        // isFromCache is ignored, so a cached reply and a network reply reach the
                        // view the same way.
                        mUiView.updateUi(messageCenterResponse);
                    }
                });

    }
}
