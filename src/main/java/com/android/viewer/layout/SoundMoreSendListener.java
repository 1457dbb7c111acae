/*
 * Click handler for the arrow icon of a sound detection row. Like the button and value handlers,
 * it sends that row's label through setSendData on the static settings object.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

class SoundMoreSendListener implements View.OnClickListener{

    final SoundDetectionAdapter panel;
    final TextView textView;
    
    SoundMoreSendListener(SoundDetectionAdapter panel, TextView textView){
      this.panel = panel;
      this.textView = textView;
    }

    @Override
    public void onClick(View v) {
      // The text is read at click time and passed to the shared settings object.
      SoundDetectionAdapter.settings.setSendData(textView.getText().toString());
    }
    
  }
