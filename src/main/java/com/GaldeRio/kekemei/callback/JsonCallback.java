/*
 * Reads the response body as a JSON object, takes its code and msg fields, and treats only a fixed
 * set of codes as success. On success it returns the raw text when the target class is String, and
 * otherwise a Gson-mapped object of the class or Type given at construction. Any other code throws
 * the app's IllegalStateException carrying that code and msg.
 */
package com.GaldeRio.kekemei.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * json统一封装处理
 */

public abstract class JsonCallback<T> extends EncryptCallback<T> {

    private Class<T> clazz;
    private Type type;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception{
        String responseData = response.body().string();
        // An empty body throws NullPointerException before any JSON parsing.
        if (TextUtils.isEmpty(responseData)) throw new NullPointerException();

        String value = new String(responseData);
        Gson gson = null;
        JSONObject jsonObject = new JSONObject(responseData);
        String msg = jsonObject.optString("msg","");
        // A missing or non-numeric code becomes -1, which is not a success code. For example,
        // {"msg":"x"} throws with code "-1" and msg "x".
        int code = jsonObject.optInt("code",-1);

        // 只有这些code视为成功，其余抛出异常交由onError处理
        if (code == 0
                ||code == 100015
                || code == 1000
                || code == 1004
                || code == 1005) {
            // Each constructor sets only one of clazz and type, so the branch taken depends on
            // which constructor built the callback.
            if (clazz == String.class) return (T) value;
            if (clazz != null) {
                gson = new GsonBuilder().serializeNulls().create();
                return gson.fromJson(responseData, clazz);
            } else if (type != null) {
                gson = new GsonBuilder().serializeNulls().create();
                return gson.fromJson(responseData, type);
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new com.GaldeRio.kekemei.exception.IllegalStateException(String.valueOf(code), msg);
        }
    }

}
