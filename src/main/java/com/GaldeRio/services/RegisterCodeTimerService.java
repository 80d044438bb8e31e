/*
 * Runs a verification-code countdown in a started service. The screen registers its Handler
 * through the static setHandler, and each start replaces any running timer with a new one.
 */
package com.GaldeRio.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.xinzhikun.utils.RegisterCodeTimer;

/**
 * 验证码倒计时服务：启动时开始 60 秒倒计时，把进度发给 setHandler 给的界面 Handler
 */
public class RegisterCodeTimerService extends Service {

    /**
     * Static, so it outlives screens. The timer takes the value current at start, so setHandler
     * must be called before the service is started.
     */
    private static Handler mHandler;
    private RegisterCodeTimer mCodeTimer;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling first means only one countdown ever sends to the handler.
        if (mCodeTimer != null) mCodeTimer.cancel();
        mCodeTimer = new RegisterCodeTimer(60000, 1000, mHandler);
        mCodeTimer.start();
        // The system does not recreate the service after killing it, so an interrupted countdown
        // is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mCodeTimer != null) mCodeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only: binding is not supported.
        return null;
    }
}
