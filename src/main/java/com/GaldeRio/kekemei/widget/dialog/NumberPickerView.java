/*
 * A vertical wheel picker drawn in code. Its whole state is a selected index plus a pixel offset:
 * onDraw paints the rows around the index, shifted by that offset, and every kind of movement goes
 * through scrollByPixels. A drag feeds scrollByPixels directly. On release, either a Scroller
 * fling or a short snap animation runs, stepped frame by frame from computeScroll, and both end in
 * snapToCenter, which brings the offset back to 0. Once the offset is 0, onScrollStop returns the
 * state to idle and reports the value if it differs from the value captured when the gesture
 * began. setValue and refreshByNewDisplayedValues cancel any running scroll first.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮选择器：竖直滚动，中间一行为选中项（上下各显示一行，可用 setShownCount 改）。
 * 值从 minValue 到 maxValue，第 value - minValue 个 displayedValues 为显示文字（没有时显示数字本身）。
 * 布局里可用 android:entries="@array/..." 给出显示文字。滚动停下时回调 OnValueChangeListener。
 */
public class NumberPickerView extends View {

    /**
     * Namespace used to read the standard android:entries attribute straight from the
     * AttributeSet, without a styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private String[] mDisplayedValues;
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mIndex = 0;          //选中项下标（0 .. maxValue - minValue）
    /**
     * scrollByPixels keeps this within ±itemHeight()/2 by changing the index whenever the offset
     * passes half a row.
     */
    private int mOffset = 0;         //滚动中偏离选中项的像素，向上为正
    /**
     * When true, index arithmetic wraps modulo the item count in both drawing and scrolling; when
     * false, scrolling stops at the first and last items.
     */
    private boolean mWrapSelectorWheel = true;
    private int mShownCount = 3;

    private int mTextColorNormal = 0xFF999999;
    private int mTextColorSelected = 0xFF333333;
    private float mTextSizeNormal;
    private float mTextSizeSelected;
    private int mDividerColor = 0xFFEAEAEA;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDividerPaint = new Paint();
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private int mScrollerLastY;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * The value captured when a gesture starts from idle; onScrollStop compares the final value
     * with it, so a drag that ends on the same row reports nothing.
     */
    private int mValueBeforeScroll;

    private OnValueChangeListener mOnValueChangeListener;
    private OnScrollListener mOnScrollListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextSizeNormal = sp(14);
        mTextSizeSelected = sp(16);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // android:entries supplies the display strings and sets the range to 0..length-1, since
        // mMinValue stays 0; for example, 5 entries give a max of 4.
        if (attrs != null) {
            int entries = attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
            if (entries != 0) {
                mDisplayedValues = context.getResources().getStringArray(entries);
                mMaxValue = mDisplayedValues.length - 1;
            }
        }
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private int getCount() {
        return mMaxValue - mMinValue + 1;
    }

