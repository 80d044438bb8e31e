// Replacement for com.liji.imagezoom (not served): opens pictures full screen in a Dialog holding a
// ViewPager of zoomable ImageViews loaded with Glide; pinch or double-tap to zoom, tap to close.
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageZoom {

    public static void show(Context context, String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        show(context, 0, urls);
    }

    public static void show(Context context, int position, final List<String> urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        final TextView tv_index = new TextView(context);
        tv_index.setTextColor(Color.WHITE);
        tv_index.setTextSize(16);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv_index.setPadding(pad, pad, pad, pad);

        final List<ZoomImageView> pages = new ArrayList<>();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        for (int i = 0; i < urls.size(); i++) {
            ZoomImageView image = new ZoomImageView(context);
            image.setOnClickListener(close);
            Glide.with(context).load(urls.get(i)).dontAnimate().into(image);
            pages.add(image);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + urls.size());
                for (int i = 0; i < pages.size(); i++) {
                    pages.get(i).reset();
                }
            }
        });
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        pager.setCurrentItem(start);
        tv_index.setText((start + 1) + "/" + urls.size());
        tv_index.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);

        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(tv_index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * ImageView that fits its picture to the view and can be zoomed from 1x to 4x; while zoomed it
     * keeps the finger so the pager does not turn the page.
     */
    static class ZoomImageView extends ImageView {

        private final Matrix baseMatrix = new Matrix();
        private final Matrix userMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private float scale = 1f;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float target = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                    float factor = target / scale;
                    scale = target;
                    userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    apply();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (scale > 1f) {
                        reset();
                    } else {
                        scale = 2f;
                        userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                        apply();
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (scale > 1f) {
                        userMatrix.postTranslate(-dx, -dy);
                        apply();
                    }
                    return true;
                }
            });
        }

        void reset() {
            scale = 1f;
            userMatrix.reset();
            apply();
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            fit();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit();
        }

        // 按比例居中显示整张图
        private void fit() {
            Drawable d = getDrawable();
            baseMatrix.reset();
            if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
            apply();
        }

        private void apply() {
            if (scale <= 1f) {
                userMatrix.reset();
            }
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
            setImageMatrix(drawMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
            }
            return true;
        }
    }
}
