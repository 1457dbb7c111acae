/*
 * Turns frame pixel data into a reusable RGB_565 Bitmap. A shared static int buffer, sized by
 * setBufferLevel from CommonData.frameSizes, receives pixels. setSize records the dimensions that
 * decodeFrame uses to create the bitmap and fill it. If the DecodeJPG library fails to load, the
 * error is swallowed and NativeDecodebyStream throws UnsatisfiedLinkError when called.
 */
package com.android.viewer.data;

import android.graphics.Bitmap;
import android.graphics.Color;

public class VideoMPEGData {

	
	private static int m_video_width=0;
	private static int m_video_height=0;
	/**
	 * The starting size is frameSizes[1], 368640 ints.
	 */
	private static int m_buffer_size = CommonData.frameSizes[1];;	
    private static int[] buffin = new int[m_buffer_size];
    private Bitmap btCurrentBitmap = null;
        
    static {
        try 
        {
        	System.loadLibrary("DecodeJPG");
        } catch (java.lang.UnsatisfiedLinkError e) {

        }
    }
	

	public VideoMPEGData() {
	}
	
	public static void setBufferLevel(int level) {
		// Clamps level to the range 0 to 2. For example, level 5 picks frameSizes[2], 414720 ints,
		// and level -1 picks frameSizes[0], 92160 ints.
		if(level>CommonData.frameSizes.length-1) {
			level = CommonData.frameSizes.length-1;
		} else if(level<0) {
			level = 0;
		}
		m_buffer_size = CommonData.frameSizes[level];
		synchronized(buffin) {
			buffin = new int[m_buffer_size];
		}
	}
	
	public static void setSize(int width,int height) {
		m_video_width = width;
		m_video_height = height;
		
	}
	public static int[] getBuffer() {
		return buffin;
	}
	
	public static int getBufferSize() {
		return m_buffer_size;
	}
	
	public Bitmap getBitmap() {
		return btCurrentBitmap;
	}

	public void decodeFrame(int[] pixeles) {
		// Both dimensions start at 0, so createBitmap throws IllegalArgumentException unless
		// setSize has set positive values first.
		if(btCurrentBitmap==null) {
			btCurrentBitmap = Bitmap.createBitmap(m_video_width, m_video_height, Bitmap.Config.RGB_565);
		} else {
			if(btCurrentBitmap.isRecycled()){
				btCurrentBitmap = Bitmap.createBitmap(m_video_width, m_video_height, Bitmap.Config.RGB_565);
			}
		}
		// Rebuilds the bitmap when setSize has changed the dimensions since the last frame.
		if(m_video_width!=btCurrentBitmap.getWidth() || m_video_height!=btCurrentBitmap.getHeight()) {
			btCurrentBitmap = Bitmap.createBitmap(m_video_width, m_video_height, Bitmap.Config.RGB_565);
		}
		btCurrentBitmap.eraseColor(Color.BLACK);
		// pixeles must hold at least width times height ints, or setPixels throws. For example,
		// 640 by 480 needs 307200 ints, which fits within frameSizes[1].
		btCurrentBitmap.setPixels(pixeles, 0, m_video_width, 0, 0, m_video_width, m_video_height);
	}
	
	public static native int NativeDecodebyStream(byte[] image_bytes,int[] data,int[] size);
	
}
