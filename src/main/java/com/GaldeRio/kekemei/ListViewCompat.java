/*
 * On each ACTION_DOWN, picks the SlideView of the row under the finger. It forwards that event and
 * every following one to it, while the list still handles them as usual.
 */
package com.GaldeRio.kekemei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 回访客户列表（HFKHListActivity）：按下时找到手指下那一行的 SlideView，之后的触摸事件都转交给它，实现侧滑删除。
 */
public class ListViewCompat extends ListView {

	private SlideView mFocusedItemView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mFocusedItemView = null;
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// A press outside any row leaves mFocusedItemView null, so no row slides for the rest
			// of that gesture.
			if (position != INVALID_POSITION) {
				mFocusedItemView = slideViewOf(getItemAtPosition(position));
			}
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/** 行数据里的 SlideView；别的列表的子类按各自的行类型取 */
	protected SlideView slideViewOf(Object item) {
		return ((HFKHListActivity.MessageItem) item).slideView;
	}
}
