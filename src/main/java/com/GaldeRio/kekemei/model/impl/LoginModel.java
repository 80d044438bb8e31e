/*
 * Implements the login model on top of BaseApp's key-value storage and the chat login helper.
 * saveUserInfo copies the fields of a login response into stored keys that other screens read
 * later, such as "custom_id", "store_id" and the token under Splabel.userAgent, and it also signs
 * in to the chat account. verifyAccount runs before a login attempt. It checks the network first,
 * then the phone number, then the field that the chosen login type needs, and it stops at the
 * first problem it finds.
 */
package com.GaldeRio.kekemei.model.impl;

import android.text.TextUtils;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.inter.VerifyAccountCallback;
import com.GaldeRio.kekemei.model.ILoginModel;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.alipay.android.phone.mrpc.core.NetworkUtils;

public class LoginModel implements ILoginModel {

    /**
     * Marks the app as logged in before anything else, so the flag is set even when the response
     * is null and no other values get written.
     */
    @Override
    public void saveUserInfo(LoginResponse loginResponse) {
        //存值
        BaseApp.setLogin(true);
        if (loginResponse != null) {
            BaseApp.putInt("have_paypwd",loginResponse.getData().getHas_vippwd());
            BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
            BaseApp.putString("custom_id", loginResponse.getData().getId());
            BaseApp.putString("store_id", loginResponse.getData().getStore_id());
            if(loginResponse.getData().getStore()!=null&& loginResponse.getData().getStore().getImg()!=null){
                BaseApp.putString("store_img", loginResponse.getData().getStore().getImg());
            }
            //存储是否为特鉴会员
            BaseApp.putInt("is_special_aaa", loginResponse.getData().getIs_special());
            // The expiry time is stored as a long under the key "is_special", while the member
            // flag itself goes under "is_special_aaa".
            BaseApp.putlong("is_special", loginResponse.getData().getEnd_time());
            BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
            BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
            BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
            // The bind flag can be null, so it is only stored when present, because unboxing a
            // null into putInt would throw.
            if (loginResponse.getData().getIs_wxbind() != null){
                BaseApp.putInt("wx_isbind",loginResponse.getData().getIs_wxbind());
            }
            //登录聊天账号
            LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(),
                    loginResponse.getData().getCustom_pwd());

            // The chat password is kept under "is_login". ActivitiesPresenterCompl reads it back
            // to log in to chat again after a store switch.
            BaseApp.putString("is_login", loginResponse.getData().getCustom_pwd());
            //保存token
            if (loginResponse.getData().getToken() != null && !(loginResponse.getData().getToken().equals(""))) {
                BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
            }
        }
    }

    //验证用户
    public boolean verifyAccount(int type, String username,String password,String code,VerifyAccountCallback callback) {
        // A missing network is reported with a toast rather than through the callback, and the
        // method returns false.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.getContextObject())) {
            ToastUtils.showShort("当前无网络，请检查当前的网络设置");
            return false;
        }
        // The phone check runs for every type. The type branches below only run once the phone
        // number has passed.
        if (!NumberUtils.isPhone(username)) {
            callback.onVerifyResult("请输入真实的手机号码!");
            return false;
        } else {
            // Type 1 needs a non-empty code and type 2 needs a password of 6 to 20 characters. For
            // example, "abc12" (5 characters) and a 21-character password are both rejected with
            // the reset-password hint. Any other type passes once the phone number is valid.
            if (type == 1) {
                if (TextUtils.isEmpty(code)) {
                    callback.onVerifyResult("请输入验证码");
                    return false;
                }
            } else if (type== 2) {
                if (TextUtils.isEmpty(password)) {
                    callback.onVerifyResult("请输入密码");
                    return false;
                } else if (password.length()<6||password.length()>20) {
                    callback.onVerifyResult(BaseApp.getContextObject().getString(R.string.toast_txt_reset_loginpwd_hint));
                    return false;
                }
            }
        }
        return true;
    }
}
