/*
 * Renders comment filter tags, each with its name and a count badge. A count of zero hides the
 * badge, and counts above 99 are capped as "99+".
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.card.CurrentType;

import java.util.List;

public class CommentsTagAdapter extends BaseRecylerAdapter<CurrentType> {
    private List<CurrentType> mDatas;

    public CommentsTagAdapter(Context context, List<CurrentType> datas, int layoutid) {
        super(context, datas, layoutid);
        mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        holder.setText(R.id.tv_label, mDatas.get(position).getName());
        TextView tv_label_count = holder.getTextView(R.id.tv_label_count);
        // Examples: 0 hides the badge, 42 shows "42", and 150 shows "99+". A negative count is
        // shown as its number.
        if (mDatas.get(position).getNum() == 0){
            tv_label_count.setVisibility(View.GONE);
        }else {
            tv_label_count.setVisibility(View.VISIBLE);
            if (mDatas.get(position).getNum() > 99){
                tv_label_count.setText("99+");
            }else {
                tv_label_count.setText(mDatas.get(position).getNum()  + "");
            }
        }
    }

}
