/*
 * Binds coupons to rows in a coupon list. Each row shows the amount formatted by
 * NumberUtils.disDataTwo and a spend threshold. A logo is shown for types 5 and 6. For type 7
 * there is an extra badge whose drawable depends on whether the coupon is already taken or has no
 * count left. Items are read by position from the list kept here.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class GoUseDiscountsAdapter extends BaseRecylerAdapter<CouponResponse> {
    private List<CouponResponse> mDatas;
    private Context context;
    public GoUseDiscountsAdapter(Context context, List<CouponResponse> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.mDatas=mDatas;
        this.context=context;
    }
    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
       TextView tv_can_use_price=holder.getTextView(R.id.tv_can_use_price);
       holder.getLinearLayout(R.id.linear_img);
       ImageView iv_womenlogo = holder.getImageView(R.id.iv_womenlogo);
       ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
        CouponResponse reponse = mDatas.get(position);
       holder.setText(R.id.tv_discount_price, NumberUtils.disDataTwo(reponse.getMoney()));
        if (reponse.getType() == 5 || reponse.getType() == 6) {
            iv_womenlogo.setVisibility(View.VISIBLE);
        } else {
            iv_womenlogo.setVisibility(View.GONE);
        }

        // getReach is parsed with Double.parseDouble, so it must be numeric text; null or
        // non-numeric text throws. A zero or negative value reads as "usable at any amount", so
        // "0.00" gives that text, while "100" gives a threshold built from the formatted 100.
        if(Double.parseDouble(reponse.getReach())<=0){
           tv_can_use_price.setText("满任意金额可用");
       }else {
           tv_can_use_price.setText("满" + NumberUtils.disDataTwo(reponse.getReach()) + "元可用");
       }

        if(reponse.getType()==7){
            iv_dragonboat.setVisibility(View.VISIBLE);
            // The "sel" drawable is used when is_get is 1 or last_number is exactly the string
            // "0". Writing "0".equals(...) keeps a null last_number from throwing; a null value
            // simply falls to the "nor" drawable.
            if(reponse.getIs_get()==1||"0".equals(reponse.getLast_number())){
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_sel));
            }else{
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_nor));
            }
        }else{
            iv_dragonboat.setVisibility(View.GONE);
        }


    }
}
