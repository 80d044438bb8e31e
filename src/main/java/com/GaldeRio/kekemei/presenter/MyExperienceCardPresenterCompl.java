/*
 * Lists experience cards of one type and switches the active store. MyExperienceCard posts the
 * value of getCtm_id() with type and passes the whole MyExperienceCardResponse to updateUi.
 * switchoverStore calls BaseRequestUserAgent(), posts to the switchstore endpoint and hands the
 * LoginResponse to saveBodyDto. saveBodyDto rewrites the saved session, logs the chat in again,
 * sets result 300, posts "2" on EventBus and calls StackManager.popTopActivitys with HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.MyExperienceCardResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MyExperienceCardControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyExperienceCardPresenterCompl extends IBasePresenter<MyExperienceCardControl.IMyExperienceCardView>
        implements MyExperienceCardControl.IMyExperienceCardPresenter {
    public MyExperienceCardPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public MyExperienceCardPresenterCompl(Activity mActivity, MyExperienceCardControl.IMyExperienceCardView iView) {
        super(mActivity, iView);
    }

    @Override
    public void MyExperienceCard(int type) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/myExpercard").params(params).tag(this)
                .execute(new DialogCallback<MyExperienceCardResponse>(mActivity, MyExperienceCardResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MyExperienceCardResponse myExperienceCardResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(myExperienceCardResponse);
                    }
                });
    }

    @Override
    public void switchoverStore(String store_id) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        // This is the same switchstore request as in the other store-switch presenters, with a
        // Chinese dialog message meaning "switching store".
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/index/switchstore").params(params).tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class,"正在切换店铺") {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // Nothing on the view is updated directly, because every effect of a
                        // switch happens in saveBodyDto.
                        saveBodyDto(loginResponse);
                    }
                });
    }


    private void saveBodyDto(LoginResponse loginResponse) {
        // The chat session is logged out before any stored field changes, and it is logged in
        // again only after all of them are written.
        LoginChatUtils.logOut();
        //保存切换店铺后的用户信息
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        // Like the token written just above, every field comes from getData(), including the
        // server's store_id rather than the store_id argument.
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        //登录聊天
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(),
                BaseApp.getString("is_login", ""));
        // Result code 300 reaches the activity that started the host activity once the host
        // finishes.
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }

}
