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
 * Language rows. The count comes from items, but titles come from LanguageSettingView.languages,
 * so positions must be valid in both.
 */
public class MotionListAdapter extends BaseAdapter{
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is static, so each new adapter replaces it for every instance.
	 */
	private static LanguageSettingView data;
	public MotionListAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		data = LanguageSettingView.getlayout();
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
		
		MotionListHolder moitionHolder;
		if (convertView == null) {
			moitionHolder = new MotionListHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			moitionHolder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			moitionHolder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			moitionHolder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			moitionHolder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(moitionHolder);
		} else {
			moitionHolder = (MotionListHolder) convertView.getTag();
		}
		moitionHolder.titleText.setText((CharSequence)data.languages.get(position));
		
		// Both icons are hidden, so every row shows only its title.
		moitionHolder.actionButton.setVisibility(View.GONE);
		moitionHolder.moreIcon.setVisibility(View.GONE);
		
		return convertView;
	}
	

}
