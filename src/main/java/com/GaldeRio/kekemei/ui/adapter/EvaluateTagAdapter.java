/*
 * Draws evaluation tags as pill buttons whose text colour and background follow each tag's ischeck
 * flag. The adapter keeps no selection itself, so the caller flips the flag and refreshes the
 * list.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.EvaluateTagResponse;

import java.util.List;

public class EvaluateTagAdapter extends BaseRecylerAdapter<EvaluateTagResponse.EvaluateTag> {

    private List<EvaluateTagResponse.EvaluateTag> mDatas;
    private Context context;

    public EvaluateTagAdapter(Context context, List<EvaluateTagResponse.EvaluateTag> datas, int layoutid) {
        super(context, datas, layoutid);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final EvaluateTagResponse.EvaluateTag data = mDatas.get(position);

        TextView btn_name = holder.getTextView(R.id.btn_name);
        if (data.getName() != null) {
            btn_name.setText(data.getName());
        }
        // Both branches set the colour and the background, so a recycled view never keeps the
        // other state's look.
        if (data.ischeck()){
            btn_name.setTextColor(context.getResources().getColor(R.color.white));
            btn_name.setBackground(context.getResources().getDrawable(R.drawable.radius_20dp_bg_fe357b));
        }else {
            btn_name.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            btn_name.setBackground(context.getResources().getDrawable(R.drawable.radius_20dp_bg_transparent));
        }

    }
}
