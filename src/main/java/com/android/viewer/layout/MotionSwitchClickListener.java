package com.android.viewer.layout;

import android.view.View;

class MotionSwitchClickListener implements View.OnClickListener{

    final MotionInfoAdapter adapter;
    
    MotionSwitchClickListener(MotionInfoAdapter adapter){
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      // The clicked view is ignored; every click passes 1 regardless of row.
      MotionInfoAdapter.systemLayout.setSystemInfo(1);
    }
    
  }
