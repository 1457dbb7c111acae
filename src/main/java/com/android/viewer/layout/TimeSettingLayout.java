/*
 * Shows a two-row time settings page for the device at CommonData.currentChannel and sends the
 * matching param.cgi update through DeviceController. A row tap sets selectedIndex and requestUrl,
 * posts message 1 for progress and calls applyTimeSetting, which sends at once or reconnects
 * first. Replies enter through setOverSettingTime, whose messages TimeSettingHandler uses to
 * commit, to undo, or after a clock set to chain an NTP re-enable request.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.Calendar;
import java.util.LinkedList;

public class TimeSettingLayout extends LinearLayout implements android.view.View.OnClickListener {

	/**
	 * The last constructed page, returned by getlayout; each new construction replaces it.
	 */
	private static TimeSettingLayout instance;
	
	private LinearLayout backLayout;

	private ListView timeList;
	private TextView titleText, backText, nextText;
	private Button backButton, nextButton;
	private PageSwitcher navigator;
	DeviceController commandSender;
	
	private GestureDialog progressDialog;
	
	/**
	 * Row labels in list order, where a label's index is the position passed to setTimeInfo: 0 is
	 * daylight saving and 1 is time sync.
	 */
	LinkedList items = new LinkedList();
	TimeInfoAdapter adapter;
	Context context;
	/**
	 * Holds whichever dialog view was inflated last, either the progress view or the failure
	 * message.
	 */
	View dialogView;
	GestureDialog messageDialog;
	
	/**
	 * Starts as the device's stored flag. It is toggled before the request, flipped back on
	 * failure and copied to the device on success.
	 */
	boolean daylightSaving=false;
	String requestUrl="";
	/**
	 * Stays -1 until a row is chosen. Then 0 means daylight saving, 1 means clock set, and 2 is
	 * the NTP follow-up the handler sends after a clock set.
	 */
	int selectedIndex=-1;
	
	/**
	 * Both handlers use the Looper of the thread that builds the page; settingHandler carries
	 * status messages, while handler only posts the failure dialog.
	 */
	Handler handler=new Handler();
	Handler settingHandler=new TimeSettingHandler(this);
	
	public TimeSettingLayout(Context context) {
		super(context);
		this.context=context;
		instance=this;
		
		initViews();
		
		// Both fields are still null here, so they always come from the shared instances.
		if(navigator==null) navigator=PageSwitcher.getInstance(null);
		if(commandSender==null) commandSender=DeviceController.getInstance();
	}

	
	public static TimeSettingLayout getlayout()
	{
		return instance;
	}
	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_time, this,true);
		
		timeList=(ListView)findViewById(R.id.time_list);
		
		titleText=(TextView)findViewById(R.id.title_txt);

		backText=(TextView)findViewById(R.id.Button_back_txt);
		nextText=(TextView)findViewById(R.id.Button_next_txt);
		
		backButton=(Button)findViewById(R.id.Button_back);
		nextButton=(Button)findViewById(R.id.Button_next);
		
		nextButton.setVisibility(View.GONE);
		
		items.add(context.getString(R.string.setting_time_daylight));
		items.add(context.getString(R.string.setting_time_sync));
		
		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		backLayout=(LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		
		daylightSaving=CommonData.devices.get(CommonData.currentChannel).daylightSaving;
		
		setupList();
	}
	
	private void setupList() {
		adapter=new TimeInfoAdapter(context);
		for(int i=0;i<items.size();i++)
		{
			adapter.addItem((String)items.get(i));
		}
		
		timeList.setLayoutAnimation(AnimationHolder.layoutAnimation);
		timeList.setAdapter(adapter);
		timeList.setOnItemClickListener(new TimeItemClickListener(this));
	}
	 
	
	public void applyTimeSetting() {
		// When not connected, this reconnects and lets TimeSettingSendThread send requestUrl once the
		// status leaves init. Otherwise the request goes out at once.
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus!=connect_status.connect)
		{
			// reconnect first; the request is sent once the connection is up
			commandSender.reconnect(CommonData.devices.get(CommonData.currentChannel));
			TimeSettingSendThread sendThread=new TimeSettingSendThread(this);
			sendThread.start();
		}
		else
		{
			commandSender.requestCustom(CommonData.devices.get(CommonData.currentChannel),requestUrl,59);
		}
	}
	void showSettingList()
	{
		navigator.showPage(PageType.setting_list);
		hideKeyboard();
	}

	public void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return;
		}
		return;
	}
	
	protected void showProgressDialog() {
		progressDialog = new GestureDialog(context, R.style.MyDialog, DialogType.password_input);
		LayoutInflater inflater=LayoutInflater.from(context);
		dialogView=inflater.inflate(R.layout.own_dialog_progressbar,null);
		
		((TextView) dialogView.findViewById(R.id.progress_txt)).setText(R.string.setting_progress);
		
        progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
        progressDialog.show();
	}
	
	protected void showFailDialogDelayed() {
		// Posting with no delay still defers the dialog until the current message, which has just
		// dismissed the progress dialog, returns.
		handler.postDelayed(new TimeMessageDialogRunnable(this),0);
	}
	

	protected void dismissProgressDialog() {
		// Needs showProgressDialog to have run first, since progressDialog starts null. Each show
		// replaces the field, so only the latest dialog is dismissed.
		progressDialog.dismiss();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.back_layout:
		case R.id.Button_back:
		case R.id.Button_back_txt:
			showSettingList();
			break;
		}
	}

	/**
	 * Status 0 becomes message 2 (success) and any other value becomes message 3 (failure), both
	 * handled on settingHandler's thread.
	 */
	public void setOverSettingTime(int status)
	{
		if(status==0)
		{
			Message message=new Message();
			message.what=2;
			settingHandler.sendMessage(message);
		}
		else
		{
			Message message=new Message();
			message.what=3;
			settingHandler.sendMessage(message);
		}
	}
	


	protected void setTimeInfo(int which) {
		// Set first because the handler reads it when the reply arrives.
		selectedIndex=which;
		Message message=new Message();
		message.what=1;
		settingHandler.sendMessage(message);
		
		if(which==0)
		{
			// Toggled before the device answers so the row updates at once; message 3 undoes it.
			daylightSaving=!daylightSaving;
			adapter.notifyDataSetChanged();
			
			if(daylightSaving)
			{
				requestUrl="/camera-cgi/admin/param.cgi?action=update&NTP_daylightSaving=1";
			}
			else
			{
				requestUrl="/camera-cgi/admin/param.cgi?action=update&NTP_daylightSaving=0";
			}
			applyTimeSetting();
		}
		else if(which==1)
		{
			Calendar c = Calendar.getInstance();
			// Sends the phone's local time with NTP_enable=0 so the manual clock holds.
			// Calendar.MONTH counts from 0, so month index 2 goes out as NTP_month=3.
			requestUrl="/camera-cgi/admin/param.cgi?action=update&NTP_year="+c.get(Calendar.YEAR)+"&NTP_month="+(c.get(Calendar.MONTH)+1)+"&NTP_date="+
					c.get(Calendar.DAY_OF_MONTH)+"&NTP_hour="+c.get(Calendar.HOUR_OF_DAY)+"&NTP_minute="+c.get(Calendar.MINUTE)+
					"&NTP_second="+c.get(Calendar.SECOND)+"&NTP_enable=0";
			applyTimeSetting();
		}
		
	}
		
}
