/*
 * Counts down for a verification-code button and reports each tick, and the end, to a Handler as
 * messages whose obj is the text to show; with a null handler the timer runs silently.
 */
package com.xinzhikun.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码的倒计时：每秒向 Handler 发 IN_RUNNING（剩余秒数的文字），结束时发 END_RUNNING
 */
public class RegisterCodeTimer extends CountDownTimer {

    public static final int IN_RUNNING = 1001;
    public static final int END_RUNNING = 1002;
    private final Handler handler;

    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (handler != null) {
            // Whole seconds left, rounded down: 59900 ms shows 59.
            Message.obtain(handler, IN_RUNNING, (millisUntilFinished / 1000) + "秒后重新获取").sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if (handler != null) {
            Message.obtain(handler, END_RUNNING, "重新获取").sendToTarget();
        }
    }
}
