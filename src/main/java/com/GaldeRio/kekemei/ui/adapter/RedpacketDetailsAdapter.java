/*
 * Renders one red-packet history entry per row: the amount with a 元 suffix, the add time as month,
 * day, hour and minute, and an extra label that is shown only for entries of type 2.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.RedpacketDetailsResponseDto;
import com.GaldeRio.kekemei.utils.DateUtils;

import java.util.List;

public class RedpacketDetailsAdapter extends BaseRecylerAdapter<RedpacketDetailsResponseDto.Redpacketlist> {
    private Context context;
    private List<RedpacketDetailsResponseDto.Redpacketlist> mDatas;
    public RedpacketDetailsAdapter(Context context, List<RedpacketDetailsResponseDto.Redpacketlist> mDatas,
                                   int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final RedpacketDetailsResponseDto.Redpacketlist data=mDatas.get(position);
        TextView tv_money=holder.getTextView(R.id.tv_money);
        TextView tv_time=holder.getTextView(R.id.tv_time);
        TextView tv_import=holder.getTextView(R.id.tv_import);
        // Visibility is set in both branches, so a reused row does not keep the type-2 label from
        // an earlier entry.
        if(data.getType()==2){
            tv_import.setVisibility(View.VISIBLE);
        }else{
            tv_import.setVisibility(View.GONE);
        }
        // add_time goes to DateUtils.longToString unchanged; the "MM-dd HH:mm" pattern leaves out
        // the year.
        tv_time.setText(DateUtils.longToString(data.getAdd_time(),"MM-dd HH:mm"));
        if(data.getMoney()!=null)
            tv_money.setText(data.getMoney()+"元");

    }


}
