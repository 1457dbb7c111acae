/*
 * Caches the title, value, icon and button views of one time-setting row so
 * TimeInfoAdapter.getView can reuse them from the row's tag.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class TimeInfoViewHolder {
    final TimeInfoAdapter owner;

    public TextView titleText;
    public TextView dataText;
    public ImageView icon;
    public ImageButton button;
    
    public TimeInfoViewHolder(TimeInfoAdapter owner) {
        this.owner = owner;
    }
}
