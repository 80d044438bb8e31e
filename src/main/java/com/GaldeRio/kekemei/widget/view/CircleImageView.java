/*
 * Draws the image through a circular clip. On each draw, the circle is rebuilt from the current
 * size and padding, the canvas is clipped to it, ImageView draws as usual, and the clip is then
 * removed.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：按视图内容区的内切圆裁剪后再绘制图片。
 */
public class CircleImageView extends ImageView {

    private Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        mClipPath.reset();
        // The radius is half the shorter side of the content area, so a 200×120 area gives a
        // circle of radius 60 centered in it.
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
