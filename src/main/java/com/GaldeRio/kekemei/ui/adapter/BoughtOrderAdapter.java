/*
 * Binds purchased orders into RecyclerView rows. The product name and quantity come from the
 * nested ord_pro object, and the unit price and total paid are shown with a ¥ prefix. Only status
 * 2 gets the label 待预约 (awaiting booking), and every other status clears it, so recycled rows show
 * no stale status.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.BoughtOrderResponse;

import java.util.List;

public class BoughtOrderAdapter extends BaseRecylerAdapter<BoughtOrderResponse.BoughtOrderResponseDto> {

    private List<BoughtOrderResponse.BoughtOrderResponseDto> mDatas;

    private Context context;

    public BoughtOrderAdapter(Context context, List<BoughtOrderResponse.BoughtOrderResponseDto> mDatas,
                              int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        BoughtOrderResponse.BoughtOrderResponseDto data = mDatas.get(position);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_status = holder.getTextView(R.id.tv_status);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_num = holder.getTextView(R.id.tv_num);
        TextView tv_order_price = holder.getTextView(R.id.tv_order_price);
        holder.getLinearLayout(R.id.ll_date);
        holder.getTextView(R.id.tv_date);

        // getOrd_pro() must be non-null, because only the name inside it is null-checked.
        if (data.getOrd_pro().getName() != null) {
            tv_name.setText(data.getOrd_pro().getName());
        }
        if(data.getStatus()==2){
            tv_status.setText("待预约");
        } else {
            tv_status.setText("");
        }
        if (data.getOne_price() != null) {
            tv_price.setText("¥" + data.getOne_price());
        }

        // A quantity of 3 shows "X3". A quantity of 0 skips the label entirely.
        if (data.getOrd_pro().getNumber() != 0) {
            tv_num.setText("X" + data.getOrd_pro().getNumber());
        }

        // pay_money is the order total, shown apart from one_price, the per-unit price bound
        // above.
        if (data.getPay_money() != null) {
            tv_order_price.setText("¥" + data.getPay_money());
        }
    }
}
