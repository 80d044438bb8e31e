/*
 * Bottom sheet holding a NumberPickerView wheel and cancel and complete buttons, with the wheel's
 * labels taken from a String array. showNumberPicker(values) works as a toggle: if the sheet is
 * showing it dismisses it, otherwise it shows it across the full width at the bottom and loads the
 * values. Complete reports the wheel's current label and value to OnPickerClickListener.
 * onValueChange separately tracks the label for getCurrentContent. The picker and buttons exist
 * only after the first show, so initData and setRightText need the dialog to have been shown once.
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
import com.GaldeRio.kekemei.utils.PrintLog;

public class MyNumberPickerDialog extends Dialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener, NumberPickerView.OnScrollListener {

    private OnPickerClickListener listener;
    private NumberPickerView mNumberPickerView;
    private int newVal = 0;
    private Context mContext;
    private Button btn_canncel, btn_complete;
    private String currentContent;
    /**
     * getInstance overwrites this each time, so showNumberPicker() without arguments acts on the
     * most recently created dialog, not on this.
     */
    private static MyNumberPickerDialog mNumberPicker;

    public MyNumberPickerDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    /**
     * Returns a new dialog on every call rather than reusing an earlier one.
     */
    public static MyNumberPickerDialog getInstance(Context mContext) {
        mNumberPicker = new MyNumberPickerDialog(mContext);
        return mNumberPicker;
    }

    public void showNumberPicker(String[] strValues) {
        // A call made while the sheet is visible closes it instead of reloading it.
        if (isShowing()) {
            dismiss();
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // show() comes before the window changes and initData because onCreate, which inflates
            // the layout and finds mNumberPickerView, runs during the first show.
            show();
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = window.getWindowManager();
            Display dispalyer = manager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is changed, to the full display width; the height stays as the layout
            // gives it.
            lp.width = dispalyer.getWidth();
            window.setAttributes(lp);
            initData(strValues);
        }
    }

    /**
     * Uses the same toggle and sizing, but on the stored instance and without loading values, so
     * the wheel keeps whatever labels it already has.
     */
    public void showNumberPicker() {
        if (mNumberPicker.isShowing()) {
            mNumberPicker.dismiss();
        } else {
            mNumberPicker.setCancelable(true);
            mNumberPicker.setCanceledOnTouchOutside(true);
            mNumberPicker.show();
            Window window = mNumberPicker.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = window.getWindowManager();
            Display dispalyer = manager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dispalyer.getWidth();
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_picker);

        mNumberPickerView = (NumberPickerView) findViewById(R.id.number_picker);
        btn_canncel = (Button) findViewById(R.id.btn_canncel);
        btn_complete = (Button) findViewById(R.id.btn_complete);

        mNumberPickerView.setOnScrollListener(this);
        mNumberPickerView.setOnValueChangedListener(this);
        mNumberPickerView.setDividerColor(R.color.divder_line_color_eaea);

        btn_canncel.setOnClickListener(this);
        btn_complete.setOnClickListener(this);

        // With wrapping off, the wheel stops at the first and last labels instead of cycling
        // round.
        mNumberPickerView.setWrapSelectorWheel(false);
        mNumberPickerView.computeScroll();
    }


    public void initData(String[] strValues) {
        mNumberPickerView.refreshByNewDisplayedValues(strValues);
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String[] content = picker.getDisplayedValues();
        // Values are offset by the picker's minimum; with a minimum of 1 and newVal 3, the label
        // is content[2].
        currentContent = content[newVal - picker.getMinValue()];
        this.newVal = newVal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_canncel:
                dismiss();
                break;
            case R.id.btn_complete:
                // Reads the selection from the picker itself rather than from newVal or
                // currentContent, so a result is reported even if the wheel was never moved.
                listener.OnPickerView(mNumberPickerView.getContentByCurrValue(), mNumberPickerView.getValue());
                dismiss();
                break;
        }
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChange(NumberPickerView view, int scrollState) {
        PrintLog.e("onScrollStateChange : " + scrollState);
    }


    public interface OnPickerClickListener {
        void OnPickerView(String content, int value);
    }

    /**
     * Stays null until the wheel has changed at least once.
     */
    public String getCurrentContent() {
        return currentContent;
    }

    /**
     * 设置右边确定按钮显示文字
     * @param text
     */
    public void setRightText(String text){
        btn_complete.setText(text);
    }
}
