/*
 * Drives the store-switching screen. Each public method builds form parameters, posts them to one
 * store endpoint and hands the parsed reply to the view through updateUi. Every request sends the
 * current customer id from getCtm_id, and storeList and localstore also send the current store id
 * from getStore_id. Adding or switching a store returns a login-style payload, which saveBodyDto
 * writes into the app's stored values before it restarts the chat login and posts an EventBus
 * event. Deleting a store and a failed local-store lookup report back with the plain integers 1
 * and 2 rather than a response object.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.SwitchoverStoreControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SwitchoverStorePresenterCompl extends IBasePresenter<SwitchoverStoreControl.ISwitchoverStoreView> implements SwitchoverStoreControl.ISwitchoverStorePresenter {
    public SwitchoverStorePresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public SwitchoverStorePresenterCompl(Activity activity, SwitchoverStoreControl.ISwitchoverStoreView mUiView) {
        super(activity, mUiView);
    }


    @Override
    public void storeList() {
        // Lists the customer's stores for the current customer and store ids, and passes the
        // StoreListResponseDto to the view unchanged.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/mystore")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<StoreListResponseDto>(mActivity, StoreListResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreListResponseDto storeListResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeListResponseDto);
                    }
                });

    }


    @Override
    public void searchStore(String longitude, String latitude, String search, int page) {
        // The page size is fixed at 10 and the caller's page number is sent as given, so paging
        // means calling again with the same search text and coordinates and a new page.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("search", search);
        params.put("perPage", 10);
        params.put("page", page);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/findstore")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<SearchStoreRequestResponse>(mActivity, SearchStoreRequestResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, SearchStoreRequestResponse storeListResponseDto, Request request, @Nullable Response response) {
                        // The view gets a SearchStoreRequestResponse here, a different type from
                        // storeList's, so updateUi must accept both.
                        mUiView.updateUi(storeListResponseDto);
                    }
                });
    }


    @Override
    public void addStore(String store_id) {
        // BaseRequestUserAgent runs before the request is built, as it does in switchoverStore;
        // storeList, searchStore, deleteStore and localstore do not call it.
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/addstore")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // Here the session values are saved before the view is updated, so the
                        // view can already read the new store id when it reacts.
                        saveBodyDto(loginResponse);
                        mUiView.updateUi(loginResponse);
                    }
                });
    }

    @Override
    public void switchoverStore(String store_id) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/switchstore")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // This is the reverse of addStore: the view is updated first and the
                        // stored session values change afterwards, so any stored value the view
                        // reads inside updateUi is still the old one.
                        mUiView.updateUi(loginResponse);
                        saveBodyDto(loginResponse);
                    }
                });
    }

    @Override
    public void deleteStore(String store_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/delstore")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // The response body is not examined; the view gets only the integer 1 as
                        // the delete result.
                        mUiView.updateUi(1);
                    }
                });

    }

    @Override
    public void localstore(String city_id, String longitude, String latitude) {
        // Sends the current store id together with the caller's city and coordinates, and passes
        // the LocalStoreListResponseDto to the view.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("city_id", city_id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/index/localstore")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LocalStoreListResponseDto>(LocalStoreListResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LocalStoreListResponseDto localStoreListResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(localStoreListResponseDto);
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        // super.onError runs first so that JsonCallback's own error handling still
                        // happens. Then the view gets the integer 2 to mark the failed lookup,
                        // which it has to tell apart from deleteStore's 1.
                        super.onError(call, e);
                        mUiView.updateUi(2);
                    }

                });
    }


    /**
     * Replaces the stored session with the one in the response. It logs out of chat first, then
     * writes vip status, the token (under Splabel.userAgent), the customer id, store id, phone,
     * name and photo through BaseApp.
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        //登入环信，自动登入
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(), BaseApp.getString("is_login", ""));
        // EventBus delivers this String "1" to any registered subscriber method that takes a
        // String.
        EventBus.getDefault().post("1");
    }
}
