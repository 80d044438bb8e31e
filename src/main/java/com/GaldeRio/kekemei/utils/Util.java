/*
 * Static helpers for screens: dp-to-pixel conversion, a timed click lock, scrolling, display size,
 * a character filter for text input, a snapshot of a view, an arrow beside a text, and turning
 * weekday numbers into display text. The methods share no state. getWeek is the one method that
 * reads resources through the application context from BaseApp rather than through a Context
 * passed in.
 */
package com.GaldeRio.kekemei.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;

import java.util.List;

/**
 * 常用界面工具：尺寸换算、防重复点击、滚动、屏幕宽高、表情判断、营业星期文字。
 */
public class Util {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 控件暂时不可点，time 毫秒后恢复
     */
    public static void disabledView(final View view, long time) {
        // Each call posts its own re-enable to the view's queue, so an earlier call's timer can
        // turn the view back on before a later call's delay has passed.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, time);
    }

    /**
     * 控件暂时不可点，1 秒后恢复
     */
    public static void disabledView(View view) {
        disabledView(view, 1000);
    }

    /**
     * ScrollView 平滑滚动到 (x, y)
     */
    public static void scrollToPosition(ScrollView scrollView, int x, int y) {
        scrollView.smoothScrollTo(x, y);
    }

    /**
     * NestedScrollView 平滑滚动到 (x, y)
     */
    public static void scrollToPosition1(NestedScrollView scrollView, int x, int y) {
        scrollView.smoothScrollTo(x, y);
    }

    /**
     * 屏幕宽度 px
     */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度 px
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 不是表情（代理对等）字符时返回 true，即 true 表示这个字符可以输入
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, line feed, carriage return and the ranges 0x20-0xD7FF and
        // 0xE000-0xFFFD. It returns false for UTF-16 surrogate halves (0xD800-0xDFFF), which make
        // up characters outside the basic plane such as most emoji, and for other control
        // characters.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }

    /**
     * 把控件当前的样子画成一张图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 文字右边的箭头：1 向上（已展开），其它向下
     */
    public static void setTextBoundDrawable(Context context, TextView textView, int downOrUp) {
        Drawable drawable;
        if (downOrUp == 1) {
            drawable = context.getResources().getDrawable(R.drawable.icon_arrow_top);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_arrow_buttom);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for the other three sides removes any drawable already on the left, top or
        // bottom.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 营业星期（1 周一 … 7 周日）转成文字：连续的写成"周一至周五"，不连续的用逗号列出，
     * 没选时为"周一至周日"
     */
    public static String getWeek(List<Integer> week) {
        // Each entry is read from the array at value minus one, so values must be 1-7; 0 or 8
        // throws ArrayIndexOutOfBoundsException.
        String[] weekValues = BaseApp.getContextObject().getResources().getStringArray(R.array.week);
        String result = "";
        for (int i = 0; i < week.size(); i++) {
            // An entry belongs to a run when it equals the first entry plus its index. [1,2,3,4,5]
            // passes every check and returns at the last index as first 至 last. [1,3,5] fails at
            // index 1, and every entry is then joined with commas.
            if (week.get(i) != i + week.get(0)) {
                for (int j = 0; j < week.size(); j++) {
                    if (j == week.size() - 1) {
                        result = result + weekValues[week.get(j) - 1];
                    } else {
                        result = result + weekValues[week.get(j) - 1] + ",";
                    }
                }
                return result;
            } else if (i + 1 == week.size()) {
                return weekValues[week.get(0) - 1] + "至" + weekValues[week.get(i) - 1];
            }
        }
        // Reached only for an empty list, because a non-empty list returns inside the loop on its
        // first mismatch or at its last index.
        return "周一至周日";
    }
}
