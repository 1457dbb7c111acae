/*
 * Image view that fits its picture to its own size through a Matrix it owns, refitting when the
 * view width or the bitmap size changes. onLayout and setImageBitmap zero the scale fields and
 * call fitImage, which recomputes the fit and maximum scales and applies the matrix under lock.
 * init attaches the touch listener built on this view. setImageBitmap does nothing while the busy
 * flag is set.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;

public class live_OwnImageView extends ImageView{
	Handler handler;
	int viewWidth = 0;
	int viewHeight = 0; 
	int imageWidth = 0;
	int imageHeight = 0;
	Matrix matrix;
	/**
	 * These scale factors are computed by fitImage and zeroed whenever the view or image size
	 * changes.
	 */
	float fitScale;
	float fillScale;
	float portraitFitScale;
	float maxScale;
	View.OnTouchListener touchListener;
	DeviceController manager;
	String lock;
	private boolean needsFit;
	private boolean busy = false;
	private Context context;
	PageSwitcher pageSwitcher;
	
	public live_OwnImageView(Context context) {
		super(context);
		matrix = new Matrix();
		handler = new Handler();
		fillScale = 0;
		portraitFitScale = 0;
		fitScale = 0;
		maxScale = 0;
		needsFit = true;
		lock = "";
		touchListener =  new ZoomPanTouchListener(this);
		init();
	}
	
	public live_OwnImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		handler = new Handler();
		fillScale = 0;
		portraitFitScale = 0;
		fitScale = 0;
		maxScale = 0;
		needsFit = true;
		lock = "";
		touchListener =  new ZoomPanTouchListener(this);
		init();
		// Only this constructor stores the context; the one-argument constructor leaves it null.
		this.context = context;
	}
	
	private void init(){
        setOnTouchListener(touchListener);
        if (manager == null) {
        	manager = DeviceController.getInstance();
        }

    }
    /**
  	 * Fit the image
  	 */
  	private void fitImage() {
  		float dx = 0;
  		float dy = 0;
  		// Before the first bitmap, imageWidth is 0, and float division then gives Infinity instead
  		// of throwing.
  		float ratioX = (float)viewWidth / imageWidth;
  		float ratioY = (float)viewHeight / imageHeight;
  		float scale;
  		// Portrait: scale to height, shift left by half the view width, allow 4x zoom. Landscape:
  		// scale to height, center, allow 2x. Example: view 1080x600 and image 640x480 give scale
  		// 1.25, width 800, dx 140, maxScale 2.5.
  		if (CommonData.portrait){
  			// In portrait, fitScale is left as the callers set it; only fillScale,
  			// portraitFitScale and maxScale are updated.
  			fillScale = ratioX;
  				portraitFitScale = ratioY;
  				Log.e("123","@@@@@@@@@@@@@@@@@@@@@@@@ 222  = "+portraitFitScale);
  				scale = ratioY;
  			dx = -(float) (viewWidth / 2);
  			dy = Math.abs((viewHeight - imageHeight * scale) / 2);
  			maxScale = scale * 4;
  		} else {
  			scale = ratioY;
  			fitScale = scale;
  			maxScale = scale * 2;
  			dx = (viewWidth - imageWidth * scale) / 2;
  			dy = Math.abs((viewHeight - imageHeight * scale) / 2);  			
  		}
  		
  		matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy); 
        synchronized(lock){
        	setImageMatrix(matrix);
        }
  	}  
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// The view refits only when its width changes; a change in height alone keeps the old
		// viewHeight and fit.
		if (viewWidth != getWidth()) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			Log.e("123","ViewHeight = "+ viewHeight+"  Top = "+top+" bottom = "+bottom);
			fillScale = 0;
			portraitFitScale = 0;
			fitScale = 0;
			maxScale = 0;
			// needsFit makes the next bitmap fit again once it arrives.
			needsFit = true;
			fitImage();			
		}		
	}  

	@Override
	public void setImageBitmap(Bitmap bm) {		
		if (!busy) {
			busy = true;
			synchronized(lock){
				// The new sizes are stored before fitImage, because fitImage reads imageWidth and
				// imageHeight.
				if (imageWidth != bm.getWidth() || imageHeight != bm.getHeight()) {
					fillScale = 0;
					portraitFitScale = 0;
					fitScale = 0;
					maxScale = 0;
					imageWidth = bm.getWidth();
					imageHeight = bm.getHeight();
					fitImage();
				}
				imageWidth = bm.getWidth();
				imageHeight = bm.getHeight();
				// needsFit is true after construction and after a layout change, so the next
				// bitmap fits once and clears it.
				if (needsFit) {
					needsFit = false;
					fitImage();
				}
				// The bitmap is swapped inside the same lock as the matrix, so the two don't
				// interleave with other code that holds it.
				super.setImageBitmap(bm);
			}
			busy = false;
		}		
	}
	
}
