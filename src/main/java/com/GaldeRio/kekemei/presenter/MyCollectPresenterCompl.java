/*
 * Drives the collect, attention and store-switch screens: each public method posts one form
 * request and routes the parsed reply either to the view or, for a store switch, into saved
 * session state. myCollect and myAttention pass the full response to updateUi. cancelCollect posts
 * action 2 for one product, then refreshes the view with no arguments and sets a result code on
 * the host activity. switchoverStore ends in saveBodyDto, which replaces the stored profile and
 * token with those of the new store, logs the chat session in again, posts an EventBus event and
 * calls StackManager.popTopActivitys with HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.MyAttentionResponse;
import com.GaldeRio.kekemei.bean.MyCollectResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MyCollectControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyCollectPresenterCompl extends IBasePresenter<MyCollectControl.IMyCollectView>
        implements MyCollectControl.IMyCollectPresenter {
    public MyCollectPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public MyCollectPresenterCompl(Activity mActivity, MyCollectControl.IMyCollectView iView) {
        super(mActivity, iView);
    }

    @Override
    public void myCollect(int type) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/myCollect").params(params).tag(this)
                .execute(new DialogCallback<MyCollectResponse>(mActivity, MyCollectResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MyCollectResponse myCollectResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(myCollectResponse);
                    }
                });

    }

    /**
     * cancelCollect takes ctm_id from its caller instead of getCtm_id(), so the caller decides
     * whose collection is changed.
     */
    @Override
    public void cancelCollect(String ctm_id, String pro_id) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",ctm_id);
        params.put("pro_id",pro_id);
        // The collectitem endpoint is told what to do by the action value, and this method always
        // sends 2.
        params.put("action",2);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/item/collectitem").params(params).tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();

                        // Result code 89 is set on the host activity, so the screen that started
                        // it receives 89 when it finishes.
                        mActivity.setResult(89);
                    }
                });

    }


    @Override
    public void switchoverStore(String store_id) {
        // BaseRequestUserAgent() runs before the request is built, and in this class only
        // switchoverStore calls it.
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        // The third DialogCallback argument is a Chinese message meaning "switching store".
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/index/switchstore").params(params).tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class,"正在切换店铺") {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        saveBodyDto(loginResponse);
                    }
                });

    }


    @Override
    public void myAttention(int type) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/myAttention").params(params).tag(this)
                .execute(new DialogCallback<MyAttentionResponse>(mActivity, MyAttentionResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MyAttentionResponse myAttentionResponse, Request request, @Nullable Response response) {
                        // myCollect and myAttention share the same shape and differ only in
                        // endpoint and response type.
                        mUiView.updateUi(myAttentionResponse);
                    }
                });


    }

    /**
     * Order matters: the chat session is logged out before the stored identity changes, then
     * logged in again with the new phone number and the saved is_login value.
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        // Every field is read from loginResponse.getData(), so the store_id saved here is the
        // server's value, not the argument given to switchoverStore, and Splabel.userAgent
        // receives the new token.
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(),
                BaseApp.getString("is_login", ""));
        // Result 300 is set on the host activity, the string "2" is posted on the default EventBus
        // for any subscriber, and then StackManager.popTopActivitys is called with HomeActivity.
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }

}
