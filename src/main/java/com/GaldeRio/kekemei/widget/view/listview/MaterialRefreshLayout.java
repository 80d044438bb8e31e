/*
 * Lets the user pull the first child down when it is at its top, or up when load-more is on and
 * the child is at its bottom. The child moves by half the finger travel while a spinner fades in.
 * onInterceptTouchEvent and startDrag pick the direction, and onTouchEvent tracks the pull. On
 * release it starts refresh or load more, parking the child at the trigger distance and calling
 * the listener, or slides the child back. While either operation runs, touches go to the base
 * FrameLayout until finishRefresh or finishRefreshLoadMore clears the flag.
 */
package com.GaldeRio.kekemei.widget.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新 / 上拉加载更多的容器，包住一个可滚动的子 View（一般是 RecyclerView）。
 * 子 View 在顶部时下拉超过触发距离回调 onRefresh；开启 setLoadMore 后，
 * 子 View 到底时上拉超过触发距离回调 onRefreshLoadMore。
 * 调用方在数据回来后用 finishRefresh / finishRefreshLoadMore 收起。
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * The child moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * These dp limits become pixels in the constructor; at density 2 they are 112px and 240px.
     */
    private static final int TRIGGER_DP = 56;
    private static final int MAX_PULL_DP = 120;
    private static final int ANIM_DURATION = 200;

    private View mChildView;
    private Indicator mHeaderView;
    private Indicator mFooterView;
    private MaterialRefreshListener refreshListener;

    /**
     * Enables pull-up; it is off by default, so only pull-down works.
     */
    private boolean isLoadMore;
    /**
     * isRefreshing and isLoadMoreing block new drags while set, and only the finish methods clear
     * them.
     */
    private boolean isRefreshing;
    private boolean isLoadMoreing;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mMaxPull;
    /**
     * The Y from which the pull is measured; it moves by the slop once a drag starts.
     */
    private float mTouchY;
    // 1 下拉，-1 上拉，0 未拖动
    private int mDragDirection;
    /**
     * Current pull in px, within 0..mMaxPull, compared against mTriggerDistance on release.
     */
    private float mOffset;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * density);
        mMaxPull = (int) (MAX_PULL_DP * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Also called on attach; the guard in setupViews makes the setup run once, whichever call
        // finds the child first.
        setupViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupViews();
    }

    /**
     * 第一个子 View 是内容；头尾的进度圈加在它上面
     */
    private void setupViews() {
        // Does nothing once the indicators exist, or while there is no child yet.
        if (mHeaderView != null || getChildCount() == 0) {
            return;
        }
        // Read before the indicators are added, so index 0 is the content.
        mChildView = getChildAt(0);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // Centres the 36dp spinner in the band exposed when the child is parked: (56 - 36) / 2 =
        // 10dp.
        int margin = (mTriggerDistance - size) / 2;

        mHeaderView = new Indicator(getContext());
        LayoutParams headLp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headLp.topMargin = margin;
        addView(mHeaderView, headLp);

        mFooterView = new Indicator(getContext());
        LayoutParams footLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footLp.bottomMargin = margin;
        addView(mFooterView, footLp);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    private boolean canChildScrollUp() {
        // A direction of -1 asks whether the child can still scroll toward its top, meaning it is
        // not yet at the top.
        return mChildView != null && mChildView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mChildView != null && mChildView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drags start while busy or without a child.
        if (mChildView == null || isRefreshing || isLoadMoreing) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            // Intercepting sends the child a cancel and routes the rest of the gesture to
            // onTouchEvent with the direction already set.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 移动超过 touchSlop 时决定方向：顶部下拉，或开启加载更多时底部上拉
     */
    private boolean startDrag(MotionEvent ev) {
        // Positive dy means the finger moved down; pull-down is tested first.
        float dy = ev.getY() - mTouchY;
        if (dy > mTouchSlop && !canChildScrollUp()) {
            mDragDirection = 1;
            // Moving the origin by the slop makes the pull start from zero instead of jumping by
            // the slop distance.
            mTouchY += mTouchSlop;
            return true;
        }
        // Pull-up needs both setLoadMore(true) and a child that cannot scroll further down.
        if (dy < -mTouchSlop && isLoadMore && !canChildScrollDown()) {
            mDragDirection = -1;
            mTouchY -= mTouchSlop;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mChildView == null || isRefreshing || isLoadMoreing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接收（如列表为空被隐藏）时由这里接手手势
                mTouchY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is chosen, moves are consumed without moving anything.
                if (mDragDirection == 0 && !startDrag(ev)) {
                    return true;
                }
                // Multiplying by the direction makes the pull positive both ways; moving back past
                // the origin clamps to 0, and the cap is mMaxPull. Example at density 2: a finger
                // 250px below the origin gives 125px, past the 112px trigger.
                float pull = (ev.getY() - mTouchY) * mDragDirection * DRAG_RATE;
                mOffset = Math.max(0, Math.min(mMaxPull, pull));
                mChildView.setTranslationY(mOffset * mDragDirection);
                Indicator indicator = mDragDirection > 0 ? mHeaderView : mFooterView;
                // The fraction passes 1 beyond the trigger; the indicator caps alpha at 1.
                indicator.onPull(this, mOffset / mTriggerDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Direction and offset are cleared before acting so the next gesture starts fresh;
                // a release with no drag does nothing.
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean reached = mOffset >= mTriggerDistance;
                mOffset = 0;
                if (direction > 0) {
                    // Indicator alpha goes to 1 when the release triggers and to 0 when it does
                    // not.
                    mHeaderView.onRelease(this, reached ? 1f : 0f);
                    if (reached) {
                        startRefresh();
                    } else {
                        mHeaderView.onComlete(this);
                        animateChildTo(0);
                    }
                } else if (direction < 0) {
                    mFooterView.onRelease(this, reached ? 1f : 0f);
                    if (reached) {
                        startLoadMore();
                    } else {
                        mFooterView.onComlete(this);
                        animateChildTo(0);
                    }
                }
                return true;
        }
        return true;
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so touches are already blocked while it works.
        isRefreshing = true;
        // The child parks at the trigger distance, leaving the header spinner visible in the gap.
        animateChildTo(mTriggerDistance);
        mHeaderView.onBegin(this);
        mHeaderView.onRefreshing(this);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        isLoadMoreing = true;
        // The child parks above its place so the footer spinner shows beneath it.
        animateChildTo(-mTriggerDistance);
        mFooterView.onBegin(this);
        mFooterView.onRefreshing(this);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    private void animateChildTo(float y) {
        if (mChildView != null) {
            // animate() replaces any translation animation already running on the child.
            mChildView.animate().translationY(y).setDuration(ANIM_DURATION).start();
        }
    }

    /**
     * 结束下拉刷新，内容回到原位
     */
    public void finishRefresh() {
        // Without a refresh running this returns at once, so repeated calls have no effect.
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.onComlete(this);
        }
        animateChildTo(0);
        if (refreshListener != null) {
            // onfinish is called only here, not from finishRefreshLoadMore.
            refreshListener.onfinish();
        }
    }

    /**
     * 结束上拉加载，内容回到原位
     */
    public void finishRefreshLoadMore() {
        if (!isLoadMoreing) {
            return;
        }
        isLoadMoreing = false;
        if (mFooterView != null) {
            mFooterView.onComlete(this);
        }
        animateChildTo(0);
    }

    /**
     * 头部 / 底部的进度圈：拖动时随距离淡入，刷新中转动，结束后隐藏
     */
    private static class Indicator extends ProgressBar implements MaterialHeadListener {

        Indicator(Context context) {
            super(context);
            // An indeterminate spinner, hidden until the first pull.
            setIndeterminate(true);
            setVisibility(View.GONE);
        }

        @Override
        public void onBegin(MaterialRefreshLayout refreshLayout) {
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onRefreshing(MaterialRefreshLayout refreshLayout) {
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onComlete(MaterialRefreshLayout refreshLayout) {
            setVisibility(View.GONE);
        }

        @Override
        public void onPull(MaterialRefreshLayout refreshLayout, float fraction) {
            setVisibility(View.VISIBLE);
            // Alpha follows pull over trigger, capped at 1.
            setAlpha(Math.min(1f, fraction));
        }

        @Override
        public void onRelease(MaterialRefreshLayout refreshLayout, float fraction) {
            setAlpha(Math.min(1f, fraction));
        }
    }
}
