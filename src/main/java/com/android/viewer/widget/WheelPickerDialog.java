/*
 * Dialog that holds two MyWheelView wheels and routes its own touch events to them by position.
 * onCreate needs a content view containing pick1 and pick2, and registers the layout listeners
 * that later fill the first and second rectangles. Each gesture goes to whichever wheel's
 * rectangle holds the down point. onDown clears that wheel's drag total, onScroll feeds it
 * vertical distances, and ACTION_UP makes it settle on a whole item.
 */
package com.android.viewer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veltazo.android.IPCamWatcher.R;

public class WheelPickerDialog extends Dialog implements GestureDetector.OnGestureListener {


	MyWheelView firstPicker;
	MyWheelView secondPicker;
	private GestureDetector gestureDetector;
	
	/**
	 * Down position of the current gesture; later scroll and up events are routed by it, not by
	 * where the finger is now.
	 */
	private int touchX = 0, touchY = 0;
	private int dragMinOffset = -50, dragStart = 0, dragHalfRange = 50, dragRange = 100, dragMaxOffset = 150;
	private float scrollOffset = 0.0f;
	private float maxDistance = 150, minDistance = 50;

	/**
	 * These are zero until the layout listeners run, and the strict comparisons then match
	 * nothing, so no wheel takes touches before it is measured.
	 */
	float firstTop,firstLeft,firstRight,firstBottom;
	float secondTop, secondLeft,secondRight,secondBottom;
    private DateDialogType dialogType;

	public WheelPickerDialog(Context context, int theme, DateDialogType type) {
		super(context, theme);
        this.dialogType = type;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(getContext(), this);
		gestureDetector.setIsLongpressEnabled(true);
		firstPicker = (MyWheelView) findViewById(R.id.pick1);
		secondPicker = (MyWheelView) findViewById(R.id.pick2);
		firstPicker.getViewTreeObserver().addOnGlobalLayoutListener(new FirstPickLayoutListener(this));
		secondPicker.getViewTreeObserver().addOnGlobalLayoutListener(new SecondPickLayoutListener(this));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		touchX = (int) e.getX();
		touchY = (int) e.getY();
		if(touchY > firstTop && touchY < firstBottom && touchX > firstLeft && touchX < firstRight && firstPicker != null){
			firstPicker.beginTouch(touchY);
		}
		if(touchY > secondTop && touchY < secondBottom && touchX > secondLeft && touchX < secondRight && secondPicker != null){
			secondPicker.beginTouch(touchY);
		}
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(touchY > firstTop && touchY < firstBottom && touchX > firstLeft && touchX < firstRight && firstPicker != null ){
			// Moves of 3 pixels or less are dropped; GestureDetector's distanceY is positive when
			// the finger moves up.
			if(Math.abs(distanceY)>3){
				firstPicker.scrollBy(distanceX, distanceY);
				firstPicker.redraw();
			}
			
		}
		if(touchY > secondTop && touchY < secondBottom && touchX > secondLeft && touchX < secondRight && secondPicker != null){
			if(Math.abs(distanceY)>3){
				secondPicker.scrollBy(distanceX, distanceY);
				secondPicker.redraw();
			}
			
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Settling runs for the wheel the gesture started on, after the detector has seen this
		// event.
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(touchY > firstTop && touchY < firstBottom && touchX > firstLeft && touchX < firstRight && firstPicker != null){
				firstPicker.settleScroll();
			}
			if(touchY > secondTop && touchY < secondBottom && touchX > secondLeft && touchX < secondRight && secondPicker != null){
				secondPicker.settleScroll();
			}	
		}
		
		return super.onTouchEvent(event);
	}

}
