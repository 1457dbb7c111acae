/*
 * An empty media scan callback. It receives the scanned file's path and content uri and does
 * nothing with either.
 */
package com.android.viewer.layout;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Callback of the media scan that CameraControlLayout starts after saving a snapshot. Nothing
 * waits on the scan, so a finished scan needs no action.
 */
class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final CameraControlLayout owner;

	ScanListener(CameraControlLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
