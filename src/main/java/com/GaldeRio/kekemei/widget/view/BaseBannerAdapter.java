/*
 * Wraps the caller's list and exposes its size and items to the banner view, which asks subclasses
 * to create item views with getView and fill them with setItem.
 */
package com.GaldeRio.kekemei.widget.view;

import android.view.View;

import java.util.List;

/**
 * VerticalBannerView 的数据适配器：getView 创建条目视图，setItem 把数据绑定到视图上。
 */
public abstract class BaseBannerAdapter<T> {

    private List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 创建一个条目视图（VerticalBannerView 会创建两个轮流使用）
     */
    public abstract View getView(VerticalBannerView parent);

    /**
     * 绑定数据
     */
    public abstract void setItem(View view, T data);
}
