/*
 * Drives the account flows behind the login screens: password, code and social login,
 * registration, password reset, account binding, start-page images and the nearby-store lookup.
 * Each public method builds HttpParams, posts to one endpoint and reacts in an anonymous callback
 * by saving user data, telling the view through mUiView, or starting another activity and
 * finishing the current one. Several methods first ask LoginModel.verifyAccount to check the input
 * and send nothing when it returns false, with mVerifyAccountCallback routing its message to
 * showError. Most successful logins persist the session through LoginModel.saveUserInfo, while
 * plain registration persists it itself in registersaveBodyDto.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.LoginControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.inter.VerifyAccountCallback;
import com.GaldeRio.kekemei.model.impl.LoginModel;
import com.GaldeRio.kekemei.ui.AroundStoreActivity;
import com.GaldeRio.kekemei.ui.ForgetPwdNewPwdActivity;
import com.GaldeRio.kekemei.utils.AppInfoProvider;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginPresenterCompl extends IBasePresenter<LoginControl.ILoginView> implements LoginControl.LoginPresenter {

    /**
     * Created in both constructors, so every request method can use it for input checks and for
     * saving the returned user.
     */
    private LoginModel loginModel;

    /**
     * Use this form when the view is known up front; the single-argument constructor passes no
     * view to the base class.
     */
    public LoginPresenterCompl(Activity mActivity,LoginControl.ILoginView mUiView) {
        super(mActivity, mUiView);
        loginModel = new LoginModel();
    }

    public LoginPresenterCompl(Activity mActivity) {
        super(mActivity);
        loginModel = new LoginModel();
    }

    @Override
    public void login(final String custom_phone, String custom_pwd) {
        // The first argument is a mode value passed as given; when verifyAccount returns false the
        // method returns without sending anything.
        if (loginModel.verifyAccount(0,custom_phone,null,null,mVerifyAccountCallback)){
            HttpParams params = new HttpParams();
            params.put("custom_phone",custom_phone);
            params.put("custom_pwd",custom_pwd);
            // device_id comes from AppInfoProvider.getUniqueId here, while the bind methods send
            // getIMEI instead; store_id comes from the base class.
            params.put("device_id",AppInfoProvider.getUniqueId(mActivity));
            params.put("store_id",getStore_id());
            OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/login")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                            // User data is saved before the view is told, so whatever the view
                            // does on showResult already sees the stored session.
                            loginModel.saveUserInfo(loginResponse);
                            mUiView.showResult("登录成功");
                        }

                        @Override
                        public void onAccountCancellation(@Nullable Exception e) {
                            super.onAccountCancellation(e);
                            mUiView.accountException();
                        }
                    });
        }
    }

    @Override
    public void wxchatLogin(String wx_openid) {
        HttpParams params = new HttpParams();
        params.put("wx_openid",wx_openid);
        params.put("store_id",getStore_id());
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/wxlogin")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // getIs_wxbind is checked against null first because the == 1 test unboxes
                        // it; null or any value other than 1 sends the whole response to updateUI
                        // instead of saving a login.
                        if (loginResponse.getData().getIs_wxbind()!=null && loginResponse.getData().getIs_wxbind()==1){
                            loginModel.saveUserInfo(loginResponse);
                            mUiView.showResult("登录成功");
                        }else{
                            mUiView.updateUI(loginResponse);
                        }
                    }

                    @Override
                    public void onAccountCancellation(@Nullable Exception e) {
                        super.onAccountCancellation(e);
                        // Only code "10030" reaches accountException; any other code gets just the
                        // base class handling.
                        if (((com.GaldeRio.kekemei.exception.IllegalStateException) e).getCode().equals("10030")){
                            mUiView.accountException();
                        }
                    }
                });
    }

    @Override
    public void qqchatLogin(String qq_openid) {
        HttpParams params = new HttpParams();
        params.put("qq_openid",qq_openid);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/qqlogin")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                      mUiView.updateUI(loginResponse);
                    }
                });
    }

    @Override
    public void sendcode(String custom_phone, int type) {
        // Mode 3 guards code sending; type is forwarded as given, and the server's message is
        // shown as a long toast after the view updates.
        if (loginModel.verifyAccount(3,custom_phone,null,null,mVerifyAccountCallback)){
            HttpParams params = new HttpParams();
            params.put("custom_phone",custom_phone);
            params.put("type",type);
            params.put("store_id",getStore_id());
            OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/sendcode")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                            mUiView.updateUI();
                            ToastUtils.showLong(baseResponse.getMsg());
                        }
                    });
        }
    }

    @Override
    public void register(final String custom_phone, final String custom_pwd, String code) {
        HttpParams params = new HttpParams();
        params.put("custom_phone",custom_phone);
        params.put("custom_pwd",custom_pwd);
        // Stored coordinates are used when present, otherwise fixed defaults, so the request
        // always carries a longitude and latitude.
        params.put("longitude", BaseApp.getString("custom_longitude", "116.403963"));
        params.put("latitude",BaseApp.getString("custom_latitude","39.915119"));
        params.put("code",code);
        params.put("type", 30);
        // login_type 1: WeChat account, 2: QQ account
        if (BaseApp.getInt("login_type",0)==1){
            params.put("wx_openid", BaseApp.getString("wx_unionid",""));
            params.put("custom_name", BaseApp.getString("wx_nick",""));
            params.put("custom_photo", BaseApp.getString("wx_icon",""));
        }else if (BaseApp.getInt("login_type",0)==2){
            params.put("qq_openid", BaseApp.getString("qq_userid",""));
            params.put("custom_name", BaseApp.getString("qq_nick",""));
            params.put("custom_photo", BaseApp.getString("qq_icon",""));
        }
        // When login_type is neither 1 nor 2, no social openid, name or photo is sent and the
        // account is registered by phone alone.
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/register")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // The register flag is set before registersaveBodyDto, which stores the
                        // session and leaves this screen.
                        BaseApp.setRegister(true);
                        registersaveBodyDto(custom_phone,custom_pwd,loginResponse);
                    }
                });
    }

    @Override
    public void verifycode(final String custom_phone, String code) {
        HttpParams params = new HttpParams();
        params.put("custom_phone",custom_phone);
        params.put("code",code);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/verifycode")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // custom_phone is final so this callback can read it; the next screen gets
                        // it under the key "phone", and finishing here keeps back navigation from
                        // returning to the code step.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",custom_phone);
                        Intent intent = new Intent(mActivity, ForgetPwdNewPwdActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void savepwd(final String custom_phone, final String custom_pwd, String code) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("custom_phone",custom_phone);
        params.put("custom_pwd",custom_pwd);
        params.put("code",code);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/savepwd")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // Saving the returned user, updating the view and then logging out of chat
                        // run in that order, so the chat session is dropped only after the new
                        // credentials are stored.
                        loginModel.saveUserInfo(loginResponse);
                        mUiView.showResult("密码重置成功");
                        LoginChatUtils.logOut();
                    }
                });
    }

    @Override
    public void startPager(int page) {
        HttpParams params = new HttpParams();
        // page is forwarded as given; results go to upLoadStartPage, and a network error's message
        // goes to showError after the base handling.
        params.put("page",page);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/public/startpiclist")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<StartPageResponse>(StartPageResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StartPageResponse startPageResponse, Request request, @Nullable Response response) {
                        mUiView.upLoadStartPage(startPageResponse);
                    }

                    @Override
                    public void onNetworkError(@Nullable Exception e) {
                        super.onNetworkError(e);
                        mUiView.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void nearstore() {
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        // Stored coordinates default to empty strings here, not the fixed values register uses.
        params.put("longitude",BaseApp.getString("custom_longitude",""));
        params.put("latitude",BaseApp.getString("custom_latitude",""));
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/index/nearstore")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        Bundle bundle = new Bundle();
                        // The store from the response is handed over as a Serializable extra, and
                        // this activity finishes once AroundStoreActivity is started.
                        bundle.putSerializable("store",loginResponse.getData().getStore());
                        Intent intent = new Intent(mActivity, AroundStoreActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void getPStartPic() {
        // No params are sent; on success downLoadPic receives the response, and on error
        // showLoadingDialog is called after the base handling.
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/Public/startPic")
                .tag(this)
                .execute(new JsonCallback<StartPageResponse>(StartPageResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StartPageResponse startPageResponse, Request request, @Nullable Response response) {
                        mUiView.downLoadPic(startPageResponse);
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        super.onError(call, e);
                        mUiView.showLoadingDialog();
                    }
                });
    }

    @Override
    public void fastlogin(String custom_phone, String code, String device_id, String store_id) {
        if (loginModel.verifyAccount(0,custom_phone,null,null,mVerifyAccountCallback)) {
            HttpParams params = new HttpParams();
            params.put("custom_phone",custom_phone);
            params.put("code",code);
            // The device_id and store_id sent come from AppInfoProvider and getStore_id(), not
            // from the method's matching parameters, which are not read.
            params.put("device_id",AppInfoProvider.getUniqueId(mActivity));
            params.put("store_id",getStore_id());
            OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/Custom/fastLogin")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                            loginModel.saveUserInfo(loginResponse);
                            mUiView.showResult("登录成功");
                        }

                        @Override
                        public void onAccountCancellation(@Nullable Exception e) {
                            super.onAccountCancellation(e);
                            // As in WeChat login, only "10030" reaches accountException.
                            if (((com.GaldeRio.kekemei.exception.IllegalStateException) e).getCode().equals("10030")){
                                mUiView.accountException();
                            }
                        }
                    });
        }
    }

    @Override
    public void searchDevice() {
        HttpParams params = new HttpParams();
        // Uses the inherited getUniqueId(), not AppInfoProvider's static call used by login.
        params.put("device_id",getUniqueId());
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/Custom/findDevice")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // The view is updated first; store_id is stored only when the response has
                        // one, so a null keeps the previously stored value.
                        mUiView.updateUI();
                        if (loginResponse.getData().getStore_id()!=null){
                            BaseApp.putString("store_id",loginResponse.getData().getStore_id());
                        }

                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        mUiView.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void wxchatBind(String wx_openid, String custom_phone, String code) {
        // Mode 1 with the phone and code; the stored WeChat nickname is sent as wx_name and the
        // IMEI from AppInfoProvider as device_id.
        if (loginModel.verifyAccount(1,custom_phone,null,code,mVerifyAccountCallback)){
            HttpParams params = new HttpParams();
            params.put("wx_openid",wx_openid);
            params.put("custom_phone",custom_phone);
            params.put("store_id",getStore_id());
            params.put("code",code);
            params.put("device_id", AppInfoProvider.getInstance(mActivity).getIMEI(mActivity));
            params.put("wx_name",BaseApp.getString("wx_nick",""));
            OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/wxbind")
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                            loginModel.saveUserInfo(loginResponse);
                        mUiView.showResult("绑定成功");
                        }
                    });
        }
    }

    @Override
    public void qqBind(String qq_openid, String custom_phone, String custom_pwd) {
        // Binds a QQ account with phone and password; the stored QQ nickname is sent as qq_name
        // and the IMEI as device_id.
        HttpParams params = new HttpParams();
        params.put("qq_openid",qq_openid);
        params.put("custom_phone",custom_phone);
        params.put("custom_pwd",custom_pwd);
        params.put("device_id", AppInfoProvider.getInstance(mActivity).getIMEI(mActivity));
        params.put("qq_name",BaseApp.getString("qq_nick",""));
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/custom/qqbind")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                    }
                });
    }

    @Override
    public void fastRegister(String custom_phone, String code) {
        // Same mode 1 check as wxchatBind, and the same type 30 that register sends.
        if (loginModel.verifyAccount(1,custom_phone,null,code,mVerifyAccountCallback)){
            HttpParams params = new HttpParams();
            params.put("custom_phone",custom_phone);
            params.put("code",code);
            params.put("store_id",getStore_id());
            params.put("type",30);
            OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/Custom/fastRegister")
                    .params(params)
                    .tag(this)
                    .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                            // On success the view gets the response first, then the register flag
                            // is set and the user saved before the result message.
                            mUiView.updateUI(loginResponse);
                            BaseApp.setRegister(true);
                            loginModel.saveUserInfo(loginResponse);
                            mUiView.showResult("注册成功");
                        }
                    });
        }
    }


    /**
     * Persists the new account and session itself instead of through LoginModel, logs into chat,
     * then opens AroundStoreActivity with isRegister set and finishes this screen.
     */
    private void registersaveBodyDto(String custom_phone, String custom_pwd,LoginResponse loginResponse){
        // The alias is deleted before being set again, so the phone is registered afresh as the
        // alias.
        BaseApp.cast(mActivity).deleteAlias(custom_phone);
        BaseApp.cast(mActivity).setAlias(custom_phone);
        BaseApp.setLogin(true);
        BaseApp.putString("login_name",custom_phone);
        BaseApp.putString("is_login",loginResponse.getData().getCustom_pwd());
        BaseApp.putString(Splabel.userAgent,loginResponse.getData().getToken());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        // Chat login uses the password from the response, not the one the user typed.
        LoginChatUtils.loginChat(custom_phone,loginResponse.getData().getCustom_pwd());
        // Special status is kept under two keys, is_special_aaa as an int and is_special as a long
        // holding end_time; readers must use the matching getter type.
        BaseApp.putInt("is_special_aaa", loginResponse.getData().getIs_special());
        BaseApp.putlong("is_special", loginResponse.getData().getEnd_time());
        Bundle bundle = new Bundle();
        bundle.putSerializable("store",loginResponse.getData().getStore());
        Intent intent = new Intent(mActivity, AroundStoreActivity.class);
        intent.putExtras(bundle);
        // The isRegister extra is the only difference from the navigation in nearstore.
        intent.putExtra("isRegister",true);
        mActivity.startActivity(intent);
        mActivity.finish();

    }

    /**
     * Field initializers run before either constructor body, so this callback exists before any
     * method passes it to verifyAccount; its only job is forwarding msg to showError.
     */
    private VerifyAccountCallback mVerifyAccountCallback = new VerifyAccountCallback() {
        @Override
        public void onVerifyResult(String msg) {
            mUiView.showError(msg);
        }
    };
}
