/*
 * Prepares the interval picker once its dialog is visible. It shows or hides the second wheel
 * according to the layout's flag, fills the first wheel from pickerValues and preselects the
 * current interval. Only then does it bind OK to a DelayConfirmListener, which reads this object's
 * wheel, dialog and owner.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.android.viewer.widget.MyWheelView;
import com.android.viewer.widget.WheelPickerDialog;

class DelayShowListener
  implements DialogInterface.OnShowListener
{
  final SoundDetectionLayout owner;
  final MyWheelView secondPicker;
  final MyWheelView firstPicker;
  final Button okButton;
  final WheelPickerDialog pickerDialog;

  DelayShowListener(SoundDetectionLayout owner, MyWheelView secondPicker, MyWheelView firstPicker, Button okButton, WheelPickerDialog pickerDialog)
  {
    this.owner = owner;
    this.secondPicker = secondPicker;
    this.firstPicker = firstPicker;
    this.okButton = okButton;
    this.pickerDialog = pickerDialog;
  }

  public void onShow(DialogInterface dialog)
  {

	if (this.owner.secondaryPickerVisible)
    {
      this.secondPicker.setVisibility(View.VISIBLE);
      this.secondPicker.setAdapterList(this.owner.secondaryPickerValues);
    }
    else
    {
      this.secondPicker.setVisibility(View.GONE);
    }
    this.firstPicker.setAdapterList(this.owner.pickerValues);

    // Preselection uses the first copy of each value; for example, "20" selects index 2 ("20s").
    // The checks run 10, 20, 30, 60 in that order, and a delay that matches none of them, such as
    // "", leaves the wheel where it starts.
    if (owner.delay.contains("10")){
  	  this.firstPicker.setCurrentItem(3);
    }else if (owner.delay.contains("20")){
  	  this.firstPicker.setCurrentItem(2);
    }else if (owner.delay.contains("30")){
  	  this.firstPicker.setCurrentItem(1);
    }else if (owner.delay.contains("60")){
  	  this.firstPicker.setCurrentItem(0);
    }
    // Because the listener is bound here, OK does nothing useful until the dialog has been shown
    // and the wheel filled.
    this.okButton.setOnClickListener(new DelayConfirmListener(this));
  }
}
