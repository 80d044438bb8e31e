/*
 * Extends PopListAdapter to color each row by its PopListData check flag: the theme color for
 * checked entries and black for the rest.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.PopListData;

import java.util.List;

/**
 * 项目分类筛选列表："全部项目"加各分类，选中的一项用主题色显示
 */
public class ProjectClassAdapter extends PopListAdapter {
    /**
     * Kept so color resources can be resolved in getView.
     */
    private Context mContext;

    public ProjectClassAdapter(Context context, List<PopListData> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call binds the text and sets the ViewHolder tag, so the cast that follows
        // depends on running after it.
        View view = super.getView(position, convertView, parent);
        // 复用的行每次都重设颜色
        int color = ((PopListData) getItem(position)).isCheck() ? R.color.bg_theme_one_color_fe357b : R.color.bg_home_black;
        ((ViewHolder) view.getTag()).tv_text.setTextColor(mContext.getResources().getColor(color));
        return view;
    }
}
