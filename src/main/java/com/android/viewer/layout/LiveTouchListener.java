/*
 * Tracks a touch from down to up and calls showControls only when liveImageView isn't visible and
 * the finger moved under 60 px on both axes; for example, down at (100,100) and up at (130,150)
 * counts as a tap.
 */
package com.android.viewer.layout;

import android.view.MotionEvent;
import android.view.View;

class LiveTouchListener implements View.OnTouchListener {
	
	final Livelayout layout;
	
	LiveTouchListener(Livelayout layout) { this.layout = layout; }
	
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			layout.startX  = event.getX();
			layout.startY = event.getY();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			layout.endX  = event.getX();
			layout.endY = event.getY();
			if(layout.liveImageView.getVisibility() != View.VISIBLE){
				if(Math.abs(layout.endX-layout.startX) < 60 && Math.abs(layout.endY-layout.startY) < 60) {
					layout.showControls();
				}
			}
			
		}
		return true;
	}
}
