/*
 * Hosts the main screen. onCreate records the screen's short and long sides and its orientation,
 * creates the DeviceController and registers CallReceiver for the camera and gallery actions.
 * Pictures come back through onActivityResult. A gallery pick is decoded at a reduced sample size,
 * cropped to a centred square and saved as a JPEG under files/deviceIcon. A camera result is saved
 * as it is. Both set CommonData.currentIconPath and refresh the current page. Back steps through
 * pages until goBack reports nothing left, then asks to exit. exitApp closes the database,
 * disconnects the current device, clears the job queue and kills the process.
 */
package com.android.viewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.android.viewer.widget.YesNoDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_Viewer_live extends Activity {
	/**
	 * Static so that exitApp and other classes reach the instance created in onCreate.
	 */
	public static DeviceController jobManager;
	YesNoDialog exitDialog;
	private Context context;
	/**
	 * Filled lazily from PageSwitcher.peekInstance; onBackPressed re-reads it on every press.
	 */
	public static PageSwitcher pageSwitcher;

	/**
	 * Registered in onCreate for the camera and gallery actions; it calls startActivityForResult
	 * on this activity.
	 */
	private BroadcastReceiver receiver = new CallReceiver(this);
	
	/**
	 * Rounds the raw factor up to a power of two when it is 8 or less, and up to a multiple of 8
	 * above that. For example, 3 gives 4, 7 gives 8 and 9 gives 16.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * Takes the shorter side as the square edge and offsets half the difference along the longer
	 * side. For example, 400x300 starts at x=50 and returns 300x300.
	 */
	public static Bitmap centerCropSquare(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		Bitmap dest = Bitmap.createBitmap(src, 
				width > height ? (width-height)/2 : 0, 
				width > height ? 0 : (height-width)/2, 
				width > height ? height : width, width > height ? height : width, 
				null, false);

		return dest;
	}

	private void showExitDialog() {
		exitDialog = new YesNoDialog(context, context.getString(R.string.app_exit), new ExitDialogListener(this));
		exitDialog.show();
	}

	/**
	 * Saves the bitmap uncropped and unscaled; a null bitmap writes nothing.
	 */
	private void saveDeviceIcon(Bitmap bitmap, String fileName) {
		// iconPath is set only once the file is fully written; on a write error it keeps its
		// earlier value.
		File dir = new File(context.getFilesDir() + "/deviceIcon/");
		if (!dir.exists())
			dir.mkdirs();
		File iconFile = new File(context.getFilesDir() + "/deviceIcon/" + fileName);
		if (bitmap != null) {
			iconFile.deleteOnExit();
		
			FileOutputStream fos = null;
			try {
			   fos = new FileOutputStream(iconFile);
			   // JPEG at quality 50.
			   boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			   fos.flush();
			   fos.close();    
			   if (written)
				   CommonData.currentIconPath = context.getFilesDir() + "/deviceIcon/" + fileName;
			} catch (FileNotFoundException e) {
				
			} catch (IOException e) {
				try { fos.close(); } catch (IOException e2) { }
			}
		}
	}

	/**
	 * Decodes to about 500x500 pixels at most, then crops to a square. A null path, failed
	 * decode or failed write leaves iconPath unchanged.
	 */
	private void saveScaledIcon(String imagePath, String fileName) {
		File dir = new File(context.getFilesDir() + "/deviceIcon/");
		if (!dir.exists())
			dir.mkdirs();
		File iconFile = new File(context.getFilesDir() + "/deviceIcon/" + fileName);
		// Asks for at most 500*500 = 250000 pixels; the crop below then makes it square.
		Bitmap bitmap = decodeScaledBitmap(imagePath, 500, 500);

		Bitmap newBitmap = null;
		if (bitmap != null) {
			newBitmap = centerCropSquare(bitmap);
			if (newBitmap != null) {
				iconFile.deleteOnExit();
		
				FileOutputStream fos = null;
				try {
				   fos = new FileOutputStream(iconFile);
				   boolean written = newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				   fos.flush();
				   fos.close();    
				   if (written)
					   CommonData.currentIconPath = context.getFilesDir() + "/deviceIcon/" + fileName;
				} catch (FileNotFoundException e) {
					
				} catch (IOException e) {
					try { fos.close(); } catch (IOException e2) { }
				}
			}
		}
	}

	/**
	 * lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels. For a
	 * 4000x3000 image and 250000 pixels, sqrt(48) = 6.93 rounds up to 7; upperBound is 128 because
	 * minSideLength is -1. So 7 is returned, computeSampleSize makes it 8, and the decode is
	 * 500x375.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// Reached only when the two bounds overlap.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	/**
	 * Order: close the database, disconnect the current channel if one is selected, clear pending
	 * jobs, then finish and kill the process, after which nothing else runs.
	 */
	final void exitApp() {
		System.gc();
		CommonData.dataBaseMgr.close();
		if (CommonData.currentChannel != -1)
			jobManager.disconnect(CommonData.devices.get(CommonData.currentChannel));
		jobManager.queue.clear();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public Bitmap decodeScaledBitmap(String imagePath, int pixelX, int pixelY) {
		if (imagePath == null)
			return null;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// decodes with the computed inSampleSize.
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bitmapOptions);
		bitmapOptions.inSampleSize = computeSampleSize(bitmapOptions, -1, pixelX * pixelY);

		bitmapOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, bitmapOptions);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Gallery pick (request code 1): the content URI is turned into a file path through
			// the MediaStore DATA column.
			case 1: 
				Uri selectedImage = data.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// The current time in milliseconds names the file, so each pick gets a new file.
				saveScaledIcon(picturePath, System.currentTimeMillis() + "");
				
				if (pageSwitcher == null)
					pageSwitcher = PageSwitcher.peekInstance();
				pageSwitcher.refreshCurrent();
				
				break;
			// Camera (request code 2): with no output URI, the capture app returns a small bitmap
			// in the "data" extra.
			case 2: 
				Bundle extras = data.getExtras();
				CommonData.bitmap = (Bitmap)extras.get("data");
				saveDeviceIcon(CommonData.bitmap, System.currentTimeMillis() + "");
				
				if (pageSwitcher == null)
					pageSwitcher = PageSwitcher.peekInstance();
				pageSwitcher.refreshCurrent();
				
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// If no PageSwitcher exists yet, back does nothing; otherwise the exit dialog opens only
		// when goBack returns false.
		pageSwitcher = PageSwitcher.peekInstance();
		if (pageSwitcher != null)
			if (!pageSwitcher.goBack())
				showExitDialog();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (pageSwitcher == null)
			pageSwitcher = PageSwitcher.peekInstance();
		
		// portrait is true while width <= height. The live screen goes fullscreen only in
		// landscape.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		if (displayMetrics.widthPixels > displayMetrics.heightPixels)
			CommonData.portrait = false;
		else
			CommonData.portrait = true;
		
		if (PageSwitcher.getCurrentPage() == PageType.live) {
			if (CommonData.portrait)
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			else
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// The live view is refreshed on every configuration change, whatever page is shown.
		pageSwitcher.refreshLive();
		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform rejects the title-bar request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
		// Stored before any dialog or icon method uses it.
		context = this;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// screenShortSide holds the shorter side and screenLongSide the longer one in either orientation.
		// For example, 1920x1080 gives 1080 and 1920.
		CommonData.screenShortSide = displayMetrics.widthPixels;
		CommonData.screenLongSide = displayMetrics.heightPixels;
		if (CommonData.screenShortSide > CommonData.screenLongSide) {
			CommonData.screenShortSide = displayMetrics.heightPixels;
			CommonData.screenLongSide = displayMetrics.widthPixels;
		}
		
		if (displayMetrics.widthPixels > displayMetrics.heightPixels)
			CommonData.portrait = false;
		else
			CommonData.portrait = true;

		// A new controller is built on every onCreate and replaces the static one.
		jobManager = new DeviceController();

		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("action.call.camera");
		callFilter.addAction("action.call.gallery");
		
		try {
			registerReceiver(receiver, callFilter);
		} catch (IllegalArgumentException ie) {
			
		}
	}

	@Override
	protected void onDestroy() {
		exitApp();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// keepAliveOnPause keeps the process alive while the camera or gallery app is in front.
		if (!CommonData.keepAliveOnPause)
			exitApp();
		super.onPause();
	}
}
