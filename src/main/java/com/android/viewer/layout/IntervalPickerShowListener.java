/*
 * Prepares the interval picker dialog when it appears. It fills the interval wheel from the host's
 * intervalOptions, preselects the row that matches the host's current delayValue and attaches the
 * OK handler. The wheels, button and dialog are captured at construction, so later changes to the
 * host's dialogView do not affect them.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.android.viewer.widget.MyWheelView;

class IntervalPickerShowListener implements DialogInterface.OnShowListener {
   final MotionSettingsView host;
   final MyWheelView optionWheel;
   final MyWheelView intervalWheel;
   final Button okButton;
   final com.android.viewer.widget.WheelPickerDialog dialog;

   IntervalPickerShowListener(MotionSettingsView owner, MyWheelView optionWheel, MyWheelView intervalWheel, Button okButton, com.android.viewer.widget.WheelPickerDialog pickerDialog) {
      this.host = owner;
      this.optionWheel = optionWheel;
      this.intervalWheel = intervalWheel;
      this.okButton = okButton;
      this.dialog = pickerDialog;
   }

   /**
    * Sets up the interval wheels. The option wheel shows only when optionWheelVisible is true, which
    * showIntervalPicker never sets.
    */
   public void onShow(DialogInterface dialog) {
      if(this.host.optionWheelVisible) {
         this.optionWheel.setVisibility(View.VISIBLE);
         this.optionWheel.setAdapterList(this.host.extraOptions);
      } else {
         this.optionWheel.setVisibility(View.GONE);
      }

      this.intervalWheel.setAdapterList(this.host.intervalOptions);
      // The checks use contains in the order 10, 20, 30, 60, so "30" selects item 1. A value that
      // matches none of them, such as an empty string, leaves the wheel position unchanged.
      if(this.host.delayValue.contains("10")) {
         this.intervalWheel.setCurrentItem(3);
      } else if(this.host.delayValue.contains("20")) {
         this.intervalWheel.setCurrentItem(2);
      } else if(this.host.delayValue.contains("30")) {
         this.intervalWheel.setCurrentItem(1);
      } else if(this.host.delayValue.contains("60")) {
         this.intervalWheel.setCurrentItem(0);
      }

      // A new OK listener is made on each show, and it reads the wheel position only when clicked.
      this.okButton.setOnClickListener(new IntervalPickerOkListener(this));
   }
}
