/*
 * Handles the home screen's server calls. Each public method fills an HttpParams with the customer
 * and store ids from the base presenter plus its own arguments, posts it with OkHttpUtils, and
 * passes the parsed response to the view through overloaded updateUi calls. Some of those calls
 * add an int code that tells the view which response arrived. Requests that show a progress dialog
 * use a DialogCallback built on mActivity; the others use JsonCallback or RedPacketJsonCallback.
 * Joining a store and quick registration also write the returned customer profile into BaseApp's
 * saved values and log the chat account in again.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.QecodeStoreResponse;
import com.GaldeRio.kekemei.bean.RobRedPacketResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.callback.RedPacketJsonCallback;
import com.GaldeRio.kekemei.decoupled.HomeControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.ui.AroundStoreActivity;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The generic parameter fixes mUiView to the home view interface; mActivity and mUiView both come
 * from IBasePresenter and are used inside every callback below.
 */
public class HomePresenterCompl extends IBasePresenter<HomeControl.IHomeView> implements HomeControl.IHomePresenter {

    /**
     * Only the activity is passed, so setting the view reference is left to IBasePresenter.
     */
    public HomePresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Passes both the activity and the view to the base class; the callbacks below reach them as
     * mActivity and mUiView.
     */
    public HomePresenterCompl(Activity activity, HomeControl.IHomeView mUiView) {
        super(activity, mUiView);
    }

