// Stand-in for Umeng push (a push service, not rebuilt here): it keeps the settings it is given
// and never registers with a push server, so no device token and no message ever arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;
    private boolean enabled = true;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service not available");
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) callback.onSuccess();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return false;
    }

    public String getRegistrationId() {
        return "";
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, "push service not available");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, "push service not available");
    }
}
