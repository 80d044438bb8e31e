/*
 * Declares the login contract. The presenter takes string account names, mobiles, verification
 * codes and third-party access tokens for sign-in, registration, binding and password saving, plus
 * calls for start page, device and nearby-store data. The view receives LoginResponse or
 * StartPageResponse beans, or a bare signal. LoginPresenter is typed on ILoginView through
 * IPresenter.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.StartPageResponse;

/**
 * @Description:登录模块
 */

public interface LoginControl {

    interface LoginPresenter extends IPresenter<ILoginView> {

        //登录
        void login(String loginName,String loginPass);

        ////根据手机号发送验证码
        void sendcode(String mobile,int type);

        //检测验证码是否正确
        void verifycode(String mobile,String code);

        //保存密码
        void savepwd(String mobile,String pas,String vc);
        //快速登录注册
        void fastlogin(String mobile,String vercode,String invitcode,String openid);
        //快速登录
        void fastRegister(String mobile,String vercode);

        //注册
        void register(String mobile,String invitcode,String pss);

        //微信扫码登录
        void wxchatLogin(String access_token);

        //qq扫码登录
        void qqchatLogin(String access_token);

        //微信扫码绑定
        void wxchatBind(String mobile,String vercode,String accessToken);

        //qq扫码绑定
        void qqBind(String mobile,String vercode,String accessToken);

        //获取启动页图片
        void getPStartPic();

        //获所有units
        void searchDevice();
        //获取附近门店
        void nearstore();
        //获取启动页开关
        void startPager(int type);
    }

    interface ILoginView extends IBaseView {

        void updateUI(LoginResponse loginResponse);

        void updateUI();

        /**
         * upLoadStartPage and downLoadPic take the same StartPageResponse type, so the method name
         * alone decides which handling runs.
         */
        void upLoadStartPage(StartPageResponse startPageResponse);

        void downLoadPic(StartPageResponse startPageResponse);

        void accountException();

    }

}
