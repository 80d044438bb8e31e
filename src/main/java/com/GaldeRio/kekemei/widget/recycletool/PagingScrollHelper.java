/*
 * Pages a horizontal RecyclerView by its own width. A fling listener replaces normal flinging with
 * a move of one page from the page where the drag began. A scroll listener records the offset when
 * a drag starts and, once scrolling stops, either animates to a page boundary or reports the page
 * it settled on. mStartOffset is shared by the drag, the fling and scrollToPosition.
 * setUpRecycleView must be called first, because all the page math reads mRecyclerView.
 */
package com.GaldeRio.kekemei.widget.recycletool;

import android.support.v7.widget.RecyclerView;

/**
 * 让横向 RecyclerView 按页（一页 = RecyclerView 的宽度）滚动：
 * 快速滑动翻到前/后一页，慢拖超过半页翻页、否则回弹；停在新的一页时回调 onPageChange。
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    // 开始拖动时的滚动距离
    private int mStartOffset;
    // 最近一次回调过的页
    private int mCurrentPage;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setUpRecycleView(RecyclerView recycleView) {
        mRecyclerView = recycleView;
        mCurrentPage = 0;
        recycleView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Counts from the page where the drag began rather than the current scroll
                // position, so one fling moves at most one page. A positive velocityX goes to the
                // next page, and returning true consumes the fling.
                int page = getStartPageIndex();
                if (velocityX > 0) {
                    page++;
                } else if (velocityX < 0) {
                    page--;
                }
                scrollToPosition(page);
                return true;
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Captured only when a drag starts; settle measures how far the drag went from
                    // this point.
                    mStartOffset = getOffset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    /**
     * 停下来时：没对齐到页就按拖动距离翻页或回弹，对齐了就通知页码变化
     */
    private void settle() {
        int width = mRecyclerView.getWidth();
        // Before layout there is no page width, so no page math is possible.
        if (width == 0) {
            return;
        }
        int offset = getOffset();
        int maxOffset = getMaxOffset();
        // Only positions that are off a page boundary and short of the scroll end are corrected.
        // With width 1000, a drag from 0 that stops at 620 has gone more than half a page, so the
        // target becomes 1000; stopping at 380 returns to 0.
        if (offset % width != 0 && offset < maxOffset) {
            int delta = offset - mStartOffset;
            int page = getStartPageIndex();
            if (Math.abs(delta) > width / 2) {
                page += delta > 0 ? 1 : -1;
            }
            // The target is capped at maxOffset so that a last page that is only partly filled can
            // still be reached; if the target already equals the offset, control falls through to
            // reporting.
            int target = Math.min(clamp(page) * width, maxOffset);
            if (target != offset) {
                // When this animation stops, settle runs again and, now aligned or at the end,
                // reports the page.
                mRecyclerView.smoothScrollBy(target - offset, 0);
                return;
            }
        }
        // At the scroll end the last page is reported, even when the offset is not a multiple of
        // the width.
        notifyPage(offset > 0 && offset >= maxOffset ? getPageCount() - 1 : getPageIndex());
    }

    /**
     * 滚动到第 position 页（从 0 开始）
     */
    public void scrollToPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }
        int target = clamp(position) * mRecyclerView.getWidth();
        // 停下后 settle 以目标页为起点判断是否对齐
        mStartOffset = target;
        int dx = target - getOffset();
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        } else {
            notifyPage(getPageIndex());
        }
    }

    /**
     * 总页数，没有内容或还没布局时为 0
     */
    public int getPageCount() {
        if (mRecyclerView == null) {
            return 0;
        }
        int extent = mRecyclerView.computeHorizontalScrollExtent();
        if (extent == 0) {
            return 0;
        }
        int range = mRecyclerView.computeHorizontalScrollRange();
        // Ceiling of range / extent; a range of 2500 with an extent of 1000 gives 3 pages.
        return (range + extent - 1) / extent;
    }

    public int getPageIndex() {
        int width = mRecyclerView.getWidth();
        // Nearest page to the current offset; 1400 with width 1000 rounds to page 1.
        return width == 0 ? 0 : Math.round((float) getOffset() / width);
    }

    private int getStartPageIndex() {
        int width = mRecyclerView.getWidth();
        // A drag that starts at the scroll end counts as the last page, because maxOffset need not
        // be a multiple of the width.
        if (width != 0 && mStartOffset > 0 && mStartOffset >= getMaxOffset()) {
            return getPageCount() - 1;
        }
        return width == 0 ? 0 : Math.round((float) mStartOffset / width);
    }

    private int getMaxOffset() {
        return mRecyclerView.computeHorizontalScrollRange() - mRecyclerView.computeHorizontalScrollExtent();
    }

    private int getOffset() {
        return mRecyclerView.computeHorizontalScrollOffset();
    }

    private int clamp(int page) {
        return Math.max(0, Math.min(page, getPageCount() - 1));
    }

    private void notifyPage(int page) {
        // Only changes are reported, so repeated settles on the same page stay silent. Page 0 is
        // assumed at setup, so settling first on page 0 reports nothing.
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
