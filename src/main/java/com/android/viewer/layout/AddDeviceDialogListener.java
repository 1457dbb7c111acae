/*
 * Handles the two buttons of Livelayout's confirm dialog: OK dismisses it and opens the add-device
 * page, while cancel only dismisses it.
 */
package com.android.viewer.layout;

import android.view.View;

import com.android.viewer.widget.ButtonClickListener;
import com.veltazo.android.IPCamWatcher.R;

class AddDeviceDialogListener implements ButtonClickListener {
	
	final Livelayout layout;
	
	AddDeviceDialogListener(Livelayout layout) { this.layout = layout; }
	
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			layout.confirmDialog.dismiss();
			// The page switcher is fetched lazily and then cached on the layout.
			if (layout.pageNavigator == null)
				layout.pageNavigator = PageSwitcher.peekInstance();
			layout.pageNavigator.showPage(PageType.add_device);
			break;
		case R.id.cancel:
			layout.confirmDialog.dismiss();
		}
		
	}
}
