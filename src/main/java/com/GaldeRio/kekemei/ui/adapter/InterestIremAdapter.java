/*
 * Renders each interest item as a pill-shaped label whose look follows its checked flag: white
 * text on the pink filled background when checked, dark text on the transparent background
 * otherwise.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.ChangeInfoResponse;

import java.util.List;

public class InterestIremAdapter extends BaseRecylerAdapter<ChangeInfoResponse.Itemtype> {


    private List<ChangeInfoResponse.Itemtype> mDatas;
    private Context context;

    public InterestIremAdapter(Context context, List<ChangeInfoResponse.Itemtype> list, int layout) {
        super(context, list, layout);
        this.context = context;
        this.mDatas = list;

    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        ChangeInfoResponse.Itemtype data = mDatas.get(position);
        TextView btn_name = holder.getTextView(R.id.btn_name);
        // A null name leaves whatever text the recycled view last showed.
        if(data.getName() != null){
            btn_name.setText(data.getName());
        }
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // previous row's selected look.
        if (data.ischeck()) {
            btn_name.setTextColor(context.getResources().getColor(R.color.white));
            btn_name.setBackground(context.getResources().getDrawable(R.drawable.radius_20dp_bg_fe357b));
        }else{
            btn_name.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            btn_name.setBackground(context.getResources().getDrawable(R.drawable.radius_20dp_bg_transparent));
        }
    }
}
