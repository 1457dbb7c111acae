package com.android.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.android.viewer.data.CommonData;

class CallReceiver extends BroadcastReceiver {
	final Activity_Viewer_live activity;
	
	CallReceiver(Activity_Viewer_live activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// keepAliveOnPause is set before leaving for the other app so that onPause does not call exitApp.
		// Codes 2 and 1 must match onActivityResult.
		if(action.equals("action.call.camera")) {
			CommonData.keepAliveOnPause = true;
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(cameraIntent, 2);
		}

		if(action.equals("action.call.gallery")) {
			CommonData.keepAliveOnPause = true;
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(galleryIntent, 1);
		}
	}
}
