/*
 * Bottom-anchored year-month-day picker that reports the chosen date as one dash-joined string.
 * onCreate sizes the window to the full display width and half its height, hides the layout's hour
 * and minute pickers, wires the listeners and then calls iniTimer, which fills the three pickers
 * and selects today. A change of year or month asks the TimePickerUrl helper to update the day
 * picker for that month. The complete button joins the three displayed values with dashes, hands
 * the string to the DialogListener and dismisses.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.TimePickerUrl;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateDialog extends Dialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {
    private NumberPickerView picker_start_year;
    private NumberPickerView picker_start_mounth;
    private NumberPickerView picker_start_day;
    private TextView tv_cancel;
    private TextView tv_complete;
    private Context mContext;
    private DialogListener listener;
    private TimePickerUrl utils;
    /**
     * The current month (1 to 12) and day of month, stored by iniTimer to preselect the pickers.
     */
    private int m;
    private int d;

    public DateDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM); // 使window位于底部
        window.setWindowAnimations(R.style.AnimBottom); // 设置窗口弹出动画
        this.setContentView(R.layout.date_timer_dialog);

        // The context must be an Activity, otherwise this cast throws a ClassCastException.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        lp.height = display.getHeight() / 2; // 设置高度
        window.setAttributes(lp);
        // Touches outside the dialog do not close it; only the two buttons do.
        this.setCanceledOnTouchOutside(false);


        picker_start_year = (NumberPickerView) findViewById(R.id.picker_start_year);
        picker_start_mounth = (NumberPickerView) findViewById(R.id.picker_start_mounth);
        picker_start_day = (NumberPickerView) findViewById(R.id.picker_start_day);
        findViewById(R.id.picker_start_hour).setVisibility(View.GONE);
        findViewById(R.id.picker_start_min).setVisibility(View.GONE);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);

        // The day picker gets no listener of its own, because only a year or month change can
        // alter the number of days.
        picker_start_year.setOnValueChangedListener(this);
        picker_start_mounth.setOnValueChangedListener(this);

        // Wrapping is turned off so scrolling stops at the first and last entries instead of
        // looping round.
        picker_start_year.setWrapSelectorWheel(false);
        picker_start_mounth.setWrapSelectorWheel(false);
        picker_start_day.setWrapSelectorWheel(false);
        tv_cancel.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        // Must be created before iniTimer runs, because iniTimer calls getNewDay on it.
        utils = new TimePickerUrl(mContext);
        iniTimer();
    }

    private void iniTimer() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the month picker's 1 to 12 range.
        m = calendar.get(Calendar.MONTH) + 1;
        d = calendar.get(Calendar.DATE);

        // The count returned here picks the day label array below and sets the day picker's upper
        // bound.
        int dateOfMonth = utils.getNewDay(y, m);

        // Holds one label for each year from 1970 through the current year inclusive, so the array
        // has y - 1969 entries.
        String[] yearStr = new String[y - 1970 + 1];
        String[] monthStr = mContext.getResources().getStringArray(R.array.month_display);
        String[] dayStr = new String[dateOfMonth];
        for (int i = 0; i < yearStr.length; i++) {
            yearStr[i] = String.valueOf(i + 1970);
        }
        picker_start_year.setDisplayedValues(yearStr);
        picker_start_mounth.setDisplayedValues(monthStr);
        switch (dateOfMonth) {
            case 28:
                dayStr = mContext.getResources().getStringArray(R.array.day_display28);
                break;
            case 29:
                dayStr = mContext.getResources().getStringArray(R.array.day_display29);
                break;
            case 30:
                dayStr = mContext.getResources().getStringArray(R.array.day_display30);
                break;
            case 31:
                dayStr = mContext.getResources().getStringArray(R.array.day_display);
                break;
        }
        picker_start_day.setDisplayedValues(dayStr);
        // The year picker's values are the years themselves, so its value can go straight to
        // changeDay.
        setData(picker_start_year, 1970, y, y);
        setData(picker_start_mounth, 1, 12, m);
        // Day values are zero-based indexes into the labels, so day 15 is selected as index 14.
        setData(picker_start_day, 0, dateOfMonth - 1, d - 1);
    }

    private void setData(NumberPickerView picker, int minValue, int maxValue, int value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_complete:
                String start_y = picker_start_year.getContentByCurrValue();
                String start_m = picker_start_mounth.getContentByCurrValue();
                String start_d = picker_start_day.getContentByCurrValue();
                // The listener is called without a null check, so it must be set before the
                // complete button is pressed.
                listener.onViewChangeData(start_y + "-" + start_m + "-" + start_d);
                dismiss();
                break;
        }
    }

    public interface DialogListener {
        void onViewChangeData(String data);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Called for both year and month changes. It ignores oldVal and newVal and reads the
        // current values of both pickers instead.
        utils.changeDay(picker_start_day, picker_start_year.getValue(), picker_start_mounth.getValue());
    }
}
