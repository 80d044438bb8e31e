/*
 * Binds member-priced project cards. Each card has a square rounded thumbnail, the name with an
 * optional promotion badge, the VIP price, a struck-through regular price and a highlighted sold
 * count. The badge depends on a coupon type read from BaseApp on every bind, so a change to that
 * value shows on the next refresh.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class MemberAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private List<ProjectInfoResponse> mDatas;
    private Context context;

    public MemberAdapter(Context context, List<ProjectInfoResponse> list, int layout) {
        super(context, list, layout);
        this.context = context;
        this.mDatas = list;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ProjectInfoResponse data = mDatas.get(position);
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        ImageView iv_38logo = holder.getImageView(R.id.iv_38logo);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_memberprice = holder.getTextView(R.id.tv_memberprice);
        TextView tv_sellcount = holder.getTextView(R.id.tv_sellcount);
        // Prefers the thumbnail path and falls back to the full image path. Both are appended to
        // the same image host prefix.
        if (data.getItem_img_thumb() != null) {
            GlideImageLoader.roundImage(context, iv_img, "http://images.example/images/" +
                    data.getItem_img_thumb(), R.drawable.bg_default_home_project);
        } else {
            GlideImageLoader.roundImage(context, iv_img, "http://images.example/images/" +
                    data.getItem_img(), R.drawable.bg_default_home_project);
        }
        // Copies the width into the height so the image is square. A fixed width such as 100px
        // gives a 100px height, while a match_parent width (-1) makes the height match_parent too.
        ViewGroup.LayoutParams params = iv_img.getLayoutParams();
        params.height = params.width;
        iv_img.setLayoutParams(params);
        if (data.getItem_prices() != null) {
            // setFlags replaces all paint flags, so strike-through and anti-aliasing are listed
            // together.
            tv_memberprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_memberprice.setText(data.getItem_price() + "");
        }
        if (data.getItem_name() != null) {
            // Coupon type 1 or 5 shows the badge. Any other value, including the default 0 when
            // nothing is stored, hides it.
            if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0) == 1 ||
                    BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0) == 5) {
                iv_38logo.setVisibility(View.VISIBLE);
            } else {
                iv_38logo.setVisibility(View.GONE);
            }
            tv_name.setText(data.getItem_name());
        }
        if (data.getVip_price() != null) {
            tv_price.setText("¥"+NumberUtils.disDataTwo(data.getVip_price()));
        }

        if (data.getSell_count() != null) {
            // Html.fromHtml colours only the count orange between the sold prefix and the unit
            // suffix; for example, a count of 12 renders 12 in orange.
            tv_sellcount.setText(Html.fromHtml("已售<font color='#ff8c64'>" + data.getSell_count() + "</font>份"));
        }
    }
}
