/*
 * Umeng notification click handler that opens the app, through the inherited launchApp, when a
 * notification with a custom action is tapped.
 */
package com.GaldeRio.kekemei.service;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟通知栏点击处理：自定义动作的通知同样打开应用。
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        launchApp(context, msg);
    }
}
