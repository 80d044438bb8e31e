/*
 * Binds each coupon from a settlement's coupon list to a voucher card. It formats the amount and
 * threshold text and shows badge icons by coupon type. It picks a card background by checking
 * whether the order total given to the constructor reaches the coupon's threshold. The adapter
 * keeps no selection of its own: the check mark follows each coupon's ischeck flag, so the caller
 * sets that flag and refreshes the list.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVouchersAdapter extends BaseRecylerAdapter<ProjectSettlementResponseDto.CouponList> {

    /**
     * The list given to the constructor; convert reads each row's coupon from it by position.
     */
    private List<ProjectSettlementResponseDto.CouponList> mDatas;
    private Context mContext;
    /**
     * Four card backgrounds. Indices 0 to 2 rotate for coupons whose threshold the total reaches,
     * and index 3 marks coupons it does not reach.
     */
    private List<Integer> drwableList;
    /**
     * The order total compared with each coupon's reach threshold; it is fixed at construction, so
     * a new total needs a new adapter.
     */
    private double totalprice;

    public ChoiceVouchersAdapter(Context context, List<ProjectSettlementResponseDto.CouponList> datas, int layoutid,double totalprice) {
        super(context, datas, layoutid);
        this.mContext = context;
        this.mDatas = datas;
        this.totalprice = totalprice;
        drwableList=new ArrayList<>();
        drwableList.add(R.drawable.bg_vouchers_anyway_1);
        drwableList.add(R.drawable.bg_vouchers_anyway_2);
        drwableList.add(R.drawable.bg_vouchers_anyway_3);
        drwableList.add(R.drawable.bg_vouchers_anyway_4);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {

        final ProjectSettlementResponseDto.CouponList data = mDatas.get(position);

        TextView tv_vouchers_hint=holder.getTextView(R.id.tv_vouchers_hint);
        TextView tv_voucher_money=holder.getTextView(R.id.tvvoucher_money);//优惠券金额
        TextView tv_vouchers_type=holder.getTextView(R.id.tv_vouchers_type);
        TextView tv_valid_time=holder.getTextView(R.id.tv_valid_time);//有效日期
        LinearLayout linear_vouchers=holder.getLinearLayout(R.id.linear_vouchers);
        ImageView iv_check=holder.getImageView(R.id.iv_check);
        Button btn_share_gift=holder.getButton(R.id.btn_share_gift);

        ImageView iv_womenlogo=holder.getImageView(R.id.iv_womenlogo);
        ImageView iv_aixin=holder.getImageView(R.id.iv_aixin);
        ImageView iv_dragonboat=holder.getImageView(R.id.iv_dragonboat);

        // Strips a trailing ".00" so "20.00" shows as "20". A money string shorter than three
        // characters is shown as it is.
        if (data.getMoney()!=null){
            if (data.getMoney().endsWith(".00")){
                tv_voucher_money.setText(data.getMoney().substring(0,data.getMoney().length()-3));
            }else {
                tv_voucher_money.setText(data.getMoney());
            }
        }

        // Each badge is set to VISIBLE or GONE on every bind, because a recycled holder would
        // otherwise keep the previous row's badges.
        if (data.getType()==5||data.getType()==6){
            iv_womenlogo.setVisibility(View.VISIBLE);
        }else {
            iv_womenlogo.setVisibility(View.GONE);
        }

        if (data.getType()==7){
            iv_dragonboat.setVisibility(View.VISIBLE);
        }else {
            iv_dragonboat.setVisibility(View.GONE);
        }

        if (data.getType()==8){
            iv_aixin.setVisibility(View.VISIBLE);
        }else {
            iv_aixin.setVisibility(View.GONE);
        }

        // A reach of zero or less reads as usable on any amount. Otherwise the threshold is shown
        // with a trailing ".00" stripped, so "100.00" becomes "满100元可用". A non-numeric reach makes
        // Double.parseDouble throw NumberFormatException.
        if (data.getReach()!=null){
            if (Double.parseDouble(data.getReach())<=0){
                tv_vouchers_hint.setText("满任意金额可用");
            }else {
                if (data.getReach().endsWith(".00")){
                    tv_vouchers_hint.setText("满"+data.getReach().substring(0,data.getReach().length()-3)+"元可用");
                }else {
                    tv_vouchers_hint.setText("满"+data.getReach()+"元可用");
                }
            }

            // Example: with a total of 150, a reach of "100.00" at position 4 gives 4 % 3 = 1, so
            // bg_vouchers_anyway_2 is used. A reach of "200" gives index 3 instead.
            if (totalprice>=Double.parseDouble(data.getReach())){
                linear_vouchers.setBackgroundResource(drwableList.get(position%3));
            }else {
                linear_vouchers.setBackgroundResource(drwableList.get(3));
            }

        }

        // end_time goes through Long.valueOf and is formatted as yyyy-MM-dd by
        // NumberUtils.getDateFormat.
        tv_valid_time.setText("有效期"+NumberUtils.getDateFormat("yyyy-MM-dd", Long.valueOf(data.getEnd_time())));
        // Types 3 and 8 get fixed labels and every other type shows the coupon's own name; type 3
        // is also the only type that shows the share button below.
        if (data.getType()==3){
            tv_vouchers_type.setText("非活动项目");
        }else if (data.getType()==8){
            tv_vouchers_type.setText("仅限爱心专区");
        }else {
            tv_vouchers_type.setText(data.getName());
        }

        if (data.getType()==3){
            btn_share_gift.setVisibility(View.VISIBLE);
        }else {
            btn_share_gift.setVisibility(View.GONE);
        }

        // The check mark only mirrors the coupon's ischeck flag; tapping is not handled here.
        if(data.ischeck()){
            iv_check.setVisibility(View.VISIBLE);
        }else {
            iv_check.setVisibility(View.GONE);
        }
    }

}
