package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

class SendTextClickListener implements View.OnClickListener{

    final MotionInfoAdapter3 panel;
    final TextView textView;
    
    SendTextClickListener(MotionInfoAdapter3 panel, TextView textView){
      this.panel = panel;
      this.textView = textView;
    }

    @Override
    public void onClick(View v) {
      // The text is read when clicked, so later edits to the view are sent.
      MotionInfoAdapter3.settings.setSendData(textView.getText().toString());
    }
    
  }
