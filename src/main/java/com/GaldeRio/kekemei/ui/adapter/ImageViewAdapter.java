/*
 * Shows up to nine image URLs as rounded thumbnails with a default placeholder. Tapping a
 * thumbnail opens a zoom viewer over the whole list, starting at the tapped image.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.liji.imagezoom.util.ImageZoom;

import java.util.List;

public class ImageViewAdapter  extends BaseRecylerAdapter<String> {

    private List<String> mDatas;
    private Context context;


    public ImageViewAdapter(Context context, List<String> list, int layout) {
        super(context, list, layout);
        this.context = context;
        this.mDatas = list;
    }


    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        GlideImageLoader.roundImage(context, iv_img,
                mDatas.get(position), R.drawable.bg_default_projectbuy, 4);
        // position is final so the click listener can capture it. Each bind installs a new
        // listener, so a recycled view always opens the zoom at its current row.
        iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //第一个参数是context，第二个参数是当前点击图片的position，第三个参数是当前页所有url数据
                ImageZoom.show(context, position, mDatas);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells. With 12 URLs only positions 0 to 8 are bound, though the
        // zoom viewer still receives all 12 URLs.
        if (mDatas.size() > 9) {
            return 9;
        }
        return mDatas.size();
    }
}
