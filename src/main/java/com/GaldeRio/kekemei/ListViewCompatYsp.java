package com.GaldeRio.kekemei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.GaldeRio.fragment.Spxx_Ysp_Fragment;

/**
 * 已审批列表（Spxx_Ysp_Fragment）：按下时找到手指下那一行的 SlideView，之后的触摸事件都转交给它，实现侧滑删除。
 */
public class ListViewCompatYsp extends ListView {

	private SlideView mFocusedItemView;

	public ListViewCompatYsp(Context context) {
		super(context);
	}

	public ListViewCompatYsp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mFocusedItemView = null;
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				Spxx_Ysp_Fragment.MessageItem item = (Spxx_Ysp_Fragment.MessageItem) getItemAtPosition(position);
				mFocusedItemView = item.slideView;
			}
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
