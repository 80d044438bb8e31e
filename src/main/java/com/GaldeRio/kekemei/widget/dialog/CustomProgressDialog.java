/*
 * A ProgressDialog built with the given theme, whose message text is set once in the constructor.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 网络请求时的加载提示框
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Activity context, String msg, int theme) {
        super(context, theme);
        setMessage(msg);
    }
}
