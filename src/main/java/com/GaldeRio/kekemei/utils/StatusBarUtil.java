/*
 * Two separate switches on the activity window: transparencyBar makes the status bar see-through,
 * and StatusBarLightMode turns its icons dark with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on 6.0 and
 * later. The one-argument overload detects support and returns the type, which can be kept and
 * passed to the two-argument overload to reapply later. Both change the decor view's system UI
 * flags, so the order of calls matters.
 */
package com.GaldeRio.kekemei.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏，以及浅色状态栏上的深色文字。
 */
public class StatusBarUtil {

    /**
     * 浅色模式的类型：0 不支持，3 Android 6.0 及以上
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ANDROID_M = 3;

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag overrides the bar color, so it is cleared before
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces all system UI flags, so a light status bar set earlier is lost; call
            // transparencyBar before StatusBarLightMode.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 has no status bar color API, so the translucent flag is the closest available.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏黑色字体，返回系统支持的类型（见 TYPE_*）
     */
    public static int StatusBarLightMode(Activity activity) {
        int result = TYPE_NONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity);
            result = TYPE_ANDROID_M;
        }
        return result;
    }

    /**
     * 按已知的类型设置状态栏黑色字体
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity);
        }
    }

    private static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The flag is ORed in, so the layout flags set by transparencyBar survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
