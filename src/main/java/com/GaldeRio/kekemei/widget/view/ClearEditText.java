/*
 * Extends EditText with a clear icon in the right compound-drawable slot: the icon shows only
 * while the field has focus and holds text, and a tap released over it empties the field. init
 * picks the icon once and fixes its bounds. Focus changes and text changes then toggle it through
 * setClearIconVisible, which swaps only the right slot. Because the view listens to its own text,
 * clearing with setText("") hides the icon again through onTextChanged.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击图标清空内容。
 * 布局里给了 drawableRight 就用它，否则用代码画的灰色圆形叉号。
 */
public class ClearEditText extends EditText implements TextWatcher {

    /**
     * Icon placed in the right slot when visible; kept here so it survives being taken out of the
     * compound drawables.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last focus state seen in onFocusChanged; onTextChanged toggles the icon only
     * while this is true.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so a drawableRight from the layout takes priority over
        // the drawn fallback.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = new ClearDrawable();
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        // ClearDrawable reports no intrinsic size (the Drawable default of -1), so it gets an 18dp
        // square, while a layout drawable keeps its own size. setCompoundDrawables expects bounds
        // to be set beforehand.
        if (mClearDrawable.getIntrinsicWidth() > 0) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        } else {
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden; the icon appears only once focus and text are both present.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    /**
     * 点在清除图标范围内（按 x 判断）时清空
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only releases count, and only while the icon is actually shown (slot 2 non-null).
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit strip runs from the start of the icon column to the plain right padding,
            // because getTotalPaddingRight includes the drawable and its padding. Example: width
            // 600, total right padding 80 and plain padding 20 give x in (520, 580). Only x is
            // tested.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon; the event still goes to
                // super so normal cursor handling runs.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        // Losing focus always hides the icon; gaining focus shows it only if there is text.
        setClearIconVisible(focused && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Re-reads the other three slots so left, top and bottom drawables set elsewhere are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while unfocused leaves the icon as it is.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 灰色圆底白色叉号
     */
    private static class ClearDrawable extends Drawable {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The radius is half the shorter side, so the circle fits the bounds. The stroke is a
            // quarter of the radius and the cross arms reach 0.4r from the centre on each axis.
            // Example: 36px bounds give r 18, stroke 4.5 and arms from cx-7.2 to cx+7.2.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFCCCCCC);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 4f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported translucent because the corners outside the circle stay unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
