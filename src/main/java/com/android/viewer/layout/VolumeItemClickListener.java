/*
 * Forwards a tapped volume-list row's position to VolumeSettingView.onItemSelected, which decides
 * whether a picker opens.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class VolumeItemClickListener implements AdapterView.OnItemClickListener {

	final VolumeSettingView owner;
	VolumeItemClickListener(VolumeSettingView owner)
	{
		super();
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.onItemSelected(position);
	}
}
