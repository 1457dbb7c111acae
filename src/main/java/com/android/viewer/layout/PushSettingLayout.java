/*
 * Screen for a device's push-notification switches: a master on/off button plus a list of motion,
 * reconnect and sound options. A tap flips the local flag at once, and updatePushOption records
 * the option in action and builds an update URL for the new value. It sends that URL through
 * DeviceController, reconnecting first when the device is not connected. setOverSettingPush turns
 * a result state into message 2 or 3 for PushSettingHandler, which either stores the flag in
 * DeviceInfo or reverts it and shows a failure dialog.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

public class PushSettingLayout extends LinearLayout implements View.OnClickListener{
	Context context;
	private PageSwitcher navigator;
	DeviceController commandSender;
	/**
	 * Last constructed layout, returned by getlayout; null until one is built.
	 */
	private static PushSettingLayout instance;
	
	private TextView titleText, backText, nextText;	
	private Button backButton, nextButton;
	private LinearLayout backLayout;
	ListView pushList;
	PushOptionAdapter adapter;
	ImageButton pushEnableButton;
	/**
	 * Row labels in order; indexes 0, 1 and 2 match the option numbers that setSendData passes on.
	 */
	LinkedList items = new LinkedList();
	
	/**
	 * Built with the constructing thread's looper, so messages run on that thread in the order
	 * sent.
	 */
	Handler uiHandler = new PushSettingHandler(this);
	/**
	 * Queues ShowMessageDialogRunnable on the same looper as uiHandler.
	 */
	Handler delayHandler = new Handler();
	private GestureDialog progressDialog;
	/**
	 * Holds the progress layout after showProgressDialog, then the message layout once
	 * ShowMessageDialogRunnable runs.
	 */
	View dialogView;
	GestureDialog messageDialog;
	
	/**
	 * Local copies of the device flags, seeded from DeviceInfo in initViews and flipped before a
	 * request is sent.
	 */
	boolean pushEnabled = false;
	boolean motionEnabled = false;
	boolean onlineEnabled = false;
	boolean soundEnabled = false;
	
	/**
	 * Option being sent: 0 motion, 1 reconnect, 2 sound, 3 master switch; -1 before the first
	 * update.
	 */
	int action = -1;
	
	/**
	 * Kept as a field so PushCommandThread can send the same request after a reconnect.
	 */
	String requestUrl = "";

	public PushSettingLayout(Context context){
		super(context);
		
		this.context = context;
		instance = this;
		// Runs before navigator and commandSender are set, so initViews must not use them.
		initViews();		
		
		if(navigator == null){
			navigator = PageSwitcher.getInstance((Mainlayout) null);
		}
		
		if (commandSender == null) {
			commandSender = DeviceController.getInstance();
		}
	}
	
	/**
	 * Example: motion off and option 0 give motionEnabled true and a URL ending PushNotifi_MD=1.
	 * For option 3, onClick has already flipped pushEnabled, so it is only read. Other values
	 * leave requestUrl as it was.
	 */
	private void updatePushOption(int option){
		action = option;
		
		// Message 1 is handled later on uiHandler's thread, so the progress dialog opens after
		// this call returns to the looper.
		Message message = new Message();	
		message.what = 1;// update ui
		uiHandler.sendMessage(message);
		
		if(action == 0){
			motionEnabled = !motionEnabled;
			adapter.notifyDataSetChanged();
			if(motionEnabled)
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_MD=1";
			else
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_MD=0";
		}else if(action == 1){
			onlineEnabled = !onlineEnabled;
			adapter.notifyDataSetChanged();
			if(onlineEnabled)
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_online=1";
			else
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_online=0";
		}else if(action == 2){
			soundEnabled = !soundEnabled;
			adapter.notifyDataSetChanged();
			if(soundEnabled)
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_soundDetection=1";
			else
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_soundDetection=0";
		}else if(action == 3){
			if(pushEnabled)
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_enable=1";
			else
				requestUrl = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_enable=0";
		}
		
		// update device setting
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus != connect_status.connect){
			// When not connected, reconnect and let PushCommandThread send the request once the
			// status leaves init. Otherwise send now. Both paths pass 54.
			commandSender.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new PushCommandThread(this).start();
		}else{
			commandSender.requestCustom(CommonData.devices.get(CommonData.currentChannel), requestUrl, 54);
		}
	}
	
	/**
	 * CommonData.currentChannel must index a device, since the title and all four flags are read
	 * from it.
	 */
	private void initViews(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.viewer_push, this, true);
		
		pushList = (ListView) findViewById(R.id.push_list);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backText = (TextView) findViewById(R.id.Button_back_txt);
		nextText = (TextView) findViewById(R.id.Button_next_txt);
		backButton = (Button) findViewById(R.id.Button_back);
		nextButton = (Button) findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		
		items.add(context.getString(R.string.setting_push_motion));
		items.add(context.getString(R.string.setting_push_reconnect));
		items.add(context.getString(R.string.setting_push_sound));
		
		pushEnableButton = (ImageButton) findViewById(R.id.settings_show_push_enable_button);
		pushEnableButton.setOnClickListener(this);
		
		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		
		pushEnabled = CommonData.devices.get(CommonData.currentChannel).pushEnabled;
		motionEnabled = CommonData.devices.get(CommonData.currentChannel).pushMotion;
		onlineEnabled = CommonData.devices.get(CommonData.currentChannel).pushOnline;
		soundEnabled = CommonData.devices.get(CommonData.currentChannel).soundDetection;
		
		updateEnableState();
	}
	
	/**
	 * Rebuilds the list, then shows it only while pushEnabled is true.
	 */
	private void updateEnableState(){
		
		initList();
		
		if(pushEnabled){
			pushEnableButton.setImageResource(R.drawable.on);
			pushList.setVisibility(View.VISIBLE);
		}else{
			pushEnableButton.setImageResource(R.drawable.off);
			pushList.setVisibility(View.GONE);
		}
	}
	
	public static PushSettingLayout getlayout(){
		return instance;
	}
	
	/**
	 * Creates a new adapter on each call and loads the labels from items in order.
	 */
	private void initList(){
        adapter = new PushOptionAdapter(context);
        
        for(int i=0; i<items.size(); i++){
        	adapter.addItem((String) items.get(i));
        }
        
        pushList.setLayoutAnimation(AnimationHolder.layoutAnimation);
       	pushList.setAdapter(adapter);
       	
        pushList.setOnItemClickListener(new PushListItemClickListener(this));
    }
	
	void goBack(){
		navigator.showPage(PageType.setting_list);
		hideKeyboard();
	}
	
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
        	imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	/**
	 * Builds a new non-cancelable dialog on each call; dismissProgressDialog closes the latest
	 * one.
	 */
	protected void showProgressDialog() {
		progressDialog = new GestureDialog(context, R.style.MyDialog, DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.own_dialog_progressbar, null);
		TextView txt = (TextView) dialogView.findViewById(R.id.progress_txt);
		txt.setText(R.string.setting_progress);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected  void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	
	/**
	 * The 0 ms post runs only after PushSettingHandler's case 3 has returned, so the progress
	 * dialog is already dismissed.
	 */
	protected void showMessageDialogDelayed() {
		delayHandler.postDelayed(new ShowMessageDialogRunnable(this), 0);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.Button_back_txt:
			case R.id.Button_back:
			case R.id.back_layout:{
				goBack();
				break;
			}
			case R.id.settings_show_push_enable_button:{
								
				// The image changes at once; the handler shows the list only on success, and on
				// failure it flips pushEnabled back.
				pushEnabled = !pushEnabled;
				
				if(pushEnabled)
					pushEnableButton.setImageResource(R.drawable.on);
				else
					pushEnableButton.setImageResource(R.drawable.off);
				
				updatePushOption(3);
				break;
			}
		}
	}	
	
	/**
	 * State 0 means success and posts message 2; any other value posts 3. Posting through
	 * uiHandler moves the UI work onto the handler's thread.
	 */
	public void setOverSettingPush(int state){
		if(state == 0){
			Message message = new Message();
			message.what = 2;
			uiHandler.sendMessage(message);
		}else{
			Message message = new Message();
			message.what = 3;
			uiHandler.sendMessage(message);
		}
	}
	
	/**
	 * Maps a row label to option 0, 1 or 2; a label equal to none of the three strings does
	 * nothing.
	 */
	public void setSendData(String data){
		if(data.equals(context.getString(R.string.setting_push_motion)))
			updatePushOption(0);
		else if(data.equals(context.getString(R.string.setting_push_reconnect)))
			updatePushOption(1);
		else if(data.equals(context.getString(R.string.setting_push_sound)))
			updatePushOption(2);
	}
}
