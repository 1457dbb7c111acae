package com.android.viewer.layout;

import android.content.Intent;
import android.view.View;

class TakePictureClickListener2 implements View.OnClickListener {
	final PhotoDialogShowListener2 parent;

	TakePictureClickListener2(PhotoDialogShowListener2 PhotoDialogShowListener2) {
		parent = PhotoDialogShowListener2;
	}

	@Override
	public void onClick(View view) {
		parent.owner.photoDialog.dismiss();
		// The dialog is closed first. The camera request then goes out only as a broadcast, with
		// nothing returned here.
		parent.owner.context.sendBroadcast(new Intent("action.call.camera"));
	}
}
