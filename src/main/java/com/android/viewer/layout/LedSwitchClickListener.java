/*
 * Click handler that calls setSystemInfo on the static SystemInfoAdapter.systemLayout, so it acts
 * on whichever layout that field holds at the moment of the click.
 */
package com.android.viewer.layout;

import android.view.View;

class LedSwitchClickListener implements View.OnClickListener{

    final SystemInfoAdapter adapter;
    
    LedSwitchClickListener(SystemInfoAdapter adapter){
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      // The clicked view is ignored; every click passes 1 regardless of row.
      SystemInfoAdapter.systemLayout.setSystemInfo(1);
    }
    
  }
