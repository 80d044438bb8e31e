/*
 * A horizontal row whose content can be dragged left to uncover a delete area on its right. It
 * takes touches only through onRequireTouchEvent, called by the list. That method drags the row
 * with scrollTo while the finger moves and, on release, animates it open or closed through the
 * Scroller, which computeScroll advances frame by frame.
 */
package com.GaldeRio.kekemei;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑的列表行：内容区右侧是删除区（R.id.holder），向左滑动露出删除区。
 * 触摸事件由所在的 ListViewCompat* 通过 onRequireTouchEvent 转交。
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0; // 收起
	public static final int SLIDE_STATUS_START_SCROLL = 1; // 开始滑动
	public static final int SLIDE_STATUS_ON = 2; // 已滑开

	// 横向移动要超过纵向移动的这个倍数才算侧滑
	private static final int TAN = 2;

	private LinearLayout mViewContent;
	private ViewGroup mHolder;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;

	/**
	 * Updated after every event, so each move measures only the distance since the previous event.
	 */
	private int mLastX = 0;
	private int mLastY = 0;

	public interface OnSlideListener {
		/**
		 * @param view   发生滑动的 SlideView
		 * @param status SLIDE_STATUS_OFF / SLIDE_STATUS_START_SCROLL / SLIDE_STATUS_ON
		 */
		void onSlide(View view, int status);
	}

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		// slide_view_merge：内容容器 view_content + 删除区 holder
		View.inflate(context, R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = (ViewGroup) findViewById(R.id.holder);
	}

	/** 放入这一行的内容布局 */
	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 收起删除区 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/** 由 ListView 转交的触摸事件 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		int holderWidth = mHolder.getWidth();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press stops any running open or close animation, so the drag starts from the
			// current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			int deltaX = x - mLastX;
			int deltaY = y - mLastY;
			// Example: deltaX 10 and deltaY 6 gives 10 < 12, so the move counts as vertical and
			// the row stays put.
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				// 主要是上下滑动，交给列表
				break;
			}
			// A move to the left makes deltaX negative and raises the scroll; with a 200 px delete
			// area, scroll 150 and an 80 px move left, 230 is clamped to 200.
			int newScrollX = scrollX - deltaX;
			if (newScrollX < 0) {
				newScrollX = 0;
			} else if (newScrollX > holderWidth) {
				newScrollX = holderWidth;
			}
			scrollTo(newScrollX, 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// 滑过删除区一半就展开，否则收回
			int newScrollX = 0;
			// With a 200 px delete area, release at 100 opens it and at 99 closes it; a zero-width
			// area always closes.
			if (holderWidth > 0 && scrollX * 2 >= holderWidth) {
				newScrollX = holderWidth;
			}
			smoothScrollTo(newScrollX);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, newScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			break;
		}
		default:
			break;
		}

		mLastX = x;
		mLastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, so closing from 150 px takes 450 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
