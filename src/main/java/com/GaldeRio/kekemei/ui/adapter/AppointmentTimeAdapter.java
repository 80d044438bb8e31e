/*
 * Binds appointment time slots into pop_time_item cells, caching each cell's views in a ViewHolder
 * kept as the view tag. Every getView call restyles the cell from the slot DTO. The type picks the
 * border or grey background, the time colour and the status label, and ischeck toggles the choice
 * icon. Each type branch sets the background, the text colour and the status visibility, so
 * recycled cells carry no styling from an earlier slot.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;

import java.util.List;

/**
 * 预约时间
 */
public class AppointmentTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> mDataList;
    private final LayoutInflater inflater;

    public AppointmentTimeAdapter(Context context, List<AppointmentTimeResponse.AppointmentTimeResponseDto> list) {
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
        // The position is used as the id, so ids are tied to row slots rather than to slots' data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_time_item, null);
            holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry must be non-null, because getType() is called on it directly.
        AppointmentTimeResponse.AppointmentTimeResponseDto data = mDataList.get(position);

        // Type 1 gets a theme-coloured stroke drawable and hides the status. Type 2 shows 已约满
        // (fully booked) and type 3 shows 休息 (rest), both on grey. Any other type gets grey with
        // no status.
        if (data.getType() == 1) {
            // Setting a drawable here, or a colour in the other branches, replaces the previous
            // background, so a recycled cell never mixes the two looks.
            holder.rl_layout.setBackground(mContext.getResources().getDrawable(R.drawable.stroke_fe357b_line));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            holder.tv_status.setVisibility(View.GONE);
        } else if (data.getType() == 2) {
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("已约满");
        } else if (data.getType() == 3) {
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("休息");
        } else {
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.GONE);
        }

        holder.tv_time.setText(data.getTime());

        // ischeck is independent of type, so a checked slot of type 2 or 3 still shows the choice
        // icon.
        if (data.ischeck()) {
            holder.iv_choice.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The fields are private, but the enclosing adapter can still read and write them because
     * ViewHolder is an inner class.
     */
    public class ViewHolder {
        private TextView tv_time;

        private TextView tv_status;

        private ImageView iv_choice;

        private RelativeLayout rl_layout;
    }
}
