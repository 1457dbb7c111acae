/*
 * A list adapter for the sound detection settings screen. items only sets the row count through
 * addItem, while the titles come from settings.settingItems, so addItem must be called once per
 * settingItems entry. Each bind reuses or inflates a setting_motion_info row held by
 * SoundDetectionHolder and sets its title. It then attaches handlers that send the label to
 * settings.setSendData, and fills the value text or toggle image from the shared
 * SoundDetectionLayout.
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
 * Adapter for the sound detection settings. Rows 0 and 1 are value rows with an arrow. Rows 2 to 4
 * are toggles for mail, ftp and push.
 */
public class SoundDetectionAdapter extends BaseAdapter{
	
	/**
	 * Its size is the row count and getItem returns its entries. getView takes the titles from
	 * settings.settingItems instead.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Static so SoundButtonSendListener can reach it. Each new adapter replaces it with
	 * SoundDetectionLayout.getlayout().
	 */
	static SoundDetectionLayout settings;
	
	private Context context;
	private LayoutInflater inflater;
	
	public SoundDetectionAdapter(Context context) {
	    super();
	    // The inflater is taken once from the system service and reused for every new row.
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.context = context;
	    settings = SoundDetectionLayout.getlayout();
	}
	
	public void addItem(String item)
	{
		items.add(item);
		// Asks the attached list to rebind, so adding entries one at a time redraws the list after
		// each.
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
		SoundDetectionHolder holder;
        // A null convertView means there is no row to reuse. A new row is inflated and its four
        // child views are cached in a holder set as the row's tag.
        if (convertView == null) {
            holder = new SoundDetectionHolder(this);

            convertView = inflater.inflate(R.layout.setting_motion_info, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.setting_motion_txt); 
            holder.dataText = (TextView) convertView.findViewById(R.id.motion_list_data);
            holder.icon = (ImageView) convertView.findViewById(R.id.motion_list_more);
            holder.button = (ImageButton) convertView.findViewById(R.id.button_motion);
            convertView.setTag(holder);
        } else {
            holder = (SoundDetectionHolder) convertView.getTag();
        }
	           
        // A position past the end of settingItems throws even when items is long enough, and each
        // entry must be a CharSequence for the cast to work.
        holder.titleText.setText((CharSequence) settings.settingItems.get(position));
        
        // This is the same view as holder.titleText. The listeners read its text when clicked, not
        // now.
        TextView tv = (TextView) convertView.findViewById(R.id.setting_motion_txt);        
        
        // New listeners are made on every bind so each one holds this row's label. All three send
        // that label text.
        holder.button.setOnClickListener(new SoundButtonSendListener(this, tv));
        holder.dataText.setOnClickListener(new SoundDataSendListener(this, tv));
		holder.icon.setOnClickListener(new SoundMoreSendListener(this, tv));        
        
		// Both visibilities are set each time because recycled rows keep their previous state.
		if(position == 0 || position == 1)
		{
			holder.icon.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.GONE);
        }
		else
		{
			holder.icon.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
		}
		
		// Example: a threshold of 900 shows "3". Integer division drops the remainder, so 1000
		// also shows "3".
		if(position == 0)
		{
			// The threshold is shown divided by 300. Appending "" turns the quotient into text,
			// since an int passed to setText is taken as a string resource id.
			holder.dataText.setText(settings.threshold/300 + "");
		}
		else if(position == 1)
		{
			// Shown as it is, without the scaling applied to the threshold above.
			holder.dataText.setText(settings.delay);
		}
		else if(position == 2)
		{
			// Positions 2, 3 and 4 show the mail, ftp and push flags as on or off images.
			if(settings.mailEnabled == true)
				holder.button.setImageResource(R.drawable.on);
			else
				holder.button.setImageResource(R.drawable.off);
		}
		else if(position == 3)
		{
			if(settings.ftpEnabled == true)
				holder.button.setImageResource(R.drawable.on);	
			else
				holder.button.setImageResource(R.drawable.off);
		}
		else if(position == 4)
		{
			if(settings.pushEnabled == true)
				holder.button.setImageResource(R.drawable.on);
			else
				holder.button.setImageResource(R.drawable.off);
		}
		return convertView;
	}
}
