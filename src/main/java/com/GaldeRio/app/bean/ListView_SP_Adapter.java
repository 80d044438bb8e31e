/*
 * Shows a list of string-valued maps as rows inflated from listview_wsp_list, each with a name, a
 * type label and a time. getView keeps the looked-up child views in a holder stored in the row's
 * tag so recycled rows skip the lookups. The type label is chosen from the approve_style value,
 * and updateListView swaps the whole list and tells the ListView to redraw.
 */
package com.GaldeRio.app.bean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.List;
import java.util.Map;

public class ListView_SP_Adapter extends BaseAdapter {

    Context context;
    private LayoutInflater layoutinflater;
    /**
     * Held by reference and read on every call of getCount, getItem and getView.
     */
    private List<Map<String, Object>> data;
    private Activity activity = null;

    public ListView_SP_Adapter(Context context, List<Map<String, Object>> data, Activity activity) {
        this.context = context;
        this.data = data;
        this.layoutinflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */

    public void updateListView(List<Map<String, Object>> list) {
        // Replaces the list reference and makes the ListView rebuild its rows from it.
        data = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListView_SP_View lstv_sp = null;
        // Inflates and caches child views only when no recycled row is offered.
        if (convertView == null) {
            lstv_sp = new ListView_SP_View();
            convertView = layoutinflater.inflate(R.layout.listview_wsp_list, null);
            lstv_sp.img_spxx = (ImageView) convertView.findViewById(R.id.img_spxx);
            lstv_sp.lv_spxx_xm = (TextView) convertView.findViewById(R.id.lv_spxx_xm);
            lstv_sp.lv_spxx_nr = (TextView) convertView.findViewById(R.id.lv_spxx_nr);
            lstv_sp.lv_spxx_time = (TextView) convertView.findViewById(R.id.lv_spxx_time);
            convertView.setTag(lstv_sp);
        } else {
            lstv_sp = (ListView_SP_View) convertView.getTag();
        }

        // Each value is cast to String, so a map entry of another type throws ClassCastException.
        lstv_sp.lv_spxx_xm.setText((String) (data.get(position).get("approve_name")));
        // A null approve_style throws NullPointerException at equals; "0" to "3" each set a fixed
        // label, and any other value leaves the text untouched, so a recycled row keeps the label
        // of its earlier position.
        if( ((String) (data.get(position).get("approve_style"))).equals("0")){
            lstv_sp.lv_spxx_nr.setText("请假审批");
        }else if( ((String) (data.get(position).get("approve_style"))).equals("1")){
            lstv_sp.lv_spxx_nr.setText("通用审批");
        }else if( ((String) (data.get(position).get("approve_style"))).equals("2")){
            lstv_sp.lv_spxx_nr.setText("外出审批");
        }else if( ((String) (data.get(position).get("approve_style"))).equals("3")){
            lstv_sp.lv_spxx_nr.setText("报销审批");
        }
        // add_time is shown as stored, with no parsing or formatting.
        lstv_sp.lv_spxx_time.setText((String) (data.get(position).get("add_time")));
        return convertView;
    }

    /**
     * Holds one row's child views between binds.
     */
    public final class ListView_SP_View {
        public ImageView img_spxx;   //审批图像
        public TextView lv_spxx_xm;      //审批人姓名
        public TextView lv_spxx_nr;      //审批类型
        public TextView lv_spxx_time;      //添加时间

    }
}
