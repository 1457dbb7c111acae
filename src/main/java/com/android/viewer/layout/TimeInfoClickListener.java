/*
 * Calls setTimeInfo(0) on the layout held in TimeInfoAdapter's static timeLayout field whenever a
 * time-row button is tapped.
 */
package com.android.viewer.layout;

import android.view.View;

class TimeInfoClickListener implements View.OnClickListener{

    final TimeInfoAdapter adapter;
    
    TimeInfoClickListener(TimeInfoAdapter adapter){
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      
     TimeInfoAdapter.timeLayout.setTimeInfo(0);	

    }
    
  }
