/*
 * Binds coupon entries into RecyclerView rows through BaseRecylerAdapter's convert callback. Each
 * row shows the coupon type name, the amount, the minimum spend and a grey or pink background. A
 * coupon counts as unavailable when is_get is 1 or last_number is the string "0". That same test
 * picks the background and, for type 7 coupons, which iv_dragonboat image is shown.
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

public class BeauticianDisCountAdapter extends BaseRecylerAdapter<CouponResponse> {

    private List<CouponResponse> mDatas;

    private Context context;

    public BeauticianDisCountAdapter(Context context, List<CouponResponse> mDatas,
                                     int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override

    public void convert(MyRecylerViewHolder holder, int position) {
        CouponResponse reponse = mDatas.get(position);
        ImageView img_bg = holder.getImageView(R.id.img_bg);
        ImageView iv_dragonboat = holder.getImageView(R.id.iv_dragonboat);
        holder.setText(R.id.tv_discount_type, reponse.getCoupontype().getName());
        holder.setText(R.id.tv_price, NumberUtils.disDataTwo(reponse.getMoney()));

        TextView tv_can_use_price = holder.getTextView(R.id.tv_can_use_price);

        // Calling equals on the literal "0" means a null last_number simply counts as available
        // and throws nothing.
        if (reponse.getIs_get() == 1 || "0".equals(reponse.getLast_number())) {
            img_bg.setBackgroundResource(R.drawable.bg_gray_vouchers);
        } else {
            img_bg.setBackgroundResource(R.drawable.bg_pink_line);
        }

        if (reponse.getType() == 7) {
            iv_dragonboat.setVisibility(View.VISIBLE);
            if (reponse.getIs_get() == 1 || "0".equals(reponse.getLast_number())) {
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_vocher2));
            } else {
                iv_dragonboat.setBackground(context.getResources().getDrawable(R.drawable.icon_dragonboat_vocher1));
            }
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            iv_dragonboat.setVisibility(View.INVISIBLE);
        }
        // reach is parsed as a double, and zero or less means no minimum. "0" gives 满任意金额可用
        // (usable at any amount), while "100" gives 满…元可用 around the formatted value. A null reach
        // throws NullPointerException and non-numeric text throws NumberFormatException.
        if (Double.parseDouble(reponse.getReach()) <= 0) {
            tv_can_use_price.setText("满任意金额可用");
        } else {
            tv_can_use_price.setText("满" + NumberUtils.disDataTwo(reponse.getReach()) + "元可用");
        }

    }
}
