package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

/**
 * Sends the label text of the row that was clicked through the shared MotionInfoAdapter3 settings.
 * The clicked view is not used.
 */
class MotionInfoClickListener implements View.OnClickListener
{
	final MotionInfoAdapter3 adapter;
	final TextView textView;
	
	MotionInfoClickListener(MotionInfoAdapter3 adapter, TextView textView)
	{
		this.adapter = adapter;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View view) {
		MotionInfoAdapter3.settings.setSendData(textView.getText().toString());
	}	
}
