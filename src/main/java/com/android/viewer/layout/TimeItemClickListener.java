/*
 * Forwards taps on the time list to TimeSettingLayout.setTimeInfo but ignores position 0, so only
 * the sync row (position 1) starts a request.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class TimeItemClickListener implements AdapterView.OnItemClickListener {

	final TimeSettingLayout owner;
	
	TimeItemClickListener(TimeSettingLayout timeSettingLayout) {
		this.owner = timeSettingLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position!=0)
		{
			owner.setTimeInfo(position);
		}
	}

}
