/*
 * Runs a bottom popup for picking an appointment: three day tabs above a grid of time slots, a
 * month button that leads to a second day-picker popup (choiceDayPop), and a confirm button. Every
 * outcome goes through the single OnSubscribeListener.onBtnConfirm callback, and the view and
 * string tell the cases apart: a "day time" string on confirm, a tab index on tab clicks or
 * day-picker close, a dayDatas index on a day pick, and null for the month button. The shared
 * state is choiceDay, the days in the tabs, indexed by timeIndex; timeDatas, the slots, indexed by
 * timePosition, which is -1 when no slot is chosen; and tag, which decides whether the next
 * showSubircePop re-inflates the layout. Callers set the listener before any tab or day click and
 * set weekday through notifyDayData before the day picker is used. After showSubircePop fills the
 * tabs, the caller still has to show the window.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.ui.adapter.AppointmentDayAdapter;
import com.GaldeRio.kekemei.ui.adapter.AppointmentTimeAdapter;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.PrintLog;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择预约时间 pop
 */

public class SubscribePopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity activity;
    private View parent;
    private TextView mTv_cancel;
    private LinearLayout mll_today, mll_tomorrow, mll_aftertomorrow, mll_month;
    private GridView mGv_time_View;
    private Button btn_confirm;
    private TextView tv_today, tv_tomorrow, tv_aftertomorrow;
    private TextView tv_today_status, tv_tomorrow_status, tv_aftertomorrow_status;
    private View line1, line2, line3;
    private RelativeLayout rl_today, rl_tomorrow, rl_aftertomorrow;
    /**
     * Up to three consecutive days shown in the today, tomorrow and day-after tabs; the day-picker
     * listener refills it, and timeIndex selects one entry.
     */
    private List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay;
    /**
     * Slots for the current tab; timePosition indexes it, and only type 1 entries can be picked.
     * The adapter gets an empty list when this is null, but this field stays null.
     */
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    /**
     * Full day list shown in the day-picker popup through dayAdapter; a pick copies up to three of
     * its entries into choiceDay.
     */
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas;
    private AppointmentTimeAdapter timeAdapter;
    private AppointmentDayAdapter dayAdapter;
    /**
     * dayDatas index of the last picked day; together with weekday it decides the relative labels
     * on the tabs.
     */
    private int selectDayPosition;
    private MyPopWindow choiceDayPop;

    /**
     * Deadline checked on confirm against the chosen time's parsed value divided by 1000; 0 turns
     * the check off.
     */
    private long end_time = 0;
    private int timePosition = -1;
    private int timeIndex = 0;

    /**
     * Stays 0 until notifyDayData. Index weekday-1 of dayDatas is the first one the picker accepts
     * and the one labelled today, and the value 8 makes the picker clear every check flag.
     */
    private int weekday = 0;
    /**
     * 0 means showSubircePop reuses the current views; 1, set after a month click or a day pick,
     * means it re-inflates the layout and resets timeIndex.
     */
    private int tag = 0;

    public SubscribePopWindow(Activity activity, List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay, List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas, List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData, List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas, long end_time) {
        super();
        this.activity = activity;
        this.choiceDay = choiceDay;
        this.timeDatas = timeDatas;
        this.threeTimeData = threeTimeData;
        this.dayDatas = dayDatas;
        this.end_time = end_time;

        // Keeps the adapter from receiving null; the empty list is local, so timeDatas itself is
        // unchanged.
        List<AppointmentTimeResponse.AppointmentTimeResponseDto> times;
        if (timeDatas == null) {
            times = new ArrayList<>();
        } else {
            times = timeDatas;
        }

        timeAdapter = new AppointmentTimeAdapter(activity, times);
        dayAdapter = new AppointmentDayAdapter(activity, dayDatas);
        // The second popup shows dayDatas through dayAdapter, so check flags set in the listener
        // below appear in its grid after notifyDataSetChanged.
        choiceDayPop = new MyPopWindow(activity, R.layout.pop_day_list, new int[]{R.id.iv_back, R.id.griview}, dayAdapter, R.style.popupwindow_anim_style);
        // Closes the picker and reports the current tab index as a string. onSubscribeListener is
        // not null-checked here, so it must be set first.
        choiceDayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceDayPop.dismiss();
                onSubscribeListener.onBtnConfirm(view, String.valueOf(timeIndex));

            }
        });
        // Inside this listener, choiceDay and dayDatas resolve to the constructor parameters, not
        // the fields. It keeps filling the lists given to the constructor even after
        // notifyThreeDay replaces the field.
        choiceDayPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectDayPosition = i;
                // With weekday 8 every flag is cleared; otherwise only entries from index
                // weekday-1 onward are cleared before the picked one is checked.
                if (weekday == 8) {
                    for (int j = 0; j < dayDatas.size(); j++) {
                        dayDatas.get(j).setIscheck(false);
                    }
                    dayDatas.get(i).setIscheck(true);
                } else {
                    if (dayDatas.get(i) != null) {
                        for (int j = weekday - 1; j < dayDatas.size(); j++) {

                            dayDatas.get(j).setIscheck(false);
                        }
                        dayDatas.get(i).setIscheck(true);
                    }
                }
                dayAdapter.notifyDataSetChanged();
                // Accepts only i >= weekday-1 whose type is 1; for example, with weekday 3 the
                // picked index must be at least 2, and other picks only move the check mark.
                if (i>(weekday-2)&&dayDatas.get(i).getType()==1){
                    choiceDayPop.dismiss();
                    if(choiceDay.size()>0){
                        choiceDay.clear();
                    }
                    // Copies up to three days starting at i, so the end of the list is never
                    // passed: with 30 days, i=27 copies 27,28,29 and i=28 copies 28,29.
                    if (dayDatas.size()-i >= 3){
                        choiceDay.add(0, dayDatas.get(i));
                        choiceDay.add(1, dayDatas.get(i + 1));
                        choiceDay.add(2, dayDatas.get(i + 2));
                    } else if (dayDatas.size()-i == 2){
                        choiceDay.add(0, dayDatas.get(i));
                        choiceDay.add(1, dayDatas.get(i + 1));
                    } else {
                        choiceDay.add(0, dayDatas.get(i));
                    }

                    // The listener gets the dayDatas index. tag=1 makes the next showSubircePop
                    // rebuild the views, and timePosition=-1 blocks confirm until a slot is picked
                    // again.
                    onSubscribeListener.onBtnConfirm(view, String.valueOf(i));
                    tag = 1;
                    timePosition = -1;
                }

            }
        });
        initView();
    }

    /**
     * Inflates a new content view and replaces every view field, so on a rebuild the tab colors
     * and underline return to the layout's defaults. It ends by reapplying the window settings.
     */
    public void initView() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parent = inflater.inflate(R.layout.pop_time_list, null);
        mTv_cancel = parent.findViewById(R.id.tv_cancel);
        mll_today = parent.findViewById(R.id.ll_today);
        mll_tomorrow = parent.findViewById(R.id.ll_tomorrow);
        mll_aftertomorrow = parent.findViewById(R.id.ll_aftertomorrow);
        mll_month = parent.findViewById(R.id.ll_month);
        mGv_time_View = parent.findViewById(R.id.gv_time);
        btn_confirm = parent.findViewById(R.id.btn_confirm);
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

        mTv_cancel.setOnClickListener(this);
        mll_today.setOnClickListener(this);
        mll_tomorrow.setOnClickListener(this);
        mll_aftertomorrow.setOnClickListener(this);
        mll_month.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        mGv_time_View.setOnItemClickListener(this);

        mGv_time_View.setAdapter(timeAdapter);
        iniPopWindow();
    }

    public void iniPopWindow() {
        this.setContentView(parent);
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs before the multiply: a height of 1920 gives 480*3=1440, and 2340
        // gives 585*3=1755.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        this.setWidth(w);
        this.setHeight(h);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Together with the transparent background set below, touches outside and the back key
        // close the popup.
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable

        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.update();

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the host activity's whole window; within this class it is only called from the
        // dismiss listener, with 1f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Only refreshes window settings or rebuilds views, then fills the tab labels and statuses
     * from choiceDay; the caller must still show the window. A choiceDay of size 0 or above 3
     * leaves the tabs untouched.
     */
    public void showSubircePop() {
        if (tag == 0) {
            iniPopWindow();
        } else {
            timeIndex = 0;
            initView();
        }

        if (choiceDay.size() == 3) {
            rl_tomorrow.setVisibility(View.VISIBLE);
            rl_aftertomorrow.setVisibility(View.VISIBLE);
            // The day string is split on "-", and parts 1 and 2 are shown as month/day, matching
            // the yyyy-MM-dd pattern parsed on confirm.
            String[] td = choiceDay.get(0).getDay_time().split("-");
            // Type 1 shows as bookable, 2 as fully booked and 3 as rest day; any other type leaves
            // the previous status text.
            if (choiceDay.get(0).getType() == 1) {
                tv_today_status.setText("可预约");
            } else if (choiceDay.get(0).getType() == 2) {
                tv_today_status.setText("已约满");
            } else if (choiceDay.get(0).getType() == 3) {
                tv_today_status.setText("休息");
            }

            String[] tm = choiceDay.get(1).getDay_time().split("-");
            if (choiceDay.get(1).getType() == 1) {
                tv_tomorrow_status.setText("可预约");
            } else if (choiceDay.get(1).getType() == 2) {
                tv_tomorrow_status.setText("已约满");
            } else if (choiceDay.get(1).getType() == 3) {
                tv_tomorrow_status.setText("休息");
            }

            String[] atm = choiceDay.get(2).getDay_time().split("-");
            if (choiceDay.get(2).getType() == 1) {
                tv_aftertomorrow_status.setText("可预约");
            } else if (choiceDay.get(2).getType() == 2) {
                tv_aftertomorrow_status.setText("已约满");
            } else if (choiceDay.get(2).getType() == 3) {
                tv_aftertomorrow_status.setText("休息");
            }

            // Relative words follow the picked day's distance from index weekday-1. For example,
            // with weekday 3 and selectDayPosition 3 the tabs read tomorrow, day after, then a
            // plain date.
            if (weekday > 0) {
                if (selectDayPosition == weekday - 1) {
                    tv_today.setText("今天" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText("明天" + tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText("后天" + atm[1] + "/" + atm[2]);
                } else if (selectDayPosition == weekday) {
                    tv_today.setText("明天" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText("后天" + tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                } else if (selectDayPosition == weekday + 1) {
                    tv_today.setText("后天" + td[1] + "/" + td[2]);
                    tv_tomorrow.setText(tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                } else {
                    tv_today.setText(td[1] + "/" + td[2]);
                    tv_tomorrow.setText(tm[1] + "/" + tm[2]);
                    tv_aftertomorrow.setText(atm[1] + "/" + atm[2]);
                }
            } else {
                tv_today.setText("今天" + td[1] + "/" + td[2]);
                tv_tomorrow.setText("明天" + tm[1] + "/" + tm[2]);
                tv_aftertomorrow.setText("后天" + atm[1] + "/" + atm[2]);
            }
        }
        // With two days the third tab is hidden and labels are plain dates with no relative word.
        if (choiceDay.size() == 2) {
            rl_tomorrow.setVisibility(View.VISIBLE);
            rl_aftertomorrow.setVisibility(View.GONE);
            String[] td = choiceDay.get(0).getDay_time().split("-");
            tv_today.setText(td[1] + "/" + td[2]);
            if (choiceDay.get(0).getType() == 1) {
                tv_today_status.setText("可预约");
            } else if (choiceDay.get(0).getType() == 2) {
                tv_today_status.setText("已约满");
            } else if (choiceDay.get(0).getType() == 3) {
                tv_today_status.setText("休息");
            }

            String[] tm = choiceDay.get(1).getDay_time().split("-");
            tv_tomorrow.setText(tm[1] + "/" + tm[2]);
            if (choiceDay.get(1).getType() == 1) {
                tv_tomorrow_status.setText("可预约");
            } else if (choiceDay.get(1).getType() == 2) {
                tv_tomorrow_status.setText("已约满");
            } else if (choiceDay.get(1).getType() == 3) {
                tv_tomorrow_status.setText("休息");
            }
        }
        // With one day only the first tab stays visible.
        if (choiceDay.size() == 1) {
            rl_tomorrow.setVisibility(View.GONE);
            rl_aftertomorrow.setVisibility(View.GONE);
            String[] td = choiceDay.get(0).getDay_time().split("-");
            tv_today.setText(td[1] + "/" + td[2]);
            if (choiceDay.get(0).getType() == 1) {
                tv_today_status.setText("可预约");
            } else if (choiceDay.get(0).getType() == 2) {
                tv_today_status.setText("已约满");
            } else if (choiceDay.get(0).getType() == 3) {
                tv_today_status.setText("休息");
            }
        }

    }

    /**
     * Set through setOnSubscribeListener. Only confirm and the month button check it for null; tab
     * clicks and the day picker call it directly.
     */
    private OnSubscribeListener onSubscribeListener;

    public void setOnSubscribeListener(OnSubscribeListener onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // -1 means no slot has been chosen for the current day tab, so confirming is
                // blocked.
                if (timePosition == -1) {
                    ToastUtils.showLong("请选择时间段");
                    return;
                }
                // Joins the tab's day and the slot's time with a space, the form parsed as
                // "yyyy-MM-dd HH:mm" on the next line.
                String choiceTime = choiceDay.get(timeIndex).getDay_time() + " " + timeDatas.get(timePosition).getTime();
                // With end_time set, a slot later than the deadline shows a toast and keeps the
                // popup open.
                if (end_time != 0 && end_time < (DateUtils.stringToLong(choiceDay.get(timeIndex).getDay_time() + " " + timeDatas.get(timePosition).getTime(), "yyyy-MM-dd HH:mm") / 1000)) {
                    PrintLog.e("");
                    ToastUtils.showLong("该时间已超过体验卡期限");
                    return;
                }
                if (onSubscribeListener != null) {
                    onSubscribeListener.onBtnConfirm(view, choiceTime);
                }
                dismiss();
                break;
            // Each tab click sets tag to 0, clears the slot choice, highlights the tab and sends
            // the tab index as a string, so the caller can load that day's slots into the grid.
            case R.id.ll_today:
                tag = 0;
                timeIndex = 0;
                timePosition = -1;
                setTimeViewColor(timeIndex);
                onSubscribeListener.onBtnConfirm(view, String.valueOf(timeIndex));
                break;
            case R.id.ll_tomorrow:
                tag = 0;
                timeIndex = 1;
                timePosition = -1;
                setTimeViewColor(timeIndex);
                onSubscribeListener.onBtnConfirm(view, String.valueOf(timeIndex));
                break;
            case R.id.ll_aftertomorrow:
                tag = 0;
                timeIndex = 2;
                timePosition = -1;
                setTimeViewColor(timeIndex);
                onSubscribeListener.onBtnConfirm(view, String.valueOf(timeIndex));
                break;
            // Sets tag=1 so the next showSubircePop rebuilds the views; the listener gets null as
            // the time.
            case R.id.ll_month:
                Util.disabledView(mll_month);
                if (onSubscribeListener != null) {
                    tag = 1;
                    onSubscribeListener.onBtnConfirm(view, null);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 0 highlights the first tab and 1 the second; any other value highlights the third. Each
     * branch sets all three tabs, so no stale highlight stays.
     */
    public void setTimeViewColor(int index) {
        if (index == 0) {
            tv_today.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_today_status.setTextColor(activity.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            line1.setVisibility(View.VISIBLE);


            tv_tomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_tomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line2.setVisibility(View.INVISIBLE);

            tv_aftertomorrow.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            tv_aftertomorrow_status.setTextColor(activity.getResources().getColor(R.color.text_color_333333));
            line3.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Slots whose type is not 1 are ignored, so timePosition keeps its previous value; a valid
        // pick clears every other check before marking this one.
        if (timeDatas.get(i).getType() == 1) {
            for (int j = 0; j < timeDatas.size(); j++) {
                timeDatas.get(j).setIscheck(false);
            }
            timeDatas.get(i).setIscheck(true);
            timePosition = i;
            timeAdapter.notifyDataSetChanged();
        }

    }

    public interface OnSubscribeListener {
        void onBtnConfirm(View v, String time);
    }

    /**
     * Rebuilds the picker's window settings each time it opens; a second call while it is showing
     * does nothing.
     */
    public void showChoiceDayPop(View parent) {
        if (!choiceDayPop.isShowing()) {
            choiceDayPop.iniPopWindow();
            choiceDayPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The argument is not used; only a refresh is signalled, so new slots must be written into the
     * list that the adapter and timeDatas already hold for the indices to match.
     */
    public void notifyData(List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas) {
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the tab days and returns to the first tab; the day-picker listener keeps writing to
     * the constructor's list, not to this one.
     */
    public void notifyThreeDay(List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay) {
        this.choiceDay = choiceDay;
        timeIndex = 0;
    }

    /**
     * Must run before the day picker is used, since weekday sets which entries a pick clears and
     * accepts, and the adapter receives the same value.
     */
    public void notifyDayData(int weekday) {
        this.weekday = weekday;
        dayAdapter.setWeekDay(weekday);
        dayAdapter.notifyDataSetChanged();
    }
}
