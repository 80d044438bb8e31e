/*
 * Parses responses like JsonCallback but with no success-code check. Any non-empty body that
 * parses as a JSON object comes back as raw text for a String target, or is mapped by Gson to the
 * class or Type given at construction.
 */
package com.GaldeRio.kekemei.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class RedPacketJsonCallback<T> extends EncryptCallback<T> {

    private Class<T> clazz;
    private Type type;

    public RedPacketJsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public RedPacketJsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception{
        String responseData = response.body().string();
        if (TextUtils.isEmpty(responseData)) throw new NullPointerException();

        String value = new String(responseData);
        Gson gson = null;
        // The body must still parse as a JSON object; if it does not, JSONObject throws before any
        // mapping happens.
        JSONObject jsonObject = new JSONObject(responseData);
        String msg = jsonObject.optString("msg", "");
        int code = jsonObject.optInt("code", -1);
        if (clazz == String.class) return (T) value;
        if (clazz != null) {
            gson = new GsonBuilder().serializeNulls().create();
            return gson.fromJson(responseData, clazz);
        } else if (type != null) {
            gson = new GsonBuilder().serializeNulls().create();
            return gson.fromJson(responseData, type);
        } else {
            // Reached only when both clazz and type are null.
            throw new NullPointerException();
        }
    }
}
