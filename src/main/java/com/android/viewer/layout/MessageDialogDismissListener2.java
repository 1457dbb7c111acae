package com.android.viewer.layout;

import android.view.View;

/**
 * Dismisses layout.dialog as it is at click time.
 */
class MessageDialogDismissListener2 implements View.OnClickListener {
	  final MessageDialogShowListener2 parent;
	  MessageDialogDismissListener2(MessageDialogShowListener2 parent) {
		  this.parent = parent;
	  }
	  @Override
	  public void onClick(View v) {
		  parent.layout.dialog.dismiss();
	  }
	};
