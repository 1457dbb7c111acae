/*
 * Receives the clicked view, which YesNoDialog passes for its two buttons.
 */
package com.android.viewer.widget;

import android.view.View;

public interface ButtonClickListener {
	public void onButtonClick(View button);
}
