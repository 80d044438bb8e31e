/*
 * Inflates mLayoutId for every row, lets subclasses fill it in convert and adds a whole-row click
 * callback on each bind. The list passed to the constructor is kept, not copied. So addAllItem and
 * clearItems change that same list, and the item count always follows it.
 */
package com.GaldeRio.kekemei.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：每行用同一个布局，子类在 convert 里绑定数据。
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<MyRecylerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;

    public BaseRecylerAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public MyRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false keeps the row out of parent during inflation while still using parent's layout
        // params; RecyclerView attaches the row itself.
        return new MyRecylerViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    /**
     * Each bind puts a new click listener on itemView. It replaces the row's previous one and also
     * any listener that MyRecylerViewHolder.setOnItemClickListener put there.
     */
    @Override
    public void onBindViewHolder(final MyRecylerViewHolder holder, final int position) {
        convert(holder, position);
        // 位置取绑定时的数据下标（外面包了 header 时也对应 mDatas）；监听在点击时才读取，
        // 所以绑定之后再 setOnItemClickLitener 也有效
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addAllItem(List<T> items) {
        // Appends and then refreshes everything; an empty list still triggers a full refresh.
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public abstract void convert(MyRecylerViewHolder holder, int position);
}
