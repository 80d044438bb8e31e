/*
 * PagerAdapter that serves pre-built views. Each position adds the list's view to the container,
 * and destroyItem detaches it, so pages are reused rather than inflated again.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页/图片预览的 ViewPager 适配器：每页就是列表里的一个View。
 */
public class GuideAdapter extends PagerAdapter {

    private List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the list still holds it for reuse when the page comes back.
        container.removeView((View) object);
    }

    /**
     * 删除图片后 notifyDataSetChanged 要重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is destroyed and re-instantiated on a change, including pages that did not
        // change.
        return POSITION_NONE;
    }
}