    /**
     * Row height is the inner height divided evenly among the shown rows; for example, an inner
     * height of 300 with 3 rows gives 100. Before layout, when the height is 0, it falls back to
     * 2.5× the selected text size, the same per-row height that onMeasure requests.
     */
    private int itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h / mShownCount : (int) (mTextSizeSelected * 2.5f);
    }

    // ------------------------------------------------------------------ 值

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    /**
     * 换一组显示文字，最大值随之变为 minValue + 长度 - 1，选中项超出时落到最后一项
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        // Clamping example: with min 0 and index 7, four new strings give max 3, so the index
        // becomes 3. An empty array gives max = min - 1 and index 0; the count is then 0, so
        // drawing and touch do nothing.
        stopScrolling();
        mDisplayedValues = displayedValues;
        mMaxValue = mMinValue + displayedValues.length - 1;
        if (mIndex > mMaxValue - mMinValue) {
            mIndex = Math.max(0, mMaxValue - mMinValue);
        }
        invalidate();
    }

    public void setMinValue(int minValue) {
        // The current value is read before the bounds change so that it can be kept, and
        // setIndexByValue clamps it into the new range; value 3 with a new min of 5 becomes 5, at
        // index 0. A min above max pulls max up to it. Any running scroll is not stopped here.
        int value = getValue();
        mMinValue = minValue;
        if (mMaxValue < minValue) mMaxValue = minValue;
        setIndexByValue(value);
    }

    public void setMaxValue(int maxValue) {
        // Follows the same pattern as setMinValue: a max below min pulls min down to it.
        int value = getValue();
        mMaxValue = maxValue;
        if (mMinValue > maxValue) mMinValue = maxValue;
        setIndexByValue(value);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setValue(int value) {
        stopScrolling();
        setIndexByValue(value);
    }

    private void setIndexByValue(int value) {
        if (value < mMinValue) value = mMinValue;
        if (value > mMaxValue) value = mMaxValue;
        // The index is stored relative to mMinValue, and the offset is cleared so that the new
        // value is drawn centered.
        mIndex = value - mMinValue;
        mOffset = 0;
        invalidate();
    }

    public int getValue() {
        return mMinValue + mIndex;
    }

    /**
     * 当前选中项的显示文字
     */
    public String getContentByCurrValue() {
        return getContent(mIndex);
    }

    private String getContent(int index) {
        if (mDisplayedValues != null && index >= 0 && index < mDisplayedValues.length) {
            return mDisplayedValues[index];
        }
        // When there is no string for the index, the number itself is shown; for example, min 10
        // with index 2 shows "12".
        return String.valueOf(mMinValue + index);
    }

    /**
     * 是否循环滚动（最后一项之后接第一项）
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mWrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        // Only the selected-row color changes; the other rows keep mTextColorNormal.
        mTextColorSelected = color;
        invalidate();
    }

    public void setTextSize(float sp) {
        mTextSizeSelected = sp(sp);
        // Rows that are not selected are drawn at 85% of the selected size.
        mTextSizeNormal = mTextSizeSelected * 0.85f;
        invalidate();
    }

    /**
     * 显示的行数（奇数）
     */
    public void setShownCount(int shownCount) {
        // An even count is raised by one so that a single row sits in the middle; 4 becomes 5.
        // requestLayout is needed because onMeasure's height depends on this count.
        mShownCount = shownCount % 2 == 0 ? shownCount + 1 : shownCount;
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    // ------------------------------------------------------------------ 绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is shownCount rows of 2.5× the selected text size. The wanted width is
        // the widest display string, never narrower than "0000", plus 24sp. The paint's size is
        // set here only so that measureText uses the selected size, and resolveSize then applies
        // the parent's limits.
        int height = mShownCount * (int) (mTextSizeSelected * 2.5f) + getPaddingTop() + getPaddingBottom();
        mTextPaint.setTextSize(mTextSizeSelected);
        float maxWidth = mTextPaint.measureText("0000");
        if (mDisplayedValues != null) {
            for (String s : mDisplayedValues) {
                if (s != null) maxWidth = Math.max(maxWidth, mTextPaint.measureText(s));
            }
        }
        int width = (int) maxWidth + (int) sp(24) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 0) return;
        int itemH = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One extra row is drawn beyond each edge so that a row scrolling into view is already
        // painted; with 3 shown rows, i runs from -2 to 2.
        int half = mShownCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mIndex + i;
            if (mWrapSelectorWheel) {
                // The double modulo keeps negative indices in range; index -1 with 5 items gives
                // 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // A positive mOffset moves every row up.
            float y = centerY + i * itemH - mOffset;
            // fraction is 0 at the center and 1 at a full row away. Text size is interpolated
            // between the two sizes, and the color switches at half a row. A row 25px from the
            // center with itemH 100 gets fraction 0.25 and the selected color.
            float fraction = Math.min(1f, Math.abs(y - centerY) / itemH);
            mTextPaint.setTextSize(mTextSizeSelected + (mTextSizeNormal - mTextSizeSelected) * fraction);
            mTextPaint.setColor(fraction < 0.5f ? mTextColorSelected : mTextColorNormal);
            // Moves the baseline so that the text is vertically centered on y; ascent is negative
            // and descent positive.
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(getContent(index), centerX, baseline, mTextPaint);
        }
        mDividerPaint.setColor(mDividerColor);
        // Dividers are one dp thick but never thinner than 1px; at density 3 they are 3px.
        mDividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // The two dividers frame the center row, half a row above and below centerY.
        canvas.drawLine(getPaddingLeft(), centerY - itemH / 2f, getWidth() - getPaddingRight(), centerY - itemH / 2f, mDividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemH / 2f, getWidth() - getPaddingRight(), centerY + itemH / 2f, mDividerPaint);
    }

    // ------------------------------------------------------------------ 滚动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty range or a disabled view, the event is not consumed and the parent may
        // handle it.
        if (getCount() <= 0 || !isEnabled()) return false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors such as a ScrollView from taking over the gesture partway
                // through a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The value is recorded only from idle. Catching a wheel that is still flinging
                // keeps the value from before that fling, so the final report covers both
                // gestures.
                if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    mValueBeforeScroll = getValue();
                }
                // A touch stops any fling or snap animation already in progress.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, so the content follows the finger.
                scrollByPixels((int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScrollerLastY = 0;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The fling starts at 0 with a very large range, and computeScroll turns each
                    // change in the scroller's y, tracked through mScrollerLastY, into a
                    // scrollByPixels step. The velocity is negated because an upward swipe has
                    // negative velocity but must scroll the content up, which is a positive dy.
                    mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                } else {
                    // A slow release just centers the nearest row.
                    snapToCenter();
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 内容向上滚动 dy 像素（dy 为负则向下）
     */
    private void scrollByPixels(int dy) {
        int itemH = itemHeight();
        int count = getCount();
        mOffset += dy;
        // Passing half a row moves to the next index and pulls the offset back by one row; with
        // itemH 100, offset 0 and dy 130, the index rises by 1 and the offset becomes 30. Without
        // wrapping, the last index holds, the offset is capped at half a row, and any fling is
        // ended.
        while (mOffset > itemH / 2) {
            if (!mWrapSelectorWheel && mIndex >= count - 1) {
                mOffset = Math.min(mOffset, itemH / 2);
                mScroller.forceFinished(true);
                break;
            }
            mIndex = (mIndex + 1) % count;
            mOffset -= itemH;
        }
        // Mirror of the loop above, for scrolling down toward lower indices.
        while (mOffset < -itemH / 2) {
            if (!mWrapSelectorWheel && mIndex <= 0) {
                mOffset = Math.max(mOffset, -itemH / 2);
                mScroller.forceFinished(true);
                break;
            }
            mIndex = (mIndex - 1 + count) % count;
            mOffset += itemH;
        }
        invalidate();
    }

    private void snapToCenter() {
        mScrollerLastY = 0;
        if (mOffset != 0) {
            // Animates by -mOffset over 200 ms so that the offset returns to 0 without crossing a
            // row. When the animation finishes, computeScroll calls this again; the offset is then
            // 0, so onScrollStop ends the gesture.
            mScroller.startScroll(0, 0, 0, -mOffset, 200);
            invalidate();
        } else {
            onScrollStop();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while invalidated, and turns the scroller's absolute position into a
        // delta from the previous frame.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollByPixels(y - mScrollerLastY);
            mScrollerLastY = y;
            if (mScroller.isFinished()) {
                snapToCenter();
            } else {
                invalidate();
            }
        } else if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            snapToCenter();
        }
    }

    private void onScrollStop() {
        // An idle state means this stop has already been handled, so returning here prevents a
        // second report.
        if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) return;
        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        int newValue = getValue();
        if (newValue != mValueBeforeScroll && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, mValueBeforeScroll, newValue);
        }
    }

    private void stopScrolling() {
        mScroller.forceFinished(true);
        mOffset = 0;
        // The state is set directly, so the scroll listener is not told and no value change is
        // reported.
        mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    }

    private void setScrollState(int state) {
        // The listener hears only about real state changes.
        if (mScrollState == state) return;
        mScrollState = state;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChange(this, state);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChange(NumberPickerView view, int scrollState);
    }
}
