/*
 * Caches the label and check icon views of one search_info row, along with the adapter that
 * created it.
 */
package com.android.viewer.layout;

import android.widget.ImageView;
import android.widget.TextView;

public class SearchInfoHolder {
	
	final SearchInfoAdapter adapter;

    public TextView cameraName;
    public ImageView selectIcon;    
    
    public SearchInfoHolder(SearchInfoAdapter adapter)
    {
    	this.adapter = adapter;
    }    
}
