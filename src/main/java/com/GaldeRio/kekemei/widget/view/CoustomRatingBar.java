/*
 * Draws five stars side by side, each empty, full or half filled from mStar, and can turn a tap
 * into a whole-star rating. onMeasure fixes the star size, from an exact height or else 16dp, and
 * sets a gap of a quarter star. onDraw and onTouchEvent both use that star-plus-gap pitch to map
 * stars to x positions. Taps work only when a listener is set and clickability is on, whether it
 * comes from the android:clickable attribute or from setClickable.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：5 颗星，支持半颗星显示。设置了 OnRatingChangeListener 且没有 setClickable(false)
 * （或布局 android:clickable="false"）时可点选：按点到第几颗星评分并回调；只显示的评分条不响应触摸。
 * 星的大小取高度（高度为定值时），否则为 16dp。
 */
public class CoustomRatingBar extends View {

    /**
     * Namespace used to read the raw android:clickable attribute from the layout.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFE357B;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    /**
     * Current rating, kept within 0..5 by setStar.
     */
    private float mStar;
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStarPath = new Path();
    private float mStarSize;

    public CoustomRatingBar(Context context) {
        this(context, null);
    }

    public CoustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Construction without attributes counts as clickable; with attributes, a missing
        // clickable attribute also defaults to true.
        mClickable = attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true);
        mStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置星级，如 3.5 显示三颗半
     */
    public void setStar(float star) {
        // Clamps to 0..5; for example, 7 becomes 5 and -1 becomes 0.
        if (star < 0) star = 0;
        if (star > STAR_COUNT) star = STAR_COUNT;
        mStar = star;
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Keeps the touch gate in step with the View flag.
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    private float gap() {
        return mStarSize / 4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height resizes the stars, to that height minus vertical padding; a
        // non-positive remainder keeps the previous size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            float size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            if (size > 0) mStarSize = size;
        }
        // Example: 32px stars give an 8px gap and a content width of 5*32 + 4*8 = 192, plus
        // horizontal padding.
        int width = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + gap());
            buildStar(left, top, mStarSize);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // part is how much of this star the rating covers: 3.5 gives 3.5, 2.5, 1.5, 0.5 and
            // -0.5 for the five stars. Any part above 0 and below 1 draws a half star, so 3.2 and
            // 3.8 both show three and a half.
            float part = mStar - i;
            if (part > 0) {
                mPaint.setColor(FILL_COLOR);
                // save/restore limits the clip to this one star.
                canvas.save();
                // 半颗星只画左半边
                canvas.clipRect(left, top, left + mStarSize * (part >= 1 ? 1f : 0.5f), top + mStarSize);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Rebuilds the shared path for one star from ten points at 36-degree steps, starting straight
     * up and alternating between the outer radius and an inner radius of 0.4 of it. Every point is
     * shifted down by a tenth of the outer radius.
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle) + outer * 0.1f);
            if (i == 0) mStarPath.moveTo(x, y);
            else mStarPath.lineTo(x, y);
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means this view receives none of the rest of the
        // gesture.
        if (!mClickable || onRatingChangeListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture so that the up event arrives.
                return true;
            case MotionEvent.ACTION_UP:
                // The star number is the ceiling of distance over pitch. Example with 32px stars
                // and 8px gaps (pitch 40): x=100 gives 2.5, so 3, and x=70, in the gap after star
                // 2, gives 2. The clamp makes a tap left of the first star give 1.
                int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / (mStarSize + gap()));
                if (star < 1) star = 1;
                if (star > STAR_COUNT) star = STAR_COUNT;
                setStar(star);
                // The listener always receives a whole number here.
                onRatingChangeListener.onRatingChange(star);
                return true;
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
