/*
 * Edits the shared matrix of a snapshot_OwnImageView in response to touches, and passes taps and
 * swipes on to the page switcher and the device controller. onTouch first folds each action into
 * touchMode and the saved down and up points, then takes one path: a delayed single tap or an
 * immediate double-tap reset, incremental panning, a pinch step through zoomAt, or a pan/tilt
 * request on release. Pan, pinch and double-tap changes are then pulled back by the clamp helpers.
 * The fit and limit scales, along with the view and bitmap sizes, are read from the view each
 * time.
 */
package com.android.viewer.layout;

import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

/**
 * Turns touches on the image view into tap, double tap, pan, pinch zoom and, when pan/tilt is on,
 * swipe commands for the current device. touchMode adds up flag values, so one int records the event
 * sequence since the last down.
 */
class ZoomTouchListener implements View.OnTouchListener{
	final snapshot_OwnImageView view;
	Runnable tapRunnable;
	boolean tapPending;
	/**
	 * Anchor for pan deltas and zooming; set on down and advanced with each pan step.
	 */
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	private boolean moved;
	/**
	 * Finger spacing at the previous pinch step, so each step zooms by the ratio since the last
	 * move.
	 */
	private float pinchSpacing;
	private float pendingScale;
	/**
	 * Sum of flag values since the last down: down sets 1, each extra finger adds 16, each lifted
	 * finger adds 256 and the final up adds 4096. A tap ends at 4097 and a pinch runs at 17. After
	 * one finger lifts, a pinch sits at 273 and no longer zooms.
	 */
	private int touchMode;
	private int upFlag = 4096;
	private int baseMode = 1;
	private int idleMode = 0;
	private int pointerDownFlag = 16;
	private int pointerUpFlag = 256;
	ZoomTouchListener(snapshot_OwnImageView view) {
		this.view = view;
		
		moved = false;
		
		downX = 0;
		downY = 0;
		upX = 0;
		upY = 0;
		touchMode = idleMode;
		pinchSpacing = 0;
		tapPending = false;
		pendingScale = 0;
		tapRunnable = new SnapshotTapTask(this);
	}
    
    /**
     * Single-tap action, run by SnapshotTapTask once the double-tap window passes. It fetches the
     * navigation instance on first use.
     */
    final void dispatchTap() {
    	if(view.pageSwitcher == null)	{
    		view.pageSwitcher = PageSwitcher.getInstance(null);
    	}
    	view.pageSwitcher.showLiveControls();
    }
    
    /**
     * Multiplies the current scale by deltaScale around the anchor. A step that would pass
     * zoomScale is dropped whole, and one that reaches the fit scale snaps back to the centered
     * fit. Otherwise the anchor stays still: with delta 2 and anchor (100, 50), scaling moves that
     * point to (200, 100) and the translation brings it back.
     */
    private void zoomAt(float deltaScale, float anchorX, float anchorY) {
    	float [] matrixValues = new float[10];
    	float minScaleX;
    	float minScaleY;
    	
    	view.matrix.getValues(matrixValues);

    	// The lower limit is the fit scale for the current mode: scaleX in portrait, baseScale
    	// otherwise.
    	if (CommonData.portrait) {
    		minScaleX = view.scaleX;
    		minScaleY = view.scaleX;
    	}else{
    		minScaleX = view.baseScale;
    		minScaleY = view.baseScale;
    	}
    	
		if (((matrixValues[Matrix.MSCALE_X] * deltaScale) > view.zoomScale) ||
			((matrixValues[Matrix.MSCALE_Y] * deltaScale) > view.zoomScale)) {
			return;
		}else if(((matrixValues[Matrix.MSCALE_X] * deltaScale) <= minScaleX) ||
				((matrixValues[Matrix.MSCALE_Y] * deltaScale) <= minScaleY)){
			if(CommonData.portrait){
				float offsetX = Math.abs((view.viewWidth - view.bitmapWidth * view.scaleX)/2);
				float offsetY = (view.viewHeight - view.bitmapHeight * view.scaleX)/2;
				
				view.matrix.reset();
		    	view.matrix.postScale(view.scaleX, view.scaleX);
		    	view.matrix.postTranslate(offsetX, offsetY);
			}else{
				view.matrix.reset();
				view.matrix.postScale(view.baseScale, view.baseScale);
		    	float offsetX = (view.viewWidth - view.bitmapWidth * view.baseScale)/2;
		    	float offsetY = Math.abs((view.viewHeight - view.bitmapHeight * view.baseScale)/2);
				view.matrix.postTranslate(offsetX, offsetY);
			}	
		}else{
			view.matrix.postScale(deltaScale, deltaScale);
			view.matrix.postTranslate(anchorX - anchorX * deltaScale, anchorY - anchorY * deltaScale);
		}
    	// Taking view.lock keeps this matrix update from interleaving with other code that holds
    	// the same lock.
    	synchronized(view.lock){
    		view.setImageMatrix(view.matrix);
    	}
    }
    
