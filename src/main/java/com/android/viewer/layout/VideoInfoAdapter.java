/*
 * Supplies the rows of a video-settings list for the device at CommonData.currentChannel. Rows 0
 * to 3 are sliders whose range and position come from that device's item0 to item3 fields, and
 * rows 4 and 5 are on/off switches for flip and IR. Row titles are read from the items of the
 * layout returned by VideoSettingView.getlayout(), while addItem only sets how many rows exist.
 * Each getView call reuses a VideoSettingHolder from the row's tag and binds fresh
 * SeekBarChangeListener and ToggleClickListener objects to that row's views.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

public class VideoInfoAdapter extends BaseAdapter{

  /**
   * Only sets the row count; titles come from videoLayout.items, which must hold at least as many
   * entries.
   */
  private ArrayList items = new ArrayList();  
  static VideoSettingView videoLayout;
  private LayoutInflater inflater;
  private Context context;
  public VideoInfoAdapter(Context c) {
   super();
   inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
   videoLayout = VideoSettingView.getlayout();
   context = c;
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

   VideoSettingHolder viewHolder;
   
   if (convertView == null) {
    viewHolder = new VideoSettingHolder(this);
    convertView = inflater.inflate(R.layout.setting_video_info, null);
    viewHolder.titleText = (TextView) convertView.findViewById(R.id.setting_video_txt);
    viewHolder.currentText = (TextView) convertView.findViewById(R.id.video_current);
    viewHolder.seekBar = (SeekBar) convertView.findViewById(R.id.seek_video);
    viewHolder.button = (ImageButton) convertView.findViewById(R.id.button_video);
    convertView.setTag(viewHolder);
   } else {
    viewHolder = (VideoSettingHolder) convertView.getTag();
   }
   // Looked up again from the row and handed to the listeners created below, which replace any
   // listener left over from the row's previous position.
   TextView current = (TextView) convertView.findViewById(R.id.video_current);
   TextView title = (TextView) convertView.findViewById(R.id.setting_video_txt);
   ImageButton button = (ImageButton) convertView.findViewById(R.id.button_video);
   
   viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(VideoInfoAdapter.this, current, title ));
   viewHolder.button.setOnClickListener(new ToggleClickListener(VideoInfoAdapter.this, title, button));
   
   viewHolder.titleText.setText(""+ videoLayout.items.get(position));   
   // A recycled row may still have a disabled row's grey background.
   convertView.setBackgroundResource(0);
   
   if(position==0){
     // The max is set before the progress because SeekBar clamps progress to the current max,
     // which for a recycled row may still be another slider's smaller range.
     viewHolder.seekBar.setMax(CommonData.devices.get(CommonData.currentChannel).item0Max);
     viewHolder.seekBar.setProgress(CommonData.devices.get(CommonData.currentChannel).item0Progress);
     // The int addition happens before the string concatenation, so a progress of 4 is shown as 5;
     // the displayed value is one-based.
     viewHolder.currentText.setText(CommonData.devices.get(CommonData.currentChannel).item0Progress+1+"");
    }else if(position==1){
      viewHolder.seekBar.setMax(CommonData.devices.get(CommonData.currentChannel).item1Max);
      viewHolder.seekBar.setProgress(CommonData.devices.get(CommonData.currentChannel).item1Progress);
      viewHolder.currentText.setText(CommonData.devices.get(CommonData.currentChannel).item1Progress+1+"");
    }else if(position==2){
      viewHolder.seekBar.setMax(CommonData.devices.get(CommonData.currentChannel).item2Max);
      viewHolder.seekBar.setProgress(CommonData.devices.get(CommonData.currentChannel).item2Progress);
      viewHolder.currentText.setText(CommonData.devices.get(CommonData.currentChannel).item2Progress+1+"");
    }else if(position==3){
      viewHolder.seekBar.setMax(CommonData.devices.get(CommonData.currentChannel).item3Max);
      viewHolder.seekBar.setProgress(CommonData.devices.get(CommonData.currentChannel).item3Progress);
      viewHolder.currentText.setText(CommonData.devices.get(CommonData.currentChannel).item3Progress+1+"");
    }else if(position==4){
      // Flip row: when the device supports flip, the image mirrors videoLayout.flipEnabled;
      // otherwise the row is greyed and the switch is shown off.
      if(CommonData.devices.get(CommonData.currentChannel).flipSupported){
	if(videoLayout.flipEnabled)
	 viewHolder.button.setImageResource(R.drawable.on);
	else
	 viewHolder.button.setImageResource(R.drawable.off);
      }else{ 
	if(convertView != null)
	  convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_disable));
	viewHolder.button.setImageResource(R.drawable.off);
	// This must follow the setOnClickListener call above, since setting a click listener makes the
	// view clickable again.
	viewHolder.button.setClickable(false);
      }
    }else if(position==5){
      // The IR row works the same way as the flip row, using irSupported and irEnabled.
      if(CommonData.devices.get(CommonData.currentChannel).irSupported){
	if(videoLayout.irEnabled)
	 viewHolder.button.setImageResource(R.drawable.on);
	else
	 viewHolder.button.setImageResource(R.drawable.off);
      }else{
	if(convertView != null)
	  convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_disable));
	viewHolder.button.setImageResource(R.drawable.off);
	viewHolder.button.setClickable(false);
      }
    }
   
   // Rows 0-3 are sliders, the rest are on/off switches
   if(position < 4){
     viewHolder.seekBar.setVisibility(View.VISIBLE);
     viewHolder.button.setVisibility(View.GONE);
    }else{
      viewHolder.seekBar.setVisibility(View.GONE);
      viewHolder.button.setVisibility(View.VISIBLE);
    }

   return convertView;
 }


}
