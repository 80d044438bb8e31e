/*
 * Binds one ProjectInfoResponse per row: thumbnail image, item name, struck-through original
 * price, VIP price, and a sold count whose number is colored through HTML. A badge icon is shown
 * or hidden from a value read from app-wide storage, so every row shares the same badge state.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 类描述：女王级项目
 */

public class VipBeauticianAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {
    private Context context;
    private List<ProjectInfoResponse> mDatas;

    public VipBeauticianAdapter(Context context, List<ProjectInfoResponse> mDatas,int layoutResId) {
        super(context, mDatas, layoutResId);
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ProjectInfoResponse reponse = mDatas.get(position);
        ImageView img_new =holder.getImageView(R.id.img_new);
        ImageView iv_38logo =holder.getImageView(R.id.iv_38logo);
        TextView tv_new_title =holder.getTextView(R.id.tv_new_title);
        TextView tv_new_money =holder.getTextView(R.id.tv_new_money);
        TextView tv_original_price =holder.getTextView(R.id.tv_original_price);
        GlideImageLoader.getInstance().onDisplayImage(context, img_new,"http://img.example/images/img/" + reponse.getItem_img_thumb(), R.drawable.bg_default_home_project);
        tv_new_title.setText(reponse.getItem_name());
        // A stored WOMENCOUPON_TYPE of 1 or 5 shows the badge. A missing value reads as 0 and
        // hides it.
        if(BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0) ==1 || BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==5){
            iv_38logo.setVisibility(View.VISIBLE);
        }else{
            iv_38logo.setVisibility(View.GONE);
        }
        // Strike-through and anti-aliasing are set together in one setFlags call, because setFlags
        // replaces all of the paint's flags.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        if(reponse.getItem_prices()!=null){
            tv_original_price.setText("¥"+ NumberUtils.disDataTwo(reponse.getItem_price()));
        }
        if(reponse.getVip_price()!=null){
            tv_new_money.setText("¥"+ NumberUtils.disDataTwo(reponse.getVip_price()));
        }
        TextView tv_sold_count =holder.getTextView(R.id.tv_sold_count);
        // A sell count of 12 gives 已售<font color='#FDAD8C'>12</font>份, which Html.fromHtml renders
        // with only the number colored.
        String json="已售<font color='#FDAD8C'>"+reponse.getSell_count()+"</font>份";
        tv_sold_count.setText(Html.fromHtml(json));
    }
}
