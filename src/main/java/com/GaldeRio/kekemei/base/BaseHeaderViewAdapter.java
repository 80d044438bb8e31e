/*
 * Wraps an inner adapter and shows header views first, then the inner items, then footer views in
 * one list. Each position falls into one of these three ranges, split by the header count and the
 * inner item count. Inner positions are shifted by the header count in both directions: outward in
 * the change observer, and inward when asking the inner adapter for types and bindings. Each
 * header and footer gets its own negative view type that encodes its index.
 */
package com.GaldeRio.kekemei.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意 RecyclerView.Adapter 加上 header / footer 的包装适配器。
 * 被包装的适配器 notify 之后，本适配器跟着刷新（位置加上 header 数）。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseHeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // header / footer 的 viewType，取负数以免和内部适配器的类型冲突
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER_BASE = -2000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public BaseHeaderViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Changes reported by the inner adapter are re-sent at shifted positions. With 2 headers,
        // an insert at inner position 3 is announced at position 5.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // 只按单个移动转发，多个时整体刷新
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void addHeaderView(View view) {
        // Adding a view refreshes the whole list, since every later position shifts.
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooter(int position) {
        // True for positions past the inner items. With 2 headers and 5 items, positions 7 and up
        // are footers.
        return position >= getHeadersCount() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mAdapter.getItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Header p gets type -1000 - p and footer f gets -2000 - f. With 2 headers, 5 items
            // and 1 footer, position 1 is type -1001 and position 7 is type -2000.
            return TYPE_HEADER_BASE - position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_BASE - (position - getHeadersCount() - mAdapter.getItemCount());
        }
        return mAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the ranges set by getItemViewType: (-2000, -1000] are headers and (-3000, -2000]
        // are footers. So at most 1000 of each can be told apart, and the inner adapter's own
        // types must stay outside -2999 to -1000.
        if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE) {
            return new FixedViewHolder(mHeaderViews.get(TYPE_HEADER_BASE - viewType));
        }
        if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - 1000) {
            return new FixedViewHolder(mFooterViews.get(TYPE_FOOTER_BASE - viewType));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views need no binding. Inner items are bound at the position minus the header
        // count.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    /**
     * header / footer 的 holder，内容是固定的 View，不需要绑定
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // 没有布局参数的 header / footer 占满列表的宽度
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
