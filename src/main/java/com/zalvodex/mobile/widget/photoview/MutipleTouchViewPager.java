package com.zalvodex.mobile.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, for multi-pointer events, temporarily allows its own interception
 * even when a child has disallowed it.
 */
public class MutipleTouchViewPager extends ViewPager {

	//记录 ViewPager 是否可进行 TouchIntercept, 不允许 拦截 ->  true | 允许 拦截 -> false
	public boolean disallowIntercept = false ;

	public MutipleTouchViewPager(Context context) {
		super(context);
	}

	public MutipleTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		boolean dispatched = false ;

		// Calling requestDisallowInterceptTouchEvent(false) also clears disallowIntercept through
		// the override. Setting it back to true afterwards restores both the flag and the parent's
		// state.
		if(event.getPointerCount() > 1 && disallowIntercept){
			//多指操作时，临时允许 ViewPager 拦截 TouchEvent
			requestDisallowInterceptTouchEvent(false);
			dispatched = super.dispatchTouchEvent(event);
			//继续会复原
			requestDisallowInterceptTouchEvent(true);
			return dispatched;
		}
		//其余情况按默认方式分发
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The flag is recorded so dispatchTouchEvent can tell whether a child has blocked
	 * interception.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		this.disallowIntercept = disallow;
		super.requestDisallowInterceptTouchEvent(disallow);
	}
}
