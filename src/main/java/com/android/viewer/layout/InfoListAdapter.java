/*
 * Adapter for the info page list. addItem appends a title and notifies the list, and getCount
 * reports how many titles were added. getView fills a setting_motion_info row whose title is taken
 * from InfoLayout.getlayout().items at the same position. Each row's views are cached in an
 * InfoListHolder stored as the row's tag.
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

/**
 * Info page rows. getCount uses the local item list, but titles come from InfoLayout's items, so
 * every counted position must exist in both.
 */
public class InfoListAdapter  extends BaseAdapter{
	/**
	 * Only this list's size and getItem use it; the titles on screen come from infoLayout.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is static and each constructor reassigns it, so all instances read the most recently
	 * fetched layout.
	 */
	private static InfoLayout infoLayout;
	public InfoListAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		infoLayout = InfoLayout.getlayout();
	}
	/**
	 * Add one title per row, and only once the matching title already exists at this index in
	 * infoLayout.items.
	 */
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
		
		InfoListHolder holder;
		// A holder is created only for a new row; recycled rows reuse their tag and skip the view
		// lookups.
		if (convertView == null) {
			holder = new InfoListHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			holder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			holder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			holder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			holder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(holder);
		} else {
			holder = (InfoListHolder) convertView.getTag();
		}
		// The cast requires InfoLayout.items entries to be CharSequence; any other type throws
		// ClassCastException here.
		holder.titleText.setText((CharSequence)infoLayout.items.get(position));
		// Visibility is reset on every call because a recycled row still carries the state of its
		// previous position.
		holder.actionButton.setVisibility(View.GONE);
		// Only the first row shows the more arrow; the action button is always hidden.
		if(position == 0){
			holder.moreIcon.setVisibility(View.VISIBLE);
		}else{
			holder.moreIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	

}
