/*
 * Login and logout pass straight through to DemoHelper's shared instance, with no checks or
 * callbacks here, so their outcome is only visible through that helper.
 */
package com.GaldeRio.kekemei.utils;

import android.app.Activity;

import com.easeui.utils.DemoHelper;

/**
 * 在线聊天（环信）的登录、退出与打开聊天页。聊天服务本身没有接入，
 * 打开聊天页时只提示暂不可用。
 */
public class LoginChatUtils {

    /**
     * 用手机号和登录密码登录聊天账号
     */
    public static void loginChat(String phone, String pwd) {
        DemoHelper.getInstance().login(phone, pwd);
    }

    /**
     * 和 imId（如 "sh" + 美容师电话 + 门店 id，客服为 "kkb"）聊天；name、photo 是对方的昵称和头像
     */
    public static void loginChatGoActivity(Activity activity, String imId, String name, String photo) {
        ToastUtils.showShort("在线聊天暂不可用");
    }

    /**
     * 退出聊天账号
     */
    public static void logOut() {
        DemoHelper.getInstance().logout();
    }
}
