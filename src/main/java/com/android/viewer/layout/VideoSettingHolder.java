/*
 * A plain holder with a public button, seek bar and two text views that stay null until assigned.
 * The adapter reference is fixed at construction.
 */
package com.android.viewer.layout;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Row views for one list item of a VideoInfoAdapter, keeping the adapter that created it.
 */
public class VideoSettingHolder
{
	public ImageButton button;
	public SeekBar seekBar;
	public TextView currentText;
	public TextView titleText;
	final VideoInfoAdapter adapter;

	public VideoSettingHolder(VideoInfoAdapter adapter)
	{
		this.adapter = adapter;
	}
}
