/*
 * Shows snapshot bitmaps scaled uniformly and centered through an image matrix, with touches
 * handed to a ZoomTouchListener built around this view. onLayout recomputes the matrix when the
 * view width changes and flags the next bitmap for refitting. setImageBitmap recomputes the matrix
 * when the bitmap size changes or that flag is set, then swaps the image. Matrix updates and image
 * swaps run while holding lock.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;

public class snapshot_OwnImageView extends ImageView {

    int viewWidth = 0;
    int viewHeight = 0;
    
    /**
     * Set by onLayout and cleared by the first bitmap that follows, which forces one refit after a
     * resize.
     */
    private boolean needsFit = true;
    int bitmapWidth = 0;
    int bitmapHeight = 0;
    
    Matrix matrix = new Matrix();
    float scaleX = 0;
    float scaleY = 0;
    
    float baseScale = 0;
    /**
     * Landscape sets zoomScale to twice the fitted scale and portrait to four times the height
     * ratio; baseScale is set only in landscape and stays 0 after a reset in portrait.
     */
    float zoomScale = 0;
    
    PageSwitcher pageSwitcher;
    DeviceController deviceController;
    
    Handler handler = new Handler();
    
    View.OnTouchListener touchListener = new ZoomTouchListener(this);   
    
    private boolean updating = false;
    
    String lock = "";

    
    public snapshot_OwnImageView(Context context) {
	    super(context);
	    init();
    }
    
    public snapshot_OwnImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
    }
    
    private void init() {
	    setOnTouchListener(touchListener);	    
	    
	    if(deviceController == null)
	    	deviceController = DeviceController.getInstance();	    
    }

    // Scales the bitmap uniformly and centers it in the view.
    private void updateMatrix()
    {
    	float scaleX = (float) viewWidth / (float) bitmapWidth;
    	float scaleY = (float) viewHeight / (float) bitmapHeight;	    	
    	float addX = 0;
    	float addY = 0;
    	
    	// In portrait, the width ratio is used on both axes. For example, a 1080x1920 view
    	// and a 640x480 bitmap give scale 1.6875, an image of 1080x810, and addY = (1920 - 810) /
    	// 2 = 555.
    	if(CommonData.portrait)
    	{
    		this.scaleX = scaleX;
    		this.scaleY = scaleY;
    		
    		zoomScale = 4.0f * scaleY;
    		
    		addX = Math.abs((viewWidth - this.bitmapWidth*this.scaleX)/2.0f);					
	    	addY = (viewHeight - this.bitmapHeight*this.scaleX)/2.0f;		    	
	    	
	    	scaleY = scaleX;
    	}
    	else
    	{
    		// For example, a 1920x1080 view and a 640x480 bitmap give scale 2.25, an image of
    		// 1440x1080, addX = 240 and addY = 0.
    		baseScale = scaleY;
    		zoomScale = 2.0f * scaleY;
    		
    		scaleX = scaleY;
    		
    		addX = (viewWidth - bitmapWidth*scaleX)/2.0f;					
	    	addY = Math.abs((viewHeight - bitmapHeight*scaleY)/2.0f);	
    	} 		
    	
    	matrix.reset();
    	matrix.postScale(scaleX, scaleY);
    	matrix.postTranslate(addX, addY);
    	
    	synchronized(lock)
    	{
    		setImageMatrix(matrix);    
    	}
    }
    
    @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
    	
		super.onLayout(changed, left, top, right, bottom);
		
		// Only a width change triggers a refit; a height change with the same width leaves the
		// matrix as it was.
		if(viewWidth != getWidth())
		{
			viewWidth = getWidth();
			viewHeight = getHeight();
			
			scaleX = 0;
			scaleY = 0;
			baseScale = 0;
			zoomScale = 0;
			
			needsFit = true;
			
			updateMatrix();
		}
	}
    
    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
    	// A bitmap arriving while a previous call is still inside this method is dropped rather
    	// than queued.
    	if(updating) return;
    	
    	updating = true;   	
    	
    	synchronized(lock)
    	{
	    	// A null bitmap throws NullPointerException here, because its size is read before
	    	// anything else.
	    	if(bitmapWidth != bitmap.getWidth() || bitmapHeight != bitmap.getHeight())
	    	{
	    		scaleX = 0;
	    		scaleY = 0;
	    		baseScale = 0;
	    		zoomScale = 0;
	    		
	    		bitmapWidth = bitmap.getWidth();
		    	bitmapHeight = bitmap.getHeight();
		    	
	    		updateMatrix();
	    	}
	    	
	    	bitmapWidth = bitmap.getWidth();
	    	bitmapHeight = bitmap.getHeight();
	    	    	
			if(needsFit)
			{
				needsFit = false;
				updateMatrix();
			}
			
			super.setImageBitmap(bitmap);
    	}
		
		updating = false;
    }
}
