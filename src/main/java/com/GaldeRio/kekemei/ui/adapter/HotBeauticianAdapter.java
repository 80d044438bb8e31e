/*
 * Binds beauty project items to list rows. Each row loads the item thumbnail, shows the name,
 * price and a coloured sold count, and toggles three badges. Badge state comes from app-wide
 * stored ints read with BaseApp.getInt, combined with a type chosen when the adapter is built.
 * Items are read by position from the list kept here.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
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
 * 美容列表适配器
 */

public class HotBeauticianAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {
    private List<ProjectInfoResponse> mDatas;
    private Context context;
    /**
     * Type selects which badges may appear. Type 1 allows the dragonboat badge, and type 2 also
     * allows the 38 logo when WOMENCOUPON_TYPE is 2. Any other type only gets the badges that do
     * not depend on type.
     */
    private int type;

    public HotBeauticianAdapter(Context context, List<ProjectInfoResponse> mDatas, int layoutId, int type) {
        super(context, mDatas, layoutId);
        this.mDatas = mDatas;
        this.context = context;
        this.type = type;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ProjectInfoResponse reponse = mDatas.get(position);
        ImageView img_new = holder.getImageView(R.id.img_new);
        ImageView iv_38logo = holder.getImageView(R.id.iv_38logo);
        ImageView iv_privilegecard_log = holder.getImageView(R.id.iv_privilegecard_log);
        ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
        TextView tv_sold_count = holder.getTextView(R.id.tv_sold_count);
        TextView tv_new_title = holder.getTextView(R.id.tv_new_title);
        TextView tv_new_money = holder.getTextView(R.id.tv_new_money);
        // The thumbnail is loaded for every row with no fallback to the full image. The default
        // project drawable is passed along with it.
        GlideImageLoader.getInstance().onDisplayImage(context, img_new, "http://img.example/images/" + reponse.getItem_img_thumb(), R.drawable.bg_default_home_project);

        // The order of checks matters. A stored value of 1 shows the logo for any type; a value of
        // 2 shows it only for type 2. Any other value, including the default 0 when nothing is
        // stored, hides it.
        if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 1) { //表示开启了三八节活动
            iv_38logo.setVisibility(View.VISIBLE);
        } else if (type == 2 && BaseApp.getInt(Splabel.WOMENCOUPON_TYPE, 0) == 2) {
            iv_38logo.setVisibility(View.VISIBLE);
        } else {
            iv_38logo.setVisibility(View.GONE);
        }
        //处理特权卡logo
        if (BaseApp.getInt("is_shareshop", 0) == 1) {
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        } else {
            iv_privilegecard_log.setVisibility(View.GONE);
        }
        //处理端午节活动逻辑
        if (type == 1 && BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            iv_dragonboat.setVisibility(View.VISIBLE);
        } else {
            iv_dragonboat.setVisibility(View.GONE);
        }

        tv_new_title.setText(reponse.getItem_name());
        // Without braces, this if guards only the next statement. A null price leaves the previous
        // text in place.
        if (reponse.getItem_price() != null)
            tv_new_money.setText("¥" + NumberUtils.disDataTwo(reponse.getItem_price()));
        // Html.fromHtml renders the font tag, so only the count is coloured, as in "已售12份".
        tv_sold_count.setText(Html.fromHtml("已售<font color='#FDAD8C'>" + reponse.getSell_count() + "</font>份"));
    }
}
