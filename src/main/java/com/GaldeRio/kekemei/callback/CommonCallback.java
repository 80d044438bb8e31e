/*
 * Base callback for plain JSON requests. It adds a User-Agent header that carries the stored token
 * to every outgoing request, and it sorts failures by exception type into hooks that subclasses
 * can override. Timeouts, refused connections, unknown hosts and no-network errors go to
 * onNetworkError, which shows a toast. Any other IOException goes to dataException. The app's own
 * IllegalStateException goes to onError(Call, Exception).
 */
package com.GaldeRio.kekemei.callback;

import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.utils.CustomToast;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.exception.NoNetworkException;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 普通的返回封装
 * 主要用于普通的json返回
 */

public abstract class CommonCallback<T> extends AbsCallback<T> {

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The header value is the library's User-Agent string, then " token=", then the value
        // saved under Splabel.userAgent, or an empty string when nothing is saved.
        request.headers("User-Agent", HttpHeaders.getUserAgent()+" token=" + BaseApp.getString(Splabel.userAgent, ""));
    }

    /**
     * http请求被取消,服务器发生错误,json格式解析错误都会来到这里
     *
     * @param e 异常
     */
    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        if (e != null) e.printStackTrace();

        try {
            // The first three types are all IOException subclasses, so they must be tested before
            // the plain IOException branch, or they would reach dataException. A null exception
            // matches no branch, so no hook runs.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                onNetworkError(e);
            } else if (e instanceof IOException) {
                dataException();
            } else if (e instanceof com.GaldeRio.kekemei.exception.IllegalStateException) {
                onError(call, e);
            } else if (e instanceof NoNetworkException) {
                onNetworkError(e);
            }
        }catch (NullPointerException expection){

        }
    }

    public void onError(@Nullable String e) {
    }

    public void onError(Call call, @Nullable Exception e) {
        // The dispatcher above only routes the app's IllegalStateException here. Code "10030" goes
        // to onAccountCancellation, and any other code shows the exception's msg as a toast.
        com.GaldeRio.kekemei.exception.IllegalStateException exception = (com.GaldeRio.kekemei.exception.IllegalStateException)e;
        if ("10030".equals(exception.getCode())) {
            onAccountCancellation(e);
        } else {
            CustomToast.INSTANCE.showToast(BaseApp.getContextObject(), exception.getMsg());
        }
    }

    public void onAccountCancellation(@Nullable Exception e) {
//        账号注销
    }

    public void onNetworkError(@Nullable Exception e) {
        CustomToast.INSTANCE.showToast(BaseApp.getContextObject(),"哇哦~您的网络罢工了");
    }

    public void dataException() {

    }

}
