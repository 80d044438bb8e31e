/*
 * Supplies the SlideView for work-summary rows; the list's items must be
 * GZZJListActivity.MessageItem objects, or the cast in slideViewOf throws on the first touch.
 */
package com.GaldeRio.kekemei;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 工作总结列表（GZZJListActivity）：侧滑删除同 ListViewCompat，行类型是 GZZJListActivity.MessageItem。
 */
public class ListViewCompatGZZJ extends ListViewCompat {

	public ListViewCompatGZZJ(Context context) {
		super(context);
	}

	public ListViewCompatGZZJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SlideView slideViewOf(Object item) {
		return ((GZZJListActivity.MessageItem) item).slideView;
	}
}
