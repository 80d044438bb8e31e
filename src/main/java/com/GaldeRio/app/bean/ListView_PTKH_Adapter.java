/*
 * Shows a list of string-valued maps as rows inflated from listview_ptkh_list, each with a remote
 * image, five text fields and edit and delete buttons. Recycled rows carry their holder in the
 * tag, so child lookups and listener wiring happen only when a row is first inflated. A flag set
 * through SetBtnEditDeltVisibility decides on each bind whether the buttons are visible or hidden
 * while still taking up space. Button clicks go straight to the callback passed to the
 * constructor.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ListView_PTKH_Adapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    private ImageLoader universalimageloader;
    private LayoutInflater layoutinflater;
    /**
     * Kept by reference and read directly by getCount, getItem and getView.
     */
    private List<Map<String,Object>> data;
    private LSTV_PTKH_CallBack lstv_ptkh_btncallback = null;
    private boolean IsBtnEditDeltVisiable = false;

    public ListView_PTKH_Adapter(Context context, List<Map<String,Object>> data,
                                 LSTV_PTKH_CallBack lstv_ptkh_btncallback, ImageLoader universalimageloader) {
        this.context = context;
        this.data = data;
        this.layoutinflater = LayoutInflater.from(context);
        this.universalimageloader = universalimageloader;
        this.lstv_ptkh_btncallback = lstv_ptkh_btncallback;

    }
    /**
     *      * 当ListView数据发生变化时,调用此方法来更新ListView
     *      * @param list
     *      
     */

    public void updateListView(List<Map<String,Object>> list) {
        // Swaps in the new list and makes the ListView query count and rows again.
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
        // The index doubles as the id, so ids follow positions rather than particular entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListView_PTKH_View lstv_ptkh = null;
        // Without a recycled row the layout is inflated with no parent and all child views are
        // cached in a new holder.
        if (convertView == null){
            lstv_ptkh = new ListView_PTKH_View();
            convertView = layoutinflater.inflate(R.layout.listview_ptkh_list,null);
            lstv_ptkh.img_image = (ImageView) convertView.findViewById(R.id.img_ptkh);
            lstv_ptkh.tv_khxm = (TextView) convertView.findViewById(R.id.lv_khgl_khxm);
            lstv_ptkh.tv_xfjf = (TextView) convertView.findViewById((R.id.lv_khgl_xfjf));
            lstv_ptkh.tv_xfje = (TextView) convertView.findViewById(R.id.lv_khgl_xfje);
            lstv_ptkh.tv_dyxf = (TextView) convertView.findViewById(R.id.lv_khgl_dyxf);
            lstv_ptkh.lv_khgl_dyhk = (TextView) convertView.findViewById(R.id.lv_khgl_dyhk);
            //编辑按钮和删除按钮
            lstv_ptkh.lstv_ptkh_edit = (Button) convertView.findViewById(R.id.lstv_ptkh_edit);
            lstv_ptkh.lstv_ptkh_delt = (Button) convertView.findViewById(R.id.lstv_ptkh_delt);
            // One listener, this adapter, serves every row, so the callback learns which button
            // was pressed but not which row.
            lstv_ptkh.lstv_ptkh_edit.setOnClickListener(this);
            lstv_ptkh.lstv_ptkh_delt.setOnClickListener(this);
            // The tag carries the holder to later binds through the recycled branch.
            convertView.setTag(lstv_ptkh);
        }else{
            lstv_ptkh = (ListView_PTKH_View) convertView.getTag();
        }

        universalimageloader.displayImage(((String)(data.get(position).get("img_image"))),lstv_ptkh.img_image, ToolImage.getFadeOptions(
                R.drawable.default_icon, R.drawable.ic_launcher,R.drawable.ic_launcher));
        // Writes one log line per bound row, so scrolling produces a steady stream of entries.
        Log.i("display image",(String)(data.get(position).get("img_image")));
        // Values are cast to String, so any other type in the map throws ClassCastException here.
        lstv_ptkh.tv_khxm.setText((String)(data.get(position).get("tv_khxm")));
        lstv_ptkh.tv_xfje.setText((String)(data.get(position).get("tv_xfje")));
        lstv_ptkh.tv_xfjf.setText((String)(data.get(position).get("tv_xfjf")));
        lstv_ptkh.tv_dyxf.setText((String)(data.get(position).get("tv_dyjf")));
        lstv_ptkh.lv_khgl_dyhk.setText((String)(data.get(position).get("tv_dyhk")));
        // Both states are set on every bind so recycled rows never keep stale button visibility;
        // INVISIBLE keeps the buttons' space in the row layout.
        if(IsBtnEditDeltVisiable){
            lstv_ptkh.lstv_ptkh_edit.setVisibility(View.VISIBLE);
            lstv_ptkh.lstv_ptkh_delt.setVisibility(View.VISIBLE);
        }else{
            lstv_ptkh.lstv_ptkh_delt.setVisibility(View.INVISIBLE);
            lstv_ptkh.lstv_ptkh_edit.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Stores the flag only; rows change once they are rebound after a notify.
     */
    public void SetBtnEditDeltVisibility(boolean IsVisiable){
        this.IsBtnEditDeltVisiable = IsVisiable;
    }

    /**
     * Caches one row's child views between binds.
     */
    public final class ListView_PTKH_View{
        public ImageView img_image;   //客户图像
        public TextView tv_khxm;      //客户姓名
        public TextView tv_xfjf;      //消费积分
        public TextView tv_xfje;      //消费金额
        public TextView tv_dyxf;      //点钟消费
        public TextView lv_khgl_dyhk; //电子会卡
        //编辑和删除按钮
        public Button lstv_ptkh_edit;
        public Button lstv_ptkh_delt;

    }

    /**
     * Forwards the click unchanged and throws NullPointerException if the constructor got a null
     * callback.
     */
    @Override
    public void onClick(View v) {
        lstv_ptkh_btncallback.onclick(v);
    }


    /**
     * Implemented by the owner of the list to handle edit and delete clicks.
     */
    public static interface LSTV_PTKH_CallBack{
        public void onclick(View v);
    }
}
