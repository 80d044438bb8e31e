/*
 * Ties a progress dialog to an Activity for the length of a JSON request, while parsing is
 * inherited from JsonCallback through the class passed in. The dialog is built in the constructor
 * and shown in onBefore unless it is already visible. Once the request ends, onAfter posts a
 * message to a Handler, which dismisses the dialog only while the Activity is not finishing.
 */
package com.GaldeRio.kekemei.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Window;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.widget.dialog.CustomProgressDialog;
import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加载提示跟activity绑定
 */

public abstract class DialogCallback<T> extends JsonCallback<T> {
    private ProgressDialog dialog;
    private Activity activity;

    /**
     * Uses the default loading text; the constructor below takes custom dialog text instead.
     */
    public DialogCallback(Activity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
        initDialog(activity);
    }
    public DialogCallback(Activity activity, Class clazz,String msg) {
        super(clazz);
        this.activity = activity;
        initDialog(activity,msg);
    }

    private void initDialog(Activity activity) {
        dialog = new CustomProgressDialog(activity, "加载中...", R.style.MyDialog);
        // requestWindowFeature has to be called before the dialog is first shown, which is why it
        // is set while building the dialog rather than in onBefore.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }
    private void initDialog(Activity activity,String msg) {
        dialog = new CustomProgressDialog(activity, msg, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);

        // Dismissal goes through the Handler, so it runs on the thread whose Looper the Handler
        // was bound to when this callback was created.
        handler.sendEmptyMessage(0);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                try {
                    // Dismissal is skipped once the Activity is finishing, and any exception
                    // thrown by dismiss is printed instead of propagated.
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