    /**
     * When the image is below the minimum it is recentered along one axis, vertically in portrait
     * and horizontally otherwise. The scale and the other axis's translation are kept.
     */
    private void clampToMinimum(MotionEvent event) {
    	float [] matrixValues = new float[10];
    	
    	view.matrix.getValues(matrixValues);
    	
    	if(CommonData.portrait){
	    	if((matrixValues[Matrix.MSCALE_X] < view.scaleY)){
	    		view.matrix.reset();
	    		float offsetX = matrixValues[Matrix.MTRANS_X];
				float offsetY = Math.abs((view.viewHeight - view.bitmapHeight * matrixValues[Matrix.MSCALE_X])/2);
				view.matrix.postScale(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_X]);
		    	view.matrix.postTranslate(offsetX, offsetY);
	    	}
    	}else{
    		if((view.bitmapWidth * matrixValues[Matrix.MSCALE_X] < view.viewWidth)){
	    		view.matrix.reset();
	    		float offsetX = Math.abs((view.viewWidth - view.bitmapWidth * matrixValues[Matrix.MSCALE_X])/2);
				float offsetY = matrixValues[Matrix.MTRANS_Y];
				view.matrix.postScale(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_X]);
		    	view.matrix.postTranslate(offsetX, offsetY);
	    	}
    	}
    	synchronized(view.lock){
    		view.setImageMatrix(view.matrix);
    	}
    }
    
    /**
     * Pulls the image back to the view's edges once it has left a gap. On an axis where the scaled
     * image is larger than the view, the translation is held between viewSize minus scaledSize and
     * 0. For example, a 640-pixel bitmap at scale 2 in a 1080-pixel view may sit from -200 to 0,
     * so a translation of -250 gets tx 50. With skipTouch false, the finger's offset from downX
     * and downY is also subtracted.
     */
    private void clampTranslation(MotionEvent event, boolean skipTouch) {
    	float [] matrixValues = new float[10];
    	float tx = 0;
    	float ty = 0;
    	
    	view.matrix.getValues(matrixValues);
    	
    	if(matrixValues[Matrix.MTRANS_X] > 0){
			tx = 0 - matrixValues[Matrix.MTRANS_X] ;
			if(!skipTouch){
				tx = tx - event.getX() + downX;
			}
    	}else if (matrixValues[Matrix.MTRANS_X] < (-(view.bitmapWidth * matrixValues[Matrix.MSCALE_X])+ view.getWidth())) {
			tx = 0 - (matrixValues[Matrix.MTRANS_X] + ( 
			 	view.bitmapWidth * (matrixValues[Matrix.MSCALE_X]) - view.getWidth()));
			if(!skipTouch){
				tx = tx - event.getX() + downX;
			}
    	}
    	
        if (matrixValues[Matrix.MTRANS_Y] > 0) {
        	ty = 0 - matrixValues[Matrix.MTRANS_Y];
        	if(!skipTouch){
				ty = ty - event.getY() + downY;
			}
    	}else if (matrixValues[Matrix.MTRANS_Y] < (-(view.bitmapHeight * matrixValues[Matrix.MSCALE_Y])+ view.getHeight())){
			ty = 0 - (matrixValues[Matrix.MTRANS_Y] + ( 
				view.bitmapHeight * (matrixValues[Matrix.MSCALE_Y]) - view.getHeight()));
			if(!skipTouch){
				ty = ty - event.getY() + downY;
			}
    	}
    	
    	// An axis where the scaled image is smaller than the view gets no correction.
    	if(view.bitmapWidth * matrixValues[Matrix.MSCALE_X] < view.getWidth()){
    		tx = 0;
    	}
        if(view.bitmapHeight * matrixValues[Matrix.MSCALE_Y] < view.getHeight()){
    		ty = 0;
    	}
        // Both sides are always evaluated; the translation is posted only when an axis needs it,
        // but the matrix is set either way.
        if(tx != 0 | ty != 0){
        	view.matrix.postTranslate(tx, ty);
        }
        	
        synchronized(view.lock){
        	view.setImageMatrix(view.matrix);
    	}
    }
    
    /**
     * Double-tap toggle. At exactly the fit scale it zooms in about the last down point, to scaleY
     * in portrait and to zoomScale otherwise. At any other scale it returns to the centered fit.
     * The float equality only holds when the matrix was last set straight to that fit value.
     */
    private void resetImageMatrix(MotionEvent event){
    	float [] matrixValues = new float[10];
    	
    	view.matrix.getValues(matrixValues);
    	
    	if(CommonData.portrait){
	    	if(matrixValues[Matrix.MSCALE_X] == view.scaleX){
				view.matrix.reset();
		    	view.matrix.postScale(view.scaleY, view.scaleY);
		    	float offsetX = view.viewWidth / 2 - view.bitmapWidth * view.scaleX / 2;
		    	float offsetY = view.viewHeight / 2 - view.bitmapHeight * view.scaleX / 2;
		    	// The centered origin's distance from the tap point is scaled by the zoom ratio,
		    	// so the tapped pixel stays under the finger.
		    	offsetX = -(downX - offsetX) * view.scaleY / view.scaleX + downX;
		    	offsetY = -(downY - offsetY) * view.scaleY / view.scaleX + downY;
		    	view.matrix.postTranslate(offsetX, offsetY);
	    	}else{
	    		float offsetX = Math.abs((view.viewWidth - view.bitmapWidth * view.scaleX)/2);
	    		float offsetY = (view.viewHeight - view.bitmapHeight * view.scaleX)/2;
	    	
	    		view.matrix.reset();
	    		view.matrix.postScale(view.scaleX, view.scaleX);
	    		view.matrix.postTranslate(offsetX, offsetY);
	    	}
	    } else {
	    	if(matrixValues[Matrix.MSCALE_X] == view.baseScale){
				view.matrix.reset();
		    	view.matrix.postScale(view.zoomScale , view.zoomScale);
		    	float offsetX = view.viewWidth / 2 - view.bitmapWidth * view.baseScale / 2;
		    	float offsetY = view.viewHeight / 2 - view.bitmapHeight * view.baseScale / 2;
		    	// Example: view 1080x600, bitmap 640x480, baseScale 1.25, zoomScale 2.5 and a tap
		    	// at (540, 300) move the origin from (140, 0) to (-260, -300), and the image
		    	// center stays at (540, 300).
		    	offsetX = -(downX - offsetX) * view.zoomScale / view.baseScale + downX;
		    	offsetY = -(downY - offsetY) * view.zoomScale / view.baseScale + downY;
		    	view.matrix.postTranslate(offsetX, offsetY);
	    	}else{
	    		view.matrix.reset();
	    		view.matrix.postScale(view.baseScale, view.baseScale);
	    		float offsetX = (view.viewWidth - view.bitmapWidth * view.baseScale)/2;
	    		float offsetY = Math.abs((view.viewHeight - view.bitmapHeight * view.baseScale)/2);
	    		view.matrix.postTranslate(offsetX, offsetY);
	    	}
	    }
    	// Java monitors are reentrant, so the clamp helpers can take view.lock again inside this
    	// block.
    	synchronized(view.lock){
    		clampToMinimum(event);
    		clampTranslation(event, true);
	    	view.setImageMatrix(view.matrix);
    	}
    }
    
    private float pointerDistance(MotionEvent evt) {
        float dist = 0;
        float distX;
        float distY;

        distX = evt.getX(0) - evt.getX(1);
        distY = evt.getY(0) - evt.getY(1);
        dist = FloatMath.sqrt(distX * distX + distY * distY);
        return dist;
    }

	/**
	 * Always returns true, so the view consumes every touch event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// ACTION_MASK strips the pointer index, so the down and up of a second or later finger
		// match the pointer cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
	
			case MotionEvent.ACTION_DOWN: {
				moved = false;
				touchMode = baseMode;
				downX = event.getX();
				downY = event.getY();
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:{
				touchMode += pointerDownFlag;
				pinchSpacing = pointerDistance(event);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:{
				touchMode += pointerUpFlag;
				break;
			}
			case MotionEvent.ACTION_UP:{
				touchMode += upFlag;
				upX = event.getX();
				upY = event.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				// Any move event, however small, stops the gesture from counting as a tap.
				moved = true;
				break;
			}
		}
		
		//tap event; a second tap before the delayed task runs is a double tap
		if(touchMode == (upFlag + baseMode) && !moved){
			// Any pending single tap is cancelled first. If one was pending, this is a second tap
			// within 200 ms and is handled as a double tap. Returning early skips the swipe
			// handling. A finger that moved is a drag, not a tap.
			view.handler.removeCallbacks(tapRunnable);
			if (tapPending) {
				tapPending = false;
				resetImageMatrix(event);
				
				return true;
			}
			view.handler.postDelayed(tapRunnable, 200L);
			tapPending = true;
		}
		
		//swipe event
		if((moved)&&(touchMode==baseMode)){
			// Panning happens only when pan/tilt is off. At exactly the fit scale the image does
			// not move.
			if(!CommonData.panTiltOn){
				float [] matrixValues = new float [10];
		    	view.matrix.getValues(matrixValues);
		    	
		    	if((CommonData.portrait)&&(matrixValues[Matrix.MSCALE_X] == view.scaleX)){
		    		
		    	}else if(!CommonData.portrait && matrixValues[Matrix.MSCALE_X] == view.baseScale){
		    		
		    	}else{
					
					// In portrait at or below scaleY, panning is horizontal only. Otherwise, when
					// the image is narrower than the view, panning is vertical only.
					if((CommonData.portrait)&&(matrixValues[Matrix.MSCALE_X] <= view.scaleY)) {
						view.matrix.postTranslate(event.getX() - downX,0);
					} else if((!CommonData.portrait)&&((view.bitmapWidth * matrixValues[Matrix.MSCALE_X]) - view.viewWidth < 0)) {
						view.matrix.postTranslate(0,event.getY() - downY);
					}else{
						view.matrix.postTranslate(event.getX() - downX,event.getY() - downY);
					}
					// Moving the anchor to the current point makes each move pan by the distance
					// since the previous event: down at x 100, then moves to 110 and 125, pan by
					// 10 and then by 15.
					downX = event.getX();
					downY = event.getY();
					matrixValues = new float [10];
			    	view.matrix.getValues(matrixValues);
					// downX and downY were just set to this event's position, so the finger term
					// inside clampTranslation is zero here.
					clampTranslation(event, false);
				}
			}
			
		} else if((moved)&&(touchMode==(baseMode+upFlag))){
			// Runs on release of a moved single-finger gesture and sends a command only when
			// pan/tilt is on.
			if(CommonData.panTiltOn){
				double distanceX=0,distanceY=0,slideAngle=0;
		        int direction=-1;
		        distanceX=upX-downX;
		        distanceY=upY-downY;
		        // A swipe shorter than 60 pixels on both axes, such as (40, -50), is ignored and
		        // the mode returns to idle.
		        if(Math.abs(distanceX)<60){
		        	if(Math.abs(distanceY)<60){
		        		touchMode = idleMode;
		        		return true;
		        	}
		        }
		        
		        // Non-ptz devices get an 8-way direction code; ptz devices get a 4-way request.
		        if (CommonData.devices.get(CommonData.currentChannel).modeInfo != DeviceInfo.mode_Info.ptz
		        ) {
		        	// direction codes passed to pantile
		        	slideAngle=Math.atan2(distanceX, distanceY) * 180.0 / Math.PI;
					// atan2(dx, dy) measures the angle from the downward screen axis toward +x: a
					// swipe down gives 0, right 90, left -90 and up near ±180. For example, dx 100
					// and dy 0 give 90 and direction 2. An angle exactly on a boundary, such as
					// 30, matches no branch, and -1 is passed on.
					if((slideAngle>150)||(slideAngle<-150)){
						direction=1;
					}else if((slideAngle>120)&&(slideAngle<150)){
						direction=5;
					}else if((slideAngle>60)&&(slideAngle<120)){
						direction=2;
					}else if((slideAngle>30)&&(slideAngle<60)){
						direction=4;
					}else if((slideAngle>-30)&&(slideAngle<30)){
						direction=0;
					}else if((slideAngle>-60)&&(slideAngle<-30)){
						direction=6;
					}else if((slideAngle>-120)&&(slideAngle<-60)){
						direction=3;
					}else if((slideAngle>-150)&&(slideAngle<-120)){
						direction=7;
					}
					view.deviceController.pantile(CommonData.devices.get(CommonData.currentChannel),direction);
				}else{
					String command = "";
					int messageId = -1;
					slideAngle=Math.atan2(distanceX, distanceY) * 180.0 / Math.PI;
					// The same angle is split into four 90-degree sectors. A swipe down sends
					// move=up with id 30, up sends move=down (31), right sends move=left (32) and
					// left sends move=right (33). A boundary angle such as 45 leaves the empty
					// command and -1.
					if((slideAngle>135)||(slideAngle<-135)){
						command = "/camera-cgi/com/ptz.cgi?move=down&profile=1";
						messageId = 31;
					}else if((slideAngle>45)&&(slideAngle<135)){
						command = "/camera-cgi/com/ptz.cgi?move=left&profile=1";
						messageId = 32;
					}else if((slideAngle>-45)&&(slideAngle<45)){
						command = "/camera-cgi/com/ptz.cgi?move=up&profile=1";
						messageId = 30;
					}else if((slideAngle>-135)&&(slideAngle<-45)){
						command = "/camera-cgi/com/ptz.cgi?move=right&profile=1";
						messageId = 33;
					}
		   			view.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel),
		   				command,
		   				messageId
		   			);
				}
				touchMode = idleMode;
			}
		} else if((moved)&&(touchMode==(baseMode+pointerDownFlag))){
			// The zoom step is the ratio of the current finger spacing to the last one: spacing
			// 200 then 220 gives 1.1, and a further 242 gives another 1.1, for 1.21 in total.
			float newDist = pointerDistance(event);
            float scale = newDist / pinchSpacing;
            
            // The anchor is the first finger's down point, not the midpoint between the fingers.
            zoomAt(scale, downX, downY);
            
            pinchSpacing = newDist;
            clampToMinimum(event);
            clampTranslation(event, true);
		}
		
		return true;
	}   
	
	
}
