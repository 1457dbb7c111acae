package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder for a MotionInfoAdapter3 row; its view fields stay null until assigned.
 */
public class VideoInfoViewHolder {

  final MotionInfoAdapter3 owner;

  public TextView titleText;
  public TextView dataText;
  public ImageView icon;
  public ImageButton button;
  
  public VideoInfoViewHolder(MotionInfoAdapter3 owner) {
        this.owner = owner;
    }
}
