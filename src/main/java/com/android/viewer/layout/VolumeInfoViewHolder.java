/*
 * Caches the icon, title, value and more-indicator views of one volume row so
 * VolumeInfoAdapter.getView can reuse them through the row's tag.
 */
package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.TextView;

public class VolumeInfoViewHolder {
    final VolumeInfoAdapter owner;

    public TextView titleText;
    public TextView dataText;
    public ImageView icon;
    public ImageView moreIcon;
    
    public VolumeInfoViewHolder(VolumeInfoAdapter owner) {
        this.owner = owner;
    }
}
