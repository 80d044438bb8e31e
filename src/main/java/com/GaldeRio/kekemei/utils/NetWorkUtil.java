/*
 * Reports whether the device has a connected network by asking ConnectivityManager for its active
 * network.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 有已连接的网络时返回 true
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, so airplane mode returns false; a network that is still
        // connecting counts as unavailable too.
        return info != null && info.isConnected();
    }
}
