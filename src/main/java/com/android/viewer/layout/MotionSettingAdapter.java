/*
 * List adapter for a settings screen that takes each row's title and state from a
 * MotionSettingsView obtained through its static getlayout call. getView inflates or recycles a
 * row and caches its widgets in a MotionSettingHolder. It then fills the widgets from settings and
 * attaches three click listeners, which all send the row title back through that same static
 * settings. The row count comes from strings added with addItem, but titles come from
 * settings.menuItems, so menuItems needs an entry for every position counted.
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

import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

public class MotionSettingAdapter  extends BaseAdapter{
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Static, so the row listeners reach it without holding a reference; each new adapter replaces
	 * it with the result of getlayout.
	 */
	static MotionSettingsView settings;
	public MotionSettingAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		settings = MotionSettingsView.getlayout();
	}
	public void addItem(final String title){
		
		items.add(title);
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
	public View getView(int position, View convertView, ViewGroup parent){
		
		MotionSettingHolder holder;
		if (convertView == null) {
			// A new row is inflated and its widgets looked up once; the holder stored as the tag
			// lets a recycled row skip findViewById.
			holder = new MotionSettingHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			holder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			holder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			holder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			holder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(holder);
		} else {
			holder = (MotionSettingHolder) convertView.getTag();
		}
		holder.titleText.setText((CharSequence)settings.menuItems.get(position));
		// This is the same widget as holder.titleText; its text at click time is what all three
		// listeners send.
		TextView titleView = (TextView)convertView.findViewById(R.id.setting_motion_txt);
		// Fresh listeners are set on every bind, replacing the ones left from the row's previous
		// position.
		holder.actionButton.setOnClickListener(new ButtonSendListener(this,titleView));
		holder.dataText.setOnClickListener(new DataSendListener(this,titleView));
		holder.moreIcon.setOnClickListener(new MoreSendListener(this,titleView));
		// The first row shows the more icon in place of the toggle button; every other row shows
		// the button.
		if(position == 0){
			holder.moreIcon.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
		}else{
			holder.moreIcon.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			// A recycled view may still show the interval row's value.
			holder.dataText.setText("");
		}
		// The first row shows delayValue; rows 1 to 3 show the on or off image from mailEnabled,
		// ftpEnabled and pushEnabled in that order.
		if(position == 0){
			holder.dataText.setText(settings.delayValue);
		}else if(position == 1){
			if(settings.mailEnabled){
				holder.actionButton.setImageResource(R.drawable.on);
			}else{
				holder.actionButton.setImageResource(R.drawable.off);
			}
		}else if(position == 2){
			if(settings.ftpEnabled){
				holder.actionButton.setImageResource(R.drawable.on);
			}else{
				holder.actionButton.setImageResource(R.drawable.off);
			}
		}else if(position == 3){
			if(settings.pushEnabled){
				holder.actionButton.setImageResource(R.drawable.on);
			}else{
				holder.actionButton.setImageResource(R.drawable.off);
			}
		}
		
		
		return convertView;
	}
	

}
