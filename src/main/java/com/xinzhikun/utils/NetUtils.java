/*
 * Reads the device's Wi-Fi IPv4 address as dotted text.
 */
package com.xinzhikun.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetUtils {

    /** 连接 wifi 时本机的 IP 地址（点分十进制），没有时为 "0.0.0.0" */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
