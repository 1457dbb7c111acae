/*
 * Passes system-settings row taps to DeviceSettingPage.setSystemInfo with the tapped position.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class SystemItemClickListener implements AdapterView.OnItemClickListener {
	  final DeviceSettingPage layout;
	  SystemItemClickListener(DeviceSettingPage layout) {
	    this.layout = layout;
	  }
	  @Override
	public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
		  // Position 1 is not forwarded, so a tap on that row does nothing here.
		  if(position!=1)
			  layout.setSystemInfo(position);   
	  }		
	};
