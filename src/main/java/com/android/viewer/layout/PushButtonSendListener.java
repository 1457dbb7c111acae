/*
 * Click handler pairing a PushOptionAdapter with one row's TextView. The send goes through the
 * static PushOptionAdapter.settings, not through the adapter field.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

/**
 * Sends the label text of the row that was clicked through the shared PushOptionAdapter settings.
 * The clicked view itself is not used.
 */
class PushButtonSendListener implements View.OnClickListener
{
	final PushOptionAdapter adapter;
	final TextView textView;
	
	PushButtonSendListener(PushOptionAdapter adapter, TextView textView)
	{
		this.adapter = adapter;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View view) {
		// The label is read at click time, so the text the row shows at that moment is what gets
		// sent.
		PushOptionAdapter.settings.setSendData(textView.getText().toString());
	}
}
