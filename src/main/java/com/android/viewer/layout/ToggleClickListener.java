package com.android.viewer.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Toggles one of two switches in videoLayout. Which one depends on the row label.
 */
class ToggleClickListener implements View.OnClickListener {
   final VideoInfoAdapter host;
   final TextView titleText;
   final ImageButton toggleButton;

   ToggleClickListener(VideoInfoAdapter owner, TextView label, ImageButton button) {
      this.host = owner;
      this.titleText = label;
      this.toggleButton = button;
   }

   /**
    * Each branch stores the negation of the current flag, e.g. irEnabled true gives newState =
    * false.
    */
   public void onClick(View v) {
      boolean newState = true;
      // Only the label equal to items entry 4 drives the first switch; every other label
      // drives the second.
      if(this.titleText.getText().toString().equals(this.host.videoLayout.items.get(4))) {
         if(!this.host.videoLayout.flipEnabled) {
            newState = true;
         } else {
            newState = false;
         }

         this.host.videoLayout.flipEnabled = newState;
         if(this.host.videoLayout.flipEnabled) {
            this.toggleButton.setImageResource(R.drawable.on);
         } else {
            this.toggleButton.setImageResource(R.drawable.off);
         }

         this.host.videoLayout.setButton(1);
      } else {
         if(this.host.videoLayout.irEnabled) {
            newState = false;
         }

         this.host.videoLayout.irEnabled = newState;
         if(this.host.videoLayout.irEnabled) {
            this.toggleButton.setImageResource(R.drawable.on);
         } else {
            this.toggleButton.setImageResource(R.drawable.off);
         }

         this.host.videoLayout.setButton(2);
      }

   }
}
