/*
 * Decides for each gesture which view scrolls. On touch down it stops the parent from
 * intercepting. As soon as a move has travelled farther vertically than horizontally from the down
 * point, it lets the parent intercept again, so vertical drags go to the parent. Up or cancel
 * hands control back to the parent. Every event is then passed to RecyclerView unchanged.
 */
package com.GaldeRio.kekemei.widget.recycletool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可上下滚动的父布局（ScrollView、下拉刷新）里的横向 RecyclerView：
 * 横向拖动时不让父布局拦截，竖向拖动时交还给父布局。
 */
public class MyRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not from the previous move;
                // dragging 30px down and 10px sideways hands the gesture to the parent.
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
