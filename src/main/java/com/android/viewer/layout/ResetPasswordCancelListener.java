/*
 * Closes the reset dialog on cancel through DeviceSettingPage's dialog field, which
 * showResetDialog set.
 */
package com.android.viewer.layout;

import android.view.View;

class ResetPasswordCancelListener implements View.OnClickListener {
	  final ResetPasswordShowListener parent;
	  ResetPasswordCancelListener(ResetPasswordShowListener parent) {
		  this.parent = parent;
	  }
	  @Override
	  public void onClick(View v) {
	    parent.layout.dialog.dismiss();
	  }
	};
