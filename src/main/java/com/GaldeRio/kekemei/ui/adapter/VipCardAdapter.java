/*
 * Binds each store VIP card row to a color scheme chosen by getVipimg_id: 1, 2, or any other
 * value. A check icon in the matching color appears when the item's ischeck flag is set. The row
 * also shows the card name and discount, the credit amount without a trailing .00, and a price
 * derived from amount and discount. Selection lives in the data items, so the check mark follows
 * the list contents rather than the view.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 类描述：女王卡列表
 */

public class VipCardAdapter extends BaseRecylerAdapter<StoreVipCardResponse.StoreVipCardResponseDto> {

    private Context context;
    private List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas;

    public VipCardAdapter(Context context, List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas, int layoutResId ) {
        super(context, mDatas, layoutResId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {
        final StoreVipCardResponse.StoreVipCardResponseDto data = mDatas.get(position);
        final ImageView iv_bgimg = holder.getImageView(R.id.iv_bgimg);
        ImageView iv_check = holder.getImageView(R.id.iv_check);
        TextView tv_cardname =holder.getTextView(R.id.tv_cardname);//会员名称
        TextView tv_carddiscount =holder.getTextView(R.id.tv_carddiscount);//折扣
        TextView tv_textdiscount =holder.getTextView(R.id.tv_textdiscount);
        TextView tv_textlines = holder.getTextView(R.id.tv_textlines);
        TextView tv_textlines1=holder.getTextView(R.id.tv_textlines1);
        TextView tv_cardlines=holder.getTextView(R.id.tv_cardlines);
        TextView tv_textprice =holder.getTextView(R.id.tv_textprice);
        TextView tv_cardprice =holder.getTextView(R.id.tv_cardprice);
        Resources resources = context.getResources();
        // Each of the three branches sets the background and all eight text colors, so a recycled
        // row never keeps another card's scheme. Id 1 uses the blue set, 2 the golden set, and
        // anything else the black set.
        if(data.getVipimg_id()==1){
            Drawable btnDrawable = resources.getDrawable(R.drawable.bg_vipcard_blue);
            iv_bgimg.setBackground(btnDrawable);
            tv_cardname.setTextColor(context.getResources().getColor(R.color.white));
            tv_carddiscount.setTextColor(context.getResources().getColor(R.color.white));
            tv_textdiscount.setTextColor(context.getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_textlines.setTextColor(context.getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_cardlines.setTextColor(context.getResources().getColor(R.color.white));
            tv_textlines1.setTextColor(context.getResources().getColor(R.color.white));
            tv_textprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_2d3a7b));
            tv_cardprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_2d3a7b));
        }else if(data.getVipimg_id()==2){
            Drawable btnDrawable = resources.getDrawable(R.drawable.bg_vipcard_golden);
            iv_bgimg.setBackground(btnDrawable);
            tv_cardname.setTextColor(context.getResources().getColor(R.color.vipcard_color_624d22));
            tv_carddiscount.setTextColor(context.getResources().getColor(R.color.vipcard_color_624d22));
            tv_textdiscount.setTextColor(context.getResources().getColor(R.color.vipcard_color_cc624d22));
            tv_textlines.setTextColor(context.getResources().getColor(R.color.vipcard_color_cc624d22));
            tv_textlines1.setTextColor(context.getResources().getColor(R.color.vipcard_color_cc624d22));
            tv_cardlines.setTextColor(context.getResources().getColor(R.color.vipcard_color_624d22));
            tv_textprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_a8624d22));
            tv_cardprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_a8624d22));
        }else{
            Drawable btnDrawable = resources.getDrawable(R.drawable.bg_vipcard_black);
            iv_bgimg.setBackground(btnDrawable);
            tv_cardname.setTextColor(context.getResources().getColor(R.color.white));
            tv_carddiscount.setTextColor(context.getResources().getColor(R.color.white));
            tv_textdiscount.setTextColor(context.getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_textlines.setTextColor(context.getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_cardlines.setTextColor(context.getResources().getColor(R.color.white));
            tv_textlines1.setTextColor(context.getResources().getColor(R.color.white));
            tv_textprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_1c1c1c));
            tv_cardprice.setTextColor(context.getResources().getColor(R.color.vipcard_color_1c1c1c));

        }
        // The check icon uses the same id-to-color mapping as the background. Unchecked rows hide
        // it.
        if(data.ischeck()){
            iv_check.setVisibility(View.VISIBLE);
            if(data.getVipimg_id()==1){
                iv_check.setBackgroundResource(R.drawable.icon_vipcard_check_blue);
            }else if(data.getVipimg_id()==2){
                iv_check.setBackgroundResource(R.drawable.icon_vipcard_check_golden);
            }else{
                iv_check.setBackgroundResource(R.drawable.icon_vipcard_check_black);
            }
        }else{
            iv_check.setVisibility(View.GONE);
        }
        // The discount is shown as its raw string, the same text that is parsed below to compute
        // the price.
        tv_cardname.setText(data.getVip_name());
        tv_carddiscount.setText(data.getVip_discount());

        // A null or non-numeric discount or credit amount, or a discount of 0, leaves the
        // price empty.
        String cardlines = "";
        try {
            double discount =Double.parseDouble(data.getVip_discount());
            double lines =Double.parseDouble(data.getVip_lines());
            // Price is the amount divided by the discount in tenths: discount "8" and amount
            // "1000" give 1000 / 0.8 = 1250, which then passes through NumberUtils.getDecimal.
            cardlines =String.valueOf(NumberUtils.getDecimal(lines/(0.1*discount)));
        } catch (NumberFormatException | NullPointerException e) {
            cardlines = "";
        }
        // When getVip_lines is null, tv_cardlines is not set on this bind.
        if(data.getVip_lines()!=null) {
            // Drops a trailing ".00", so "1000.00" shows as "1000".
            if (data.getVip_lines().endsWith(".00")) {
                tv_cardlines.setText(data.getVip_lines().substring(0, data.getVip_lines().length() - 3));
            } else {
                tv_cardlines.setText(data.getVip_lines());
            }
        }
        // The ¥ prefix is always written, so an empty cardlines still shows the sign.
        tv_cardprice.setText("¥ "+cardlines);

    }
}
