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

/**
 * Motion setting rows. Row 0 shows the delay value and a more arrow; rows 1 to 3 show an on/off
 * toggle for mail, ftp and push.
 */
public class MotionSettingAdapter  extends BaseAdapter{
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible and static so the click listeners can reach it; each constructor replaces
	 * it.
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
		
		MotionSettingHolder moitionHolder;
		if (convertView == null) {
			moitionHolder = new MotionSettingHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			moitionHolder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			moitionHolder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			moitionHolder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			moitionHolder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(moitionHolder);
		} else {
			moitionHolder = (MotionSettingHolder) convertView.getTag();
		}
		moitionHolder.titleText.setText((CharSequence)settings.menuItems.get(position));
		// This is the same view as titleText; the listeners read its text at click time.
		TextView temp = (TextView)convertView.findViewById(R.id.setting_motion_txt);
		// New listeners are set on every bind, replacing those left from the row's previous
		// position.
		moitionHolder.actionButton.setOnClickListener(new ButtonSendListener(this,temp));
		moitionHolder.dataText.setOnClickListener(new DataSendListener(this,temp));
		moitionHolder.moreIcon.setOnClickListener(new MoreSendListener(this,temp));
		if(position == 0){
			moitionHolder.moreIcon.setVisibility(View.VISIBLE);
			moitionHolder.actionButton.setVisibility(View.GONE);
		}else{
			moitionHolder.moreIcon.setVisibility(View.GONE);
			moitionHolder.actionButton.setVisibility(View.VISIBLE);
			// A recycled view may still show the interval row's value.
			moitionHolder.dataText.setText("");
		}
		if(position == 0){
			moitionHolder.dataText.setText(settings.delayValue);
		}else if(position == 1){
			// The toggle image only reflects the flag; a tap reports the row title.
			if(settings.mailEnabled){
				moitionHolder.actionButton.setImageResource(R.drawable.on);
			}else{
				moitionHolder.actionButton.setImageResource(R.drawable.off);
			}
		}else if(position == 2){
			if(settings.ftpEnabled){
				moitionHolder.actionButton.setImageResource(R.drawable.on);
			}else{
				moitionHolder.actionButton.setImageResource(R.drawable.off);
			}
		}else if(position == 3){
			if(settings.pushEnabled){
				moitionHolder.actionButton.setImageResource(R.drawable.on);
			}else{
				moitionHolder.actionButton.setImageResource(R.drawable.off);
			}
		}
		
		
		return convertView;
	}
	

}
