/*
 * Closes the change-password dialog when its cancel button is clicked.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	  final ChangePasswordShowListener parent;
	  final DialogInterface dialog;
	  CancelClickListener(ChangePasswordShowListener parent, DialogInterface dialog){
		  this.parent = parent;
		  this.dialog = dialog;
	  }
	  @Override
	  public void onClick(View v) {
	    // Uses the DialogInterface passed to onShow because showChangePasswordDialog keeps that
	    // dialog only in a local variable.
	    dialog.cancel();
	  }
	}
