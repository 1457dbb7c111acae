/*
 * A plain holder with three public view fields that stay null until assigned, plus the adapter
 * given at construction.
 */
package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, label and arrow views of a setting_info row for SettingListAdapter.
 */
public class SettingHolder {
	final SettingListAdapter adapter;
    public ImageView icon;
    public TextView text;    
    public ImageView moreIcon;    
 
    public SettingHolder(SettingListAdapter adapter) {
    	this.adapter = adapter;
    }
    
}
