/*
 * A countdown timer that drives a Button. While counting, the button is disabled, tinted with the
 * start color and labelled with the whole seconds left. When time runs out, it is re-enabled,
 * tinted with the end color and given a fixed string resource. getIsStart reports whether a tick
 * has run since the last finish.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.Button;

import com.GaldeRio.kekemei.R;

public class MyTimer extends CountDownTimer {

    private Context mContext;

    private Button mAutoCode;
    private int startcolorId;

    private int endcolorId;

    private boolean isStart;

    public MyTimer(Context mContext, long millisInFuture, long countDownInterval,Button mAutoCode) {
        super(millisInFuture, countDownInterval);
        this.mContext = mContext;
        this.mAutoCode = mAutoCode;
       // Default color resources used when the caller gives none.
       startcolorId=R.color.gray_color_cccccc;
        endcolorId=R.color.bg_theme_one_color_fe357b;
    }

    public MyTimer(Context mContext, long millisInFuture, long countDownInterval, Button mAutoCode, int startcolorId, int endcolorId) {
        super(millisInFuture, countDownInterval); //约定时间 时间间隔
        this.mContext = mContext;
        this.mAutoCode = mAutoCode;
       this.startcolorId=startcolorId;
       this.endcolorId=endcolorId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mAutoCode.setEnabled(false);
        mAutoCode.setTextColor(mContext.getResources().getColor(startcolorId));
        // Integer division drops the fraction, so 59400 ms left shows as 59s.
        mAutoCode.setText(Html.fromHtml(millisUntilFinished / 1000L + "s"));
        isStart = true;
    }

    @Override
    public void onFinish() {
        mAutoCode.setEnabled(true);
        mAutoCode.setTextColor(mContext.getResources().getColor(endcolorId));
        mAutoCode.setText(mContext.getResources().getString(R.string.reset_txt_sms));
        // Cleared here so a later start begins from a not-started state until its first tick.
        isStart = false;
    }

    public boolean getIsStart() {
        return isStart;
    }
}
