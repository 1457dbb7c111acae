package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.android.viewer.data.CommonData;

class EventItemClickListener
        implements AdapterView.OnItemClickListener {
    final EventListView owner;

    EventItemClickListener(EventListView eventView) {
        owner = eventView;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Rows count from the end of eventInfos: with 5 results, row 0 selects index 4.
        owner.selectedIndex = CommonData.eventInfos.size() - position - 1;
        owner.loadEvent(owner.selectedIndex);
    }
}
