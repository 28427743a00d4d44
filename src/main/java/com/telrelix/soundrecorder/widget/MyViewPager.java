/*
 * Two separate locks. setScrollEnable blocks swiping only, while a check-mode page blocks both
 * swiping and setCurrentItem calls to other pages. Check mode is entered by jumping to its page
 * without animation, and only that same page can leave it.
 */
package com.telrelix.soundrecorder.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, and that can be held on one page while that page
 * is in check mode.
 */
public class MyViewPager extends ViewPager {
	private boolean scrollEnabled = true;
	/**
	 * The page held in check mode, or -1 when none is.
	 */
	private int checkModePage = -1;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnable(boolean enable) {
		scrollEnabled = enable;
	}

	public void setPageCheckMode(int page, boolean enable) {
		if (enable) {
			checkModePage = page;
			super.setCurrentItem(page, false);
		} else if (checkModePage == page) {
			// A different page asking to leave does nothing, so only the holder frees the pager.
			checkModePage = -1;
		}
	}

	private boolean canSwipe() {
		return scrollEnabled && checkModePage == -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return canSwipe() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canSwipe() && super.onTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item) {
		// Held on page 1, setCurrentItem(0) is ignored and setCurrentItem(1) goes through.
		if (checkModePage == -1 || checkModePage == item) {
			super.setCurrentItem(item);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (checkModePage == -1 || checkModePage == item) {
			super.setCurrentItem(item, smoothScroll);
		}
	}
}
