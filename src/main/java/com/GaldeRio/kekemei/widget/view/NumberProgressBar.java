/*
 * Draws a horizontal progress bar as a thick reached segment, the percentage text, then a thin
 * unreached segment, left to right across the padded width. Setters store a value and redraw.
 * onDraw derives every position from mProgress/mMax on each pass, so the text slides along with
 * the reached end.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比文字的横向进度条（下载进度）：左边已完成的粗条，中间 "xx%"，右边未完成的细条。
 */
public class NumberProgressBar extends View {

    /**
     * Stays positive because setMax ignores zero and negatives; onDraw divides by it.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private int mReachedColor = 0xFFFE357B;
    private int mUnreachedColor = 0xFFCCCCCC;
    private int mTextColor = 0xFFFE357B;
    private float mReachedBarHeight;
    private float mUnreachedBarHeight;
    private float mTextSize;
    private float mTextOffset;
    private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedBarHeight = dp(1.5f);
        mUnreachedBarHeight = dp(1.0f);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        mTextOffset = dp(3);
        mTextPaint.setTextSize(mTextSize);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values outside 0..mMax are ignored, not clamped.
        if (progress >= 0 && progress <= mMax) {
            mProgress = progress;
            invalidate();
        }
    }

    public void setReachedBarHeight(float height) {
        mReachedBarHeight = height;
        // Bar heights feed into onMeasure, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setUnreachedBarHeight(float height) {
        mUnreachedBarHeight = height;
        requestLayout();
        invalidate();
    }

    public void setProgressTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of the text line and the thicker bar, plus padding; the preferred
        // width is 200dp plus padding.
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        int height = (int) Math.max(textHeight, Math.max(mReachedBarHeight, mUnreachedBarHeight))
                + getPaddingTop() + getPaddingBottom();
        int width = (int) dp(200) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Computed in long so that progress*100 cannot overflow int. Example: 30 of 200 gives
        // "15%".
        String text = (int) (mProgress * 100L / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float total = right - left;

        // The reached bar shares the width left after the text and one offset on each side.
        // Example: 400px wide, 40px text and a 6px offset give 348 * 30 / 200 = 52.2px.
        float reachedEnd = left + (total - textWidth - mTextOffset * 2) * mProgress / mMax;
        if (mProgress > 0) {
            mBarPaint.setColor(mReachedColor);
            canvas.drawRect(left, centerY - mReachedBarHeight / 2f, reachedEnd, centerY + mReachedBarHeight / 2f, mBarPaint);
        }
        // With no progress, the text starts at the left edge and no reached bar is drawn.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        mTextPaint.setColor(mTextColor);
        // Shifting by half of (descent + ascent) centres the glyph box vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At full progress the text ends one offset before right, so unreachedStart equals right
        // and no unreached bar is drawn.
        if (unreachedStart < right) {
            mBarPaint.setColor(mUnreachedColor);
            canvas.drawRect(unreachedStart, centerY - mUnreachedBarHeight / 2f, right, centerY + mUnreachedBarHeight / 2f, mBarPaint);
        }
    }
}
