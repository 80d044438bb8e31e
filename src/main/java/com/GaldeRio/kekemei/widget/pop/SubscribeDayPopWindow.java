/*
 * Shows a popup for choosing an appointment day and a time slot. It has three day tabs filled from
 * the first entries of the day list, a grid of time slots, and a month entry. showChoiceDayPop
 * opens a second MyPopWindow with a grid of dates from today up to the bound given by
 * CalendarUtil.getMonthofDay. A tab click highlights that tab and reports its index (0 to 2)
 * through OnSubscribeListener.onBtnConfirm; a date picked in the grid reports its yyyy-MM-dd
 * string. The tag field decides what showSubircePop does next: 0 reuses the current view, and 1
 * inflates it again. notifyDayData fills the date grid, with leading null cells so that the first
 * date falls in the weekday column.
 */
package com.GaldeRio.kekemei.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;
import com.GaldeRio.kekemei.interfaces.OnSubscribeListener;
import com.GaldeRio.kekemei.ui.adapter.SubscribeDayAdapter;
import com.GaldeRio.kekemei.ui.adapter.SubscribeTimeAdapter;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//时间段选择。
public class SubscribeDayPopWindow extends PopupWindow implements View.OnClickListener {
    private View parent;
    private ImageView img_cancel;
    private GridView mGv_time_View;
    private List<SubscribeDayResponse> mTimeList;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> mDayList;
    private ArrayList<AppointmentDayResponse.AppointmentDayResponseDto> oneMonthList;
    private OnSubscribeListener onSubscribeListener;
    private LinearLayout mll_today;
    private LinearLayout mll_tomorrow;
    private LinearLayout mll_aftertomorrow;
    private LinearLayout mll_month;
    private TextView tv_today;
    private TextView tv_today_status;
    private TextView tv_tomorrow_status;
    private TextView tv_aftertomorrow_status;
    private TextView tv_tomorrow;
    private TextView tv_aftertomorrow;
    private View line1;
    private View line2;
    private View line3;
    private RelativeLayout rl_today;
    private RelativeLayout rl_tomorrow;
    private RelativeLayout rl_aftertomorrow;
    /**
     * Index of the highlighted tab (0, 1 or 2). It is reported as a string when the month popup is
     * closed with a plain click.
     */
    private int dayIndex;
    /**
     * The column (1 to 7) where the first date starts in the month grid, or 8 for no padding. It
     * is set by notifyDayData.
     */
    public int weekday = 0;
    /**
     * Reuse flag for showSubircePop: 0 keeps the current view and its tab highlight, and 1
     * rebuilds the view and resets dayIndex to 0.
     */
    private int tag = 0;

    private Activity activity;
    private SubscribeTimeAdapter timeAdapter;
    private SubscribeDayAdapter dayAdapter;

    private MyPopWindow mDaytPop;
    /**
     * Date parts for the first three day-list entries, as returned by DateUtils.getDay. Only
     * elements 1 and 2 are shown.
     */
    private int[] td;
    private int[] tm;
    private int[] atm;
    /**
     * Grid position of the last date picked in the month popup. showSubircePop compares it with
     * weekday to decide the tab prefixes.
     */
    private int selectDayPosition;

