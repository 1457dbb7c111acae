package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

class SendTextClickListenerCopy implements View.OnClickListener{

    final MotionInfoAdapter3 panel;
    final TextView textView;
    
    SendTextClickListenerCopy(MotionInfoAdapter3 panel, TextView textView){
      this.panel = panel;
      this.textView = textView;
    }

    @Override
    public void onClick(View v) {
      // The text is read at click time and passed to the shared settings object.
      MotionInfoAdapter3.settings.setSendData(textView.getText().toString());
    }
    
  }
