/*
 * Glide bitmap transformation that keeps the source size and rounds the corners with a radius in
 * pixels, either all four corners or, with CornerType.TOP, only the top two. The image is painted
 * through a bitmap shader, so each shape drawn is filled with the matching part of the picture.
 */
package com.GaldeRio.kekemei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：只把指定的角画成圆角（如只圆上面两个角），半径为像素。
 */
public class GlideRoundCornersTransUtils extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private int radius;
    private CornerType cornerType;

    public GlideRoundCornersTransUtils(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The bottom strip, as tall as the radius, is painted again as a plain rectangle. With
        // height 200 and radius 20 it covers rows 180-200. A radius taller than the image starts
        // the strip at 0.
        if (cornerType == CornerType.TOP) {
            // 下半部分补成直角
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Radius and corner type are part of the id, so instances with different settings are
        // cached separately.
        return getClass().getName() + radius + cornerType;
    }
}
