/*
 * Binds coupons for the home-page coupon strip. Each row shows the amount formatted by
 * NumberUtils.disDataTwo and a background that marks whether the coupon can still be taken. It
 * also shows a badge for type 7 and the spend threshold. Availability uses the same test in two
 * places: is_get equal to 1 or last_number equal to "0" means unavailable.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 描述：首页优惠券
 */

public class HomeDiscountsAdapter extends BaseRecylerAdapter<CouponResponse> {
    private List<CouponResponse> mDatas;
    private Context context;

    public HomeDiscountsAdapter(Context context, List<CouponResponse> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.mDatas=mDatas;
        this.context=context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
       TextView tv_can_use_price=holder.getTextView(R.id.tv_can_use_price);
       LinearLayout linear_img=holder.getLinearLayout(R.id.linear_img);
       ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
       CouponResponse reponse=mDatas.get(position);
       holder.setText(R.id.tv_discount_price, NumberUtils.disDataTwo(reponse.getMoney()));

        // An unavailable coupon gets the "normal" background, and one still open gets the "select"
        // background. Comparing with "0".equals(...) keeps a null last_number from throwing.
        if(reponse.getIs_get()==1||"0".equals(reponse.getLast_number())){
                linear_img.setBackgroundResource(R.drawable.ic_discounts_normal);
            }else{
                linear_img.setBackgroundResource(R.drawable.ic_discounts_select);
            }
            //端午节代金券样式处理
        if(reponse.getType()==7){
            iv_dragonboat.setVisibility(View.VISIBLE);
            if(reponse.getIs_get()==1||"0".equals(reponse.getLast_number())){
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_sel));
            }else{
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_nor));
            }
        }else{
            // INVISIBLE rather than GONE keeps the badge's space reserved. Rows of type 7 and
            // other types therefore keep the same layout.
            iv_dragonboat.setVisibility(View.INVISIBLE);
        }
        // getReach must be numeric text for parseDouble. Zero or below means "usable at any
        // amount"; otherwise the threshold is the formatted reach with a yuan suffix.
        if(Double.parseDouble(reponse.getReach())<=0){
           tv_can_use_price.setText("满任意金额可用");
       }else{
           tv_can_use_price.setText("满"+ NumberUtils.disDataTwo(reponse.getReach())+"元可用");
       }

    }
}
