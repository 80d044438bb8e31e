/*
 * Base adapter for popup filter lists. Each row inflates a single text view and shows the text
 * from PopListData, caching that view in a ViewHolder stored as the row's tag. ProjectClassAdapter
 * extends this class and relies on that tag to recolor rows.
 */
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
 * 弹出筛选列表（账目类型、项目分类）：每行一个文字
 */
public class PopListAdapter extends BaseAdapter {
    private List<PopListData> mDataList;
    private final LayoutInflater inflater;

    public PopListAdapter(Context context, List<PopListData> list) {
        mDataList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the PopListData itself, which subclasses cast back to read its fields.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder from its tag instead of looking up its views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pop_list, null);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_text.setText(mDataList.get(position).getText());
        return convertView;
    }

    /**
     * Public, so a subclass can reach tv_text through the tag after calling super.getView.
     */
    public class ViewHolder {
        public TextView tv_text;
    }
}
