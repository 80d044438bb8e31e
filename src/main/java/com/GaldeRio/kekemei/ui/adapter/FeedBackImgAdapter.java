/*
 * Shows feedback detail images as rounded tiles, each loaded from the photo base path plus the
 * item's photo name. bg_default_projectbuy is the placeholder; taps are not handled.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.FeedBackDetailsResponseDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

public class FeedBackImgAdapter extends BaseRecylerAdapter<FeedBackDetailsResponseDto.FeedBackImage> {

    private Context context;
    /**
     * The list given to the constructor; convert looks up each row's image in it by position.
     */
    private List<FeedBackDetailsResponseDto.FeedBackImage> mDatas;

    public FeedBackImgAdapter(Context context, List<FeedBackDetailsResponseDto.FeedBackImage> datas, int layoutid) {
        super(context, datas, layoutid);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        FeedBackDetailsResponseDto.FeedBackImage data = mDatas.get(position);
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        // The URL is built on every bind, with no null check on the photo name.
        GlideImageLoader.roundImage(context, iv_img, "http://www.imagehost.example/images/photos/" + data.getPhoto(), R.drawable.bg_default_projectbuy);
    }
}
