/*
 * Holder whose four public view fields PushOptionAdapter fills when it inflates a row; the adapter
 * reference is fixed at construction.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a setting_motion_info row for PushOptionAdapter, so recycled rows skip the
 * lookups.
 */
public class PushOptionHolder {
	
	final PushOptionAdapter adapter;
    
	public TextView nameText;
	public TextView dataText;	
	public ImageView moreIcon;
	public ImageButton toggleButton;
	
	public PushOptionHolder(PushOptionAdapter adapter)
	{
		this.adapter = adapter;
	}    
}
