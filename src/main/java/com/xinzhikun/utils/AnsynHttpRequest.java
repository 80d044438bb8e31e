/*
 * Sends form-encoded POST requests on one shared OkHttp client and hands the raw response text
 * back on the main thread. requestByPost builds the form, may show a progress dialog, and enqueues
 * the call. Both OkHttp callbacks end in deliver, which closes the dialog and calls back with the
 * caller's request code.
 */
package com.xinzhikun.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 POST 请求：参数以表单提交，在子线程里请求，服务器的回答（连不上时为 null）回到主线程交给 ObserverCallBack
 */
public class AnsynHttpRequest {

    /**
     * Shared by all requests: 15 seconds to connect and 30 seconds to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so the callback can touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * @param isCache  是否缓存（不缓存）
     * @param showWait 是否显示等待框
     */
    public static void requestByPost(Context context, String url, final ObserverCallBack callBack, final int code,
                                     Map<String, ?> params, boolean isCache, boolean showWait) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are sent as empty strings; other values go through String.valueOf,
                // so 5 becomes "5".
                form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // Only an Activity context gets a dialog; with any other context the request runs without
        // one.
        final ProgressDialog dialog = showWait && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("加载中...");
            dialog.show();
        }
        // enqueue returns at once; both callbacks run on an OkHttp background thread.
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so an error page comes back as data
                // just like a success.
                String data = null;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    data = null;
                }
                deliver(data);
            }

            private void deliver(final String data) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        // code is returned unchanged so one callback can tell its requests apart.
                        // data is null after a connection failure or an unreadable body.
                        callBack.back(data, code);
                    }
                });
            }
        });
    }
}
