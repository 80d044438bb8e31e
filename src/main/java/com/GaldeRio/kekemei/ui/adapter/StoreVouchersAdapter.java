/*
 * Renders one store voucher per row and lets the user claim unclaimed ones. convert fills in the
 * amount, the minimum-spend hint, the type name and the expiry date, picks one of three background
 * drawables by position, and sets up the claim button from is_get. A tap on an unclaimed voucher
 * passes its id to the presenter's getVoucher, unless the store id saved through BaseApp is "144",
 * in which case a toast is shown instead.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;
import com.GaldeRio.kekemei.presenter.StoreVoucherPresenterCompl;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreVouchersAdapter extends BaseRecylerAdapter<StoreVochersResponse.StoreVochersResponseDto> {
    private Context mContext;
    private List<StoreVochersResponse.StoreVochersResponseDto> mDatas;
    /**
     * Three voucher backgrounds, filled once in the constructor and indexed by position % 3 in
     * convert.
     */
    private List<Integer> drwableList;
    private StoreVoucherPresenterCompl mPresenter;
    public StoreVouchersAdapter(Context context, List<StoreVochersResponse.StoreVochersResponseDto> mDatas,
                                int layoutId, StoreVoucherPresenterCompl mPresenter) {
        super(context, mDatas, layoutId);
        this.mContext=context;
        this.mDatas=mDatas;
        drwableList=new ArrayList<Integer>();
        drwableList.add(R.drawable.bg_vouchers_anyway_1);
        drwableList.add(R.drawable.bg_vouchers_anyway_2);
        drwableList.add(R.drawable.bg_vouchers_anyway_3);
        this.mPresenter=mPresenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final StoreVochersResponse.StoreVochersResponseDto data=mDatas.get(position);
        TextView tv_vouchers_hint=holder.getTextView(R.id.tv_vouchers_hint);
        TextView tv_voucher_money=holder.getTextView(R.id.tvvoucher_money);
        TextView tv_vouchers_type=holder.getTextView(R.id.tv_vouchers_type);
        TextView tv_valid_time=holder.getTextView(R.id.tv_valid_time);
        LinearLayout  linear_vouchers=holder.getLinearLayout(R.id.linear_vouchers);
        Button btn_get=holder.getButton(R.id.btn_get);
        if (data.getMoney()!=null) {
            // A trailing ".00" is trimmed, so "50.00" becomes "50"; strings shorter than three
            // characters are shown as they are.
            if (data.getMoney().endsWith(".00"))
                tv_voucher_money.setText(data.getMoney().substring(0, (data.getMoney().length() - 3)));
            else
                tv_voucher_money.setText(data.getMoney());
        }
        // reach must be a numeric string, since parseDouble throws on null or non-numeric text. A
        // value of zero or less means any amount qualifies; otherwise "100.00" becomes 满100元可用,
        // and "99.50" stays as 满99.50元可用.
        if(Double.parseDouble(data.getReach())<=0){
            tv_vouchers_hint.setText("满任意金额可用");
        }else {
            if (data.getReach().endsWith(".00"))
                tv_vouchers_hint.setText("满" + data.getReach().substring(0, (data.getReach().length() - 3)) + "元可用");
            else
                tv_vouchers_hint.setText("满" + data.getReach() + "元可用");
        }
        // mature must parse as a long, because Long.valueOf throws otherwise; it is then formatted
        // with the yyyy-MM-dd pattern.
        tv_valid_time.setText("有效期至"+NumberUtils.getDateFormat("yyyy-MM-dd",Long.valueOf(data.getMature())));
        // Backgrounds rotate with position, so rows 0, 1, 2 and 3 get drawables 1, 2, 3 and 1.
        linear_vouchers.setBackgroundResource(drwableList.get(position%3));
        if(data.getCoupontype()!=null)
            tv_vouchers_type.setText(data.getCoupontype().getName());

        // An is_get of 0 shows the pink 立即领取 button with a claim action; any other value shows the
        // grey 已领取 button with no action.
        if(data.getIs_get()==0){
            btn_get.setText("立即领取");
            btn_get.setBackgroundResource(R.drawable.radius_2dp_bg_fe357b);
            btn_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved store id is read when the button is tapped, not when the row is
                    // bound, so a store change made after binding still applies.
                    if (BaseApp.getString("store_id", "").equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺领取");
                    } else {
                        mPresenter.getVoucher(data.getId());
                    }
                }
            });
        }else{
            btn_get.setText("已领取");
            btn_get.setBackgroundResource(R.drawable.radius_2dp_bg_cccccc);
            // Removing the listener keeps a reused, already-claimed row from carrying the claim
            // action of an earlier unclaimed voucher.
            btn_get.setOnClickListener(null);
        }
    }

}
