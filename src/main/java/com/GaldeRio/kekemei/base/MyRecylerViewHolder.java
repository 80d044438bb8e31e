/*
 * Caches a row's child views by id, so repeated lookups after the first skip findViewById. All the
 * typed getters go through that one cache. It can also report row clicks with the position looked
 * up at click time.
 */
package com.GaldeRio.kekemei.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.widget.view.CircleImageView;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 通用 ViewHolder：按 id 查找控件并缓存，避免重复 findViewById。
 */
public class MyRecylerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SparseArray<View> mViews = new SparseArray<>();
    private OnItemClickListener mOnItemClickListener;

    public MyRecylerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按 id 取控件，第一次查找后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that finds nothing stores null, which reads back as a miss, so an absent id is
        // searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return getView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return getView(viewId);
    }

    public RecyclerView getRecycleView(int viewId) {
        return getView(viewId);
    }

    public SwipeMenuRecyclerView getSwipeMenuRecyclerView(int viewId) {
        return getView(viewId);
    }

    public CoustomRatingBar getCoustomRatingBar(int viewId) {
        return getView(viewId);
    }

    public CircleImageView getCircleImageView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, String text) {
        getTextView(viewId).setText(text);
    }

    /**
     * 整行点击，回调当前在列表中的位置
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // itemView holds a single click listener, so this call and BaseRecylerAdapter's per-bind
        // listener replace each other, and the later one wins.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // getAdapterPosition counts positions in the adapter attached to the RecyclerView,
            // headers included when BaseHeaderViewAdapter wraps it. It returns NO_POSITION (-1)
            // when the holder has no current position, such as after removal.
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
