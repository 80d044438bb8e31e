/*
 * Rotates through adapter items by sliding two reused item views vertically: mFirstView is the one
 * shown, and mSecondView waits invisible. Every GAP ms the runnable loads the next item into
 * mSecondView and animates the first view up and out while the second rises from below. It then
 * swaps the two references so mFirstView is again the visible one. setAdapter must run before
 * start; stop and detaching cancel both the pending step and any running animation.
 */
package com.GaldeRio.kekemei.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 垂直滚动的轮播条：两个条目视图轮流使用，每隔一段时间下一条从下方滚上来。
 */
public class VerticalBannerView extends FrameLayout {

    private static final long GAP = 3000;       //停留时间
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * Index of the item in mFirstView; it wraps around with the adapter count.
     */
    private int mPosition;
    /**
     * Set by start and cleared by stop; the end listener reschedules only while it is true.
     */
    private boolean isStarted;
    private AnimatorSet mAnimator;

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter must not be null");
        }
        // Stops the previous adapter's cycle before its views are removed.
        stop();
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        mFirstView = adapter.getView(this);
        // getView is called once for each of the two slots.
        mSecondView = adapter.getView(this);
        addView(mSecondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after mSecondView, so mFirstView is drawn on top.
        addView(mFirstView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With no items, neither view is filled.
        if (adapter.getCount() > 0) {
            adapter.setItem(mFirstView, adapter.getItem(0));
        }
        mSecondView.setVisibility(INVISIBLE);
    }

    /**
     * 开始轮播（少于两条时不滚动）
     */
    public void start() {
        if (mAdapter == null) {
            throw new IllegalStateException("you must call setAdapter() before start()");
        }
        // A second start while running is ignored, and one or zero items never schedule the
        // runnable.
        if (!isStarted && mAdapter.getCount() > 1) {
            isStarted = true;
            postDelayed(mRunnable, GAP);
        }
    }

    public void stop() {
        isStarted = false;
        removeCallbacks(mRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private Runnable mRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // Example: with 3 items the positions go 1, 2, 0, 1.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            mAdapter.setItem(mSecondView, mAdapter.getItem(mPosition));
            // The slide distance is the banner's own height at run time, so the incoming view
            // starts just below the visible area.
            int height = getHeight();
            mSecondView.setTranslationY(height);
            mSecondView.setVisibility(VISIBLE);
            mAnimator = new AnimatorSet();
            mAnimator.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height),
                    ObjectAnimator.ofFloat(mSecondView, "translationY", height, 0));
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //交换两个视图，当前显示的总是 mFirstView
                    View temp = mFirstView;
                    mFirstView = mSecondView;
                    mSecondView = temp;
                    // Both translations are reset so the hidden view is back in place for the next
                    // cycle. Animator.cancel also calls onAnimationEnd, so a stop during a slide
                    // still swaps and resets, leaving the incoming item shown.
                    mSecondView.setVisibility(INVISIBLE);
                    mSecondView.setTranslationY(0);
                    mFirstView.setTranslationY(0);
                    // A stop during the slide ends the cycle here.
                    if (isStarted) {
                        postDelayed(mRunnable, GAP);
                    }
                }
            });
            mAnimator.start();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending runnable so no step runs against a detached view.
        stop();
    }
}
