/*
 * Plain holder that InfoListAdapter fills once per inflated row and reads back from the tag when
 * the row is recycled.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views and is stored as that row's tag.
 */
public class InfoListHolder {
	final InfoListAdapter adapter;
	public TextView titleText,dataText;
	public ImageView moreIcon;
	public ImageButton actionButton;
	
	public InfoListHolder(InfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
