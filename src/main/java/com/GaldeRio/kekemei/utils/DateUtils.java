/*
 * Converts between server timestamps in seconds, formatted text and calendar fields, using
 * Locale.CHINA patterns in the default time zone. A new SimpleDateFormat is built per call, since
 * that class is not thread-safe. The getters that read today's date query the clock on every call,
 * and the name arrays are indexed straight from Calendar fields.
 */
package com.GaldeRio.kekemei.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳。服务器给的时间戳单位是秒。
 */
public class DateUtils {

    /**
     * Indexed by DAY_OF_WEEK - 1; Calendar.SUNDAY is 1, so index 0 is Sunday.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] ENGLISH_WEEKS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Indexed directly by Calendar.MONTH, which is 0-based (JANUARY is 0).
     */
    private static final String[] ENGLISH_MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * 秒级时间戳按 format 格式化，如 longToString(1583650800, "MM-dd HH:mm")
     */
    public static String longToString(long seconds, String format) {
        // Seconds times 1000 gives the milliseconds that Date expects.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 按 format 解析日期文字，返回毫秒；解析不了时返回 0
     */
    public static long stringToLong(String time, String format) {
        try {
            // Returns milliseconds, unlike the seconds the other methods take, so divide by 1000
            // before passing the result to longToString.
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 秒级时间戳（数字文字）转成 yyyy-MM-dd HH:mm
     */
    public static String getDateFormat(String seconds) {
        // Long.parseLong throws NumberFormatException for non-numeric or empty text.
        return longToString(Long.parseLong(seconds), "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒级时间戳（数字文字）离现在多久："刚刚"、"5分钟前"、"3小时前"、"2天前"，30 天以上显示日期
     */
    public static String getTimeDifference(String seconds) {
        long time = Long.parseLong(seconds);
        // The difference is in seconds; a timestamp in the future makes it negative and falls into
        // "刚刚".
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return longToString(time, "yyyy-MM-dd");
    }

    /**
     * 秒数拆成两位的时、分、秒，如 3661 为 {"01", "01", "01"}；时不按天折算
     */
    public static String[] formatTimeBySecond(long seconds) {
        // Example: 90061 gives hour 25, minute 61 / 60 = 1, second 1, so {"25", "01", "01"}.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return new String[]{twoDigits(hour), twoDigits(minute), twoDigits(second)};
    }

    private static String twoDigits(long value) {
        // Only single digits get padded; a three-digit hour such as 100 passes through unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd" 拆成 {年, 月, 日}
     */
    public static int[] getDay(String day) {
        // Expects exactly year-month-day; fewer parts throw ArrayIndexOutOfBoundsException and
        // non-numbers throw NumberFormatException. Leading zeros parse away, e.g. "2020-03-08"
        // gives {2020, 3, 8}.
        String[] parts = day.split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /**
     * 今天是几号
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 本月，1-12
     */
    public static int getMonth() {
        // Calendar.MONTH is 0-based, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 本月的英文名，如 March
     */
    public static String getEnglishMonth() {
        return ENGLISH_MONTHS[Calendar.getInstance().get(Calendar.MONTH)];
    }

    /**
     * 今天星期几，如 星期一
     */
    public static String getWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天星期几的英文，如 Monday
     */
    public static String getEnglishWeek() {
        return ENGLISH_WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 一年后的今天，yyyy.MM.dd（特权卡开通后的到期日）
     */
    public static String getNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        // add clamps to a valid date, e.g. February 29 plus one year gives February 28.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 一年后的现在。与服务器的到期时间 end_time 存在同一个键 is_special 里、同样交给 longToString，
     * 所以单位同样是秒。
     */
    public static long getNextYearTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        // Integer division drops the milliseconds.
        return calendar.getTimeInMillis() / 1000;
    }
}
