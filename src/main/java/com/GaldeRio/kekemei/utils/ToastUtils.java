/*
 * Static toast helpers. Most go through the global switch isShow and use the application context
 * BaseApp.mContext. The String and resource-id variants of showShort and showLong make the same
 * call to CustomToast.INSTANCE. show uses the platform Toast with a caller-chosen duration, and
 * showCenter builds its own centered view from the caller's context.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;

/**
 * @description  toast工具类
 */
public class ToastUtils {
    /**
     * Public and mutable: setting it false suppresses every method here except showCenter, which
     * does not check it.
     */
    public static boolean  isShow = true;

    /************************* 显示短时间的Toast *********************************/

    /**
     * 安全地显示短时间的Toast
     *
     * @param text 文本
     */
    public static void showShort( String text) {
        // Null or empty text is replaced with "" before it is passed on.
        text = android.text.TextUtils.isEmpty(text)?"":text;
        if(isShow)CustomToast.INSTANCE.showToast(BaseApp.mContext, text);
    }

    /**
     * 安全地显示短时间的Toast
     *
     * @param id 资源ID
     */
    public static void showShort(@StringRes final int id) {
        if(isShow)CustomToast.INSTANCE.showToast(BaseApp.mContext, id);
    }

    /************************* 显示长时间的Toast *********************************/

    /**
     * 安全地显示Toast
     *
     * @param text 文本
     */
    public static void showLong(String text) {
        text = android.text.TextUtils.isEmpty(text)?"":text;
        if(isShow)CustomToast.INSTANCE.showToast(BaseApp.mContext, text);
    }

    /**
     * 安全地显示Toast
     *
     * @param id 资源ID
     */
    public static void showLong(@StringRes final int id) {
        if(isShow)CustomToast.INSTANCE.showToast(BaseApp.mContext, id);
    }

    /************************* 自定义Toast的显示 *********************************/
    /**
     * 安全地显示Toast
     *
     * @param text     文本
     * @param duration 显示时长
     */
    public static void show(CharSequence text, int duration) {
        // Same null and empty handling as the String overloads, but the text goes to a plain Toast
        // with the given duration.
        text = android.text.TextUtils.isEmpty(text)?"":text;
        if(isShow)Toast.makeText(BaseApp.mContext, text, duration).show();
    }

    /**
     * 安全地显示Toast
     *
     * @param id       资源ID
     * @param duration 显示时长
     */
    public static void show(@StringRes final int id, final int duration) {
        if(isShow)Toast.makeText(BaseApp.mContext, id, duration).show();
    }


    /**
     *居中显示
     */
    public static void showCenter(Context context, String career) {
        // isShow is not checked here, and the caller's context supplies the resources for the
        // framed, white, centered TextView.
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
       tv.setBackground(context.getResources().getDrawable(R.drawable.toast_frame));
       tv.setTextColor(context.getResources().getColor(R.color.white));
       tv.setGravity(Gravity.CENTER);
       tv.setText(career);
       toast.setView(tv);

       //toast的显示位置   全屏幕居中
       toast.setGravity(Gravity.CENTER,0,0);
       toast.setDuration(Toast.LENGTH_LONG);
       toast.show();
    }
}
