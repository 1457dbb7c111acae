/*
 * Turns a tap on a settings row into a label: it reads the text of the row's SettingHolder tag and
 * passes it to SettingListLayout.openSettingItem.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class SettingListItemClickListener implements AdapterView.OnItemClickListener {
	final SettingListLayout owner;

	SettingListItemClickListener(SettingListLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row's tag must be a SettingHolder, and its text must equal one of the items strings
		// for a page to open.
		String clickItem = "" + ((SettingHolder) view.getTag()).text.getText().toString();
		owner.openSettingItem(clickItem);
	}
}
