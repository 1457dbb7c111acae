/*
 * Prepares the level picker once its dialog is visible. It shows or hides the second wheel
 * according to the layout's flag, loads the 25 level values and selects the one matching the
 * current threshold. It then binds OK to a SoundLevelConfirmListener.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.android.viewer.widget.MyWheelView;
import com.android.viewer.widget.WheelPickerDialog;

class SoundLevelShowListener implements DialogInterface.OnShowListener {
	final SoundDetectionLayout owner;
	final MyWheelView secondPicker;
	final MyWheelView firstPicker;
	final Button okButton;
	final WheelPickerDialog pickerDialog;

	SoundLevelShowListener(SoundDetectionLayout owner,
			MyWheelView secondPicker, MyWheelView firstPicker,
			Button okButton,
			WheelPickerDialog pickerDialog) {
		this.owner = owner;
		this.secondPicker = secondPicker;
		this.firstPicker = firstPicker;
		this.okButton = okButton;
		this.pickerDialog = pickerDialog;
	}

	public void onShow(DialogInterface dialog) {

		if (this.owner.secondaryPickerVisible) {
			this.secondPicker.setVisibility(View.VISIBLE);
			this.secondPicker.setAdapterList(this.owner.secondaryPickerValues);
		} else {
			this.secondPicker.setVisibility(View.GONE);
		}

		// A threshold of 6000 gives index 24 - 20 = 4. Integer division drops any remainder, and
		// the initial -1 gives 24 - 0 = 24, the "00" entry.
		this.firstPicker.setAdapterList(this.owner.pickerValues);

		// values run from "24" down to "00", threshold is the value times 300
		this.firstPicker.setCurrentItem(24 - this.owner.threshold / 300);

		this.okButton.setOnClickListener(new SoundLevelConfirmListener(this));

	}
}
