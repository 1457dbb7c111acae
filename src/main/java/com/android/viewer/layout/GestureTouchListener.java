package com.android.viewer.layout;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	
	final Livelayout layout;
	
	GestureTouchListener(Livelayout layout) { this.layout = layout; }
	
	/**
	 * Records the touched view, then consumes the event only when gesture handles it; all
	 * other events pass through.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		layout.touchedItem = v;
		int handled = 0;
		if(layout.gesture.onTouchEvent(event)){
			handled = 1;
		} 
		return (handled!=0?true: false);
	}
}
