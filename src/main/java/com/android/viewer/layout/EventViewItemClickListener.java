/*
 * Click handler for the event list. It turns the clicked row back into an eventInfos index, stores
 * it in eventView.selectedIndex and asks eventView to load that event.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.android.viewer.data.CommonData;

//handle clicking on an event item: load its snapshot or avi file
class EventViewItemClickListener implements AdapterView.OnItemClickListener{
	
	final EventView eventView;

	EventViewItemClickListener(EventView eventView) {
		this.eventView = eventView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows run in reverse order: with 5 entries, row 0 maps to index 4 and row 4 to index 0.
		eventView.selectedIndex = CommonData.eventInfos.size() - position - 1;
		// selectedIndex is stored before loadEvent runs, so the view keeps the choice after the
		// call returns.
		eventView.loadEvent(eventView.selectedIndex);
	}

}
