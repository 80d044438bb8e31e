/*
 * Shows a list of string-valued maps as rows inflated from listview_vipkh_list, each with a remote
 * image, seven text fields and edit and delete buttons. getView caches the child views in a holder
 * kept in the row's tag, so lookups and listener setup happen only when a row is first inflated
 * and recycled rows are just rebound. A flag set through SetBtnEditDeltVisiable is checked on
 * every bind to show or remove both buttons. All button clicks go straight to the callback given
 * to the constructor.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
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

public class ListView_VIPKH_Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference, not copied, and read by getCount, getItem and getView, so the caller's
     * changes show once the adapter is notified.
     */
    private List<Map<String,Object>> data ;
    private LayoutInflater layoutinflate;
    private ImageLoader universalimageloader;
    /**
     * Read only in getView, so a new value affects rows only as they are bound again.
     */
    private boolean BtnEditDeltIsVisiable = false;
    private LSTV_VIPKH_CallBack lstv_vipkh_callback = null;

    public ListView_VIPKH_Adapter(Context context, List<Map<String, Object>> data,
                                  ImageLoader universalimageloader, LSTV_VIPKH_CallBack lstv_vipkh_callback) {
        this.context = context;
        this.layoutinflate = LayoutInflater.from(context);
        this.data = data;
        this.universalimageloader = universalimageloader;
        this.lstv_vipkh_callback = lstv_vipkh_callback;
    }

    /**
     *      * 当ListView数据发生变化时,调用此方法来更新ListView
     *      * @param list
     *      
     */

    public void updateListView(List<Map<String, Object>> list) {
        // Swaps the reference and makes the ListView call getCount and getView again on the new
        // list.
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // An empty list gives zero rows; a null list throws NullPointerException here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index serves as the id, so ids follow positions, not entries, across updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent){
        ListView_VIPKH_View listview_vipkh_view = null;
        // With no recycled row the layout is inflated without a parent and each child view is
        // looked up once and cached in a new holder.
        if (convertview == null) {
            listview_vipkh_view = new ListView_VIPKH_View();
            //获取listview的布局文件的视图
            convertview = layoutinflate.inflate(R.layout.listview_vipkh_list, null);
            //获取详细布局文件的每一个id
            listview_vipkh_view.img_view = (ImageView) convertview
                    .findViewById(R.id.lstv_img_viplist);
            listview_vipkh_view.tv_khjb = (TextView) convertview
                    .findViewById(R.id.lstv_viplist_kxjb);
            listview_vipkh_view.tv_xfzje = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xfzje);
            listview_vipkh_view.tv_dyxf = (TextView) convertview
                    .findViewById(R.id.lv_viplist_dyxf);
            listview_vipkh_view.tv_knye = (TextView) convertview
                    .findViewById(R.id.lv_viplist_knye);
            listview_vipkh_view.tv_xfjf = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xfjf);
            listview_vipkh_view.tv_dyhk = (TextView) convertview
                    .findViewById(R.id.lv_viplist_dyhk);
            listview_vipkh_view.tv_khxm = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xhxm);
            //编辑按钮和删除按钮
            listview_vipkh_view.lstv_vipkh_edit = (Button) convertview
                    .findViewById(R.id.lstv_vipkh_edit);
            listview_vipkh_view.lstv_vipkh_delt = (Button) convertview
                    .findViewById(R.id.lstv_vipkh_delt);
            // This adapter listens for every row's buttons, so the callback gets the pressed
            // button view but no row position.
            listview_vipkh_view.lstv_vipkh_edit.setOnClickListener(this);
            listview_vipkh_view.lstv_vipkh_delt.setOnClickListener(this);
            // Storing the holder in the tag lets the recycled branch below skip all findViewById
            // calls.
            convertview.setTag(listview_vipkh_view);
        }else {
            listview_vipkh_view = (ListView_VIPKH_View) convertview.getTag();
        }
        //会员图像
        universalimageloader.displayImage((String)(data.get(position).get("img_image")),
                listview_vipkh_view.img_view,ToolImage.getFadeOptions(R.drawable.default_icon,
                        R.drawable.ic_launcher,R.drawable.ic_launcher));
        // Each value is cast to String, so a map entry of another type throws ClassCastException,
        // and a missing key yields null.
        listview_vipkh_view.tv_khjb.setText((String)(data.get(position).get("tv_khjb")));
        listview_vipkh_view.tv_xfzje.setText((String)(data.get(position).get("tv_xfzje")));
        listview_vipkh_view.tv_dyxf.setText((String)(data.get(position).get("tv_dyxf")));
        listview_vipkh_view.tv_knye.setText((String)(data.get(position).get("tv_knye")));
        listview_vipkh_view.tv_xfjf.setText((String)(data.get(position).get("tv_xfjf")));
        listview_vipkh_view.tv_dyhk.setText((String)(data.get(position).get("tv_dyhk")));
        listview_vipkh_view.tv_khxm.setText((String)(data.get(position).get("tv_khxm")));
        // Both branches run on every bind because a recycled row keeps the visibility left by its
        // previous position; GONE also frees the buttons' space in the row.
        if(BtnEditDeltIsVisiable){
            listview_vipkh_view.lstv_vipkh_edit.setVisibility(View.VISIBLE);
            listview_vipkh_view.lstv_vipkh_delt.setVisibility(View.VISIBLE);
        }else{
            listview_vipkh_view.lstv_vipkh_edit.setVisibility(View.GONE);
            listview_vipkh_view.lstv_vipkh_delt.setVisibility(View.GONE);
        }
        return convertview;
    }


    /**
     * Only stores the flag; call notifyDataSetChanged or updateListView afterwards so visible rows
     * pick it up.
     */
    public void SetBtnEditDeltVisiable(boolean BtnEditDeltVisiable){
        this.BtnEditDeltIsVisiable = BtnEditDeltVisiable;
    }


    /**
     * A null callback from the constructor makes this throw NullPointerException on the first
     * click; edit and delete can be told apart by v.getId().
     */
    @Override
    public void onClick(View v) {
        // 控件的监听放在外面进行
        lstv_vipkh_callback.onclick(v);
    }


    /**
     * Implemented by the owner of the list to act on edit and delete clicks.
     */
    public static interface LSTV_VIPKH_CallBack{
        public void onclick(View v);
    }

    /**
     * Holds one row's child views, kept in the row's tag between binds.
     */
    public final class ListView_VIPKH_View{
            public ImageView img_view; //会员图像
            public TextView tv_khjb;    //客户级别
            public TextView tv_xfzje;  //消费总金额
            public TextView tv_dyxf;    //点钟消费
            public TextView tv_knye;    //卡内余额
            public TextView tv_xfjf;    //消费积分
            public TextView tv_dyhk;    //电子会卡
            public TextView tv_khxm;    //客户姓名
            //编辑和删除按钮
            public Button lstv_vipkh_edit;
            public Button lstv_vipkh_delt;
    }

}
