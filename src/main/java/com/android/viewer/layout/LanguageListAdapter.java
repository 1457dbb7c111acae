/*
 * Adapter for the language list. addItem appends an entry and notifies the list, and getCount
 * reports the number added. getView fills a setting_motion_info row with the title at the same
 * position in LanguageSettingView.getlayout().languages. Each row's views are cached in a
 * LanguageListHolder kept as the row's tag.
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
 * Language rows. The count comes from items, but titles come from LanguageSettingView.languages,
 * so positions must be valid in both.
 */
public class LanguageListAdapter extends BaseAdapter{
	/**
	 * Only this list's size and getItem use it; the text shown comes from
	 * languageLayout.languages.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is static, so each new adapter replaces it for every instance.
	 */
	private static LanguageSettingView languageLayout;
	public LanguageListAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.context = context;
		languageLayout = LanguageSettingView.getlayout();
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
		
		LanguageListHolder holder;
		// A new row is inflated and its views are found once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new LanguageListHolder(this);
			convertView = inflater.inflate(R.layout.setting_motion_info, null);
			
			holder.titleText = (TextView)convertView.findViewById(R.id.setting_motion_txt);
			holder.dataText = (TextView)convertView.findViewById(R.id.motion_list_data);
			holder.moreIcon = (ImageView)convertView.findViewById(R.id.motion_list_more);
			holder.actionButton = (ImageButton)convertView.findViewById(R.id.button_motion);
			convertView.setTag(holder);
		} else {
			holder = (LanguageListHolder) convertView.getTag();
		}
		// Entries of languages must be CharSequence, or this cast throws ClassCastException.
		holder.titleText.setText((CharSequence)languageLayout.languages.get(position));
		
		// Both icons are hidden, so every row shows only its title.
		holder.actionButton.setVisibility(View.GONE);
		holder.moreIcon.setVisibility(View.GONE);
		
		return convertView;
	}
	

}
