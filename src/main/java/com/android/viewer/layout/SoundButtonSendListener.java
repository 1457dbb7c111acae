/*
 * Click handler for the toggle button of a sound detection row. It passes the row's label, read at
 * click time, to the static settings object.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

/**
 * Sends the label text of the row that was clicked through the shared SoundDetectionAdapter settings.
 * The clicked view is not used.
 */
class SoundButtonSendListener implements View.OnClickListener
{
	final SoundDetectionAdapter adapter;
	final TextView textView;
	
	SoundButtonSendListener(SoundDetectionAdapter adapter, TextView textView)
	{
		this.adapter = adapter;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View view) {
		// settings is set only by the SoundDetectionAdapter constructor, so an adapter must have
		// been built before any click.
		SoundDetectionAdapter.settings.setSendData(textView.getText().toString());
	}	
}
