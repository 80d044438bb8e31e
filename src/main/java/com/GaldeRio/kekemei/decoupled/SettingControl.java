/*
 * Declares the settings contract for changing passwords, phone number, and QQ or WeChat bindings.
 * The presenter takes string phones, codes, tokens and passwords, plus int types.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

/**
 * 设置
 */
public interface SettingControl {

    /**
     * Each method takes its inputs as raw strings and ints. Results come back only through the
     * view's two updateUi forms.
     */
    interface ISettingPresenter extends IPresenter<ISettingView> {

        //修改登录密码
        void changeLoginPwd(String passWord);

        //修改支付密码
        void changePayPwd(String oldPassword, String newPassword);

        //修改手机号获取验证码
        void sendCode(String phone, int type);

        //重置支付密码 设置支付密码
        void settingpaypwd(String newpaypassword, int type);

        //设置支付密码验证验证码
        void verifyCode(String phone, String yzm, int type, String phone1);

        //重置qq绑定
        void qqBind(String phone, String vercode, String accessToken);


        //设置qq绑定
        void settingqqBind(String access_token,String pas);

        //重置微信绑定
        void wxchatBind(String phone, String vercode, String accessToken);

        //设置微信绑定
        void settingwxchatBind(String vercode, String accessToken);

        //修改手机监测验证码
        void changePhone(String phone, String vercode);
    }

    /**
     * Two callbacks serve every presenter call, an empty form and a String form. The signature
     * does not say which operation has finished.
     */
    interface ISettingView extends IBaseView {

        void updateUi();//重置qq绑定，微信绑定，修改手机号

        void updateUi(String code);//修改登录密码，修改支付密码,获取验证码,设置/重置支付密码

    }
}
