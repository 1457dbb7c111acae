/*
 * Draws a frame bitmap through a matrix that scales it evenly to fit the view and centres it on
 * the axis with space left over. setBitmap either draws the caller's bitmap directly or copies its
 * pixels, through a static int buffer shared by all instances, into an RGB_565 bitmap owned by the
 * view. On either path the matrix is rebuilt when the image size differs from the size recorded in
 * bounds, or when a layout pass has set needsMatrixUpdate. onLayout stores the view size and
 * zeroes bounds, so the next setBitmap or onDraw rebuilds the matrix. The buffer starts at
 * CommonData.frameSizes[1] ints and can be resized with setIntBufferSize or by setBitmap.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.viewer.data.CommonData;

/**
 * Shows a frame bitmap scaled to fit the view with its aspect ratio kept and centred on the other
 * axis. The int buffer is static, so all instances share it; it is guarded by the class's lock,
 * which stays the same when the buffer is replaced.
 */
public class Event_OwnImageView extends View {
    /**
     * Kept equal to intBuffer.length, both after setIntBufferSize and after setBitmap resizes the
     * buffer.
     */
    private static int bufferSize = CommonData.frameSizes[1];
    private static int[] intBuffer = new int[bufferSize];
	private Bitmap bitmap;
    private Rect bounds;
    /**
     * True only while onDraw is drawing; setBitmap returns at once while it is set, so that frame
     * is dropped.
     */
    private boolean drawing=false;  
    /**
     * Set by onLayout and cleared by whichever of setBitmap or onDraw rebuilds the matrix first.
     */
    private boolean needsMatrixUpdate = false;
    private Matrix viewMatrix = new Matrix();
    private int viewWidth = 0;
    private int viewHeight=0; 
    private int location[] = new int[2];
    private int imageWidth=0;
    private int imageHeight=0;
    private float imageScaleRateW=0;
    private float imageScaleRateH=0;
    private boolean clearPending = false;
    private Handler handler = new Handler();
	private float realEventX = 0;
	private float realEventY = 0;
	private float eventXScaleRate = 0;
	private float eventYScaleRate = 0;
	private float downEventX = 0;
	private float downEventY = 0;
	private boolean enable = true;	
	
    static {
        try {
            System.loadLibrary("DecodeJPG");        
        } catch (UnsatisfiedLinkError e) {
        }
    }
    
