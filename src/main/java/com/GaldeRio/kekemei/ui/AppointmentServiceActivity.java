/*
 * Lets the user book a service by choosing a project, a beautician and a time slot, then submits
 * the booking through ProjectSettlementPresenterCompl. The launching intent's index (1 to 4) and,
 * in modes 3 and 4, its type decide which fields arrive prefilled and which rows become clickable.
 * Projects and beauticians are chosen in other activities started with request code 200, and their
 * results come back in onActivityResult, which then requests the three-day schedule. The updateUi
 * callbacks fill four lists that are shared with SubscribePopWindow. The pop window reports clicks
 * through onBtnConfirm, which either loads more times or stores the chosen time for submit.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.decoupled.ProjectSettlementControl;
import com.GaldeRio.kekemei.presenter.ProjectSettlementPresenterCompl;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.pop.SubscribePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约服务
 */

public class AppointmentServiceActivity extends BaseActivity<ProjectSettlementPresenterCompl> implements
        ProjectSettlementControl.IProjectSettlementView, SubscribePopWindow.OnSubscribeListener {
    private TextView tv_ser_project;
    private TextView tv_ser_teacher;
    private TextView tv_ser_time;
    private ImageView iv_ser_project;
    private ImageView iv_ser_teacher;
    private LinearLayout ll_ser_project;
    private LinearLayout ll_ser_teacher;
    private LinearLayout ll_ser_time;
    private LinearLayout linear_content;
    private EditText et_note_info;
    private TextView tv_note_count;
    private Button btn_submit;
    /**
     * Launch mode from the intent extra "index". Values 1 to 4 choose which fields are preset and
     * which rows get click listeners; modes 2 and 4 also change which presenter call submit makes.
     */
    private int index;
    private String order_id;
    private String item_id;
    private String item_name;
    private String staff_name;
    private String staff_id;
    /**
     * Booking id from the intent. In mode 2, a non-empty value makes submit call saveSubrice
     * instead of appointment.
     */
    private String yuyue_id;
    private String pro_id;
    private String store_id;
    private int vCount = 0;
    private boolean isClick = true;
    /**
     * Stays 1 unless it is set: mode 2 forces 4, and modes 3 and 4 copy the extra "type". A value
     * of 4 sends project choice to BoughtProjectActivity and skips the schedule prefetch in
     * initStaticData.
     */
    private int type = 1;
    /**
     * Read only in modes 2 and 3, and handed to the SubscribePopWindow constructor; it is 0
     * otherwise.
     */
    private long end_time = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_service;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ProjectSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_appointment_service, null);
        ll_ser_project = findViewById(R.id.ll_ser_project);
        tv_ser_project = findViewById(R.id.tv_ser_project);
        iv_ser_project = findViewById(R.id.iv_ser_project);
        ll_ser_teacher = findViewById(R.id.ll_ser_teacher);
        tv_ser_teacher = findViewById(R.id.tv_ser_teacher);
        iv_ser_teacher = findViewById(R.id.iv_ser_teacher);
        linear_content = findViewById(R.id.linear_content);
        ll_ser_time = findViewById(R.id.ll_ser_time);
        tv_ser_time = findViewById(R.id.tv_ser_time);
        btn_submit = findViewById(R.id.btn_submit);
        et_note_info = findViewById(R.id.et_note_info);
        tv_note_count = findViewById(R.id.tv_note_count);
        ll_ser_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Time text confirmed in the pop window. onBtnConfirm sets it on btn_confirm, a new beautician
     * clears it, and both submit calls send it.
     */
    private String choiceTime;
    private SubscribePopWindow subscribePopWindow;//选择时间弹窗
    private List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay;//点我约后三天日期
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras, no mode is set and no field is filled, but the lists and the pop window
        // below are still created.
        if (intent.getExtras() != null) {
            index = intent.getExtras().getInt("index");
            // Defaults to an empty string, so the equals("") checks below see a value even when
            // the extra is absent. Mode 2 then re-reads these keys with the same default.
            staff_id = intent.getExtras().getString("staff_id", "");
            staff_name = intent.getExtras().getString("staff_name", "");
            // In mode 1 the project is chosen here through BoughtOrderActivity, because type stays
            // 1, and the beautician name comes prefilled.
            if (index == 1) {
                iv_ser_project.setVisibility(View.VISIBLE);
                tv_ser_teacher.setText(staff_name);
                //获取当前店铺id
                store_id = BaseApp.getString("store_id", "");
                ll_ser_project.setOnClickListener(this);
            } else if (index == 2) {
                item_id = intent.getExtras().getString("item_id");
                order_id = intent.getExtras().getString("order_id");
                item_name = intent.getExtras().getString("item_name");
                staff_id = intent.getExtras().getString("staff_id", "");
                staff_name = intent.getExtras().getString("staff_name", "");
                yuyue_id = intent.getExtras().getString("yuyue_id");
                end_time = intent.getExtras().getLong("end_time");

                type = 4;
                tv_ser_teacher.setText(staff_name);
                //获取当前店铺id
                store_id = BaseApp.getString("store_id", "");
                // NumberUtils.subString(10, …) shortens the project name for the row; the same
                // call is used wherever a project name is shown.
                tv_ser_project.setText(NumberUtils.subString(10, item_name));
                if(staff_id.equals("") && staff_name.equals("")) {
                    //暴露美容师选择
                    iv_ser_teacher.setVisibility(View.VISIBLE);
                    ll_ser_teacher.setOnClickListener(this);
                }
            } else if (index == 3) {
                iv_ser_teacher.setVisibility(View.VISIBLE);
                order_id = intent.getExtras().getString("order_id");
                type = intent.getExtras().getInt("type");//类型type == 4 共享项目(能选其他项目),否则是固定项目
                yuyue_id = intent.getExtras().getString("yuyue_id");
                store_id = intent.getExtras().getString("store_id");
                end_time = intent.getExtras().getLong("end_time");

                tv_ser_teacher.setText(staff_name);
                if (type == 4) {
                    iv_ser_project.setVisibility(View.VISIBLE);
                    pro_id = intent.getExtras().getString("pro_id");
                    //暴露项目选择
                    ll_ser_project.setOnClickListener(this);

                    if(staff_id.equals("") && staff_name.equals("")) {
                        //暴露美容师选择
                        ll_ser_teacher.setOnClickListener(this);
                        iv_ser_teacher.setVisibility(View.VISIBLE);
                    }else{
                        // The arrow is hidden when a beautician is preset, because the row then
                        // gets no click listener.
                        iv_ser_teacher.setVisibility(View.INVISIBLE);
                    }
                } else {
                    item_name = intent.getExtras().getString("item_name");
                    item_id = intent.getExtras().getString("item_id");
                    tv_ser_project.setText(NumberUtils.subString(10, item_name));
                    //暴露美容师选择
                    ll_ser_teacher.setOnClickListener(this);
                }
            } else if (index == 4) {
                type = intent.getExtras().getInt("type");//类型type == 4 共享项目(能选其他项目),否则是固定项目
                order_id = intent.getExtras().getString("order_id");
                yuyue_id = intent.getExtras().getString("yuyue_id");
                //获取当前店铺id
                store_id = intent.getExtras().getString("store_id");
                tv_ser_teacher.setText(staff_name);
                if (type == 4) {
                    //若type == 4 共享项目(能选其他项目)
                    iv_ser_project.setVisibility(View.VISIBLE);
                    pro_id = intent.getExtras().getString("pro_id");
                    //暴露项目选择
                    ll_ser_project.setOnClickListener(this);

                    if(staff_id.equals("") && staff_name.equals("")) {
                        //暴露美容师选择
                        iv_ser_teacher.setVisibility(View.VISIBLE);
                        ll_ser_teacher.setOnClickListener(this);
                    }
                } else {
                    item_name = intent.getExtras().getString("item_name");
                    item_id = intent.getExtras().getString("item_id");
                    tv_ser_project.setText(NumberUtils.subString(10, item_name));
                    iv_ser_teacher.setVisibility(View.VISIBLE);
                    //暴露美容师选择
                    ll_ser_teacher.setOnClickListener(this);
                }
            }
            // Prefetches the three-day schedule when the project and beautician are both known.
            // With type 4 the project is chosen later, so the fetch waits for onActivityResult.
            if (item_id != null && !staff_id.equals("") && type!=4) {
                //获取美容师预约时间
                mPresenter.appointmentThreeTime(staff_id, store_id, item_id);
            }
        }
        // These four lists are the objects given to SubscribePopWindow. The updateUi callbacks
        // clear and refill them rather than reassigning them, so the same objects stay shared.
        dayDatas = new ArrayList<>();
        timeDatas = new ArrayList<>();
        threeTimeData = new ArrayList<>();
        choiceDay = new ArrayList<>();

        subscribePopWindow = new SubscribePopWindow(this, choiceDay, timeDatas, threeTimeData, dayDatas, end_time);
        subscribePopWindow.setOnSubscribeListener(this);
        //显示备注字数
        et_note_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count, e.g. 37 characters gives "37/100".
                tv_note_count.setText(s.length() + "/100");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle;
        switch (view.getId()) {
            //提交预约
            case R.id.btn_submit:
                // An empty time row means no slot was confirmed, or the time was cleared after a
                // new beautician was chosen.
                if (tv_ser_time.getText().toString().equals("")) {
                    ToastUtils.showLong("请选择预约时间");
                    return;
                }
                // Submission goes on only when isShowFaceDialog() returns true.
                if (isShowFaceDialog()) {
                    // Mode 4, and mode 2 with a booking id, resubmit an existing booking through
                    // saveSubrice, which takes no item_id; every other case creates a booking with
                    // appointment.
                    if (index == 4) {
                        //再次预约
                        mPresenter.saveSubrice(order_id, staff_id, yuyue_id, choiceTime, et_note_info.getText().toString());
                    } else if (index == 2 && yuyue_id!=null && !"".equals(yuyue_id)) {
                        //二次预约
                        mPresenter.saveSubrice(order_id, staff_id, yuyue_id, choiceTime, et_note_info.getText().toString());
                    } else {
                        mPresenter.appointment(order_id, staff_id, item_id, choiceTime, yuyue_id, et_note_info.getText().toString());
                    }
                }
                break;
            //选择项目
            case R.id.ll_ser_project:
                // Both targets share request code 200, so onActivityResult tells their results
                // apart by resultCode alone.
                if (type == 4) {
                    bundle = new Bundle();
                    bundle.putString("pro_id", pro_id);
                    bundle.putString("order_id", order_id);
                    bundle.putString("yuyue_id", yuyue_id);
                    startActivityForResult(BoughtProjectActivity.class, bundle, 200);
                } else {
                    //跳转到项目列表页
                    bundle = new Bundle();
                    //门店id
                    bundle.putString("store_id", store_id);
                    bundle.putString("staff_id", staff_id);
                    startActivityForResult(BoughtOrderActivity.class, bundle, 200);
                }
                break;
            //选择美容师
            case R.id.ll_ser_teacher:
                // This blocks only when item_id is null; an empty-string id still goes on.
                if(!"".equals(item_id) && item_id == null){
                    ToastUtils.showLong("请先选择项目");
                    return;
                }
                //跳转至选择美容师页面
                bundle = new Bundle();
                //门店id
                bundle.putString("store_id", store_id);
                // Modes 2 to 4 also pass index and order_id to the picker; mode 1 sends only the
                // store.
                if (index == 2 || index == 3 || index == 4) {
                    bundle.putInt("index", index);
                    bundle.putString("order_id", order_id);
                }
                startActivityForResult(ChoiceServiceTeacherActivity.class, bundle, 200);
                break;
            //选择时间
            case R.id.ll_ser_time:
                //判断是否给用户选择项目
                if (item_id == null) {
                    ToastUtils.showLong("请先选择项目");
                    return;
                }
                //判断是否给用户选择美容师
                if (staff_id == null) {
                    ToastUtils.showLong("请先选择美容师");
                    return;
                }
                // Opens the pop window with whatever timeDatas holds, which after the last
                // three-day load is the first day's slots.
                subscribePopWindow.setBackgroundAlpha(0.5f);
                subscribePopWindow.showSubircePop();
                subscribePopWindow.notifyData(timeDatas);
                subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Result 53 also replaces order_id, while 57 leaves it as it
        // was.
        if (resultCode == 53) {
            tv_ser_project.setText(NumberUtils.subString(10, data.getStringExtra("item_name")));
            order_id = data.getStringExtra("order_id");
            item_id = data.getStringExtra("item_id");
        } else if (resultCode == 66) {
            //选择美容师返回的data
            staff_id = data.getStringExtra("teacher_id");
            staff_name = data.getStringExtra("teacher_name");
            tv_ser_teacher.setText(staff_name);
            // The earlier time belonged to the previous beautician, so it is cleared before the
            // schedule for the new one is requested.
            choiceTime = "";
            tv_ser_time.setText(choiceTime);
            mPresenter.appointmentThreeTime(staff_id, store_id, item_id);
        } else if (resultCode == 57) {
            tv_ser_project.setText(NumberUtils.subString(10, data.getStringExtra("item_name")));
            item_id = data.getStringExtra("item_id");
        }
        // Runs after any result, so choosing a project when a beautician is already set also
        // reloads the slots.
        if (item_id != null && !staff_id.equals("")) {
            //获取美容师预约时间
            mPresenter.appointmentThreeTime(staff_id, store_id, item_id);
        }
    }

    @Override
    public void updayteUi(ProjectSettlementResponseDto projectSettlementResponseDto) {
    }

    @Override
    public void updateUi(AppointmentDayResponse appointmentDayResponse) {
        if (dayDatas.size() > 0) {
            dayDatas.clear();
        }
        if (appointmentDayResponse.getData() != null) {
            // Splits the first day's day_time on '-' into year, month and day for
            // CalendarUtil.getDayOfWeek.
            String[] day = appointmentDayResponse.getData().get(0).getDay_time().split("-");
            weekday = CalendarUtil.getDayOfWeek(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
            // A weekday of 8 adds the days without padding. Otherwise weekday − 1 nulls go first,
            // e.g. weekday 3 puts nulls at positions 0 and 1 and the first day at 2.
            if (weekday == 8) {
                dayDatas.addAll(appointmentDayResponse.getData());
            } else {
                for (int i = 0; i < weekday - 1; i++) {
                    dayDatas.add(i, null);
                }
                dayDatas.addAll(weekday - 1, appointmentDayResponse.getData());
            }
            if (dayDatas.size() > 0) {
                // notifyDayData gets the same weekday; then the month view opens and the time pop
                // window is dismissed.
                subscribePopWindow.notifyDayData(weekday);
                subscribePopWindow.showChoiceDayPop(linear_content);
            }
            subscribePopWindow.dismiss();
        }
    }

    @Override
    public void updateUi(AppointmentTimeResponse appointmentTimeResponse) {
        if (timeDatas.size() > 0) {
            timeDatas.clear();
        }
        // A null list leaves timeDatas cleared and shows nothing. An empty list clears it without
        // calling notifyData but still reopens the pop window.
        if (appointmentTimeResponse.getData() != null) {
            if (appointmentTimeResponse.getData().size() > 0) {
                timeDatas.addAll(appointmentTimeResponse.getData());
                if (timeDatas.size() > 0) {
                    subscribePopWindow.notifyData(timeDatas);
                }
            }
            // Reopens the time pop window if it was dismissed, as happens when a day is picked in
            // the month view, whose updateUi closed it.
            if (!subscribePopWindow.isShowing()) {
                subscribePopWindow.showSubircePop();
                subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 月份首日是星期几
     */
    private int weekday;

    @Override
    public void updateUi(AppointmentThreeTimeResponse appointmentThreeTimeResponse) {
        // All three lists are emptied first, so null data leaves them empty without notifying the
        // pop window.
        if (choiceDay.size() > 0) {
            choiceDay.clear();
        }
        if (threeTimeData.size() > 0) {
            threeTimeData.clear();
        }
        if (timeDatas.size() > 0) {
            timeDatas.clear();
        }
        if (appointmentThreeTimeResponse.getData() != null) {
            threeTimeData.addAll(appointmentThreeTimeResponse.getData());
            // Builds one day tab per returned day from its type and day_time, and marks the first
            // as checked; e.g. three days give three entries, with index 0 checked.
            for (int i = 0; i < threeTimeData.size(); i++) {
                AppointmentDayResponse.AppointmentDayResponseDto choiceDayResponseDto = new AppointmentDayResponse().new AppointmentDayResponseDto();
                choiceDayResponseDto.setType(threeTimeData.get(i).getType());
                choiceDayResponseDto.setDay_time(threeTimeData.get(i).getDay_time());
                if (i == 0) {
                    choiceDayResponseDto.setIscheck(true);
                }
                choiceDay.add(choiceDayResponseDto);
            }
            subscribePopWindow.notifyThreeDay(choiceDay);
            // Reads the times of index 0 only when at least one day was returned.
            for (int i = 0; !threeTimeData.isEmpty() && i < threeTimeData.get(0).getList().size(); i++) {
                // Only day 0's slots are copied here; other days load through appointmentTime when
                // their tab is clicked.
                AppointmentTimeResponse.AppointmentTimeResponseDto choiceTimeResponseDto = new AppointmentTimeResponse().new AppointmentTimeResponseDto();
                choiceTimeResponseDto.setType(threeTimeData.get(0).getList().get(i).getType());
                choiceTimeResponseDto.setTime(threeTimeData.get(0).getList().get(i).getTime());
                timeDatas.add(choiceTimeResponseDto);
            }
            subscribePopWindow.notifyData(timeDatas);
        }
    }

    @Override
    public void onBtnConfirm(View v, String choiceTime) {
        // choiceTime means different things by source: a position, parsed with Integer.valueOf,
        // for the day tabs, ll_layout and iv_back, and the chosen time text for btn_confirm.
        switch (v.getId()) {
            case R.id.ll_today:
            case R.id.ll_tomorrow:
            case R.id.ll_aftertomorrow:
                // The position picks from choiceDay, the three-day list built by the three-time
                // updateUi.
                mPresenter.appointmentTime(staff_id, choiceDay.get(Integer.valueOf(choiceTime)).getDay_time(), store_id, item_id);
                break;
            case R.id.ll_month:
                // The month of days comes back in the AppointmentDayResponse updateUi.
                mPresenter.appointmentDay(staff_id, store_id, item_id);
                break;
            case R.id.btn_confirm:
                // Only this case stores a time for submit; the field shares its name with the
                // parameter, hence this.
                this.choiceTime = choiceTime;
                tv_ser_time.setText(choiceTime);
                break;
            case R.id.iv_back:
                //返回上页
                if (!subscribePopWindow.isShowing()) {
                    subscribePopWindow.showSubircePop();
                    // Restores the highlight on the slot at the passed position when the pop
                    // window is reopened.
                    subscribePopWindow.setTimeViewColor(Integer.valueOf(choiceTime));
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_layout:
                // The position indexes dayDatas, whose positions include the leading null padding
                // added in updateUi.
                mPresenter.appointmentTime(staff_id, dayDatas.get(Integer.valueOf(choiceTime)).getDay_time(), store_id, item_id);
                break;
            default:

                break;
        }
    }
}
