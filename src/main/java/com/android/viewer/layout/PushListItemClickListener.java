/*
 * Item-click listener that PushSettingLayout.initList attaches to the push option list; its
 * handler takes no action on a tap.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

/*
 * select push_list item
 */
class PushListItemClickListener implements AdapterView.OnItemClickListener {
	final PushSettingLayout owner;
	
	PushListItemClickListener(PushSettingLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
