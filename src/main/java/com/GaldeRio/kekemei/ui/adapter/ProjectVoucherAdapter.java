/*
 * Lists coupons by their spending threshold and caps the row count at three.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.card.CouponResponse;

import java.util.List;

public class ProjectVoucherAdapter extends BaseRecylerAdapter<CouponResponse> {
    private List<CouponResponse> mDatas;
    private Context context;


    public ProjectVoucherAdapter(Context context, List<CouponResponse> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final CouponResponse data = mDatas.get(position);

        TextView tv_content = holder.getTextView(R.id.tv_content);
        // The check compares strings, so a null reach or exactly "0.00" counts as no minimum. A
        // reach of "0" shows 满0元可用, and "100" shows 满100元可用.
        if (data.getReach() != null && !"0.00".equals(data.getReach())) {
            tv_content.setText("满" + data.getReach() + "元可用");
        } else {
            tv_content.setText("满任意金额可用");
        }

    }

    // Shows at most three coupons
    @Override
    public int getItemCount() {
        // Takes the smaller of the list size and 3: five coupons give 3 rows and two coupons give
        // 2.
        return mDatas.size() < 3 ? mDatas.size() : 3;
    }
}
