/*
 * Handles the exit dialog's buttons. OK dismisses the dialog and then calls exitApp, which ends
 * the process. Cancel only dismisses it, and other view ids are ignored.
 */
package com.android.viewer;

import android.view.View;

import com.android.viewer.widget.ButtonClickListener;
import com.veltazo.android.IPCamWatcher.R;

class ExitDialogListener implements ButtonClickListener {
	final Activity_Viewer_live activity;
	
	ExitDialogListener(Activity_Viewer_live activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			activity.exitDialog.dismiss();
			activity.exitApp();
			break;
		case R.id.cancel:
			activity.exitDialog.dismiss();
			break;
		}
	}
}
