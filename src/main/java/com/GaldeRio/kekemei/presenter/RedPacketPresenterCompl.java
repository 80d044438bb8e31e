/*
 * Fetches a customer's red packet list, fetches red packet details for one store, and switches the
 * customer's current store, each as a form POST through OkHttpUtils. List and detail replies go
 * straight to the attached view's updateUi. A successful store switch instead goes through
 * saveBodyDto. It rewrites the stored session from the reply, logs into chat again and unwinds the
 * activity stack toward HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.RedpacketDetailsResponseDto;
import com.GaldeRio.kekemei.bean.RedpacketResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.RedPacketControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The two-argument constructor supplies the view that receives the updateUi results; the
 * one-argument form passes only the activity to IBasePresenter.
 */
public class RedPacketPresenterCompl extends IBasePresenter<RedPacketControl.IRedPacketView> implements RedPacketControl.IRedPacketPresenter {

    public RedPacketPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public RedPacketPresenterCompl(Activity activity, RedPacketControl.IRedPacketView mUiView) {
        super(activity, mUiView);
    }


    /**
     * Asks for one page of ten red packets of the given type for the stored customer id; page is
     * sent unchanged, so numbering follows whatever the server expects. tag(this) groups the
     * request under this presenter, so OkHttpUtils can cancel it by tag.
     */
    @Override
    public void storeRedPacketList(int type,int page) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("type", type);
        params.put("perPage", 10);
        params.put("page", page);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/myRedpacket")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<RedpacketResponseDto>(mActivity, RedpacketResponseDto.class) {
                    @Override
                    public void onResponse(boolean b, RedpacketResponseDto redpacketResponseDto, Request request, @Nullable Response response) {
                            // The parsed dto is handed to the view as is.
                            mUiView.updateUi(redpacketResponseDto);
                    }
                });
    }



    /**
     * BaseRequestUserAgent runs before the request is built; the DialogCallback gets its own
     * message text to show while the switch runs.
     */
    @Override
    public void switchoverStore(String store_id) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/index/switchstore")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class, "正在切换店铺") {
                    @Override
                    public void onResponse(boolean b, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // The reply carries a full login record for the new store, which replaces
                        // the stored session.
                        saveBodyDto(loginResponse);
                    }
                });
    }

    /**
     * Unlike the list call, ctm_id and store_id come from the caller rather than the stored
     * session. JsonCallback is built without the activity, so no dialog is tied to this request.
     */
    @Override
    public void redPacketDetails(int page, String store_id, String ctm_id) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", ctm_id);
        params.put("store_id", store_id);
        params.put("perPage", 10);
        params.put("page", page);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/RedpacketList")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<RedpacketDetailsResponseDto>(RedpacketDetailsResponseDto.class) {
                    @Override
                    public void onResponse(boolean b, RedpacketDetailsResponseDto redpacketDetailsResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(redpacketDetailsResponseDto);
                    }
                });
    }

    /**
     * Chat is logged out before the new token and profile fields are written. The chat login
     * afterward reads is_login, which this method does not overwrite, so the password saved by an
     * earlier login is reused with the new phone.
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        LoginChatUtils.loginChat(
                loginResponse.getData().getCustom_phone(),
                BaseApp.getString("is_login",""));
        // The result code and the EventBus event are set before StackManager.popTopActivitys runs,
        // so they are already in place if that call closes this activity.
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }

}
