/*
 * Lays out a title bar by hand as a ViewGroup: a left text that can carry an icon, a centered
 * title holder or a custom center view, a right row of action views and a bottom divider.
 * onMeasure sizes both sides first and gives the center only the width left after reserving the
 * wider side on both edges, so the title stays centered on the bar. onLayout places everything
 * below an optional status-bar gap. Actions are built from Action objects, kept as view tags and
 * dispatched through this class's onClick.
 */
package com.GaldeRio.kekemei.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回（图片/文字），中间标题（或自定义 View），右边一排操作按钮，底部一条分割线。
 * 沉浸式时在顶部留出状态栏的高度。
 */
public class TitleBar extends ViewGroup implements View.OnClickListener {

    private static final int DEFAULT_BAR_HEIGHT_DP = 48;
    private static final int TITLE_TEXT_SIZE_SP = 18;
    private static final int LEFT_TEXT_SIZE_SP = 15;
    private static final int ACTION_TEXT_SIZE_SP = 15;

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mCenterText;
    private View mCustomCenterView;
    private LinearLayout mRightLayout;
    private View mDividerView;

    private boolean mImmersive;
    private int mStatusBarHeight;
    private int mActionTextColor = Color.BLACK;
    private int mOutPadding;
    private int mActionPadding;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mOutPadding = dip2px(12);
        mActionPadding = dip2px(8);

        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, LEFT_TEXT_SIZE_SP);
        mLeftText.setSingleLine();
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setCompoundDrawablePadding(dip2px(4));
        mLeftText.setPadding(mOutPadding, 0, mOutPadding, 0);

        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mCenterText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Each action carries 8dp of its own padding, and this row adds 12 minus 8 = 4dp on each
        // side, so the outer action's content sits 12dp from the edge, as the left text does.
        mRightLayout.setPadding(mOutPadding - mActionPadding, 0, mOutPadding - mActionPadding, 0);

        mDividerView = new View(context);

        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mCenterLayout);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The divider starts at height 0 and takes no space until setDividerHeight is called.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 沉浸式：状态栏透明时标题栏顶部让出状态栏高度
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // No gap is reserved below KITKAT or when immersive is off.
        if (mImmersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = getStatusBarHeight();
        } else {
            mStatusBarHeight = 0;
        }
        // The measured height includes mStatusBarHeight, so a new measure pass is needed after it
        // changes.
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setLeftText(int resid) {
        mLeftText.setText(resid);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        mCenterText.setText(title);
    }

    public void setTitle(int resid) {
        setTitle(getResources().getString(resid));
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    /**
     * 用自定义的 View 代替中间的标题
     */
    public void setCustomTitle(View titleView) {
        // Only one custom view is kept: the earlier one is removed, and the built-in title holder
        // stays hidden from then on.
        if (mCustomCenterView != null) {
            removeView(mCustomCenterView);
        }
        mCustomCenterView = titleView;
        mCenterLayout.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    /**
     * @param dividerHeight 分割线高度，单位 px
     */
    public void setDividerHeight(int dividerHeight) {
        // Edits the existing layout params in place; requestLayout lets onMeasure pick up the new
        // exact height.
        mDividerView.getLayoutParams().height = dividerHeight;
        requestLayout();
    }

    /**
     * 右边文字按钮的颜色，已添加的文字按钮也一起改
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Only text actions are recolored; image actions are left as they are.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * 在右边添加一个操作
     *
     * @param stroke 文字按钮是否带圆角边框
     */
    public View addAction(Action action, boolean stroke) {
        View view = inflateAction(action, stroke);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    private View inflateAction(Action action, boolean stroke) {
        View view;
        // isEmpty is true for both null and "", so an ImageAction, whose text is null, always
        // becomes an ImageView.
        if (TextUtils.isEmpty(action.getText())) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTION_TEXT_SIZE_SP);
            text.setTextColor(mActionTextColor);
            if (stroke) {
                GradientDrawable border = new GradientDrawable();
                border.setCornerRadius(dip2px(4));
                border.setStroke(dip2px(1), mActionTextColor);
                text.setBackgroundDrawable(border);
            }
            view = text;
        }
        // Every action gets the same horizontal padding, which the right row's reduced padding
        // accounts for.
        view.setPadding(mActionPadding, 0, mActionPadding, 0);
        // The action is stored as the view's tag, and onClick reads it back to call performAction
        // with the clicked view.
        view.setTag(action);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Action) {
            ((Action) tag).performAction(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int barHeight;
        // An exact height from the parent is used as is; under any other mode the bar is 48dp
        // tall, even if an AT_MOST limit is smaller.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            barHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            barHeight = dip2px(DEFAULT_BAR_HEIGHT_DP);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);

        // Each side may take at most half the width.
        measureChild(mLeftText, MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), barSpec);
        measureChild(mRightLayout, MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), barSpec);
        // A hidden left text counts as zero width, so the center can use that room.
        int leftWidth = mLeftText.getVisibility() == View.GONE ? 0 : mLeftText.getMeasuredWidth();
        // The wider side is reserved on both edges: width 1080 with a 200px left and a 300px right
        // leaves 1080 - 600 = 480px for the center.
        int side = Math.max(leftWidth, mRightLayout.getMeasuredWidth());
        int centerSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.AT_MOST);
        View center = mCustomCenterView != null ? mCustomCenterView : mCenterLayout;
        center.measure(centerSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.AT_MOST));
        // The divider is measured at exactly its layout height.
        measureChild(mDividerView, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mDividerView.getLayoutParams().height, MeasureSpec.EXACTLY));

        // The reported height adds the status-bar gap above the bar itself.
        setMeasuredDimension(width, barHeight + mStatusBarHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Children start below the status-bar gap, and barHeight is the room left for the bar.
        int top = mStatusBarHeight;
        int barHeight = height - top;
        mLeftText.layout(0, top, mLeftText.getMeasuredWidth(), height);
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width, height);
        View center = mCustomCenterView != null ? mCustomCenterView : mCenterLayout;
        int cw = center.getMeasuredWidth();
        int ch = center.getMeasuredHeight();
        int ct = top + (barHeight - ch) / 2;
        // The center is centered on the full width rather than between the two sides; the width
        // limit set in onMeasure keeps it from overlapping them.
        center.layout((width - cw) / 2, ct, (width + cw) / 2, ct + ch);
        // The divider is added last and laid over the bottom rows of the bar, not below it.
        mDividerView.layout(0, height - mDividerView.getMeasuredHeight(), width, height);
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    private int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 右边的一个操作：文字或图片
     */
    public interface Action {
        /**
         * Null or empty text makes the action an image.
         */
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Image-only action; subclasses supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * Text action whose drawable id is 0; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