    public Event_OwnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }    

    public  Event_OwnImageView(Context context) {
        super(context);
        initBounds();
    }
    private void initBounds() {

        bounds = new Rect();
    }    

    /**
     * Uses one scale on both axes, the smaller of the two fit ratios, then centres the result.
     * Example: view 1080x1920 and image 1920x1080 give scaleX 0.5625; 1080 * 0.5625 = 607.5 fits
     * in 1920, so both scales are 0.5625, dx = 0 and dy = (1920 - 607.5) / 2 = 656.25.
     */
    private void updateViewMatrix() {
        float scaleX = (float) viewWidth / imageWidth;
        float scaleY = (float) viewHeight / imageHeight;
        // If scaling by width would make the image taller than the view, the height ratio is used
        // instead, so the whole image always stays visible.
        if (imageHeight * scaleX > viewHeight) {
            scaleX = scaleY;
        } else {
            scaleY = scaleX;
        }
        // The axis that fills the view has no leftover space and gets an offset of 0; the other
        // axis gets half of its leftover on each side.
        float dx = Math.abs(viewWidth - imageWidth * scaleX) / 2;
        float dy = Math.abs(viewHeight - imageHeight * scaleY) / 2;
        imageScaleRateW = scaleX;
        imageScaleRateH = scaleY;
        // Records the image size this matrix was built for; setBitmap compares each new frame
        // against it.
        bounds.right = imageWidth;
        bounds.bottom = imageHeight;
        viewMatrix.reset();
        viewMatrix.postScale(scaleX, scaleY);
        viewMatrix.postTranslate(dx, dy);
    }
    
    public static int[] getIntBuffer(){
		return intBuffer;
    }

    public static int getIntBufferSize(){
		return bufferSize;
    }    
	/**
	 * Clamps the index into frameSizes, so -1 becomes 0 and any index past the end becomes the
	 * last entry. The new buffer is empty, and the old one is dropped.
	 */
	public static  void setIntBufferSize (int index) {
		if(index > (CommonData.frameSizes.length-1)){
			index = CommonData.frameSizes.length-1;
		}else if (index < 0){
			index = 0;
		}
		bufferSize = CommonData.frameSizes[index];
		synchronized (Event_OwnImageView.class) {
			intBuffer = new int[bufferSize];
		}
	}
    /**
     * With copyPixels false the given bitmap is drawn as is. With copyPixels true its pixels are
     * copied into this view's own RGB_565 bitmap. Null bitmaps, and calls made while onDraw is
     * running, are ignored.
     */
    public void setBitmap(Bitmap bitmap,boolean copyPixels) {
        if (bitmap == null || drawing) {
            return;
        }
        synchronized (Event_OwnImageView.class) {
        	// The caller's bitmap is kept by reference, not copied; if it is later recycled,
        	// onDraw's isRecycled check skips drawing it.
        	if(copyPixels==false){
        		imageWidth=bitmap.getWidth();
        		imageHeight=bitmap.getHeight(); 
        		this.bitmap=bitmap;
        		// The matrix is rebuilt only when the frame size changes or a layout pass asked
        		// for it; frames of the same size reuse the current matrix.
        		if (bounds.right != imageWidth | bounds.bottom != imageHeight | needsMatrixUpdate) {
                 needsMatrixUpdate = false;
                 updateViewMatrix();
        		}
        		invalidate();
        	}else{        		
	    		// A new black RGB_565 target is allocated only when the incoming size differs from
	    		// the current image size. If allocation runs out of memory, the call returns and
	    		// leaves the previous bitmap and sizes unchanged.
	    		if(imageWidth!=bitmap.getWidth() | imageHeight!=bitmap.getHeight()){
	    			try {
						this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
					} catch (OutOfMemoryError e) {
						return;
					}
			    	this.bitmap.eraseColor(0xFF000000);
				    imageWidth=bitmap.getWidth();
				    imageHeight=bitmap.getHeight();
	    		}
	    		// A recycled source copies nothing and triggers no redraw, even if the target was
	    		// just reallocated above.
	    		if(bitmap.isRecycled()==false){
	    			try {
		    			// reallocate when the frame no longer fits or the buffer is more than twice too large
		    			if(bufferSize<imageWidth * imageHeight){
		    				intBuffer=new int[imageWidth * imageHeight];
		    			}else if((bufferSize/2)>imageWidth * imageHeight){
		    				intBuffer=new int[imageWidth * imageHeight];
		    			}
		    			bufferSize=intBuffer.length;
		    		}catch (OutOfMemoryError e) {
		    			 return;
		    		}
	    			// The row stride equals imageWidth, so the packed buffer holds exactly one
	    			// frame. Any exception from setPixels is caught, and the view is still
	    			// invalidated.
	    			bitmap.getPixels(intBuffer, 0,imageWidth, 0, 0, imageWidth, imageHeight);
	    			try{
		    			this.bitmap.setPixels(intBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
	    			}catch (Exception ex){
	    				
	    			}
	    			if (bounds.right != imageWidth | bounds.bottom != imageHeight | needsMatrixUpdate) {
		                 needsMatrixUpdate = false;
		                 updateViewMatrix();
		    		}
	    			invalidate();
	    		}
        	}
    	}
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public int  getImageHeight() {
    	return imageHeight;
    }    
    public float  getImageScaleRateH() {
    	return imageScaleRateH;
    }
    public float  getImageScaleRateW() {
    	return imageScaleRateW;
    }
    public int  getImageWidth() {
    	return imageWidth;
    }
    /**
     * Returns the live matrix, so changes to it show on the next draw until the next rebuild
     * resets it.
     */
    public Matrix getViewMatrix() {
    	return viewMatrix;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
       
        // When set, one draw clears the canvas to transparent and skips the bitmap for that frame.
        if (clearPending) {
            clearPending = false;
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            return;
        }

        // Consuming the flag here as well means a bitmap set before the first layout is still
        // drawn with a matrix built for the real view size.
        if (needsMatrixUpdate) {
            needsMatrixUpdate = false;
            updateViewMatrix();
        }
        drawing = true;

        if (bitmap != null&&bitmap.isRecycled()==false) {
            canvas.drawBitmap(bitmap, viewMatrix, null);
        }
        drawing = false;
        
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zeroing bounds means the next frame's size check also fails, so the matrix is rebuilt
        // for the new view size.
        needsMatrixUpdate = true;
        viewWidth = this.getWidth();
        viewHeight=this.getHeight();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = 0;
        bounds.bottom = 0;
    }
    /**
     * The given Matrix object is used from now on; the next updateViewMatrix resets it and writes
     * into it, overwriting what the caller put there.
     */
    public void setViewMatrix(Matrix viewMatrix) {
    	this.viewMatrix=viewMatrix;
        invalidate();
    }
}
