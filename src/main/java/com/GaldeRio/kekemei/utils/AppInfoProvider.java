/*
 * Answers questions about the device and installed apps: a device identifier, whether given client
 * packages are installed, whether an activity roots a running task, whether a downloaded APK
 * parses, and how much padding centers a horizontal list. Only getIMEI is an instance method,
 * reached through the lazily created singleton; every other member is static and holds no state.
 * getIMEI falls back to getUniqueId, which hashes a system ID into a UUID string.
 */
package com.GaldeRio.kekemei.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

/**
 * 设备与已装应用的信息：设备标识、第三方客户端是否安装、某页面是否已打开等
 */
public class AppInfoProvider {

    /**
     * Created on the first getInstance call; the method is synchronized on the class, so
     * concurrent first calls build only one instance.
     */
    private static AppInfoProvider instance;

    private AppInfoProvider() {
    }

    public static synchronized AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoProvider();
        }
        return instance;
    }

    /**
     * 手机的 IMEI；没有读手机状态的权限或读不到时用 getUniqueId
     */
    public String getIMEI(Context context) {
        String imei = null;
        try {
            // getDeviceId throws SecurityException without phone-state permission; the catch
            // leaves imei null so the fallback below runs instead of crashing.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Both null and empty results fall back, so the caller gets the UUID form whenever no IMEI
        // is readable.
        if (imei == null || imei.equals("")) {
            imei = getUniqueId(context);
        }
        return imei;
    }

    /**
     * 本机的固定标识：由 ANDROID_ID（没有时用 Build.SERIAL）生成的 UUID，同一台设备每次相同
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId != null ? androidId : Build.SERIAL;
        // nameUUIDFromBytes builds a name-based UUID from an MD5 hash of the seed, so the same
        // seed always yields the same 36-character string.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    /**
     * 下载好的安装包能否解析（不完整的包返回 false）
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the archive cannot be parsed, for example a
        // partly downloaded file; that null is the only signal used here.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        return info != null;
    }

    /**
     * clazz 是否已在本应用的任务栈里
     */
    public static boolean isLaunchedActivity(Context context, Class<?> clazz) {
        // Resolving the intent gives the full component name to compare against; if no activity
        // matches, it cannot be running.
        ComponentName cmpName = new Intent(context, clazz).resolveActivity(context.getPackageManager());
        if (cmpName == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 10 tasks and only each task's base activity are checked, so an activity
        // higher up in a task's stack is not found.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (cmpName.equals(task.baseActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否装了 QQ（或 TIM）
     */
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    /**
     * 是否装了新浪微博
     */
    public static boolean isSinaWeiboAvilible(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception
     * becomes false; flags 0 asks for no extra package data.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 横向列表的条目总宽不足一屏时，左右留出相同的空白让条目居中；超过一屏时不留
     */
    public static void setAncestralRecyclerCenterHor(Context context, int itemCount, int itemWidth, RecyclerView recyclerView) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen with 3 items of 200 px gives (1080 - 600) / 2 = 240 px per
        // side; 6 items give a negative value, which Math.max clamps to 0.
        int padding = Math.max(0, (screenWidth - itemCount * itemWidth) / 2);
        // Only left and right change; the current top and bottom padding is carried over.
        recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
    }
}
