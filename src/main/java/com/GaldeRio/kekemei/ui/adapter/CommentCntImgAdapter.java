/*
 * Shows the photos of one comment as image tiles, each loaded from the photo base path plus its
 * file name. Tapping any tile opens ImageZoom over the full list of photo URLs, which is built
 * once in the constructor.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationImg;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

public class CommentCntImgAdapter extends BaseRecylerAdapter<EvaluationImg> {

    private List<EvaluationImg> mDatas;
    private Context context;

   /**
    * Full photo URLs in the same order as mDatas, built only at construction, so later changes to
    * the data list are not reflected here.
    */
   private List<String> imgList;
    public CommentCntImgAdapter(Context context, List<EvaluationImg> mDatas, int layoutid) {
        super(context, mDatas, layoutid);
        this.context = context;
        this.mDatas = mDatas;
        imgList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            String img = "http://www.imagehost.example/images/photos/" + mDatas.get(i).getPhoto();
          imgList.add(img);
        }
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final EvaluationImg data = mDatas.get(position);
        final ImageView iv_img = holder.getImageView(R.id.iv_img);

        // A null photo name skips the load; otherwise bg_default_home_project is passed as the
        // placeholder.
        if (data.getPhoto() != null) {
            GlideImageLoader.getInstance().onDisplayImage(context,iv_img,"http://www.imagehost.example/images/photos/"+ data.getPhoto(),R.drawable.bg_default_home_project);
        }

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer always opens at index 0 whichever tile was tapped, and it gets every
                // URL in imgList.
                ImageZoom.show(context,0, imgList);
            }
        });
    }
}
