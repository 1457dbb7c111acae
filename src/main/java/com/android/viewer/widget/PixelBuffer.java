/*
 * Keeps one ARGB_8888 bitmap refilled from raw bytes. setSize sets the wanted size, and setPixels
 * rebuilds the bitmap when it is missing, recycled or the wrong size before copying the bytes in.
 * getBitmap returns null before the first setPixels.
 */
package com.android.viewer.widget;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class PixelBuffer {

	private int width, height;
	private Bitmap bitmap = null;

	public PixelBuffer() {		
	}

	public Bitmap getBitmap() { 
		return bitmap;
	} 

	public void setSize(int w, int h) { 
		this.width = w;
		this.height = h;
	}

	public void setPixels(byte[] pixels) {
		if(null == bitmap) { 
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}else if(bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		if(width != bitmap.getWidth() | height !=  bitmap.getHeight()) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		bitmap.eraseColor(0xff<<24);
		// Needs at least width*height*4 bytes.
		ByteBuffer buffer = ByteBuffer.wrap(pixels);
		bitmap.copyPixelsFromBuffer(buffer);
	}

}
