/*
 * A per-row view cache for SoundDetectionAdapter. The adapter fills the four view fields once per
 * inflated row and reads them back from the row's tag when the row is reused.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder for a SoundDetectionAdapter row; its view fields stay null until assigned.
 */
public class SoundDetectionHolder {

  final SoundDetectionAdapter owner;

  public TextView titleText;
  public TextView dataText;
  public ImageView icon;
  public ImageButton button;
  
  public SoundDetectionHolder(SoundDetectionAdapter owner) {
        this.owner = owner;
    }
}
