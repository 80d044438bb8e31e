/*
 * Binds bought project items into RecyclerView rows with the item name, a ¥-prefixed price and a
 * fixed quantity label.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.BoughtProjectResponse;

import java.util.List;

public class BoughtProjectAdapter extends BaseRecylerAdapter<BoughtProjectResponse.BoughtProjectResponseDto> {

    private List<BoughtProjectResponse.BoughtProjectResponseDto> mDatas;

    private Context context;


    public BoughtProjectAdapter(Context context, List<BoughtProjectResponse.BoughtProjectResponseDto> mDatas,
                                int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override

    public void convert(MyRecylerViewHolder holder, int position) {
        BoughtProjectResponse.BoughtProjectResponseDto data = mDatas.get(position);
        TextView tv_name=holder.getTextView(R.id.tv_name);
        TextView tv_price=holder.getTextView(R.id.tv_price);
        TextView tv_num=holder.getTextView(R.id.tv_num);

        // A null name or price leaves the view's existing text unchanged.
        if(data.getItem_name()!=null){
            tv_name.setText(data.getItem_name());
        }
        if(data.getItem_price()!=null){
            tv_price.setText("¥"+data.getItem_price());
        }
        // No quantity is read from the data, so every row shows X1.
        tv_num.setText("X1");

    }
}
