/*
 * Edits a store's opening hours and weekdays and returns them to the caller with result code 400.
 * The string "00:00-00:00" marks the switch-on state, in which the time row is hidden. Any other
 * incoming time turns the switch off and shows the row. The time picker reports back through
 * getContent and the weekday dialog through getViewContent, and these update dateTimer, weekday
 * and allContent. When the complete button is pressed, setData turns those fields into the result
 * extras.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.interfaces.DialogContentListener;
import com.GaldeRio.kekemei.utils.AnimUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.DatePickerDialog;
import com.GaldeRio.kekemei.widget.dialog.DateSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class BusinessTimerActivity extends BaseActivity implements DatePickerDialog.DialogInterface, DialogContentListener {

    private LinearLayout linear_business_timer, linear_week;
    private TextView tv_title_business, tv_business_timer, tv_week;
    private Switch mSwitch;
    private Button btn_complete;
    private DatePickerDialog mTimerPicker; //营业时间
    private DateSelectDialog mDateDialog; //星期选择
    /**
     * Comma-separated day numbers from 1 to 7, e.g. "1,3,5"; null until set from the extras or the
     * weekday dialog.
     */
    private String weekday;
    /**
     * Display label for the selected days, returned alongside weekday.
     */
    private String allContent = "周一到周日";
    /**
     * Chosen range as "start-end"; null until an incoming time or a picker result sets it.
     */
    private String dateTimer;
    /**
     * Sentinel default, kept when no extras arrive, which selects the switch-on branch below.
     */
    private String timer = "00:00-00:00";
    private boolean isClick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_timer;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_select_store_time, null);
        linear_business_timer = findViewById(R.id.linear_business_timer);
        linear_week = findViewById(R.id.linear_week);
        tv_business_timer = findViewById(R.id.tv_business_timer);
        tv_week = findViewById(R.id.tv_week);
        tv_title_business = findViewById(R.id.tv_title_business);
        //设置点击状态
        linear_business_timer.setEnabled(false);
        setColorEnabled(R.color.text_color_999999, false);
        mSwitch = findViewById(R.id.mSwitch);
        btn_complete = findViewById(R.id.btn_complete);
        //点击事件
        linear_business_timer.setOnClickListener(this);
        linear_week.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            timer = bundle.getString("timer");
            weekday = bundle.getString("numberweek");
            // Each comma-separated day is parsed, e.g. "1,2,3" becomes [1, 2, 3], which
            // Util.getWeek turns into the display label.
            String[] array = weekday.split(",");
            List<Integer> week = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                int w = Integer.parseInt(array[i]);
                week.add(w);
            }
            allContent = Util.getWeek(week);
        }
        if (!"00:00-00:00".equals(timer)) {
            //设置切换默认状态关闭
            mSwitch.setChecked(false);
            //设置点击状态
            setColorEnabled(R.color.text_color_333333, true);
            //设置点击状态
            linear_business_timer.setEnabled(true);
            //设置存储数据
            tv_business_timer.setText(timer);
            // Seeding dateTimer makes setData return the incoming range unless the picker changes
            // it.
            dateTimer = timer;
            linear_business_timer.setVisibility(View.VISIBLE);
        } else {
            //设置切换默认状态开启
            mSwitch.setChecked(true);
            //设置点击状态
            linear_business_timer.setEnabled(false);
            //隐藏营业时间并设置默认值
            linear_business_timer.setVisibility(View.GONE);
            // Placeholder shown if the user later switches off; setData returns the same
            // 09:00-21:00 when no time has been picked.
            tv_business_timer.setText("09:00-21:00");
        }
        tv_week.setText(allContent);
        //初始化营业时间控件
        mTimerPicker = DatePickerDialog.getInstance(this);
        //设置监听
        mTimerPicker.setDialogListener(this);

        //初始化星期选择控件;
        mDateDialog = DateSelectDialog.getInstance(this);
        //设置监听
        mDateDialog.setDialogContentListener(this);

        // Registered after the initial setChecked calls, so those calls do not run the listener's
        // animation or colour change.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row is clickable only while the switch is off.
                linear_business_timer.setEnabled(!isChecked);
                if (isChecked) {
                    linear_business_timer.setVisibility(View.GONE);
                    setColorEnabled(R.color.text_color_999999, false);
                } else {
                    linear_business_timer.setVisibility(View.VISIBLE);
                    linear_business_timer.setAnimation(AnimUtils.showAnim());
                    setColorEnabled(R.color.text_color_333333, true);
                }
            }
        });
    }

    /**
     * 设置字体颜色
     *
     * @param color
     * @param values
     */
    public void setColorEnabled(int color, boolean values) {
        // Colour and enabled state move together: grey and disabled while switched on, dark and
        // enabled while switched off.
        tv_title_business.setTextColor(getResources().getColor(color));
        tv_title_business.setEnabled(values);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.linear_business_timer:
                mTimerPicker.showTimerPickerDialog();
                break;
            case R.id.linear_week:
                mDateDialog.showDateSelectDialog();
                // Hands the dialog the current day string after showing it; weekday may still be
                // null at this point.
                mDateDialog.notifyData(weekday);
                break;
            case R.id.btn_complete:
                setData();
                break;
        }
    }

    //设置返回的参数
    private void setData() {
        String[] businessTimer;
        // Switch on always sends 00:00 to 00:00, the same sentinel initStaticData reads back.
        if (mSwitch.isChecked()) {
            //开启开关
            businessTimer = new String[]{"00:00", "00:00"};
        } else {
            if (dateTimer != null) {
                // Splits on the dash, e.g. "08:30-22:00" gives ["08:30", "22:00"].
                businessTimer = dateTimer.split("-");
            } else {
                businessTimer = new String[]{"09:00", "21:00"};
            }
        }
        // Defaults to every day only when nothing was set; an empty string from the weekday dialog
        // is kept as is.
        if (weekday == null) {
            weekday = "1,2,3,4,5,6,7";
        }
        Intent intent = new Intent();
        intent.putExtra("weekday", weekday);
        intent.putExtra("allContent", allContent);
        intent.putExtra("businessTimer", businessTimer);
        // The caller receives a comma list of days, a label and a start/end array.
        setResult(400, intent);
        finish();
    }

    /**
     * 营业时间
     */
    @Override
    public void getContent(String dateTimer) {
        isClick = true;
        // Stored for setData and shown in the row; the picker supplies the whole "start-end"
        // string.
        this.dateTimer = dateTimer;
        tv_business_timer.setText(dateTimer);
    }

    /**
     * 星期范围
     */
    @Override
    public void getViewContent(String values, String allContent) {
        isClick = true;
        // Rebuilt from scratch from the dialog's checked positions, not from the values argument.
        weekday = "";
        this.allContent = allContent;
        // Positions are zero-based, so each gets 1 added: [0, 2, 4] yields "1,3,5", with a comma
        // after every entry but the last. An empty list leaves weekday as an empty string.
        List<Integer> isCheckList = mDateDialog.getIsCheckMap();
        if (isCheckList.size() > 0) {
            for (int i = 0; i < isCheckList.size(); i++) {
                if (i == isCheckList.size() - 1) {
                    weekday += isCheckList.get(i) + 1;
                } else {
                    weekday += (isCheckList.get(i) + 1) + ",";
                }
            }
        }
        tv_week.setText(allContent);
    }
}
