/*
 * Forwards row taps on the info page to InfoLayout.handleItemClick with the tapped position,
 * ignoring the view and id.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
	  final InfoLayout layout;
	  InfoItemClickListener(InfoLayout layout) {
	    this.layout = layout;
	  }
	  @Override
	public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
		  layout.handleItemClick(position);   
	  }		
	};
