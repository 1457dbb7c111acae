/*
 * Adapts event records to list rows. Each row shows an event's decoded snapshot, or a progress bar
 * while its image data is null, together with its date. Rows appear in reverse order of
 * CommonData.eventInfos and are recycled through a holder kept in the view tag.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

/**
 * Row count comes from items, but row content comes from CommonData.eventInfos. Both lists must
 * be the same size, or getView indexes out of range.
 */
public class EventInfoAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater; 

	
	public EventInfoAdapter(Context context) {         
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
	}

	public void addItem(String item) {        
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
		ItemViewHolder holder;
		// Inflates the row and caches its three child views only for new rows; recycled rows reuse
		// the holder from the tag.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.event_info, null);
			holder.image = (ImageView) convertView.findViewById(R.id.event_img);
			holder.text = (TextView) convertView.findViewById(R.id.event_date);			
			holder.progress = (ProgressBar) convertView.findViewById(R.id.event_progressbar);			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}			
		
		// Rebuilt on every getView call and kept in a public field.
		decodeOptions = new BitmapFactory.Options();
		// Sample size 4 keeps one pixel in four per side, so a 640x480 snapshot decodes to
		// 160x120. RGB_565 uses 2 bytes per pixel.
		decodeOptions.inSampleSize = 4;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;			
		
		// events are listed newest first
		if(CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData!=null){
			holder.progress.setVisibility(View.GONE);
			holder.image.setImageBitmap(
					BitmapFactory.decodeByteArray(
							
							CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData, 0,
							CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData.length, decodeOptions));			
		} else {
			// a recycled row may still show another event's picture
			holder.progress.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(null);
		}
		holder.text.setText(CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).date);
		
        return convertView;    
	}    
	
	public BitmapFactory.Options decodeOptions;

}
