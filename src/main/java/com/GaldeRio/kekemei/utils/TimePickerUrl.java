/*
 * Gives the number of days in a month for a date wheel and swaps the day wheel's labels when the
 * year or month changes. changeDay asks getNewDay for the month's length, then loads one of four
 * string arrays through the stored Context.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.widget.dialog.NumberPickerView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期滚轮的辅助：某年某月的天数，以及换年/换月后刷新"日"滚轮。
 */
public class TimePickerUrl {

    private Context mContext;

    public TimePickerUrl(Context context) {
        this.mContext = context;
    }

    /**
     * 某年某月（月份 1-12）的天数
     */
    public int getNewDay(int year, int month) {
        // GregorianCalendar counts months from 0, so the 1-12 month is shifted down; month 2 of a
        // leap year yields 29 and month 4 yields 30.
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按新的年月换"日"滚轮的显示文字；原来选中的日超出新月份时落到最后一天
     */
    public void changeDay(NumberPickerView dayPicker, int year, int month) {
        String[] dayStr;
        switch (getNewDay(year, month)) {
            case 28:
                dayStr = mContext.getResources().getStringArray(R.array.day_display28);
                break;
            case 29:
                dayStr = mContext.getResources().getStringArray(R.array.day_display29);
                break;
            case 30:
                dayStr = mContext.getResources().getStringArray(R.array.day_display30);
                break;
            // Months of 31 days fall through to this default array.
            default:
                dayStr = mContext.getResources().getStringArray(R.array.day_display);
                break;
        }
        dayPicker.refreshByNewDisplayedValues(dayStr);
    }
}
