/*
 * Binds project entries to list cells: a rounded image, the project name, the formatted price and
 * a sold-count label. The thumbnail is used when present and the full image otherwise, both
 * prefixed with the fixed image host and shown with the default project drawable as placeholder.
 * Each text field is set only when its value is not null.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

public class WhiteAngleAdapter extends BaseRecylerAdapter<ProjectInfoResponse> {

    private Context context;
    private List<ProjectInfoResponse> mDatas;

    public WhiteAngleAdapter(Context context, List<ProjectInfoResponse> datas,
                             int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        ProjectInfoResponse data = mDatas.get(position);
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_sellcount = holder.getTextView(R.id.tv_sellcount);//已售多少份
        // Prefers the smaller thumbnail and falls back to item_img only when the thumbnail is
        // null.
        if(data.getItem_img_thumb() != null){
            GlideImageLoader.roundImage(context,iv_img,"http://img.example/images/" + data.getItem_img_thumb(),R.drawable.bg_default_home_project);
        }else{
            GlideImageLoader.roundImage(context,iv_img,"http://img.example/images/" + data.getItem_img(),R.drawable.bg_default_home_project);
        }
        if(data.getItem_name() != null) {
            tv_name.setText(data.getItem_name());
        }
        if(data.getItem_price()!=null) tv_price.setText(NumberUtils.disDataTwo(data.getItem_price()));
        // A sell count of 12 reads as sold 12 portions, the count sitting between the two Chinese
        // words.
        if(data.getSell_count()!=null) tv_sellcount.setText("已售"+data.getSell_count()+"份");

    }


}
