/*
 * Binds setting_info rows whose count comes from addItem calls and whose labels are read from the
 * shared SettingListLayout fetched when the adapter is built. Each recycled row keeps its views in
 * a SettingHolder tag. On every bind the background is cleared, and then, for position 4 only, it
 * is greyed out when the current device's model contains "5050" or "63".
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

public class SettingListAdapter extends BaseAdapter{
	
	private ArrayList items = new ArrayList();
	
	/**
	 * Static, so every adapter instance reads the layout fetched by the most recently constructed
	 * one.
	 */
	private static SettingListLayout settings;
	
	private Context context;
	private LayoutInflater inflater;
	
	public SettingListAdapter(Context context) {
	    super();
	    
	    this.context = context;	    
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    settings = SettingListLayout.getlayout();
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
		SettingHolder holder;
        if (convertView == null) {
            holder = new SettingHolder(this);
            
            convertView = inflater.inflate(R.layout.setting_info, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.setting_list_icon);
            holder.text = (TextView) convertView.findViewById(R.id.setting_list_txt);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.setting_list_more);
            
            convertView.setTag(holder);
        } else {
            holder = (SettingHolder) convertView.getTag();
        }
                
    		// Labels come from settings.items rather than items, so settings.items needs at least
    		// getCount() entries or get throws.
    		holder.text.setText((CharSequence) settings.items.get(position));
        // A recycled row may still have row 4's grey background.
        convertView.setBackgroundResource(0);
        
        // Only the background changes here; the row stays clickable, unlike the disabled sound
        // toggle in PushOptionAdapter.
        if (position == 4) {
			if (CommonData.devices.get(CommonData.currentChannel).model.contains("5050")
					|| CommonData.devices.get(CommonData.currentChannel).model
							.contains("63")) {
				if (convertView != null)
					convertView.setBackgroundColor(context.getResources()
							.getColor(R.color.bg_disable));

			}
		}
        
		return convertView;
	}
}
