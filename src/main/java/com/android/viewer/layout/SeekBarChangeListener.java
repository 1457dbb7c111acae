package com.android.viewer.layout;

import android.widget.SeekBar;
import android.widget.TextView;

class SeekBarChangeListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final TextView valueText;
	final TextView titleText;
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
		// passes the row's title and value text.
		VideoInfoAdapter.videoLayout.setSetting(titleText.getText().toString(), valueText
		    .getText().toString());
	}

	SeekBarChangeListener(VideoInfoAdapter adapter, TextView valueText,
			TextView titleText) {
		owner = adapter;
		this.valueText = valueText;
		this.titleText = titleText;
	}

}
