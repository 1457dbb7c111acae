package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one MotionInfoAdapter row, stored as its tag so recycled rows reuse them.
 */
public class MotionInfoViewHolder {
    final MotionInfoAdapter owner;

    public TextView titleText;
    public TextView dataText;
    public ImageView icon;
    public ImageButton button;
    
    public MotionInfoViewHolder(MotionInfoAdapter owner) {
        this.owner = owner;
    }
}
