package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one row's views for EventInfoAdapter2, together with the adapter that made it.
 */
public class ItemHolder {
	public ImageView imageView;
	public ProgressBar progressBar;
	public TextView textView;
	final EventInfoAdapter2 adapter;

	public ItemHolder(EventInfoAdapter2 EventInfoAdapter2) {
		adapter = EventInfoAdapter2;
	}
}
