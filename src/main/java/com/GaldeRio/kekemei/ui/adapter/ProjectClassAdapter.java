package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.PopListData;

import java.util.List;

/**
 * 项目分类筛选列表："全部项目"加各分类，选中的一项用主题色显示
 */
public class ProjectClassAdapter extends BaseAdapter {
    private Context mContext;
    private List<PopListData> mDataList;
    private final LayoutInflater inflater;

    public ProjectClassAdapter(Context context, List<PopListData> list) {
        mContext = context;
        mDataList = list;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_project_class, null);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PopListData data = mDataList.get(position);
        holder.tv_text.setText(data.getText());
        // 复用的行每次都重设颜色
        if (data.isCheck()) {
            holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.bg_theme_one_color_fe357b));
        } else {
            holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.bg_home_black));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_text;
    }
}
