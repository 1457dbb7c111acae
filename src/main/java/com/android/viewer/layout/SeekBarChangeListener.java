package com.android.viewer.layout;

import android.widget.SeekBar;
import android.widget.TextView;

class SeekBarChangeListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final TextView valueText;
	final TextView maxText;
	final VideoInfoAdapter owner;

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is zero-based but shown one-based: progress 0 shows "1", 9 shows "10".
		valueText.setText(String.valueOf(progress + 1));
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
		// Applies only when the drag ends. It goes through the static instance, not owner, and
		// passes the displayed max and value text.
		VideoInfoAdapter.videoLayout.setSetting(maxText.getText().toString(), valueText
		    .getText().toString());
	}

	SeekBarChangeListener(VideoInfoAdapter this$0, TextView textview,
			TextView textview2) {
		owner = this$0;
		valueText = textview;
		maxText = textview2;
	}

}
