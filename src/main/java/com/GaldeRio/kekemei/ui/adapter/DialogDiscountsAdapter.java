/*
 * Binds coupons in a dialog list: the discount amount, and threshold text formatted by
 * NumberUtils.disDataTwo. A badge is shown only for type 7, and its icon depends on whether the
 * coupon is already taken or used up.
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

/**
 * 功能：dialog使用优惠劵列表适配器
 **/
public class DialogDiscountsAdapter extends BaseRecylerAdapter<CouponResponse> {

    private List<CouponResponse> mDatas;
    private Context context;

    public DialogDiscountsAdapter(Context context, List<CouponResponse> datas, int layoutid) {
        super(context, datas, layoutid);
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        TextView tv_can_use_price = holder.getTextView(R.id.tv_can_use_price);
        ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
        CouponResponse reponse = mDatas.get(position);
        holder.setText(R.id.tv_discount_price, NumberUtils.disDataTwo(reponse.getMoney()));
        // A reach of zero or less reads as usable on any amount. A null or non-numeric reach makes
        // Double.parseDouble throw.
        if (Double.parseDouble(reponse.getReach()) <= 0) {
            tv_can_use_price.setText("满任意金额可用");
        } else {
            tv_can_use_price.setText("满" + NumberUtils.disDataTwo(reponse.getReach()) + "元可用");
        }

        // Type 7 uses the selected icon when is_get is 1 or last_number is "0", and the normal
        // icon otherwise. Other types use INVISIBLE rather than GONE, so the badge keeps its space
        // in the layout.
        if (reponse.getType() == 7) {
            iv_dragonboat.setVisibility(View.VISIBLE);
            // Calling equals on the literal "0" lets a null last_number count as not "0" without
            // throwing.
            if (reponse.getIs_get() == 1 || "0".equals(reponse.getLast_number())) {
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_sel));
            } else {
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_homevocher_nor));
            }
        } else {
            iv_dragonboat.setVisibility(View.INVISIBLE);
        }

    }

}
