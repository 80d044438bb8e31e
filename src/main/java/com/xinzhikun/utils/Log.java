/*
 * Passes messages to the Android system log.
 */
package com.xinzhikun.utils;

import android.content.Context;

/**
 * 日志：i 写到系统日志，record_useroperate 记录员工的一次操作
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void record_useroperate(Context context, String staffId, String module, String status,
                                          String message, String ip, String detail, String staffName) {
        // Joins the fields with | in the order staff id, name, module, status, message, IP,
        // detail; a null field shows as the text null.
        android.util.Log.i("useroperate", staffId + "|" + staffName + "|" + module + "|" + status + "|" + message + "|" + ip + "|" + detail);
    }
}
