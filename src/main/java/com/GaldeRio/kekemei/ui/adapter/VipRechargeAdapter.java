/*
 * Binds each recharge-card grid cell: the credit amount formatted by NumberUtils.disDataTwo, the
 * discount followed by 折, and a selected or normal background chosen from the item's ischeck flag.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 类描述：选择充值卡的gridadapter
 */

public class VipRechargeAdapter extends BaseRecylerAdapter<StoreVipCardResponse.StoreVipCardResponseDto> {
    private Context context;
    private List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas;

    public VipRechargeAdapter(Context context, List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas, int layoutResId) {
        super(context, mDatas, layoutResId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        StoreVipCardResponse.StoreVipCardResponseDto data =mDatas.get(position);

        RelativeLayout rl_layout =holder.getRelativeLayout(R.id.rl_layout);
        TextView tv_price =holder.getTextView(R.id.tv_price);
        TextView tv_discount =holder.getTextView(R.id.tv_discount);
        // A null amount or discount leaves that text view unchanged on this bind.
        if(data.getVip_lines()!=null){
            tv_price.setText(NumberUtils.disDataTwo(data.getVip_lines()));
        }
        if(data.getVip_discount()!=null){
            tv_discount.setText(data.getVip_discount()+"折");
        }
        // The background is set on both branches, so a recycled cell always matches its item's
        // current ischeck state. Changing the selection means changing that flag in the data.
        if(data.ischeck()){
            rl_layout.setBackground(context.getResources().getDrawable(R.drawable.icon_viprecharge_select));

        }else{
            rl_layout.setBackground(context.getResources().getDrawable(R.drawable.icon_viprecharge_normal));
        }
    }
}
