/*
 * Reads the line number and operator name from the TelephonyManager fetched in the constructor,
 * and formats the device maker, model and Android release.
 */
package com.xinzhikun.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 本机号码、机型和运营商
 */
public class GetPhoneInfo {

    private final TelephonyManager telephonyManager;

    public GetPhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getNativePhoneNumber() {
        try {
            // Without phone-state permission this throws SecurityException, which is returned here
            // as an empty string. The call can also return null or empty when the SIM does not
            // provide a number.
            return telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getProvidersName() {
        return telephonyManager.getNetworkOperatorName();
    }
}
