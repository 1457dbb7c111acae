/*
 * A plain field holder filled by SystemInfoAdapter.getView when it inflates a row and read back
 * from the tag on reuse. It also keeps the adapter that created it.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one SystemInfoAdapter row, stored as its tag so recycled rows reuse them.
 */
public class SystemInfoViewHolder {
    final SystemInfoAdapter owner;

    public TextView titleText;
    public TextView dataText;
    public ImageView icon;
    public ImageButton button;
    
    public SystemInfoViewHolder(SystemInfoAdapter owner) {
        this.owner = owner;
    }
}
