/*
 * The OK handler of the message dialog, created by SystemMessageShowListener on each show. It
 * reaches DeviceSettingPage only through that listener's layout field.
 */
package com.android.viewer.layout;

import android.view.View;

/**
 * Dismisses layout.dialog as it is at click time.
 */
class SystemMessageDismissListener implements View.OnClickListener {
	  final SystemMessageShowListener parent;
	  SystemMessageDismissListener(SystemMessageShowListener parent) {
		  this.parent = parent;
	  }
	  @Override
	  public void onClick(View v) {
		  parent.layout.dialog.dismiss();
	  }
	};