    public SubscribeDayPopWindow(Activity activity, List<SubscribeDayResponse> mTimeList, List<AppointmentDayResponse.AppointmentDayResponseDto> mDayList) {
        this.activity = activity;
        this.mTimeList = mTimeList;
        this.mDayList = mDayList;
        // Starts empty; the month grid has no cells until notifyDayData fills this list.
        oneMonthList = new ArrayList<>();
        getmonthOfDay();
        timeAdapter = new SubscribeTimeAdapter(activity, mTimeList);
        dayAdapter = new SubscribeDayAdapter(activity, oneMonthList);
        // The 5-argument constructor does not inflate anything, so showChoiceDayPop calls
        // iniPopWindow before each showing. R.id.iv_back gets a plain click listener, and
        // R.id.griview gets the adapter and item clicks.
        mDaytPop = new MyPopWindow(activity, R.layout.pop_day_list, new int[]{R.id.iv_back, R.id.griview}, dayAdapter, R.style.popupwindow_anim_style);
        mDaytPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click in the month popup closes it and reports the current tab index
                // instead of a date.
                mDaytPop.dismiss();
                onSubscribeListener.onBtnConfirm(v, String.valueOf(dayIndex));
            }
        });
        mDaytPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With weekday 8 there are no padding cells, so every entry is a date and the
                // whole list can be unchecked.
                if (weekday == 8) {
                    for (int i = 0; i < oneMonthList.size(); i++) {
                        oneMonthList.get(i).setIscheck(false);
                    }
                    oneMonthList.get(position).setIscheck(true);
                } else {
                    if (oneMonthList.get(position) != null) {
                        // Padding occupies indices 0 to weekday - 2, so unchecking starts at
                        // weekday - 1. For example, weekday 3 leaves indices 0 and 1 null and
                        // starts at 2. Tapping a null cell returns below without reporting
                        // anything.
                        for (int i = weekday - 1; i < oneMonthList.size(); i++) {
                            oneMonthList.get(i).setIscheck(false);
                        }
                        oneMonthList.get(position).setIscheck(true);
                    } else {
                        return;
                    }
                }
                selectDayPosition = position;
                onSubscribeListener.onBtnConfirm(view, oneMonthList.get(position).getDay_time());
                // Setting tag to 1 makes the next showSubircePop rebuild the day tabs, so the
                // picked date is reflected in their labels.
                tag = 1;
                dayAdapter.notifyDataSetChanged();
                mDaytPop.dismiss();
            }
        });
        initView();
    }

    private List<AppointmentDayResponse.AppointmentDayResponseDto> getmonthOfDay() {
        List<AppointmentDayResponse.AppointmentDayResponseDto> itemList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<Date> days = CalendarUtil.getDatesBetweenTwoDate(new Date(), CalendarUtil.getMonthofDay());
        // The loop stops one short of the list's end, so the last date returned by CalendarUtil is
        // never added.
        for (int i = 0; i < days.size() - 1; i++) {
            // AppointmentDayResponseDto is an inner class, so an enclosing AppointmentDayResponse
            // instance has to be created for each item.
            AppointmentDayResponse.AppointmentDayResponseDto item = new AppointmentDayResponse().new AppointmentDayResponseDto();
            item.setDay_time(format.format(days.get(i).getTime()));
            itemList.add(item);
        }

        return itemList;
    }


    public void initView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new view, so every view field below is replaced and any tab highlight set
        // earlier is lost.
        parent = inflater.inflate(R.layout.pop_subscribe_time, null);
        img_cancel = parent.findViewById(R.id.img_cancel);
        mll_today = parent.findViewById(R.id.ll_today);
        mll_tomorrow = parent.findViewById(R.id.ll_tomorrow);
        mll_aftertomorrow = parent.findViewById(R.id.ll_aftertomorrow);
        mll_month = parent.findViewById(R.id.ll_month);
        mGv_time_View = parent.findViewById(R.id.gv_time);
        tv_today = parent.findViewById(R.id.tv_today);
        tv_today_status = parent.findViewById(R.id.tv_today_status);
        tv_tomorrow = parent.findViewById(R.id.tv_tomorrow);
        tv_tomorrow_status = parent.findViewById(R.id.tv_tomorrow_status);
        tv_aftertomorrow = parent.findViewById(R.id.tv_aftertomorrow);
        tv_aftertomorrow_status = parent.findViewById(R.id.tv_aftertomorrow_status);
        line1 = parent.findViewById(R.id.view_line);
        line2 = parent.findViewById(R.id.view_line1);
        line3 = parent.findViewById(R.id.view_line2);
        rl_today = parent.findViewById(R.id.rl_today);
        rl_tomorrow = parent.findViewById(R.id.rl_tomorrow);
        rl_aftertomorrow = parent.findViewById(R.id.rl_aftertomorrow);
        img_cancel.setOnClickListener(this);
        mll_today.setOnClickListener(this);
        mll_tomorrow.setOnClickListener(this);
        mll_aftertomorrow.setOnClickListener(this);
        mll_month.setOnClickListener(this);
        mGv_time_View.setAdapter(timeAdapter);
        // The new view only takes effect once it is set as content, so this call must follow the
        // field lookups.
        iniPopWindow();

    }

    public void iniPopWindow() {
        this.setContentView(parent);
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Always three quarters of the display height, computed in int math as in MyPopWindow.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.update();
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Restores full alpha on every dismissal, whether it comes from a tab, cancel, the
                // back key or an outside touch.
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Unlike MyPopWindow, the dim flag is added for every value, including 1 on dismiss; only
        // the alpha changes.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_today:
                // The tab cases set tag to 0, so the next showSubircePop keeps this view and its
                // highlight. Each reports the tab index 0, 1 or 2 as a string.
                tag = 0;
                dayIndex = 0;
                setTimeViewColor(dayIndex);
                onSubscribeListener.onBtnConfirm(v, String.valueOf(dayIndex));
                break;
            case R.id.ll_tomorrow:
                tag = 0;
                dayIndex = 1;
                setTimeViewColor(dayIndex);
                onSubscribeListener.onBtnConfirm(v, String.valueOf(dayIndex));
                break;
            case R.id.ll_aftertomorrow:
                tag = 0;
                dayIndex = 2;
                setTimeViewColor(dayIndex);
                onSubscribeListener.onBtnConfirm(v, String.valueOf(dayIndex));
                break;
            case R.id.ll_month:
                // The listener is checked for null only in this case. The listener is sent a null
                // value, and the popup closes either way.
                if (onSubscribeListener != null) {
                    tag = 1;
                    onSubscribeListener.onBtnConfirm(v, null);
                }

                dismiss();
                break;
            case R.id.img_cancel:
                // Cancelling sets tag to 1, so the next showing starts again from the first tab.
                tag = 1;
                dismiss();
                break;
        }
    }

    public void showChoiceDayPop(View view) {
        // The second popup is rebuilt and dimmed on each opening, and this method does nothing
        // while it is already visible.
        if (!mDaytPop.isShowing()) {
            mDaytPop.iniPopWindow();
            mDaytPop.setBackgroundAlpha(0.5f);
            mDaytPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }


    public void setOnSubscribeListener(OnSubscribeListener onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    public void setTimeViewColor(int type) {
        // 0 highlights the first tab and any value other than 0 or 1 highlights the third. In each
        // case the other two tabs get the default color and hidden underlines.
        if (type == 0) {
            tv_today.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_today_status.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            line1.setVisibility(View.VISIBLE);
            tv_tomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_tomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line2.setVisibility(View.INVISIBLE);
            tv_aftertomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_aftertomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line3.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            tv_today.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_today_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line1.setVisibility(View.INVISIBLE);
            tv_tomorrow.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_tomorrow_status.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            line2.setVisibility(View.VISIBLE);
            tv_aftertomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_aftertomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line3.setVisibility(View.INVISIBLE);
        } else {
            tv_today.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_today_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line1.setVisibility(View.INVISIBLE);
            tv_tomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_tomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line2.setVisibility(View.INVISIBLE);
            tv_aftertomorrow.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_aftertomorrow_status.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            line3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化pop及其日期显示
     */
    public void showSubircePop() {
        // With tag 0 only the window settings are applied again. Otherwise dayIndex is reset and
        // the whole view is inflated again.
        if (tag == 0) {
            iniPopWindow();
        } else {
            dayIndex = 0;
            initView();
        }
        // mDayList must have at least one entry, because index 0 is read without a size check.
        if (mDayList.get(0) != null) {
            td = DateUtils.getDay(mDayList.get(0).getDay_time());
        }
        if (mDayList.size() > 1 && mDayList.get(1) != null) {
            tm = DateUtils.getDay(mDayList.get(1).getDay_time());
        }
        if (mDayList.size() > 2 && mDayList.get(2) != null) {
            atm = DateUtils.getDay(mDayList.get(2).getDay_time());
        }
        if (mDayList.size() == 3) {
            rl_tomorrow.setVisibility(View.VISIBLE);
            rl_aftertomorrow.setVisibility(View.VISIBLE);
            changeTypeTv(mDayList.get(0).getStatus(), tv_today_status);
            changeTypeTv(mDayList.get(1).getStatus(), tv_tomorrow_status);
            changeTypeTv(mDayList.get(2).getStatus(), tv_aftertomorrow_status);
            // Position weekday - 1 holds the first date. Each grid position the selection lies
            // past it shifts the three fixed prefixes one tab to the left, and tabs beyond the
            // last prefix show only month/day. For example, with weekday 3: selection 2 gives
            // three prefixes, selection 3 gives two, selection 4 gives one, and anything else
            // gives none.
            if (weekday > 0) {
                if (selectDayPosition == weekday - 1) {
                    tv_today.setText("\u4eca\u5929" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText("\u660e\u5929" + tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText("\u540e\u5929" + atm[1] + "/" + atm[2]);
                } else if (selectDayPosition == weekday) {
                    tv_today.setText("\u660e\u5929" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText("\u540e\u5929" + tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                } else if (selectDayPosition == weekday + 1) {
                    tv_today.setText("\u540e\u5929" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText(tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                } else {
                    tv_today.setText(td[1] + "/" + td[2]);
                    tv_tomorrow.setText(tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                }
            } else {
                // With weekday still 0, before notifyDayData has run, the three fixed prefixes are
                // always used.
                tv_today.setText("\u4eca\u5929" + td[1] + "/" + td[2]);
                tv_tomorrow.setText("\u660e\u5929" + tm[1] + "/" + tm[2]);
                tv_aftertomorrow.setText("\u540e\u5929" + atm[1] + "/" + atm[2]);
            }

        }
        // With two days, the third tab is hidden and the labels carry no prefixes.
        if (mDayList.size() == 2) {
            rl_tomorrow.setVisibility(View.VISIBLE);
            rl_aftertomorrow.setVisibility(View.GONE);
            changeTypeTv(mDayList.get(0).getStatus(), tv_today_status);
            tv_today.setText(td[1] + "/" + td[2]);
            changeTypeTv(mDayList.get(1).getStatus(), tv_tomorrow_status);
            tv_tomorrow.setText(tm[1] + "/" + tm[2]);
        }
        // With one day, only the first tab stays visible.
        if (mDayList.size() == 1) {
            rl_tomorrow.setVisibility(View.GONE);
            rl_aftertomorrow.setVisibility(View.GONE);
            tv_today.setText(td[1] + "/" + td[2]);
            changeTypeTv(mDayList.get(0).getStatus(), tv_today_status);
        }

    }

    public void notifyData(List<SubscribeDayResponse> mTimesList) {
        // The list given to the constructor is cleared and refilled in place, and then the time
        // adapter is notified.
        mTimeList.clear();
        mTimeList.addAll(mTimesList);
        timeAdapter.notifyDataSetChanged();

    }

    public void notifyDayData(int day) {
        weekday = day;
        // The grid is rebuilt from a fresh date list on every call, so earlier check marks are
        // dropped.
        oneMonthList.clear();
        List<AppointmentDayResponse.AppointmentDayResponseDto> mMouthList = getmonthOfDay();
        if (day == 8) {
            oneMonthList.addAll(mMouthList);
        } else {
            // Inserts day - 1 null cells ahead of the dates. For example, day 4 puts nulls at
            // indices 0 to 2 and the first date at index 3, while day 1 adds no padding.
            for (int i = 0; i < day - 1; i++) {
                oneMonthList.add(i, null);
            }
            oneMonthList.addAll(day - 1, mMouthList);
        }
        dayAdapter.setWeekDay(day);
        dayAdapter.notifyDataSetChanged();
    }

    private void changeTypeTv(String status, TextView tv_status) {
        // The status string is shown exactly as received.
        tv_status.setText(status);
    }
}
