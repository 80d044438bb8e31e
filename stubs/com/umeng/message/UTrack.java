// Stand-in for Umeng push (a push service, not rebuilt here): tracking goes nowhere.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
    }

    public void trackMsgDismissed(UMessage msg) {
    }
}
