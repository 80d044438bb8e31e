/*
 * Builds the whole payment-password panel in code as a vertical stack: a title bar with a close
 * icon, a divider, six password boxes, a forgot-password link and a 4×3 number pad. Digits and
 * delete go through onClick into mPassword, and showPassword repaints the boxes from it as dots.
 * When a digit brings the entry to six, inputFinish fires; callers read the digits with
 * getStrPassword and reset with clearPassword. Clicks on the close icon and the link are left to
 * callers through the two getters.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入：顶部关闭按钮和标题，6 个密码格，"忘记密码"，下方自带数字键盘。
 * 输满 6 位时回调 OnPasswordInputFinish.inputFinish()，用 getStrPassword() 取密码。
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    /**
     * The number of boxes and the most digits mPassword may hold.
     */
    private static final int PWD_LENGTH = 6;
    /**
     * Both the label of the delete key and its tag, which is how onClick tells it apart from a
     * digit.
     */
    private static final String KEY_DELETE = "删除";

    /**
     * Digits entered so far; the only source showPassword reads.
     */
    private StringBuilder mPassword = new StringBuilder();
    /**
     * The six box views, filled in order by initPassBoxes.
     */
    private TextView[] tvPass = new TextView[PWD_LENGTH];
    private ImageView imgCancel;
    private TextView tvForget;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // This call order is the top-to-bottom order of the panel.
        initTitle(context);
        initPassBoxes(context);
        initForget(context);
        initKeyboard(context);
    }

    private void initTitle(Context context) {
        FrameLayout title = new FrameLayout(context);
        imgCancel = new ImageView(context);
        imgCancel.setImageDrawable(new CrossDrawable());
        // CENTER draws the 14dp cross at its own size in the middle of the 48dp touch area.
        imgCancel.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams cancelLp = new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.addView(imgCancel, cancelLp);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("请输入支付密码");
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.addView(tvTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        View line = new View(context);
        line.setBackgroundColor(0xFFEAEAEA);
        // The divider is 1 pixel high, not 1dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private void initPassBoxes(Context context) {
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFFFFFFF);
        // A 1px grey border goes round the row; the 1px dividers added between boxes complete the
        // grid.
        border.setStroke(1, 0xFFCCCCCC);
        boxes.setBackground(border);
        for (int i = 0; i < PWD_LENGTH; i++) {
            // A divider goes before every box but the first, giving five dividers between six
            // boxes.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFCCCCCC);
                boxes.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 splits the space left after the dividers equally among the six
            // boxes.
            boxes.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tvPass[i] = tv;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(46));
        lp.setMargins(dp(20), dp(20), dp(20), 0);
        addView(boxes, lp);
    }

    private void initForget(Context context) {
        tvForget = new TextView(context);
        tvForget.setText("忘记密码？");
        tvForget.setTextColor(0xFFFE357B);
        tvForget.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvForget.setPadding(dp(10), dp(10), 0, dp(10));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        lp.setMargins(0, 0, dp(20), dp(10));
        addView(tvForget, lp);
    }

    private void initKeyboard(Context context) {
        // Twelve labels fill a 4×3 grid row by row at index row*3+col; the empty label sits
        // bottom-left beside 0 and delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(0xFFD8D8D8);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                String key = keys[row * 3 + col];
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF333333);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_DELETE.equals(key) ? 16 : 22);
                // The empty key and delete share the grey keyboard colour, so only the digit keys
                // are white.
                tv.setBackgroundColor(key.length() == 0 || KEY_DELETE.equals(key) ? 0xFFD8D8D8 : 0xFFFFFFFF);
                // The blank key gets no tag and no listener, so onClick only ever sees a digit or
                // the delete label.
                if (key.length() > 0) {
                    tv.setTag(key);
                    tv.setOnClickListener(this);
                }
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                // 1px top margins, and 1px left margins except in the first column, let the grey
                // keyboard background show through as grid lines.
                lp.setMargins(col == 0 ? 0 : 1, 1, 0, 0);
                line.addView(tv, lp);
            }
            keyboard.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 布局里是 wrap_content 时也占满可用宽度（键盘要铺满）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST (wrap_content) becomes EXACTLY at the same size, so the weighted keyboard and
        // boxes fill the width offered.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        // Delete on an empty entry does nothing but repaint.
        if (KEY_DELETE.equals(key)) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < PWD_LENGTH) {
            mPassword.append(key);
        } else {
            // A digit arriving when six are already held is ignored, with no repaint and no
            // callback.
            return;
        }
        showPassword();
        // The callback fires only on the digit that makes six. Example: five digits then "7" fires
        // it, and deleting back to five and typing again fires it again.
        if (KEY_DELETE.equals(key) || mPassword.length() < PWD_LENGTH) {
            return;
        }
        if (onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    private void showPassword() {
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Each box shows a dot for an entered digit, never the digit itself.
            tvPass[i].setText(i < mPassword.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public String getStrPassword() {
        return mPassword.toString();
    }

    public void clearPassword() {
        // Empties the entry without calling the listener.
        mPassword.setLength(0);
        showPassword();
    }

    public ImageView getCancelImageView() {
        return imgCancel;
    }

    public TextView getForgetTextView() {
        return tvForget;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * 关闭按钮的叉号
     */
    private class CrossDrawable extends Drawable {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int size = dp(14);

        CrossDrawable() {
            paint.setColor(0xFF999999);
            paint.setStrokeWidth(dp(1.5f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawLine(b.left, b.top, b.right, b.bottom, paint);
            canvas.drawLine(b.left, b.bottom, b.right, b.top, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The 14dp intrinsic size is what the ImageView uses as the bounds to draw at.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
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
            return PixelFormat.TRANSLUCENT;
        }
    }
}
