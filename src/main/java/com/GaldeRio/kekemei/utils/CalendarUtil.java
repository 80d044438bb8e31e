/*
 * Date arithmetic for the booking calendar: the weekday offset for laying out a month grid, the
 * date one month ahead, and the list of consecutive days between two dates, all computed with
 * Calendar in the default time zone.
 */
package com.GaldeRio.kekemei.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约日历用的日期计算
 */
public class CalendarUtil {

    /**
     * 某天是星期几：周一 2 … 周六 7，周日 8。
     * 月历从周日排起，所以前面空 weekday-1 格，周日（8）不空格。
     */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time fields, so only the date set next determines the
        // result.
        calendar.clear();
        // Calendar months are 0-based, so March (3) is stored as 2.
        calendar.set(year, month - 1, day);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            week = 8;
        }
        return week;
    }

    /**
     * 一个月后的今天
     */
    public static Date getMonthofDay() {
        Calendar calendar = Calendar.getInstance();
        // add clamps to the month's end, e.g. January 31 plus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 从 beginDate 到 endDate 的每一天，两头都算在内
     */
    public static List<Date> getDatesBetweenTwoDate(Date beginDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        // The loop steps one day at a time, keeping begin's time of day, and adds each step
        // strictly before endDate, then endDate itself; e.g. 1st 10:00 to 3rd 09:00 gives 1st
        // 10:00, 2nd 10:00, 3rd 09:00.
        dates.add(calendar.getTime());
        while (true) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (!calendar.getTime().before(endDate)) {
                break;
            }
            dates.add(calendar.getTime());
        }
        dates.add(endDate);
        return dates;
    }
}
