/*
 * Binds home-page flash-sale entries to list rows. For each position, convert loads the item's
 * image with rounded corners from the image base path, with the default project drawable as
 * fallback. It then fills the name and the flash price, a struck-through original price, the
 * limited quantity and the sold percentage. Rows read their entry from the list kept here, by
 * position.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 描述：首页秒杀适配器
 */

public class FlashsaleAdapter extends BaseRecylerAdapter<HomeResponse.MiaoshaList> {
    private List<HomeResponse.MiaoshaList> mDatas;
    private Context context;
    public FlashsaleAdapter(Context context, List<HomeResponse.MiaoshaList> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        HomeResponse.MiaoshaList data=mDatas.get(position);
        ImageView iv_img=holder.getImageView(R.id.iv_img);
        TextView tv_name=holder.getTextView(R.id.tv_name);
        TextView tv_skill_price=holder.getTextView(R.id.tv_skill_price);
        TextView tv_price=holder.getTextView(R.id.tv_price);
        TextView tv_count=holder.getTextView(R.id.tv_count);
        ProgressBar progress_bar=holder.getProgressBar(R.id.progress_bar);
        TextView tv_progress=holder.getTextView(R.id.tv_progress);

        // The thumbnail is preferred and the full image is the fallback; without an item the
        // default image is shown.
        if(data.getItem()!=null&&data.getItem().getItem_img_thumb()!=null){
            GlideImageLoader.roundImage(context,iv_img,"http://img.example/images/"+data.getItem().getItem_img_thumb(),R.drawable.bg_default_home_project);
        }else if(data.getItem()!=null){
            GlideImageLoader.roundImage(context,iv_img,"http://img.example/images/"+data.getItem().getItem_img(),R.drawable.bg_default_home_project);
        }else{
            iv_img.setImageResource(R.drawable.bg_default_home_project);
        }

        // The name and the flash price are set only when present. A missing value leaves whatever
        // text the view already holds.
        if(data.getItem()!=null&&data.getItem().getItem_name()!=null){
            tv_name.setText(data.getItem().getItem_name());
        }
        if(data.getPrice()!=null){
            tv_skill_price.setText(data.getPrice());
        }
        // When an original price exists, it is shown with the strike-through paint flag and
        // formatted by NumberUtils.disDataTwo. Otherwise the view is set to GONE, so it takes no
        // space in the row.
        if(data.getItem_price()!=null){
            tv_price.setVisibility(View.VISIBLE);
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price.setText("¥"+NumberUtils.disDataTwo(data.getItem_price()));
        }else{
            tv_price.setVisibility(View.GONE);
        }
        // The limit shown is getNumber plus getSell_count, so 8 and 12 show as 20. Html.fromHtml
        // renders the font tag, so only the total is coloured.
        tv_count.setText(Html.fromHtml("限量<font color='#fe357b'>"+(data.getNumber()+data.getSell_count())+"</font>位"));
        // The percentage is cast to int for both the progress bar and the label, which truncates
        // it: 66.7 becomes 66 and shows as "已售66%".
        progress_bar.setProgress((int) data.getPercent());
        tv_progress.setText("已售"+(int)data.getPercent()+"%");
    }


}
