/*
 * Supplies the SlideView for approved-item rows; the list's items must be
 * Spxx_Ysp_Fragment.MessageItem objects, or the cast in slideViewOf throws a ClassCastException on
 * the first touch.
 */
package com.GaldeRio.kekemei;

import android.content.Context;
import android.util.AttributeSet;

import com.GaldeRio.fragment.Spxx_Ysp_Fragment;

/**
 * 已审批列表（Spxx_Ysp_Fragment）：侧滑删除同 ListViewCompat，行类型是 Spxx_Ysp_Fragment.MessageItem。
 */
public class ListViewCompatYsp extends ListViewCompat {

	public ListViewCompatYsp(Context context) {
		super(context);
	}

	public ListViewCompatYsp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SlideView slideViewOf(Object item) {
		return ((Spxx_Ysp_Fragment.MessageItem) item).slideView;
	}
}
