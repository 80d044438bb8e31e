/*
 * Shows a list of string-valued maps as rows inflated from listview_vipkh_list, each with a remote
 * image, text fields and a pair of edit and delete buttons. getView reuses recycled rows through
 * the holder class kept in each row's tag, so view lookups and listener wiring run once per row
 * view, not once per bind. One flag, set through SetBtnEditDeltVisiable, decides on every bind
 * whether both buttons show. Every button click is passed straight to the callback given to the
 * constructor.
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

public class ListView_KHCXX_Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference, not copied, and read by getCount, getItem and getView, so edits the
     * caller makes to it appear once the adapter is notified.
     */
    private List<Map<String,Object>> data ;
    private LayoutInflater layoutinflate;
    private ImageLoader universalimageloader;
    /**
     * Read only inside getView, so a new value reaches the screen only when rows are bound again.
     */
    private boolean BtnEditDeltIsVisiable = false;
    private LSTV_KHCX_CallBack lstv_khcx_callback = null;

    public ListView_KHCXX_Adapter(Context context, List<Map<String, Object>> data,
                                  ImageLoader universalimageloader, LSTV_KHCX_CallBack lstv_khcx_callback) {
        this.context = context;
        this.layoutinflate = LayoutInflater.from(context);
        this.data = data;
        this.universalimageloader = universalimageloader;
        this.lstv_khcx_callback = lstv_khcx_callback;
    }

    /**
     *      * 当ListView数据发生变化时,调用此方法来更新ListView
     *      * @param list
     *      
     */

    public void updateListView(List<Map<String, Object>> list) {
        // Replaces the reference; the notify call makes the ListView ask getCount and getView
        // again against the new list.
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
        // The id is the index itself, so after updateListView the same id can belong to a
        // different row.
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent){
        ListView_VIPKH_View listview_kh_view = null;
        // A null convertview means there is no recycled row, so the layout is inflated with no
        // parent and its child views are looked up and cached once.
        if (convertview == null) {
            listview_kh_view = new ListView_VIPKH_View();
            //获取listview的布局文件的视图
            convertview = layoutinflate.inflate(R.layout.listview_vipkh_list, null);
            //获取详细布局文件的每一个id
            listview_kh_view.img_view = (ImageView) convertview
                    .findViewById(R.id.lstv_img_viplist);
            listview_kh_view.tv_khjb = (TextView) convertview
                    .findViewById(R.id.lstv_viplist_kxjb);
            listview_kh_view.tv_xfzje = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xfzje);
            listview_kh_view.tv_dyxf = (TextView) convertview
                    .findViewById(R.id.lv_viplist_dyxf);
            listview_kh_view.tv_knye = (TextView) convertview
                    .findViewById(R.id.lv_viplist_knye);
            listview_kh_view.tv_xfjf = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xfjf);
            listview_kh_view.tv_dyhk = (TextView) convertview
                    .findViewById(R.id.lv_viplist_dyhk);
            listview_kh_view.tv_khxm = (TextView) convertview
                    .findViewById(R.id.lv_viplist_xhxm);
            //编辑按钮和删除按钮
            listview_kh_view.lstv_vipkh_edit = (Button) convertview
                    .findViewById(R.id.lstv_vipkh_edit);
            listview_kh_view.lstv_vipkh_delt = (Button) convertview
                    .findViewById(R.id.lstv_vipkh_delt);
            // The adapter is the listener for every row's buttons, so onClick gets only the button
            // view and never the row position.
            listview_kh_view.lstv_vipkh_edit.setOnClickListener(this);
            listview_kh_view.lstv_vipkh_delt.setOnClickListener(this);
            // Keeping the holder in the tag lets the recycled branch below skip every findViewById
            // call.
            convertview.setTag(listview_kh_view);
        }else {
            listview_kh_view = (ListView_VIPKH_View) convertview.getTag();
        }
        //会员图像
        universalimageloader.displayImage((String)(data.get(position).get("img_image")),
                listview_kh_view.img_view,ToolImage.getFadeOptions(R.drawable.default_icon,
                        R.drawable.ic_launcher,R.drawable.ic_launcher));
        // Each value is cast to String, so a map entry of another type throws ClassCastException
        // here, and a missing key yields null.
        listview_kh_view.tv_khjb.setText((String)(data.get(position).get("tv_khjb")));
        listview_kh_view.tv_xfzje.setText((String)(data.get(position).get("tv_xfzje")));
        listview_kh_view.tv_dyxf.setText((String)(data.get(position).get("tv_dyxf")));
        listview_kh_view.tv_knye.setText((String)(data.get(position).get("tv_knye")));
        listview_kh_view.tv_khxm.setText((String)(data.get(position).get("tv_khxm")));
        // Both branches run on every bind because a recycled row keeps the visibility left by its
        // previous position; GONE also removes the buttons from the layout.
        if(BtnEditDeltIsVisiable){
            listview_kh_view.lstv_vipkh_edit.setVisibility(View.VISIBLE);
            listview_kh_view.lstv_vipkh_delt.setVisibility(View.VISIBLE);
        }else{
            listview_kh_view.lstv_vipkh_edit.setVisibility(View.GONE);
            listview_kh_view.lstv_vipkh_delt.setVisibility(View.GONE);
        }
        return convertview;
    }


    /**
     * Only stores the flag; call notifyDataSetChanged or updateListView afterwards so rows already
     * on screen are rebound with it.
     */
    public void SetBtnEditDeltVisiable(boolean BtnEditDeltVisiable){
        this.BtnEditDeltIsVisiable = BtnEditDeltVisiable;
    }


    /**
     * A null callback from the constructor makes this throw NullPointerException on the first
     * click; the receiver can tell edit from delete by v.getId().
     */
    @Override
    public void onClick(View v) {
        // 控件的监听放在外面进行
        lstv_khcx_callback.onclick(v);
    }


    /**
     * Implemented by the owner of the list to act on edit and delete clicks.
     */
    public static interface LSTV_KHCX_CallBack{
        public void onclick(View v);
    }

    /**
     * Holds one row's child views so they are found once and reused on later binds.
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
