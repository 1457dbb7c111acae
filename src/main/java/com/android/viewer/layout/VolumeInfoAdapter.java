/*
 * Supplies the rows of a volume-settings list, titled from the items of the layout returned by
 * VolumeSettingView.getlayout(), while addItem only sets the row count. Row 0 shows the layout's
 * micVolume and every other row shows speakerVolume. The exception is a current-channel device
 * whose model name contains 5050 or 63: for it, those other rows are greyed and left blank. Views
 * are reused through a VolumeInfoViewHolder stored in each row's tag.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

public class VolumeInfoAdapter extends BaseAdapter{

  private ArrayList items = new ArrayList();  
  /**
   * Static and reset by every constructor, so all adapters read the layout fetched last.
   */
  private static VolumeSettingView volumeLayout;
  private LayoutInflater inflater;
  private Context context;
  
  public VolumeInfoAdapter(Context c) {
   super();
   inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
   context = c;
   volumeLayout = VolumeSettingView.getlayout(); 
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

   VolumeInfoViewHolder viewHolder;
   
   if (convertView == null) {
    viewHolder = new VolumeInfoViewHolder(this);
    convertView = inflater.inflate(R.layout.volume_info, null);
    viewHolder.icon = (ImageView) convertView.findViewById(R.id.volume_list_icon);
    viewHolder.titleText = (TextView) convertView.findViewById(R.id.volume_list_txt);
    viewHolder.dataText = (TextView) convertView.findViewById(R.id.volume_list_data);
    viewHolder.moreIcon = (ImageView) convertView.findViewById(R.id.setting_list_more);
    convertView.setTag(viewHolder);
   } else {
    viewHolder = (VolumeInfoViewHolder) convertView.getTag();
   }
   
   viewHolder.titleText.setText((CharSequence)volumeLayout.items.get(position));
   // A recycled row may still have another row's grey background and value.
   convertView.setBackgroundResource(0);
   viewHolder.dataText.setText("");
   // Only row 0 is the microphone; positions 1 and beyond all take the speaker branch, so with
   // more than two rows each extra row repeats the speaker value.
   if(position == 0){
    viewHolder.dataText.setText(volumeLayout.micVolume);
    } else {
      // These models have no speaker volume setting
      if(CommonData.devices.get(CommonData.currentChannel).model.contains("5050") || CommonData.devices.get(CommonData.currentChannel).model.contains("63")){
	if(convertView != null)
	 convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_disable));
      }else
	viewHolder.dataText.setText(volumeLayout.speakerVolume);
    }
     
    return convertView;
       }
}
