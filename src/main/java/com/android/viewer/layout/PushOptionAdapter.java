/*
 * Binds a list of on/off toggle rows whose count comes from strings passed to addItem, while each
 * row's label and state are read from the shared PushSettingLayout taken in the constructor.
 * getView reuses a row's PushOptionHolder, sets the label, hides the arrow icon and shows the
 * toggle. It then picks the on or off image from motionEnabled, onlineEnabled or soundEnabled for
 * positions 0, 1 and 2. For position 2, a device whose model contains "5050" or "63" gets a
 * greyed, unclickable off toggle instead. Each toggle click goes to a PushButtonSendListener built
 * with this adapter and the row's label view.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

public class PushOptionAdapter extends BaseAdapter{
	
	/**
	 * Only its size matters to the list, because getView takes labels from settings.items, so that
	 * list needs an entry for every position added here.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Static so PushButtonSendListener can reach it. Each new adapter replaces it with
	 * PushSettingLayout.getlayout().
	 */
	static PushSettingLayout settings;
	
	private Context context;
	private LayoutInflater inflater;
	
	public PushOptionAdapter(Context context) {
	    super();
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.context = context;
	    settings = PushSettingLayout.getlayout();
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
		PushOptionHolder holder;
        if (convertView == null) {
            holder = new PushOptionHolder(this);

            convertView = inflater.inflate(R.layout.setting_motion_info, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.setting_motion_txt); 
            holder.dataText = (TextView) convertView.findViewById(R.id.motion_list_data);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.motion_list_more);
            holder.toggleButton = (ImageButton) convertView.findViewById(R.id.button_motion);
            convertView.setTag(holder);
        } else {
            holder = (PushOptionHolder) convertView.getTag();
        }
		
		holder.nameText.setText((CharSequence) settings.items.get(position));
		holder.moreIcon.setVisibility(View.GONE);
		holder.toggleButton.setVisibility(View.VISIBLE);
		
		TextView tv = (TextView) convertView.findViewById(R.id.setting_motion_txt);
		// A fresh listener is set on every bind, so a recycled row never keeps the listener of the
		// position it showed before.
		holder.toggleButton.setOnClickListener(new PushButtonSendListener(this, tv));
		
		if(position == 0)
		{
			if(settings.motionEnabled)
				holder.toggleButton.setImageResource(R.drawable.on);
			else
				holder.toggleButton.setImageResource(R.drawable.off);
		}
		else if(position == 1)
		{
			if(settings.onlineEnabled)
				holder.toggleButton.setImageResource(R.drawable.on);
			else
				holder.toggleButton.setImageResource(R.drawable.off);
		}					
		else if(position == 2)
		{
			// Looks up the device selected by CommonData.currentChannel; positions other than 2
			// never read the device list.
			if(CommonData.devices.get(CommonData.currentChannel).model.contains("5050") || 
					CommonData.devices.get(CommonData.currentChannel).model.contains("63"))
			{
				if(convertView != null)
					convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_disable));
				holder.toggleButton.setImageResource(R.drawable.off);
				holder.toggleButton.setClickable(false);
			}
			else
			{
				if(settings.soundEnabled)
					holder.toggleButton.setImageResource(R.drawable.on);
				else
					holder.toggleButton.setImageResource(R.drawable.off);
			}
		}
		
		return convertView;
}
}
