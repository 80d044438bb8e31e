/*
 * Makes header and footer rows of a BaseHeaderViewAdapter span the full grid width, while every
 * other item takes the span that getSpanSize returns for its position with the headers subtracted.
 * Each constructor stores the adapter and then installs one fixed lookup, and the public setter is
 * emptied so that lookup cannot be replaced from outside.
 */
package com.GaldeRio.kekemei.widget.recycletool;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.GaldeRio.kekemei.base.BaseHeaderViewAdapter;

/**
 * HeaderViewGridLayoutManager
 * <p>
 * RecyclerView 的 GridLayoutManager 支持 添加 header footer
 * 需要配合 mAdapter 使用
 */


public class HeaderViewGridLayoutManager extends GridLayoutManager {

    /**
     * Read on every span query, so a null adapter makes every item take 1 span.
     */
    private BaseHeaderViewAdapter mAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, BaseHeaderViewAdapter headerViewAdapter) {
        super(context, spanCount);
        mAdapter = headerViewAdapter;
        setSpanSizeLookup();
    }

    public HeaderViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, BaseHeaderViewAdapter headerViewAdapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAdapter = headerViewAdapter;
        setSpanSizeLookup();

    }

    public HeaderViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, BaseHeaderViewAdapter headerViewAdapter) {
        super(context, spanCount, orientation, reverseLayout);
        mAdapter = headerViewAdapter;
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 3 and two headers, positions 0 and 1 get 3 spans, and position 2
                // asks getSpanSize(0), which gives 1 by default.
                return mAdapter != null ? ((mAdapter.isHeader(position) || mAdapter.isFooter(position))
                        ? getSpanCount() : HeaderViewGridLayoutManager.this.getSpanSize(position - mAdapter.getHeadersCount())) : 1;
            }
        });

    }

    /**
     * The private no-argument method calls super.setSpanSizeLookup directly, so only this public
     * entry point is blocked.
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // 忽略外部设置，保留 header/footer 的占位逻辑
    }

    /**
     * Subclasses override this to size ordinary items; returning 1 puts spanCount items in each
     * row.
     */
    public int getSpanSize(int position) {// position 为去掉 header 数量后的位置
        return 1;
    }

}
