/*
 * Binds red-packet claim records to list rows. Each row shows the claim time as month-day
 * hour:minute, the amount with a yuan suffix, the claimer's name or a fallback, and a circular
 * avatar. A flag set through isGetOver decides whether the record marked is_max gets the
 * top-claimer marker.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.redpacket.RedpacketList;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

/**
 * 描述：领取红包适配器
 */

public class GetRedpacketAdapter extends BaseRecylerAdapter<RedpacketList> {
    private List<RedpacketList> mDatas;
    private Context context;
    /**
     * Starts as false, so no row shows the marker until isGetOver(true) is called.
     */
    private boolean isgetOver;
    public  GetRedpacketAdapter(Context context, List<RedpacketList> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        RedpacketList data=mDatas.get(position);
        TextView tv_money=holder.getTextView(R.id.tv_money);
        TextView tv_time=holder.getTextView(R.id.tv_time);
        TextView tv_user_name=holder.getTextView(R.id.tv_user_name);
        TextView tv_hand_good=holder.getTextView(R.id.tv_hand_good);
        ImageView img_user_photo=holder.getImageView(R.id.img_user_photo);
        tv_time.setText(DateUtils.longToString(data.getAdd_time(),"MM-dd HH:mm"));
        if(data.getMoney()!=null){
            tv_money.setText(data.getMoney()+"元");
        }
        // A missing name falls back to "暂无", so a reused row does not keep another claimer's name.
        if(data.getCustom_name()!=null){
            tv_user_name.setText(data.getCustom_name());
        }else{
            tv_user_name.setText("暂无");
        }
        // Both conditions must hold: the packet is flagged as fully claimed, and this record has
        // is_max equal to 1. Every other row hides the marker.
        if(isgetOver&&data.getIs_max()==1){
            tv_hand_good.setVisibility(View.VISIBLE);
        }else{
            tv_hand_good.setVisibility(View.GONE);
        }
        if(data.getCustom_photo()!=null){
            GlideImageLoader.circleImage(context,img_user_photo,"http://img.example/images/"+data.getCustom_photo());
        }

    }
    /**
     * 红包是否抢完
     * @param isgetOver
     */
    public void isGetOver(boolean isgetOver){
        // Rebinding all rows makes the marker appear or vanish at once. Without this call, the new
        // flag would only reach rows as they happen to be rebound.
        this.isgetOver=isgetOver;
        this.notifyDataSetChanged();
    }
}
