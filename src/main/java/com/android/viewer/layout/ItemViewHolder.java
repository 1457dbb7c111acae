/*
 * Holds one event row's image, label and progress bar, plus the EventInfoAdapter that created it.
 */
package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {
    public ImageView image;
    public TextView text;
    public ProgressBar progress;

    final EventInfoAdapter owner;

    public ItemViewHolder(EventInfoAdapter adapter) {
        owner = adapter;
    }
}
