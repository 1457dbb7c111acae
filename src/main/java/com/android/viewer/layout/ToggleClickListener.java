package com.android.viewer.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Toggles one of two switches in layoutState. Which one depends on the row label.
 */
class ToggleClickListener implements View.OnClickListener {
   final VideoInfoAdapter host;
   final TextView statusText;
   final ImageButton toggleButton;

   ToggleClickListener(VideoInfoAdapter owner, TextView label, ImageButton button) {
      this.host = owner;
      this.statusText = label;
      this.toggleButton = button;
   }

   /**
    * Each branch stores the negation of the current flag, e.g. irEnabled true gives yes = no
    * = false.
    */
   public void onClick(View v) {
      boolean yes = true;
      boolean no = false;
      // Only the label equal to items entry 4 drives the first switch; every other label
      // drives the second.
      if(this.statusText.getText().toString().equals(this.host.layoutState.items.get(4))) {
         if(!this.host.layoutState.flipEnabled) {
            yes = true;
         } else {
            yes = false;
         }

         this.host.layoutState.flipEnabled = yes;
         if(this.host.layoutState.flipEnabled) {
            this.toggleButton.setImageResource(R.drawable.on);
         } else {
            this.toggleButton.setImageResource(R.drawable.off);
         }

         this.host.layoutState.setButton(1);
      } else {
         if(this.host.layoutState.irEnabled) {
            yes = no;
         }

         this.host.layoutState.irEnabled = yes;
         if(this.host.layoutState.irEnabled) {
            this.toggleButton.setImageResource(R.drawable.on);
         } else {
            this.toggleButton.setImageResource(R.drawable.off);
         }

         this.host.layoutState.setButton(2);
      }

   }
}
