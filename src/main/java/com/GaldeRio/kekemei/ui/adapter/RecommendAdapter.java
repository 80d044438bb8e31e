/*
 * Fills each row of a recommended-project list. convert, overridden from BaseRecylerAdapter, takes
 * the item at the given position from the list stored here and writes its image, name, base price,
 * optional per-session price and sold count into the holder's views. Two integers read through
 * BaseApp.getInt decide whether the privilege-card badge and the 38 badge appear, and they apply
 * the same way to every row.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
 * @Name：RecommendAdapter
 * @Description:推荐项目适配器
 */
public class RecommendAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private Context context;
    /**
     * Same list reference that is passed to the superclass, kept so convert can index it; it is
     * stored, not copied, so changes made through the caller's reference are seen on the next
     * bind.
     */
    private List<ProjectInfoResponse> mDatas;
    public RecommendAdapter(Context context, List<ProjectInfoResponse> datas,
                            int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
        this.mDatas=datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final ProjectInfoResponse data=mDatas.get(position);
        ImageView iv_img=holder.getImageView(R.id.iv_img);
        TextView tv_name=holder.getTextView(R.id.tv_name);
        ImageView iv_38logo=holder.getImageView(R.id.iv_38logo);
        ImageView iv_privilegecard_log=holder.getImageView(R.id.iv_privilegecard_log);
        TextView tv_price=holder.getTextView(R.id.tv_price);
        TextView tv_prices_text=holder.getTextView(R.id.tv_prices_text);
        TextView tv_prices=holder.getTextView(R.id.tv_prices);
        TextView tv_counts=holder.getTextView(R.id.tv_counts);
        TextView tv_sellcount=holder.getTextView(R.id.tv_sellcount);
        // The thumbnail is preferred, and the full image is used only when the thumbnail is null;
        // either name is appended to the same upload base URL, with bg_default_home_project given
        // as the fallback drawable.
        if (data.getItem_img_thumb()!=null)
            GlideImageLoader.roundImage(context,iv_img, "http://img.example/images/uploads/"+data.getItem_img_thumb(),R.drawable.bg_default_home_project);
        else
            GlideImageLoader.roundImage(context,iv_img, "http://img.example/images/uploads/"+data.getItem_img(),R.drawable.bg_default_home_project);
        ViewGroup.LayoutParams params=iv_img.getLayoutParams();
        // The height takes the width's layout value so the image cell is square, e.g. a width of
        // 160 px yields a height of 160 px.
        params.height=params.width;
        iv_img.setLayoutParams(params);
        // Only a stored value of 1 shows the privilege-card badge; any other value, including the
        // default 0 when nothing is stored, hides it.
        if (BaseApp.getInt("is_shareshop",0)==1)
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        else
            iv_privilegecard_log.setVisibility(View.GONE);
        if(data.getItem_name()!=null) {

            // The 38 badge follows the WOMENCOUPON_TYPE setting, where 1 or 2 shows it, but it is
            // only updated for items that have a name.
            if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 1 || BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 2) {
                iv_38logo.setVisibility(View.VISIBLE);
            } else {
                iv_38logo.setVisibility(View.GONE);
            }
            tv_name.setText(data.getItem_name());
        }
        if(data.getItem_price()!=null)
            tv_price.setText("¥"+ NumberUtils.disDataTwo(data.getItem_price()));
        // The per-session block needs both a positive item_number and a non-null item_prices; with
        // 5 and "99" it shows ¥ plus disDataTwo("99"), followed by "/5次". Otherwise the label is
        // made INVISIBLE, which keeps its space, while the two values are made GONE.
        if(data.getItem_number()>0&&data.getItem_prices()!=null){
            tv_prices.setVisibility(View.VISIBLE);
            tv_counts.setVisibility(View.VISIBLE);
            tv_prices_text.setVisibility(View.VISIBLE);
            tv_prices.setText("¥"+ NumberUtils.disDataTwo(data.getItem_prices()));
            tv_counts.setText("/"+data.getItem_number()+"次");
        }else{
            tv_prices.setVisibility(View.GONE);
            tv_counts.setVisibility(View.GONE);
            tv_prices_text.setVisibility(View.INVISIBLE);
        }
        if(data.getSell_count()!=null) {
            // Html.fromHtml colours only the count, so a sell count of 12 renders as 已售12份 with 12
            // in #ff8c64.
            tv_sellcount.setText(Html.fromHtml("已售<font color='#ff8c64'>"+data.getSell_count()+"</font>份"));
        }
    }
}
