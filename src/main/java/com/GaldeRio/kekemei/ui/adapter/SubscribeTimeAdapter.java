/*
 * Binds a list of SubscribeDayResponse time slots to cells of an AdapterView and styles each cell
 * by the slot's type code. getView inflates pop_gv_subscribe_time only for a new cell and caches
 * its child views in a ViewHolder kept as the view tag, so a recycled cell skips the lookups. Each
 * type branch sets the background, the time color and the visibility of every indicator, so a
 * reused cell keeps no styling from a slot of another type. The time text is written after the
 * branches for every slot.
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
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;

import java.util.List;

public class SubscribeTimeAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Held by reference to the caller's list; getCount reports zero rows for a null list, so the
     * AdapterView asks for no cells in that case.
     */
    private List<SubscribeDayResponse> mDataList;

    public SubscribeTimeAdapter(Context mContext, List<SubscribeDayResponse> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable across
        // insertions or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_gv_subscribe_time, null);
            holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            holder.img_free=(ImageView)convertView.findViewById(R.id.img_free);
            // Stored as the tag so the else branch can recover the same child views when the
            // AdapterView passes this cell back as convertView.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubscribeDayResponse data = mDataList.get(position);
        // Type 1 is the only case that uses the accent border drawable and accent time color and
        // shows the choice icon, with the status text set to "可预约".
        if(data.getType()==1){
            holder.rl_layout.setBackground(mContext.getResources().getDrawable(R.drawable.stroke_fe357b_line));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.bg_theme_one_color_fe357b));
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("可预约");
            holder.img_free.setVisibility(View.GONE);
            holder.iv_choice.setVisibility(View.VISIBLE);
        }else if(data.getType()==2){
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.VISIBLE);

            holder.img_free.setVisibility(View.GONE);
            holder.tv_status.setText("已过时");
            holder.iv_choice.setVisibility(View.GONE);
        }else if(data.getType()==3){
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
            holder.img_free.setVisibility(View.VISIBLE);
            holder.iv_choice.setVisibility(View.GONE);
        }else {
            holder.rl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.divder_line_color_eaea));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            holder.tv_status.setVisibility(View.GONE);
            holder.img_free.setVisibility(View.GONE);
            holder.iv_choice.setVisibility(View.GONE);

        }
        // Set after the branches so the time string shows for every type.
        holder.tv_time.setText(data.getTime());
        return convertView;
    }

    /**
     * Holds the five child views found once per inflated cell; as an inner class its private
     * fields are read directly by getView.
     */
    public class ViewHolder {
        private RelativeLayout rl_layout;
        private TextView tv_time;
        private TextView tv_status;
        private ImageView iv_choice;
        private ImageView img_free;
    }


}
