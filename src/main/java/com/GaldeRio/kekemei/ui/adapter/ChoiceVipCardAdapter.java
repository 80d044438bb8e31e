/*
 * Binds a customer's membership cards into RecyclerView rows and routes two actions from each row.
 * Card fields come from the nested vipcard object, which may be null, and the balance comes from
 * the entry itself. Tapping the detail text opens VipBillingListActivity with the store, customer
 * and card ids. Tapping recharge passes the card's face value, card id and is_del flag to the
 * OnPayClickListener. The recharge button is hidden when the stored is_shareshop value is 1.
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
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.ui.my.VipBillingListActivity;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class ChoiceVipCardAdapter extends BaseRecylerAdapter<ChoiceVipCardListResponse.ChoiceVipCardListResponseDto> {

    private Context context;
    private List<ChoiceVipCardListResponse.ChoiceVipCardListResponseDto> vipList;

    /**
     * Stays null until setOnPayClickListener is called.
     */
    private OnPayClickListener listener;

    public interface OnPayClickListener {
        /**
         * Receives the card's vip_lines value, the entry's vipcard_id and the card's is_del flag,
         * in that order.
         */
        void onPayClick(String vip_lines, String vipcard_id, int is_del);
    }

    public ChoiceVipCardAdapter(Context context, List<ChoiceVipCardListResponse.ChoiceVipCardListResponseDto> vipList, int layoutId) {
        super(context, vipList, layoutId);
        this.vipList = vipList;
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final ChoiceVipCardListResponse.ChoiceVipCardListResponseDto data = vipList.get(position);
        TextView tv_distance = holder.getTextView(R.id.tv_distance);//卡折扣
        TextView tv_card_money = holder.getTextView(R.id.tv_card_money);//面值
        TextView tv_card_name = holder.getTextView(R.id.tv_card_name);//卡名称
        TextView tv_detail = holder.getTextView(R.id.tv_detail);//查看明细
        TextView tv_residue_money = holder.getTextView(R.id.tv_residue_money);//余额
        Button btn_recharge = holder.getButton(R.id.btn_recharge);//充值
        // A null vipcard skips the discount, face value and name, leaving those views as they
        // were.
        if (data.getVipcard() != null) {
            if (data.getVipcard().getVip_discount() != null) {
                // The discount is shown as given plus 折, so "8.5" displays "8.5折".
                tv_distance.setText(data.getVipcard().getVip_discount() + "折");
            }

            if (data.getVipcard().getVip_lines() != null) {
                tv_card_money.setText(NumberUtils.disDataTwo(data.getVipcard().getVip_lines()));
            }

            if (data.getVipcard().getVip_name() != null) {
                tv_card_name.setText(data.getVipcard().getVip_name());
            }
        }

        if (data.getResidue() != null) {
            tv_residue_money.setText(NumberUtils.disDataTwo(data.getResidue()));
        }

        // The recharge button is hidden when is_shareshop is 1 and shown for any other value.
        if (BaseApp.getInt("is_shareshop", 0) == 1) {
            btn_recharge.setVisibility(View.GONE);
        } else {
            btn_recharge.setVisibility(View.VISIBLE);
        }
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // store_id and custom_id are read from BaseApp with "" as the fallback. Note that
                // custom_id is passed on under the key ctm_id.
                bundle.putString("store_id", BaseApp.getString("store_id", ""));
                bundle.putString("ctm_id", BaseApp.getString("custom_id", ""));
                bundle.putString("vipid", data.getVipcard_id());
                Intent intent = new Intent(context, VipBillingListActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVipcard() may be null; a tap on a card without vipcard data does nothing.
                if (data.getVipcard() == null) {
                    return;
                }
                // setOnPayClickListener must have been called before a tap reaches this line.
                listener.onPayClick(data.getVipcard().getVip_lines(), data.getVipcard_id(), data.getVipcard().getIs_del());
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

}
