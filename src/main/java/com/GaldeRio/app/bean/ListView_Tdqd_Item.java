/*
 * Holds a list of maps, an image loader and a click callback for a list of items; count and items
 * come straight from the list, and updateListView swaps the list and notifies the ListView.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 提单情单adapter
 */
public class ListView_Tdqd_Item extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read by getCount and getItem.
     */
    private List<Map<String, Object>> data;
    /**
     * 加载图片的类
     */
    private ImageLoader universalimageloader;
    /**
     * 加载布局文件
     */
    private LayoutInflater layoutinflate;
    /**
     * list列表的回调类对象
     */
    private LSTV_TDQD_CallBack lstv_qdtd_callback = null;

    public ListView_Tdqd_Item(Context cont, List<Map<String, Object>> data,
                              ImageLoader universalimageloader, LSTV_TDQD_CallBack lstv_goodlike_cb) {
        this.context = cont;
        this.layoutinflate = LayoutInflater.from(cont);
        this.data = data;
        this.universalimageloader = universalimageloader;
        this.lstv_qdtd_callback = lstv_goodlike_cb;
    }


    /**
     *      * 当ListView数据发生变化时,调用此方法来更新ListView
     *      * @param list
     *      
     */

    public void updateListView(List<Map<String, Object>> list) {
        // Replaces the reference and triggers a fresh query of the rows.
        data = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // An empty list gives a count of zero, so the ListView asks for no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return null;
    }


    /**
     * Implemented by the owner of the list to receive the clicked View.
     */
    public interface LSTV_TDQD_CallBack {
        public void onclick(View v);
    }

    /**
     * 提单情单item控件的view
     */
    public final class TDQD_Item_View {
        /**
         * Image and text slots for one item row.
         */
        public ImageView iv_tdqd_image;
        public TextView tv_tdqd_image;

    }
}
