/*
 * Abstract CountDownTimer that hands both values straight to the platform timer; subclasses supply
 * onTick and onFinish, and start() begins counting.
 */
package com.GaldeRio.kekemei.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：总时长与间隔都是毫秒，onTick/onFinish 由使用者实现。
 */
public abstract class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
