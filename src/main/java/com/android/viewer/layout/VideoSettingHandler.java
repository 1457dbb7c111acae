/*
 * Runs VideoSettingView's view work on the looper of the thread that built it, chosen by message
 * code: 1 decodes and shows a snapshot, 2 swaps the preview for the refresh icon, 3 and 4 open and
 * close progress, 5 redraws the list, closes progress and shows the failure dialog, 6 leaves the
 * page.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoSettingHandler extends Handler {

	final VideoSettingView owner;
	VideoSettingHandler(VideoSettingView owner)
	{
		super();
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
        	owner.showSnapshot(msg.obj);
        	break;
        case 2:
        	owner.freshImage.setVisibility(View.VISIBLE);
        	owner.progressBar.setVisibility(View.GONE);
        	owner.snapshotView.setVisibility(View.INVISIBLE);
        	break;
        case 3:
        	owner.showProgress();
        	break;
        case 4:
        	owner.dismissProgress();
        	break;
        case 5:
        	owner.settingAdapter.notifyDataSetChanged();
        	owner.dismissProgress();
        	owner.showFailDialog();
        	break;
        case 6:
        	owner.goBack();
		}
	}
}
