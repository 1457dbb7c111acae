/*
 * A list adapter for DeviceSettingPage's system settings. items only sets the row count through
 * addItem, while titles come from systemLayout.items, so the two lists must match in length and
 * order. Each bind reuses or inflates a setting_motion_info row held by SystemInfoViewHolder, sets
 * its title and attaches LedSwitchClickListener. Row 1 shows the on/off button; every other row
 * shows the arrow icon.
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
 * Settings list backed by DeviceSettingPage; only row 1 is an on/off switch showing ledEnabled, the
 * others show the more icon.
 */
public class SystemInfoAdapter extends BaseAdapter{

  /**
   * Its size is the row count and getItem returns its entries.
   */
  private ArrayList items = new ArrayList();  
  /**
   * Each constructor replaces it with DeviceSettingPage.getlayout(); the listener reads it through this
   * static.
   */
  static  DeviceSettingPage systemLayout;
  private LayoutInflater inflater;
  private Context context;
  public SystemInfoAdapter(Context c) {
   super();
   inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
   context = c;
   systemLayout = DeviceSettingPage.getlayout(); 
  }
  
  public void addItem(String str){
    items.add(str);
    // Makes the list rebind its visible rows after each added entry.
    notifyDataSetChanged();
   }
  
  public int getCount() {
   return items.size();
  }
  
  public Object getItem(int position) {
     return items.get(position);
  }
  
  public long getItemId(int position) {
     return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent) {

   SystemInfoViewHolder viewHolder;
   
   // A null convertView means there is no recycled row. setting_motion_info is inflated and its
   // four views are cached in a holder stored as the row's tag.
   if (convertView == null) {
    viewHolder = new SystemInfoViewHolder(this);
    convertView = inflater.inflate(R.layout.setting_motion_info, null);
    viewHolder.titleText = (TextView) convertView.findViewById(R.id.setting_motion_txt);
    viewHolder.dataText = (TextView) convertView.findViewById(R.id.motion_list_data);
    viewHolder.icon = (ImageView) convertView.findViewById(R.id.motion_list_more);
    viewHolder.button = (ImageButton) convertView.findViewById(R.id.button_motion);
    convertView.setTag(viewHolder);
   } else {
    viewHolder = (SystemInfoViewHolder) convertView.getTag();
   }
   
   // Entries of systemLayout.items must be CharSequence or the cast throws.
   viewHolder.titleText.setText((CharSequence)systemLayout.items.get(position));
     
   // Attached even where the button is hidden; every click calls setSystemInfo(1).
   viewHolder.button.setOnClickListener(new LedSwitchClickListener(SystemInfoAdapter.this));

   // Both views' visibility is set every time because a recycled row may come from the switch row.
   if(position != 1){
    viewHolder.icon.setVisibility(View.VISIBLE);
    viewHolder.button.setVisibility(View.GONE);
    } else {
     viewHolder.icon.setVisibility(View.GONE);
     viewHolder.button.setVisibility(View.VISIBLE);
     // Example: ledEnabled true shows the on image and false the off image. The flag is read at
     // bind time, so the image changes only after the list rebinds.
     if(systemLayout.ledEnabled)
	 viewHolder.button.setImageResource(R.drawable.on);
      else
	viewHolder.button.setImageResource(R.drawable.off);  
    }
   return convertView;
 
   }
}
