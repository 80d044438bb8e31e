/*
 * Keeps one Toast for the whole app through a single-constant enum; each call cancels the previous
 * Toast and shows a new short one.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 单例 Toast：新的提示会替换还在显示的上一条，避免排队。
 */
public enum CustomToast {
    INSTANCE;

    /**
     * Last toast shown; null until the first call.
     */
    private Toast mToast;

    public void showToast(Context context, String text) {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showToast(Context context, @StringRes int resId) {
        // Resolves the resource string and goes through the text overload, so both overloads share
        // the cancel step.
        showToast(context, context.getString(resId));
    }
}
