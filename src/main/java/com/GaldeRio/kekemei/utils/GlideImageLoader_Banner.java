/*
 * Plugs Glide into the banner library's ImageLoader: the banner calls displayImage for each slide
 * view with a path object, which Glide loads, showing a default drawable until the image arrives.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图的图片加载（Glide）
 */
public class GlideImageLoader_Banner extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // CENTER_CROP fills the slide and trims overflow, so images of other aspect ratios leave
        // no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.bg_default_home_project)
                .into(imageView);
    }
}
