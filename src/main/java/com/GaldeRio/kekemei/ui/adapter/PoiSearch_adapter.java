/*
 * List adapter for AMap POI search results. Each row shows the title and the snippet as the
 * address, with a check mark only on the row whose index equals the public selectPosition. It
 * holds the caller's list reference rather than a copy, so changes the caller makes show after
 * notifyDataSetChanged.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 地图选点的POI搜索结果列表：名称、地址，选中的一行打勾
 */
public class PoiSearch_adapter extends BaseAdapter {
    private List<PoiItem> mDataList;
    private final LayoutInflater inflater;
    /**
     * 选中的行，由界面在点击后设置再 notifyDataSetChanged；默认第一条（界面也默认取第一条）
     */
    public int selectPosition = 0;

    public PoiSearch_adapter(Context context, List<PoiItem> list) {
        mDataList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so position must be below getCount.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each recycled row is inflated once, and its views are cached in a holder stored as the
        // row's tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params from the row XML's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_poi_search, null);
            holder.tv_poi_title = (TextView) convertView.findViewById(R.id.tv_poi_title);
            holder.tv_poi_address = (TextView) convertView.findViewById(R.id.tv_poi_address);
            holder.iv_poi_check = (ImageView) convertView.findViewById(R.id.iv_poi_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = mDataList.get(position);
        holder.tv_poi_title.setText(item.getTitle());
        holder.tv_poi_address.setText(item.getSnippet());
        // Every bind resets the mark because rows are recycled, and INVISIBLE keeps its space so
        // the text does not shift. For example, selectPosition 2 shows the mark only on the third
        // row.
        holder.iv_poi_check.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Caches the three row views in the row's tag.
     */
    public class ViewHolder {
        public TextView tv_poi_title;
        public TextView tv_poi_address;
        public ImageView iv_poi_check;
    }
}
