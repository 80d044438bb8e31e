/*
 * Backs a list of appointment days. getView inflates pop_day_item only when no recycled cell is
 * given, and caches that cell's views in a ViewHolder stored as the view tag. On every call it
 * restyles the cell from the DTO at that position. A checked day gets the theme background with
 * white text, and an unchecked day gets a white background with grey and dark text. The weekday
 * field, set through setWeekDay, decides which three positions get the 今天/明天/后天
 * (today/tomorrow/day after) labels.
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

import java.util.List;

public class AppointmentDayAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> mDataList;
    private final LayoutInflater inflater;
    /**
     * Stays 0 until setWeekDay is called. A value of 0 or 8 labels positions 0 to 2, and any other
     * value n labels positions n-1, n and n+1.
     */
    private int weekday;

    public AppointmentDayAdapter(Context context, List<AppointmentDayResponse.AppointmentDayResponseDto> list) {
        mContext = context;
        mDataList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    /**
     * 如果mDataList数据为null,则返回数据集合的长度为0,不为0则返回数据集合的长度
     */
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot and not the data when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so the ListView does not supply layout
            // params for the item's root.
            convertView = inflater.inflate(R.layout.pop_day_item, null);
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled cell returned here keeps the content it
        // showed before.
        if (mDataList.get(position) != null) {
            AppointmentDayResponse.AppointmentDayResponseDto data = mDataList.get(position);
            // Both branches set the background and all three text colours, so a recycled cell
            // never keeps the other state's colours.
            if (data.ischeck()) {
                holder.ll_layout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_theme_one_color_fe357b));
                holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.ll_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.bg_home_black));
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            }

            // Labels are set only for three positions and cleared first, so a recycled cell keeps
            // no "今天"/"明天"/"后天" at other positions.
            holder.tv_text.setText("");
            // Example: with weekday 3 the labels land on positions 2, 3 and 4. With weekday 0 or 8
            // they land on positions 0, 1 and 2.
            if (weekday == 0 || weekday == 8) {
                if (position == 0) {
                    holder.tv_text.setText("今天");
                } else if (position == 1) {
                    holder.tv_text.setText("明天");
                } else if (position == 2) {
                    holder.tv_text.setText("后天");
                }
            } else {
                if (weekday - 1 == position) {
                    holder.tv_text.setText("今天");
                } else if (weekday == position) {
                    holder.tv_text.setText("明天");
                } else if (weekday + 1 == position) {
                    holder.tv_text.setText("后天");
                }
            }

            // day_time is split on dashes and the third part is shown, so "x-y-17" displays "17".
            // A string with fewer than two dashes makes day[2] throw
            // ArrayIndexOutOfBoundsException.
            String[] day = data.getDay_time().split("-");
            holder.tv_day.setText(day[2]);
            holder.tv_status.setText(data.getStatus());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_text;

        public TextView tv_day;

        public TextView tv_status;

        private LinearLayout ll_layout;
    }


    /**
     * Only stores the value and does not refresh anything. Call notifyDataSetChanged afterwards so
     * visible cells pick up the new labels.
     */
    public void setWeekDay(int weekday) {
        this.weekday = weekday;
    }

}
