/*
 * Closes InfoLayout's message dialog on OK by dismissing whatever dialog the layout's dialog field
 * holds at click time.
 */
package com.android.viewer.layout;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	  final InfoShowListener parent;
	  DialogDismissListener(InfoShowListener parent) {
		  this.parent = parent;
	  }
	  @Override
	  public void onClick(View v) {
		  parent.layout.dialog.dismiss();
	  }
	};
