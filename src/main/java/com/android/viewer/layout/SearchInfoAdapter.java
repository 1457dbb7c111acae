/*
 * Fills each search_info row with the IP of the discovered camera at that position and shows the
 * check icon when that camera is already registered. Row views are recycled through a
 * SearchInfoHolder kept in the view tag, and the number of rows is set by addItem calls rather
 * than by the size of CommonData.searchInfos.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

/**
 * Lists discovered cameras from CommonData.searchInfos. The row count comes from items, so any rows
 * past searchInfos show the manual-add entry instead.
 */
public class SearchInfoAdapter extends BaseAdapter{
	
	/**
	 * Holds only row placeholders; getItem returns these strings, not the CommonData.searchInfos
	 * entries shown on screen.
	 */
	private ArrayList items = new ArrayList();

	
	private LayoutInflater inflater;
	private Context context;
	
	public SearchInfoAdapter(Context context) {
	    super();
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.context = context;
	}
	
	public void addItem(String item)
	{
		items.add(item);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchInfoHolder holder;
        if (convertView == null) {
            holder = new SearchInfoHolder(this);

            convertView = inflater.inflate(R.layout.search_info, null);
            holder.cameraName = (TextView) convertView.findViewById(R.id.txt_camera); 
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.btn_select);
            
            convertView.setTag(holder);
        } else {
            holder = (SearchInfoHolder) convertView.getTag();
        }
        
        // Positions beyond searchInfos get the manual-add text and no check mark.
        if(position < CommonData.searchInfos.size())
        {
        	holder.cameraName.setText(CommonData.searchInfos.get(position).ip);
        	
	        // Mark found cameras that are already among the registered devices
	        for(int index = 0; index < CommonData.devices.size(); index++)
	        {
	        	// A match on either IP or MAC counts, so a found camera is marked when its MAC
	        	// matches a registered device even if its IP differs.
	        	if(CommonData.searchInfos.get(position).ip.equals(CommonData.devices.get(index).ip)
	        			|| CommonData.searchInfos.get(position).mac.equals(CommonData.devices.get(index).mac))
	        	{    	
	        		// The flag is written on the shared search entry and is never cleared here, so
	        		// once set it stays true for later binds of that entry.
	        		CommonData.searchInfos.get(position).registered = true;
	        	}
	        }
	        
	        if(CommonData.searchInfos.get(position).registered)
	        	holder.selectIcon.setVisibility(View.VISIBLE);
	        else
	        	holder.selectIcon.setVisibility(View.GONE);
        }
        else
        {
        	holder.selectIcon.setVisibility(View.GONE);
        	// The label comes from string resources, so it follows the device locale.
        	holder.cameraName.setText(context.getString(R.string.add_devicie_manually));
        }        
	        
		return convertView;
	}	
}
