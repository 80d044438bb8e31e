/*
 * Logging wrappers that write only when the private flag LOG_ON_DEFAULT is true. The flag starts
 * false, and nothing in this class changes it. Every method, including d, i, v, w and a, writes
 * through Log.e, under TAG except in the Context overload.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.util.Log;

public class PrintLog {
    public static String TAG ="<=====KKM_TAG=====>";
    private static boolean LOG_ON_DEFAULT = false;

    public static void e(String message){
        if(LOG_ON_DEFAULT) Log.e(TAG,message);
    }
    public static void e(Context context, String message){
        // Tags the entry with the caller's simple class name instead of TAG, so the context must
        // be non-null.
        if(LOG_ON_DEFAULT) Log.e(context.getClass().getSimpleName(),message);
    }
    public static void e(String message,Throwable th){
        if(LOG_ON_DEFAULT)Log.e(TAG,message,th);
    }
    public  static  void d(String message){
        if(LOG_ON_DEFAULT)Log.e(TAG,message);
    }
    public  static  void i(String message){
        if(LOG_ON_DEFAULT)Log.e(TAG,message);
    }
    public static void v(String message){
        if(LOG_ON_DEFAULT)Log.e(TAG,message);
    }
    public static void w(String message){
        if(LOG_ON_DEFAULT)Log.e(TAG,message);
    }
    public static void a(String message){
        if(LOG_ON_DEFAULT)Log.e(TAG,message);
    }
}
