/*
 * Click handler for the value text of a sound detection row. It sends the row's label string
 * through the static SoundDetectionAdapter.settings, the same call the button and arrow handlers
 * make.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

class SoundDataSendListener implements View.OnClickListener{

    final SoundDetectionAdapter panel;
    final TextView textView;
    
    SoundDataSendListener(SoundDetectionAdapter panel, TextView textView){
      this.panel = panel;
      this.textView = textView;
    }

    @Override
    public void onClick(View v) {
      // The text is read when clicked, so later edits to the view are sent.
      SoundDetectionAdapter.settings.setSendData(textView.getText().toString());
    }
    
  }
