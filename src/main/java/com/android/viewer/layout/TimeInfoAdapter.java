/*
 * Supplies rows for a time-settings list: the row count comes from strings added through addItem,
 * while each row's title is read at the same position from the items of the layout returned by
 * TimeSettingLayout.getlayout(). Rows are inflated once and reused through a TimeInfoViewHolder
 * kept in the view's tag. Only the first row shows a button, whose image follows the layout's
 * daylightSaving flag. Taps on that button go to TimeInfoClickListener, which reaches the same
 * layout through the static timeLayout field.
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

public class TimeInfoAdapter extends BaseAdapter{

  private ArrayList items = new ArrayList();  
  /**
   * Static so TimeInfoClickListener can reach it; each new adapter overwrites it for every
   * instance.
   */
  static  TimeSettingLayout timeLayout;
  private LayoutInflater inflater;
  private Context context;
  public TimeInfoAdapter(Context c) {
   super();
   inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
   context = c;
   timeLayout = TimeSettingLayout.getlayout(); 
  }
  
  public void addItem(String str){
    items.add(str);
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

   TimeInfoViewHolder viewHolder;
   
   if (convertView == null) {
    viewHolder = new TimeInfoViewHolder(this);
    convertView = inflater.inflate(R.layout.setting_motion_info, null);
    viewHolder.titleText = (TextView) convertView.findViewById(R.id.setting_motion_txt);
    viewHolder.dataText = (TextView) convertView.findViewById(R.id.motion_list_data);
    viewHolder.icon = (ImageView) convertView.findViewById(R.id.motion_list_more);
    viewHolder.button = (ImageButton) convertView.findViewById(R.id.button_motion);
    convertView.setTag(viewHolder);
   } else {
    viewHolder = (TimeInfoViewHolder) convertView.getTag();
   }
   
   viewHolder.titleText.setText((CharSequence)timeLayout.items.get(position));
   viewHolder.icon.setVisibility(View.GONE);
     
   // Visibility is set on both branches because a recycled row may come from position 0 with its
   // button still shown.
   if(position == 0){
    viewHolder.button.setVisibility(View.VISIBLE);
    if(timeLayout.daylightSaving)
	viewHolder.button.setImageResource(R.drawable.on);
      else
	viewHolder.button.setImageResource(R.drawable.off);
    }
   else
    viewHolder.button.setVisibility(View.GONE);
   
   viewHolder.button.setOnClickListener(new TimeInfoClickListener(TimeInfoAdapter.this));

 
    
   return convertView;
  }
}
