/*
 * Presenter for the user's share-activities screen and for switching stores. getActivities posts
 * the customer id and the stored "all_store" value, then hands the parsed response to the view.
 * switchoverStore posts the new store id, and on success saveBodyDto rewrites the stored session
 * values for that store. It then re-logs the chat account, signals the change through a result
 * code and an EventBus event, and pops back to HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.ushare.ActivitiesResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.IActivitiesControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesPresenterCompl extends IBasePresenter<IActivitiesControl.IActivitiesView> implements IActivitiesControl.IActivitiesPresenter {
    public ActivitiesPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getActivities() {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        // "all_store" defaults to 1 when nothing has been stored yet.
        params.put("type", BaseApp.getInt("all_store", 1));
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/Ucenter/myUshare")
                .params(params)
                .execute(new DialogCallback<ActivitiesResponse>(mActivity, ActivitiesResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ActivitiesResponse activitiesResponse, Request request, @Nullable Response response) {
                        mUiView.updateUI(activitiesResponse);
                    }
                });
    }

    @Override
    public void switchoverStore(String store_id) {     //切换店铺时接口要改变的参数
        // BaseRequestUserAgent runs before the request is built, so the switch call is sent
        // through whatever that base method sets up.
        BaseRequestUserAgent();
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("store_id", store_id);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/index/switchstore")
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class,"正在切换店铺") {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        saveBodyDto(loginResponse);
                    }
                });
    }


    /**
     * The chat session is logged out first, because the same account is logged in again at the end
     * with the new store's data. Only the keys written here are replaced. Others written by
     * saveUserInfo, such as "store_img" or "is_special", keep their earlier values.
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        //改变店铺id后退出聊天账号进行重新登录，
        LoginChatUtils.logOut();
        //存值
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        //登录聊天账号
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(),
                BaseApp.getString("is_login", ""));
        // Result code 300 and the "2" event let the calling screen and EventBus subscribers react
        // to the store change before the stack is unwound to HomeActivity.
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        //回到首页
        StackManager.getInstance().popTopActivitys(HomeActivity.class);

    }


}
