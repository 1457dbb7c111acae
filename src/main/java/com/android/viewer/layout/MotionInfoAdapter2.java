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
 * Motion info rows. getCount uses the local item list, but titles come from InfoLayout's items, so
 * every counted position must exist in both.
 */
public class MotionInfoAdapter2  extends BaseAdapter{
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is static and each constructor reassigns it, so all instances read the most recently
	 * fetched layout.
	 */
	private static InfoLayout data;
	public MotionInfoAdapter2(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		data = InfoLayout.getlayout();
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
		
		MotionInfoHolder moitionHolder;
		// A holder is created only for a new row; recycled rows reuse their tag and skip the view
		// lookups.
		if (convertView == null) {
			moitionHolder = new MotionInfoHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			moitionHolder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			moitionHolder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			moitionHolder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			moitionHolder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(moitionHolder);
		} else {
			moitionHolder = (MotionInfoHolder) convertView.getTag();
		}
		moitionHolder.titleText.setText((CharSequence)data.items.get(position));
		moitionHolder.actionButton.setVisibility(View.GONE);
		// Only the first row shows the more arrow; the action button is always hidden.
		if(position == 0){
			moitionHolder.moreIcon.setVisibility(View.VISIBLE);
		}else{
			moitionHolder.moreIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	

}
