/*
 * Horizontal scroll view that passes each scroll position change to a listener set through
 * setOnScrollListener, after the superclass has handled it. Touch handling goes straight to
 * HorizontalScrollView, so with no listener set it acts like the plain widget.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports every scroll position change to an optional
 * ScrollChangedListener.
 */
public class HorizontalScrollViewList extends HorizontalScrollView{
	private ScrollChangedListener scrollListener;

	public HorizontalScrollViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// The listener gets the new left and top first, then the old left and top, in the
			// framework's own argument order.
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}		
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);
	}
	public void setOnScrollListener(ScrollChangedListener onScroll) 
    {  
        this.scrollListener = onScroll;  
    }
}
