/*
 * Converts JSON text into Java objects and arrays through one shared Gson instance, whose String
 * handling keeps nested JSON as text.
 */
package com.xinzhikun.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * json 与 javabean 互转；String 字段遇到对象或数组时保存它的 json 文本，留给下一次解析
 */
public class SerializeUtils {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new JsonDeserializer<String>() {
                @Override
                public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // A primitive becomes its text (12 gives "12"), JSON null gives null, and an
                    // object or array gives its JSON, e.g. {"a":1} is kept as that text.
                    return json.isJsonPrimitive() ? json.getAsString() : json.isJsonNull() ? null : json.toString();
                }
            })
            .create();

    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Gson syntax errors are subclasses of JsonParseException, so malformed input reaches
            // callers as a JSONException with the same message.
            throw new JSONException(e.getMessage());
        }
    }

    /** 数组格式不对时抛出 JsonParseException */
    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String json, Class<T> clazz) {
        // A zero-length array of clazz supplies the array class, e.g. Foo gives Foo[]; Gson
        // returns null for empty input, and that null becomes an empty array.
        T[] array = (T[]) GSON.fromJson(json, Array.newInstance(clazz, 0).getClass());
        return array == null ? (T[]) Array.newInstance(clazz, 0) : array;
    }
}
