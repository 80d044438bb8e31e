// Replacement for com.youth.banner 1.x (not served): an image loader whose pages are ImageViews.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
