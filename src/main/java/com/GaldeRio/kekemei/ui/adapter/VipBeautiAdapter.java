/*
 * Binds each VipReponse row to three text views: the amount from getVip_lines formatted by
 * NumberUtils.disDataTwo, and the discount and card name as given.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 类描述：女王价会员卡列表
 */

public class VipBeautiAdapter extends BaseRecylerAdapter<BeauticianResponse.VipReponse> {

    private Context context;
    private List<BeauticianResponse.VipReponse> mDatas;

    public VipBeautiAdapter(Context context, List<BeauticianResponse.VipReponse> mDatas,int layoutResId) {
        super(context, mDatas, layoutResId);
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // All three fields are set on every bind, so a recycled row never shows a previous card's
        // values.
        holder.setText(R.id.tv_moeny, NumberUtils.disDataTwo(mDatas.get(position).getVip_lines()));
        holder.setText(R.id.tv_discount,mDatas.get(position).getVip_discount());
        holder.setText(R.id.tv_vipcard_name,mDatas.get(position).getVip_name());
    }
}
