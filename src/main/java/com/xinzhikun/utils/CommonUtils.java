/*
 * Checks phone numbers against one precompiled pattern; null gives false.
 */
package com.xinzhikun.utils;

import java.util.regex.Pattern;

public class CommonUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为手机号：1 开头的 11 位数字，第二位 3-9 */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
