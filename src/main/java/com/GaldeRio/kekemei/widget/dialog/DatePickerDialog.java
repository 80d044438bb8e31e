/*
 * Bottom-anchored picker for a time range, with two hour pickers and two half-hour pickers giving
 * a start and an end time. showTimerPickerDialog toggles the dialog. The first show() runs
 * onCreate, which finds the four pickers and the two buttons and fills the pickers through
 * initTime. The positive button builds a start-end string and passes it to the listener and
 * dismisses only when the end is later than the start. Otherwise it shows a toast and the dialog
 * stays open.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.ToastUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {


    /**
     * Holds the last instance made by getInstance; nothing else in the class reads it.
     */
    private static DatePickerDialog mTimerPicker;
    private Button btn_canncel;
    private Button btn_complete;
    /**
     * Typed with the nested DialogInterface declared below, not the Android framework interface of
     * the same name.
     */
    private DialogInterface listener;
    /**
     * Displayed labels for the two minute pickers, so picker value 0 shows "00" and value 1 shows
     * "30".
     */
    private String[] minute = {"00", "30"};

    private NumberPickerView pickerDate_1;
    private NumberPickerView pickerDate_2;
    private NumberPickerView pickerDate_3;
    private NumberPickerView pickerDate_4;


    public DatePickerDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Each call replaces the shared static instance; showTimerPickerDialog acts on the receiver.
     */
    public static DatePickerDialog getInstance(Context mContext) {
        mTimerPicker = new DatePickerDialog(mContext);
        return mTimerPicker;
    }

    public void showTimerPickerDialog() {
        // Calling this while the dialog is showing closes it instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            setCancelable(true);//设置是否可以被取消
            setCanceledOnTouchOutside(true);//设置点击屏幕Dialog消失
            show();

            // Placement and width are applied after show(), and again on every showing.
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = window.getWindowManager();
            Display dispalyer = manager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dispalyer.getWidth();//设置宽度
            window.setAttributes(lp);
        }
    }


    //上次设置的值
    public void setValueDate(int tag,int hour,String minutes){
        if (tag==1) {
            pickerDate_1.setValue(hour);
        }else if (tag==2){
            if (minute[0].equals(minutes)){
                pickerDate_2.setValue(0);
            }else {
                pickerDate_2.setValue(1);
            }
        }else if (tag==3){
            pickerDate_3.setValue(hour);
        }else if (tag==4){
            if (minute[0].equals(minutes)){
                pickerDate_4.setValue(0);
            }else {
                pickerDate_4.setValue(1);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_picker);

        pickerDate_1 = (NumberPickerView) findViewById(R.id.tv_date_1);
        pickerDate_2 = (NumberPickerView) findViewById(R.id.tv_date_2);
        pickerDate_3 = (NumberPickerView) findViewById(R.id.tv_date_3);
        pickerDate_4 = (NumberPickerView) findViewById(R.id.tv_date_4);

        btn_canncel = (Button) findViewById(R.id.negative_button);
        btn_complete = (Button) findViewById(R.id.positive_button);

        pickerDate_1.setOnValueChangedListener(this);
        pickerDate_2.setOnValueChangedListener(this);
        pickerDate_3.setOnValueChangedListener(this);
        pickerDate_4.setOnValueChangedListener(this);

        btn_canncel.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        initTime();
    }

    private void initTime() {
        int h;
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        h = calendar.get(Calendar.HOUR_OF_DAY);
        // Folds the current hour into 0 to 11, so at 15:00 both hour pickers start at 3 even
        // though they range over 0 to 23.
        h %= 12;
        setData(pickerDate_1, 0, 23, h);
        // The minute pickers get labels but no value, so each keeps the value the picker starts
        // with.
        setData(pickerDate_2, 0, 1, minute);
        setData(pickerDate_3, 0, 23, h);
        setData(pickerDate_4, 0, 1, minute);
    }

    private void setData(NumberPickerView picker, int minValue, int maxValue, int value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    /**
     * Unlike the private overload, this sets displayed labels instead of selecting a value.
     */
    public void setData(NumberPickerView picker, int minValue, int maxValue, String[] value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setDisplayedValues(value);
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_button:
                dismiss();
                break;
            case R.id.positive_button:
                String hour_left = pickerDate_1.getContentByCurrValue();
                String minute_left = pickerDate_2.getContentByCurrValue();
                String hour_right = pickerDate_3.getContentByCurrValue();
                String minute_right = pickerDate_4.getContentByCurrValue();

                // Holds start hour, colon, start minute, a dash, then end hour, colon, end minute.
                // The checks below compare hours first and minutes only on a tie, so 9:30 to 9:00
                // is rejected because 30 is not below 0, while 8:30 to 9:00 is accepted. The hour
                // texts must parse as integers.
                String dateTimer = hour_left + ":" + minute_left + "-" + hour_right + ":" + minute_right;
                //只有右边时间大于左边的时间,点击确定才消失
                if (Integer.valueOf(hour_left) < Integer.valueOf(hour_right)) {
                    // The listener is called without a null check, so it must be set before the
                    // positive button is pressed.
                    listener.getContent(dateTimer);
                    dismiss();
                } else if (Integer.valueOf(hour_left) == Integer.valueOf(hour_right)) {
                    // With equal hours, the range is accepted only when the start shows "00" and
                    // the end shows "30".
                    if (Integer.valueOf(minute_left) < Integer.valueOf(minute_right)) {
                        listener.getContent(dateTimer);
                        dismiss();
                    } else {
                        ToastUtils.showShort("开始时间不能大于或等于结束时间");
                    }
                } else {
                    ToastUtils.showShort("开始时间不能大于或等于结束时间");
                }
                break;
        }
    }

    public interface DialogInterface {
        void getContent(String dateTimer);
    }

    public void setDialogListener(DialogInterface listener) {
        this.listener = listener;
    }
}
