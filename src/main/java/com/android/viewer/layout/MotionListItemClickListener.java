/*
 * Item click handler for the motion settings list. Only a click on row 0 is passed on, as
 * host.selectItem(0); clicks on other rows do nothing here.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class MotionListItemClickListener implements AdapterView.OnItemClickListener {
   final MotionSettingsView host;

   MotionListItemClickListener(MotionSettingsView owner) {
      this.host = owner;
   }

   /**
    * Only the interval row opens anything here; other titles go through setSendData.
    */
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      if(position == 0) {
         this.host.selectItem(0);
      }

   }
}
