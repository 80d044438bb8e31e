/*
 * Binds project cards with a thumbnail, name, price and sold count. Two badges on each card take
 * their visibility from app-wide stored ints read through BaseApp.getInt, not from the item. Every
 * card therefore shows the same badges, and the original-price row is always hidden.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CoupleBeauticianAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private List<ProjectInfoResponse> mDatas;
    private Context context;

    public CoupleBeauticianAdapter(Context context, List<ProjectInfoResponse> datas, int layoutid) {
        super(context, datas, layoutid);
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ProjectInfoResponse reponse = mDatas.get(position);

        ImageView img_new=holder.getImageView(R.id.img_new);
        ImageView iv_38logo=holder.getImageView(R.id.iv_38logo);
        ImageView iv_privilegecard_log=holder.getImageView(R.id.iv_privilegecard_log);

        TextView tv_new_title=holder.getTextView(R.id.tv_new_title);
        TextView tv_new_money=holder.getTextView(R.id.tv_new_money);
        LinearLayout linear_original_price=holder.getLinearLayout(R.id.linear_original_price);

        TextView tv_sold_count=holder.getTextView(R.id.tv_sold_count);

        linear_original_price.setVisibility(View.GONE);

        // The thumbnail is used when it is non-null and non-empty; otherwise the full item_img is
        // loaded. Both use bg_default_home_project as the placeholder.
        if (reponse.getItem_img_thumb()!=null&&!"".equals(reponse.getItem_img_thumb())){
            GlideImageLoader.getInstance().onDisplayImage(context,img_new, "http://www.imagehost.example/images/photos/" + reponse.getItem_img_thumb(), R.drawable.bg_default_home_project);
        }else {
            GlideImageLoader.getInstance().onDisplayImage(context,img_new, "http://www.imagehost.example/images/photos/" + reponse.getItem_img(), R.drawable.bg_default_home_project);
        }


        // The badge shows when the stored Splabel.WOMENCOUPON_TYPE is 1 or 4; an unset value reads
        // as 0 and hides it.
        if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==1
                ||BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==4){
            iv_38logo.setVisibility(View.VISIBLE);
        }else {
            iv_38logo.setVisibility(View.GONE);
        }

        // The stored "is_shareshop" value must be exactly 1 for the badge to show; unset reads as
        // 0.
        if (BaseApp.getInt("is_shareshop",0)==1){
            //显示分享店铺特权卡专享标记
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        }else {
            iv_privilegecard_log.setVisibility(View.GONE);
        }


        tv_new_title.setText(reponse.getItem_name());
        // The price is formatted by NumberUtils.disDataTwo and prefixed with ¥; a null price
        // leaves the view's text as it was.
        if (reponse.getItem_price()!=null){
            tv_new_money.setText("¥"+NumberUtils.disDataTwo(reponse.getItem_price()));
        }

        // Html.fromHtml colours only the count, which is concatenated unformatted between "已售" and
        // "份".
        tv_sold_count.setText(Html.fromHtml("已售<font color='#FDAD8C'>"+reponse.getSell_count()+"</font>份"));
    }
}