    /**
     * Loads home content for the given type; the HomeResponse goes straight to updateUi without a
     * dialog.
     */
    @Override
    public void HomeData(int type) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("type", type);
        // A logged-out user has no customer identity, so the device id is added and the request
        // still carries a per-device identifier.
        if (!BaseApp.isLogin()) {
            params.put("device_id", getUniqueId());

        }
        // Tagging with this presenter groups its pending requests under one tag, which OkHttpUtils
        // can cancel together.
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/index/index")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<HomeResponse>(HomeResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, HomeResponse homeResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(homeResponse);
                    }
                });
    }

    /**
     * Looks up the store for a scanned code's store id while a dialog is shown; unlike addStore,
     * nothing is saved locally and the result only goes to updateUi.
     */
    @Override
    public void getstorebyqrcode(final String store_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/index/getstorebyqrcode")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<QecodeStoreResponse>(mActivity, QecodeStoreResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QecodeStoreResponse qecodeStoreResponse, Request request, @Nullable Response response) {

                        mUiView.updateUi(qecodeStoreResponse);
                    }
                });
    }

    /**
     * Binds the customer to store_id; the returned profile replaces the saved one before the view
     * gets code 1, so the new store_id is already stored when the view reacts.
     */
    @Override
    public void addStore(final String store_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/index/addstore")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        saveBodyDto(loginResponse);
                        mUiView.updateUi(loginResponse, 1);
                    }

                    // Overridden with an empty body, so on failure this presenter sends the view
                    // no update.
                    @Override
                    public void onError(Call call, @Nullable Exception e) {

                    }
                });
    }

    /**
     * 选择门店
     *
     */
    @Override
    public void nearstore() {
        // Coordinates are read from the values saved under custom_longitude and custom_latitude,
        // and are sent as empty strings when none were saved.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("longitude", BaseApp.getString("custom_longitude", ""));
        params.put("latitude", BaseApp.getString("custom_latitude", ""));
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/index/nearstore")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // This result does not update the view; it opens AroundStoreActivity with
                        // the response's store object stored under the key store, which
                        // putSerializable requires to be Serializable.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("store", loginResponse.getData().getStore());
                        Intent intent = new Intent(mActivity, AroundStoreActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
    }

    /**
     * 首页第一次领取红包
     *
     */
    @Override
    public void indexRedPacket() {
        // Code 1 on updateUi marks this first-time red packet result; robRedPacket sends the same
        // response type with code 2, so the view has to branch on the code.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/redpacket/oneredpacket")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<RobRedPacketResponseDto>(mActivity, RobRedPacketResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, RobRedPacketResponseDto robRedPacketResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(robRedPacketResponseDto, 1);
                    }
                });

    }

    /**
     * 抢红包
     *
     */
    @Override
    public void robRedPacket(final String redpacket_id) {
        // Sends the chosen redpacket_id with the customer and store ids; it is parsed with
        // RedPacketJsonCallback instead of the dialog callback used for the first packet.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("redpacket_id", redpacket_id);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/redpacket/getredpacket")
                .params(params)
                .tag(this)
                .execute(new RedPacketJsonCallback<RobRedPacketResponseDto>(RobRedPacketResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, RobRedPacketResponseDto robRedPacketResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(robRedPacketResponseDto, 2);

                    }
                });
    }

    /**
     * 收藏不喜欢员工
     *
     */
    @Override
    public void collectStaff(final String staff_id, final int type, final int position) {
        // type is forwarded to the server unchanged; position is not sent and is only carried into
        // the callback to be handed back with the response.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("staff_id", staff_id);
        params.put("type", type);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Staff/collectStaff")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<TeamListResponseDto>(TeamListResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, TeamListResponseDto baseResponse, Request request, @Nullable Response response) {
                        // updateUI with capital letters is a separate view method from the
                        // updateUi overloads used elsewhere in this class.
                        mUiView.updateUI(baseResponse, position);
                    }
                });
    }

    /**
     * 领取优惠券
     *
     * @param coupon_id
     * @param position
     */
    @Override
    public void getVoucher(String coupon_id, final int position) {
        // On success the view refreshes through the no-argument updateUi and the server message is
        // shown as a long toast; on failure the exception message goes to showError.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("coupon_id", coupon_id);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/coupon/getcoupon")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                        ToastUtils.showLong(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        mUiView.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void searchSubscribeTime(String datetime) {
        // Only store_id and the datetime string are sent, with no customer id; the day's
        // appointment data goes to updataUi.
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("datetime", datetime);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Public/StoreTime")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<AppointmentDayResponse>(AppointmentDayResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, AppointmentDayResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                        mUiView.updataUi(appointmentTimeResponse);

                    }
                });
    }

    /**
     * 绑定设备
     *
     */
    @Override
    public void recordDevice(final String store_id) {
        // The device id is read from AppInfoProvider once for the request and again for the saved
        // copy.
        HttpParams params = new HttpParams();
        params.put("store_id", store_id);
        params.put("device_id", AppInfoProvider.getUniqueId(mActivity));
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Custom/recordDevice")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // store_id and the unique id are saved only after the server accepts the
                        // binding, so a failed request leaves the saved values unchanged.
                        BaseApp.putString("store_id", store_id);
                        BaseApp.putString(Splabel.UNIQUE_ID, AppInfoProvider.getUniqueId(mActivity));
                        mUiView.updateUi(loginResponse, 1);
                    }
                });

    }

    /**
     * 领取女性优惠券
     */
    @Override
    public void getWomenCoupon() {
        // Follows the same pattern as getVoucher, but shows a dialog and sends store_id instead of
        // a coupon id.
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ctm_id", getCtm_id());
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Coupon/getWomenCoupon")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                        ToastUtils.showLong(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        mUiView.showError(e.getMessage());
                    }
                });
    }

    /**
     * 记录用户定位
     */
    @Override
    public void recorduserplace(double longitude, double latitude) {
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ctm_id", getCtm_id());
        // The doubles are sent as their String.valueOf text, so 113.5 goes out as "113.5"; the
        // response is ignored and the view is never told.
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        OkHttpUtils.
                post(ContactsUrl.RECORD_USER_PLACE)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {

                    }
                });
    }

    @Override
    public void getYqCoupon() {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        // type is fixed at 1; on success the view's getYqCoupon is called without any response
        // data.
        params.put("type", 1);
        OkHttpUtils.
                post(ContactsUrl.WHITEANGLE_GETYQCOUPON)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.getYqCoupon();
                    }
                });


    }

    @Override
    public void sendcode(String custom_phone, int type) {
        // Only the server message is shown as a toast; the view is not updated, whatever the
        // outcome.
        HttpParams params = new HttpParams();
        params.put("custom_phone", custom_phone);
        params.put("type", type);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/custom/sendcode")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong(baseResponse.getMsg());
                    }
                });
    }

    @Override
    public void fastRegister(final String custom_phone, String code, final int type) {
        HttpParams params = new HttpParams();
        params.put("custom_phone", custom_phone);
        params.put("code", code);
        params.put("store_id", getStore_id());
        // The request always sends type 31; the caller's type argument is only handed back through
        // updateUi(int).
        params.put("type", 31);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Custom/fastRegister")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // The profile is saved first, then the view is notified, and only then is
                        // the registered flag set.
                        registersaveBodyDto(custom_phone, loginResponse);
                        mUiView.updateUi(type);
                        BaseApp.setRegister(true);
                    }
                });
    }

    /**
     * Chat is logged out before the profile values are overwritten, then logged in again with the
     * new phone and the password saved under is_login; registersaveBodyDto is the method here that
     * writes that key.
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(), BaseApp.getString("is_login", ""));
    }

    /**
     * Stores a full login: it deletes and then sets the alias to the phone, sets the login flag,
     * and saves the login name, the password under is_login, the token under Splabel.userAgent,
     * the pay-password flag and the profile fields. It then logs into chat with the returned
     * password.
     */
    private void registersaveBodyDto(String custom_phone, LoginResponse loginResponse) {
        BaseApp.cast(mActivity).deleteAlias(custom_phone);
        BaseApp.cast(mActivity).setAlias(custom_phone);
        BaseApp.setLogin(true);
        BaseApp.putString("login_name", custom_phone);
        BaseApp.putString("is_login", loginResponse.getData().getCustom_pwd());
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putInt("have_paypwd", loginResponse.getData().getHas_vippwd());
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        LoginChatUtils.loginChat(custom_phone, loginResponse.getData().getCustom_pwd());
    }
}
