/*
 * Per-device settings menu. Ten labels go into a SettingListAdapter, and a tap on a row passes the
 * row text to openSettingItem, which finds the label's index. The title shows the current
 * channel's device name. Back controls return to the live view, and the last built instance is
 * reachable through getlayout.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

/**
 * Menu of per-device settings. Tapping a row opens the matching PageType through PageSwitcher.
 */
public class SettingListLayout extends LinearLayout implements View.OnClickListener{
	private Context context;
	private PageSwitcher navigator;
	/**
	 * Last constructed menu; null before any is built.
	 */
	private static SettingListLayout instance;
	
	private TextView titleText, backText, nextText;	
	private Button backButton, nextButton;
	private LinearLayout backLayout;
	private ListView settingList;
	private SettingListAdapter adapter;
	/**
	 * Label order fixes routing: openSettingItem compares by index, so index 4 is sound and index
	 * 5 is push.
	 */
	LinkedList items = new LinkedList();
	
	
	
	/**
	 * initViews runs before navigator is set and must not navigate. initList runs last because it
	 * needs items filled and settingList found.
	 */
	public SettingListLayout(Context context){
		super(context);
		
		this.context = context;
		instance = this;
		initViews();		
		
		if(navigator == null){
			navigator = PageSwitcher.getInstance((Mainlayout) null);
		}
		
		initList();
	}
	
	private void initViews(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.viewer_setting_list, this, true);
		
		settingList = (ListView) findViewById(R.id.setting_list);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backText = (TextView) findViewById(R.id.Button_back_txt);
		nextText = (TextView) findViewById(R.id.Button_next_txt);
		backButton = (Button) findViewById(R.id.Button_back);
		nextButton = (Button) findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		
		items.add(context.getString(R.string.setting_list_setting));
		items.add(context.getString(R.string.setting_list_volume));
		items.add(context.getString(R.string.setting_list_video));
		items.add(context.getString(R.string.setting_list_motion));
		items.add(context.getString(R.string.setting_list_sound));
		items.add(context.getString(R.string.setting_list_push));
		items.add(context.getString(R.string.setting_list_mail));
		items.add(context.getString(R.string.setting_list_ftp));
		items.add(context.getString(R.string.setting_list_date));
		items.add(context.getString(R.string.setting_list_System));
		
		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
	}
	
	/**
	 * Adds each label to a new adapter and attaches SettingListItemClickListener, which hands row
	 * text back to openSettingItem.
	 */
	private void initList(){
        adapter = new SettingListAdapter(context);
        
        for(int i=0; i<items.size(); i++){
        	adapter.addItem((String) items.get(i));
        }
        
        settingList.setLayoutAnimation(AnimationHolder.layoutAnimation);
       	settingList.setAdapter(adapter);
       	
        settingList.setOnItemClickListener(new SettingListItemClickListener(this));
    }
	
	public static SettingListLayout getlayout(){
		return instance;
	}
	
	void openLiveView(){
		navigator.showPage(PageType.live);
	}
	
	/**
	 * Compares the label with each item in order using equals, and the first match wins. Example:
	 * the label at index 1 opens set_volume. A label that matches none opens nothing.
	 */
	protected void openSettingItem(String label){
		if(label.equals(items.get(0)))
			navigator.showPage(PageType.setting);
		else if(label.equals(items.get(1)))
			navigator.showPage(PageType.set_volume);
		else if(label.equals(items.get(2)))
			navigator.showPage(PageType.set_video);
		else if(label.equals(items.get(3)))
			navigator.showPage(PageType.set_motion);
		else if(label.equals(items.get(4))){
			// Sound opens only when the model contains neither 5050 nor 63; otherwise the tap does
			// nothing.
			if(!CommonData.devices.get(CommonData.currentChannel).model.contains("5050") && !CommonData.devices.get(CommonData.currentChannel).model.contains("63"))
				navigator.showPage(PageType.set_sound);
		}else if(label.equals(items.get(5)))
			navigator.showPage(PageType.set_push);
		else if(label.equals(items.get(6)))
			navigator.showPage(PageType.set_mail);
		else if(label.equals(items.get(7)))
			navigator.showPage(PageType.set_ftp);
		else if(label.equals(items.get(8)))
			navigator.showPage(PageType.set_time);
		else if(label.equals(items.get(9)))
			navigator.showPage(PageType.set_system);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Button_back and back_layout both go to the live page.
			case R.id.Button_back:
			case R.id.back_layout:{
				openLiveView();
				break;
			}
		}
	}	
}
