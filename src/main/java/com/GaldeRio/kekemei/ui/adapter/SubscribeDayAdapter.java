/*
 * Backs a list of appointment days using the BaseAdapter view-holder pattern. getView inflates
 * pop_day_item once for each new view, caches its four child views in a ViewHolder stored as the
 * view's tag, and rebinds them for each position. A selected day gets the theme background and
 * white text. The 今天/明天/后天 labels depend on weekday, set through setWeekDay, which shifts which
 * three positions carry them, and the day number comes from DateUtils.getDay.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.util.List;

public class SubscribeDayAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater inflater;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> mDataList;

    public SubscribeDayAdapter(Context mContext, List<AppointmentDayResponse.AppointmentDayResponseDto> mDataList){
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView index the list without such a check.
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when no recycled one is given; a recycled view brings back
        // its ViewHolder through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_day_item, null);
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the view keeps whatever an earlier position left in
        // it.
        if (mDataList.get(position)!=null) {
            final AppointmentDayResponse.AppointmentDayResponseDto data=mDataList.get(position);
            // Both branches set all four colours, so a reused view never keeps the other state's
            // styling.
            if(data.ischeck()){
                holder.ll_layout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_theme_one_color_fe357b));
                holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));

            }else{
                holder.ll_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.bg_home_black));
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            }
            holder.tv_text.setText("");
            // With weekday 0, its value before setWeekDay is called, or with weekday 8, the labels
            // sit on positions 0 to 2. Otherwise they start at weekday - 1, so weekday 3 labels
            // positions 2, 3 and 4.
            if (weekday!=0&&weekday != 8) {
                if (weekday - 1 == position) {
                    // tv_text is cleared above for other positions, so a recycled view carries no
                    // stale "today" label.
                    holder.tv_text.setText("今天");
                } else if (weekday == position) {
                    holder.tv_text.setText("明天");
                } else if (weekday + 1 == position) {
                    holder.tv_text.setText("后天");
                }
            } else {
                if (position == 0) {
                    holder.tv_text.setText("今天");
                } else if (position == 1) {
                    holder.tv_text.setText("明天");
                } else if (position == 2) {
                    holder.tv_text.setText("后天");
                }
            }
            // Only element 2 of the array returned by DateUtils.getDay is shown.
            int []day= DateUtils.getDay(data.getDay_time());
            holder.tv_day.setText(day[2]+"");
        }
        return convertView;
    }

    private int weekday;
    /**
     * Changing the value does not refresh the list by itself; it takes effect the next time
     * getView runs.
     */
    public void setWeekDay(int week){
        this.weekday = week;
    }
    public  class ViewHolder {
        public TextView tv_text;
        public TextView tv_day;
        public TextView tv_status;
        /**
         * Although this field is private, the enclosing adapter reads and writes it directly, as
         * Java allows for nested classes.
         */
        private LinearLayout ll_layout;

    }

}
