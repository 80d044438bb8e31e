/*
 * Binds one row per vip card of a single store: the card's limit, name and remaining balance, a
 * detail link and a recharge button. The store and customer ids come from the constructor and are
 * shared by every row. A detail tap opens VipBillingListActivity with store_id, ctm_id and vipid
 * extras; a recharge tap hands those ids plus the card's vip_lines and is_del to the
 * OnPayClickListener set through setOnPayClickListener.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;
import com.GaldeRio.kekemei.ui.my.VipBillingListActivity;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * <p> 我的会员卡列表选项adapter </p>
 */

public class MyVipCardListAdapter extends BaseRecylerAdapter<MyVipCardResponse.VipList>{

    private Context context;
    private List<MyVipCardResponse.VipList> vipList;
    private OnPayClickListener listener;
    private String store_id,ctm_id;

    public MyVipCardListAdapter(Context context, List<MyVipCardResponse.VipList> vipList, int layoutId,String id,String ctm_id) {
        super(context, vipList, layoutId);
        this.vipList = vipList;
        // id is the owning store's id; it must be non-null because convert calls equals on it.
        this.store_id = id;
        this.ctm_id = ctm_id;
        this.context = context;
    }

    /**
     * Receives a recharge request; money is the card's raw vip_lines string, not the formatted
     * text shown in the row.
     */
    public interface OnPayClickListener{
        void onPayClick(String ctm_id,String store_id,String money,String vipcard_id,int is_del);
    }
    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        final MyVipCardResponse.VipList data = vipList.get(position);
        TextView tv_distance = holder.getTextView(R.id.tv_distance);
        TextView tv_card_money = holder.getTextView(R.id.tv_card_money);
        TextView tv_card_name = holder.getTextView(R.id.tv_card_name);
        TextView tv_detail = holder.getTextView(R.id.tv_detail);
        TextView tv_residue_money = holder.getTextView(R.id.tv_residue_money);
        Button btn_recharge = holder.getButton(R.id.btn_recharge);

        // The limit is shown only when both the discount and the lines are present; the discount
        // itself is not displayed.
        if (data.getVip_discount()!=null&&data.getVip_lines()!=null){
            tv_card_money.setText(NumberUtils.disDataTwo(data.getVip_lines()));
        }
        if (data.getVip_name()!=null){
            tv_card_name.setText(data.getVip_name());
        }
        if (data.getResidue()!=null){
            tv_residue_money.setText(NumberUtils.disDataTwo(data.getResidue()));
        }
        // Recharge is offered only for the saved current store, and only when "is_shareshop" is
        // not 1, with 0 used when it is unset.
        if (store_id.equals(BaseApp.getString("store_id",""))){
            if (BaseApp.getInt("is_shareshop",0)==1){
                btn_recharge.setVisibility(View.GONE);
            }else {
                btn_recharge.setVisibility(View.VISIBLE);
            }
        }else {
            btn_recharge.setVisibility(View.GONE);
        }
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // These keys, store_id, ctm_id and vipid, are the extra names the billing screen
                // receives.
                bundle.putString("store_id", store_id);
                bundle.putString("ctm_id", ctm_id);
                bundle.putString("vipid", data.getVipcard_id());
                Intent intent = new Intent(context, VipBillingListActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so one set after binding is still
                // used.
                listener.onPayClick(ctm_id,store_id,data.getVip_lines(),data.getVipcard_id(),data.getIs_del());
            }
        });
    }
    public void setOnPayClickListener(OnPayClickListener listener){
        this.listener = listener;
    }
}
