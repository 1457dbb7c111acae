/*
 * Click handler for a row's more icon; each click forwards the bound TextView's current text to
 * setSendData on MotionSettingAdapter's static settings.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.TextView;

class MoreSendListener implements View.OnClickListener {
	final MotionSettingAdapter adapter;
	final TextView view;
	MoreSendListener(MotionSettingAdapter adapter,TextView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View buttonView) {
		MotionSettingAdapter.settings.setSendData(view.getText().toString());
	}
}
