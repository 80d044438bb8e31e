/*
 * Sets up Universal-Image-Loader. initImageLoader returns the shared singleton after initialising
 * it once with a default configuration, and getFadeOptions builds the per-image display options
 * that the list adapters pass in.
 */
package com.GaldeRio.app.api;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载（Universal-Image-Loader）的初始化和显示参数
 */
public class ToolImage {

    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs only while the singleton is uninitialised, so repeated calls from several
        // screens reuse the first configuration.
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
        return imageLoader;
    }

    /** 加载中、地址为空、加载失败时各显示的图片，加载完成后淡入 */
    public static DisplayImageOptions getFadeOptions(int loadingImage, int emptyUriImage, int failImage) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage)
                .showImageForEmptyUri(emptyUriImage)
                .showImageOnFail(failImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
}
