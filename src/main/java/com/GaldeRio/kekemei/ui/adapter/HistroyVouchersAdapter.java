/*
 * Binds past vouchers to list rows. Each row shows the amount and the spend threshold with a
 * trailing ".00" dropped, an expiry date, the coupon type name, and a stamp image. Status 1 picks
 * the expired stamp and every other status picks the used stamp.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 美容卡券适配器
 */

public class HistroyVouchersAdapter extends BaseRecylerAdapter<StoreVochersResponse.StoreVochersResponseDto> {
    private Context mContext;
    private List<StoreVochersResponse.StoreVochersResponseDto> mDatas;

    public HistroyVouchersAdapter(Context context, List<StoreVochersResponse.StoreVochersResponseDto> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        StoreVochersResponse.StoreVochersResponseDto vouchersDto = mDatas.get(position);
        TextView tv_vouchers_hint = holder.getTextView(R.id.tv_vouchers_hint);
        TextView tv_voucher_money = holder.getTextView(R.id.tvvoucher_money);
        TextView tv_vouchers_type = holder.getTextView(R.id.tv_vouchers_type);
        TextView tv_valid_time = holder.getTextView(R.id.tv_valid_time);
        ImageView img_couchers_type = holder.getImageView(R.id.img_couchers_type);
        holder.getLinearLayout(R.id.linear_vouchers);

        if (vouchersDto.getMoney() != null) {
            // A money string shorter than three characters is shown as it is; "50.00" shows as "50"
            // while "49.50" is kept as is.
            if (vouchersDto.getMoney().endsWith(".00")) {
                tv_voucher_money.setText(vouchersDto.getMoney().substring(0, vouchersDto.getMoney().length() - 3));
            } else {
                tv_voucher_money.setText(vouchersDto.getMoney());
            }
        }

        // The zero check comes first, so "0.00" reads as "usable at any amount" instead of a zero
        // threshold. After that, "150.00" is shown as 150 and "149.5" is kept as it is. getReach
        // must be numeric text, or parsing throws.
        if (Double.parseDouble(vouchersDto.getReach()) <= 0) {
            tv_vouchers_hint.setText("满任意金额可用");
        } else if (vouchersDto.getReach().endsWith(".00")) {
            tv_vouchers_hint.setText("满" + vouchersDto.getReach().substring(0, vouchersDto.getReach().length() - 3) + "元可用");
        } else {
            tv_vouchers_hint.setText("满" + vouchersDto.getReach() + "元可用");
        }

        // Mature is numeric text read with Long.valueOf and formatted as year-month-day. Null or
        // empty leaves the date view untouched, and non-numeric text throws NumberFormatException.
        if (vouchersDto.getMature() != null && !"".equals(vouchersDto.getMature())) {
            tv_valid_time.setText("有效期" + NumberUtils.getDateFormat("yyyy-MM-dd", Long.valueOf(vouchersDto.getMature())));
        }

        // Only status 1 picks the expired stamp. Every other value, including 0, gets the used
        // stamp.
        if (vouchersDto.getStatus() == 1) {
            img_couchers_type.setImageResource(R.drawable.icon_already_expired);
        } else {
            img_couchers_type.setImageResource(R.drawable.icon_has_been_used);
        }

        // The type name is shown only when a coupon type object is attached. Otherwise the view
        // keeps its previous text.
        if (vouchersDto.getCoupontype() != null) {
            tv_vouchers_type.setText(vouchersDto.getCoupontype().getName());
        }

    }
}
