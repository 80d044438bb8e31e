/*
 * Drives the account settings screens: sending and checking SMS codes, changing pay and login
 * passwords and phone, and binding WeChat or QQ, each as a form POST through OkHttpUtils with a
 * DialogCallback on the current activity. On success a call either refreshes the view, closes the
 * activity, or opens the next screen; verifyCode picks that screen from the same type it sent.
 * Several success paths write session values into BaseApp (is_login, custom_phone, have_paypwd)
 * that later chat logins read back. Both phone-and-password binds share saveBodyDto, which
 * rebuilds the whole session and returns to HomeActivity.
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
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.SettingControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.my.NewPhoneActivity;
import com.GaldeRio.kekemei.ui.my.ResetLoginPwdActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsInfoActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The two-argument constructor supplies the view used by updateUi; the one-argument form passes
 * only the activity.
 */
public class SettingPresenterCompl extends IBasePresenter<SettingControl.ISettingView>
        implements SettingControl.ISettingPresenter {

    public SettingPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public SettingPresenterCompl(Activity activity, SettingControl.ISettingView mUiView) {
        super(activity, mUiView);
    }

    /**
     * The same type must later be passed to verifyCode, which uses it to choose the follow-up
     * screen. The view gets a bare updateUi call with no data.
     */
    @Override
    public void sendCode(String telephone,int type) {
        HttpParams params = new HttpParams();
        params.put("telephone",telephone);
        params.put("type",type);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/sendCode")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                    }
                });
    }

    /**
     * Takes the code obtained through sendCode. On success the server's message is toasted and the
     * screen closes.
     */
    @Override
    public void changePayPwd(String pwd,String code) {
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("pwd",pwd);
        params.put("code",code);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/changePayPwd")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong(baseResponse.getMsg());
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Call call, @Nullable Exception e) {
                        // The dialog callback's own error handling runs first; then the exception
                        // text is sent to the view.
                        super.onError(call, e);
                        mUiView.updateUi(e.getMessage());
                    }
                });
    }

    /**
     * Only telephone, code and type are posted. pwd never leaves the device here; it is carried
     * forward only into the StoreTenantsInfoActivity extras for type 27.
     */
    @Override
    public void verifyCode(String telephone,String code,int type,String pwd) {
        HttpParams params = new HttpParams();
        params.put("telephone",telephone);
        params.put("code",code);
        params.put("type",type);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/verifyCode")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // the verification type decides which screen follows
                        if (type == 24){
                            // Types 24 and 25 finish this activity after starting the next one, so
                            // it leaves the back stack.
                            Intent intent =new Intent(mActivity,ResetLoginPwdActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }else if (type == 25){
                            Intent intent =new Intent(mActivity,NewPhoneActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }else if (type == 27){
                            // Type 27 keeps this activity open and passes isadd, the phone and pwd
                            // as extras. Any other type does nothing after a successful check.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isadd",true);
                            bundle.putString("phone",telephone);
                            bundle.putString("pwd",pwd);
                            Intent intent =new Intent(mActivity,StoreTenantsInfoActivity.class);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * The reply is parsed as a LoginResponse so the server's password value can be kept.
     */
    @Override
    public void changeLoginPwd(String pwd) {
        HttpParams params = new HttpParams();
        params.put("pwd",pwd);
        params.put("ctm_id",getCtm_id());
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/changeLoginPwd")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean b, LoginResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong("修改成功");
                        // is_login is overwritten before the chat login, and changePhone and the
                        // red packet store switch read it later. Chat logs in again with the
                        // stored phone.
                        BaseApp.putString("is_login",baseResponse.getData().getCustom_pwd());
                        LoginChatUtils.loginChat(BaseApp.getString("custom_phone", ""),baseResponse.getData().getCustom_pwd());
                        mActivity.finish();
                    }
                });
    }

    /**
     * The server is told the new phone, with the code from sendCode, for the stored customer id.
     */
    @Override
    public void changePhone(String phone,String code) {
        HttpParams params = new HttpParams();
        params.put("phone",phone);
        params.put("code",code);
        params.put("ctm_id",getCtm_id());
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/changePhone")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // After a successful change, the new phone becomes custom_phone and the
                        // push alias is deleted and set again for it. Chat then logs in with that
                        // phone and the stored is_login value.
                        BaseApp.putString("custom_phone",phone);
                        BaseApp.cast(mActivity).deleteAlias(phone);
                        BaseApp.cast(mActivity).setAlias(phone);
                        LoginChatUtils.loginChat(phone, BaseApp.getString("is_login", ""));
                        ToastUtils.showLong(baseResponse.getMsg());
                        mActivity.finish();
                    }
                });
    }

    /**
     * tag is handed back as the activity result, so the caller can tell which flow set the pay
     * password.
     */
    @Override
    public void settingpaypwd(String pwd,int tag) {
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("pwd",pwd);
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/Ucenter/setPayPwd")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean b, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong(baseResponse.getMsg());
                        mActivity.setResult(tag);
                        // have_paypwd is set to 1 locally rather than read from the reply.
                        BaseApp.putInt("have_paypwd",1);
                        mActivity.finish();
                    }
                });
    }

    /**
     * Binds a WeChat openid to the account given by phone and password, sending the nickname
     * stored under wx_nick. Success logs that account in through saveBodyDto.
     */
    @Override
    public void wxchatBind(String wx_openid, String custom_phone, String custom_pwd) {
        HttpParams params = new HttpParams();
        params.put("wx_openid",wx_openid);
        params.put("custom_phone",custom_phone);
        params.put("custom_pwd",custom_pwd);
        params.put("wx_name",BaseApp.getString("wx_nick",""));
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/custom/wxbind")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean b, LoginResponse loginResponse, Request request, @Nullable Response response) {
                       saveBodyDto(custom_phone,custom_pwd,loginResponse);
                    }
                });
    }

    /**
     * Same flow as wxchatBind for QQ, reading the stored qq_nick.
     */
    @Override
    public void qqBind(String qq_openid, String custom_phone, String custom_pwd) {
        HttpParams params = new HttpParams();
        params.put("qq_openid",qq_openid);
        params.put("custom_phone",custom_phone);
        params.put("custom_pwd",custom_pwd);
        params.put("qq_name",BaseApp.getString("qq_nick",""));
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/custom/qqbind")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean b, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        saveBodyDto(custom_phone,custom_pwd,loginResponse);
                    }
                });
    }

    /**
     * Binds WeChat to the customer already signed in, identified by ctm_id, on the ucenter
     * endpoint. Success only refreshes the view; the session is left as it is.
     */
    @Override
    public void settingwxchatBind(String wx_openid,String wx_name) {
        HttpParams params = new HttpParams();
        params.put("wx_openid",wx_openid);
        params.put("ctm_id",getCtm_id());
        params.put("wx_name",BaseApp.getString("wx_nick",""));
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/ucenter/wxbind")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean b, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                    }
                });
    }

    /**
     * QQ counterpart of settingwxchatBind, again keyed by ctm_id, with a view refresh as the only
     * effect on success.
     */
    @Override
    public void settingqqBind(String qq_openid,String qq_name) {
        HttpParams params = new HttpParams();
        params.put("qq_openid",qq_openid);
        params.put("ctm_id",getCtm_id());
        params.put("qq_name",BaseApp.getString("qq_nick",""));
        OkHttpUtils
                .post("http://app.beautyshop.example/kkmnew/public/v325/ucenter/qqbind")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class) {
                    @Override
                    public void onResponse(boolean b, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi();
                    }
                });
    }

    /**
     * Resets the push alias for the typed phone, marks the app logged in, and writes every session
     * field from the reply, so later BaseApp reads see the bound account. Chat logs in with the
     * phone and password the user typed, not the stored copies. HomeActivity is started before the
     * stack is unwound and this activity finishes.
     */
    private void saveBodyDto(String custom_phone, String custom_pwd, LoginResponse loginResponse) {
        BaseApp.cast(mActivity).deleteAlias(custom_phone);
        BaseApp.cast(mActivity).setAlias(custom_phone);
        BaseApp.setLogin(true);
        BaseApp.putString("login_name", custom_phone);
        // is_login holds the server's custom_pwd, which changeLoginPwd also writes and changePhone
        // reads for chat login.
        BaseApp.putString("is_login",loginResponse.getData().getCustom_pwd());
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putInt("have_paypwd", loginResponse.getData().getHas_vippwd());
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        LoginChatUtils.loginChat(custom_phone, custom_pwd);
        Intent intent = new Intent(mActivity, HomeActivity.class);
        mActivity.startActivity(intent);
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
        mActivity.finish();
    }
}
