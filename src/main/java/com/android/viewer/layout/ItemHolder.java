package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one row's views for EventViewAdapter, together with the adapter that made it.
 */
public class ItemHolder {
	public ImageView imageView;
	public ProgressBar progressBar;
	public TextView textView;
	final EventViewAdapter adapter;

	public ItemHolder(EventViewAdapter eventAdapter) {
		adapter = eventAdapter;
	}
}
