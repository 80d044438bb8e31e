/*
 * Binds billing records into RecyclerView rows. Type 1 is shown as a top-up (充值) with a
 * plus-signed amount, and any other type as spending (消费) with a minus sign. Each row also shows
 * the remaining balance and the date formatted as yyyy-MM-dd.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.BillingListResponse;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.util.List;

public class BillingListAdapter extends BaseRecylerAdapter<BillingListResponse.BillingListResponseDto> {


    private List<BillingListResponse.BillingListResponseDto> mDatas;

    private Context context;

    public BillingListAdapter(Context context, List<BillingListResponse.BillingListResponseDto> mDatas,
                              int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        BillingListResponse.BillingListResponseDto data = mDatas.get(position);

        TextView tv_type = holder.getTextView(R.id.tv_type);//类型

        TextView tv_balance = holder.getTextView(R.id.tv_balance);//余额

        TextView tv_timer = holder.getTextView(R.id.tv_timer);//日期

        TextView tv_pay_money = holder.getTextView(R.id.tv_pay_money);//金额

        if (data.getType() == 1) {
            tv_type.setText("充值");
        } else {
            tv_type.setText("消费");
        }

        // Each field is set only when its value is present. A missing value leaves whatever text
        // the view already holds, which on a recycled row is the previous record's.
        if (data.getLast_money() != null) {
            tv_balance.setText("余额:" + data.getLast_money());
        }

        // An add_time of 0 is treated as absent and skips the date.
        if (data.getAdd_time() != 0) {
            tv_timer.setText(DateUtils.longToString(data.getAdd_time(), "yyyy-MM-dd"));
        }

        if (data.getMoney() != null) {
            // The sign comes from the type, not from the amount, and money is concatenated as
            // given. A type 1 record with money "20" prints "+20".
            if (data.getType() == 1) {
                tv_pay_money.setText("+" + data.getMoney());
            } else {
                tv_pay_money.setText("-" + data.getMoney());
            }
        }
    }
}
