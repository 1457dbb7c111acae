/*
 * Builds the per-device system settings page. It lists change password, LED, reboot and
 * default-settings rows, and its back controls return to the settings list. A row tap reaches
 * setSystemInfo, which opens a dialog or, for the LED row, writes a CGI path into cgiUrl and calls
 * sendCommand. Dialog listeners in this package read and write the page's package-private fields,
 * so the page is the shared state for all its dialogs. Progress and status go to SettingHandler as
 * integer codes through messageHandler.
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

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.android.viewer.widget.YesNoDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

// setting - system layout 
public class DeviceSettingPage extends LinearLayout implements View.OnClickListener{

    private LinearLayout backLayout;

	private Button backButton;
	private Button nextButton;
	private ListView systemList;	
	SystemInfoAdapter adapter;
	private TextView titleText, backText, nextText;
	
	
	/**
	 * Shared by every dialog this page opens: each show method replaces it, and the show and click
	 * listeners read it when they run. It must therefore still hold the view of the dialog they
	 * belong to.
	 */
	View dialogView;	
	/**
	 * Set by showMessageDialog and showResetDialog, and dismiss listeners close dialogs through
	 * it; the change-password and progress dialogs are not stored here.
	 */
	GestureDialog dialog;
	/**
	 * Bound to the looper of the thread that constructs the page; showFailDialogDelayed posts
	 * through it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Row labels; their order fixes the indexes that setSystemInfo branches on.
	 */
	LinkedList items = new LinkedList();
	/**
	 * Local copy of the current device's LED flag, flipped on each LED tap before the request is
	 * built.
	 */
	boolean ledEnabled = false;
	
	int selectedIndex = -1;
	/**
	 * The path that sendCommand sends; each caller must set it first.
	 */
	String cgiUrl = "";
	String previousPassword = "";
	
	/**
	 * Filled from the password dialogs' fields by the OK listeners; PasswordChangeThread reads
	 * newPassword.
	 */
	String currentPassword, newPassword, confirmPassword;	
	
	
	/**
	 * The most recently constructed page, returned by getlayout.
	 */
	private static DeviceSettingPage instance;	
	private com.android.viewer.layout.PageSwitcher navigator;	
	com.android.viewer.control.DeviceController dataManager;
	

	Context context;

	/**
	 * Receives code 1 from resetDevice, setSystemInfo and PasswordChangeThread, and codes 2 and 3
	 * from setOverSettingSystem.
	 */
	Handler messageHandler = new SettingHandler(this);
	YesNoDialog rebootDialog;
	private GestureDialog progressDialog;
	

	/**
	 * Replaces both dialog and dialogView, so calling it from another dialog's listener points
	 * later dialogView lookups at the message layout.
	 */
	final void showMessageDialog(String msg){
		dialog = new GestureDialog(context, 
				R.style.MyDialog,DialogType.password_input);		
		dialogView = LayoutInflater.from(context).inflate(
		        R.layout.own_dialog_message2, null); 		
		dialog.setContentView(dialogView);		
		dialog.setOnShowListener(new SystemMessageShowListener(this, msg));
		dialog.show();
	}

	

	public DeviceSettingPage(Context context){
		super(context);
		this.context = context;
		instance=this;
		initView(); 
		// navigator and dataManager have no initializer, so both lookups run on every
		// construction. initView runs before them and uses neither.
		if(navigator==null) navigator = com.android.viewer.layout.PageSwitcher.getInstance(null);
		if(dataManager==null) dataManager = com.android.viewer.control.DeviceController.getInstance();
	}		

	
	private void initView(){		
		/* Inflate the content and add it to the layout */
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_system, this, true);
		
		systemList = (ListView)findViewById(R.id.system_list); 

		titleText = (TextView)findViewById(R.id.title_txt);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		
		backButton = (Button)findViewById(R.id.Button_back);
		nextButton = (Button)findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		
		
		/* Add items */
		items.add(context.getString(R.string.setting_system_changePasswd));
		items.add(context.getString(R.string.setting_system_led));
		items.add(context.getString(R.string.setting_system_reboot));
		items.add(context.getString(R.string.setting_system_default));
			

		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		
		// Assumes CommonData.currentChannel indexes an existing device; there is no -1 check here.
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		
		ledEnabled = CommonData.devices.get(CommonData.currentChannel).ledEnabled;
		
		initList();
	}	
	
	

	public static DeviceSettingPage getlayout(){
		return instance;		
	}    	
	

	private void initList(){
		adapter = new SystemInfoAdapter(context);
		
		for(int i=0; i<items.size(); i++)
			adapter.addItem((String) items.get(i));
		
		systemList.setLayoutAnimation(AnimationHolder.layoutAnimation);		
		systemList.setAdapter(adapter);	
		
		systemList.setOnItemClickListener(new SystemItemClickListener(this));
	}
	

	private void showChangePasswordDialog(){


    	GestureDialog d = new GestureDialog(context, 
    			R.style.MyDialog,DialogType.password_input);
		
    	dialogView = LayoutInflater.from(context).inflate(
        R.layout.own_dialog_input_change_pw, null); 	    	
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
    	        
		d.setContentView(dialogView);
		
		// d is kept in no field, so the listeners created on show close it through the
		// DialogInterface instead.
		d.setOnShowListener(new ChangePasswordShowListener(this));
		d.show();
	}
    
    

	/**
	 * Stored in rebootDialog so that RebootDialogListener can dismiss it.
	 */
	private void showRebootDialog(){
		rebootDialog = new YesNoDialog(context, 
				context.getString(R.string.setting_system_reboot_msg),
				new RebootDialogListener(this));
		
		rebootDialog.show();
	}
	

	private void showResetDialog(){
    	dialog = new GestureDialog(context, 
    			R.style.MyDialog,DialogType.password_input);
		
    	dialogView = LayoutInflater.from(context).inflate(
        R.layout.own_dialog_input_pw, null);      	
    	// The input_pw layout's msg label is made visible here to carry the reset warning.
    	dialogView.findViewById(R.id.msg).setVisibility(View.VISIBLE);
    	((TextView)dialogView.findViewById(R.id.msg)).setText(
    			context.getString(R.string.setting_system_reset_msg));
		  	
    	dialog.setCancelable(true);
    	dialog.setCanceledOnTouchOutside(true);
    	
		dialog.setContentView(dialogView);		
		dialog.setOnShowListener(new ResetPasswordShowListener(this));
		dialog.show();
    }
	
	
	/**
	 * Queues code 1, disconnects the current device, and then starts ResetThread for the remaining
	 * work.
	 */
	final void resetDevice(){				
		Message msg = new Message();
		msg.what=1;
		messageHandler.sendMessage(msg);
		
		dataManager.disconnect(CommonData.devices.get(CommonData.currentChannel));
		ResetThread resetThread = new ResetThread(this);
		resetThread.start();
	}
	

	/**
	 * When the device is not connected, it reconnects and hands off to SystemCommandThread.
	 * Otherwise cgiUrl is requested at once with 60.
	 */
	public void sendCommand(){
	    if(CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect){
	    	dataManager.reconnect(CommonData.devices.get(CommonData.currentChannel));
	    	SystemCommandThread commandThread = new SystemCommandThread(this);	    
	    	commandThread.start();	    	   	
	    }else{
	    	dataManager.requestCustom(CommonData.devices.get(CommonData.currentChannel), 
	    			cgiUrl, 60);	  	    
	    }		
	} 
	

	void backToList(){	
		navigator.showPage(com.android.viewer.layout.PageType.setting_list);	
		hideKeyboard();
	}	
	

	public void hideKeyboard() {
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null) {
	        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	
	/**
	 * Also replaces dialogView; the dialog is not cancelable, so only hideProgress closes it.
	 */
	protected void showProgress( ) {		
		progressDialog = new GestureDialog(context, 
				R.style.MyDialog,DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_progressbar, null);
		
		((TextView)dialogView.findViewById(R.id.progress_txt)).setText(R.string.setting_progress);
		
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}

	/**
	 * Must follow showProgress, because progressDialog stays null until then.
	 */
	protected void hideProgress( ) {		
		progressDialog.dismiss();		
	}
    
    protected void showFailDialogDelayed() {
 	   // A 0 ms delay still queues the runnable on handler's looper, so a background thread can
 	   // trigger the failure dialog there.
 	   handler.postDelayed(new SystemFailDialogRunnable(this), 0);
    }  

	
	@Override
	public void onClick(View v) {
		// Only the back controls are handled; clicks on the next button and label fall through
		// with no effect.
		switch(v.getId()){
			case R.id.Button_back:	
			case R.id.Button_back_txt:	
			case R.id.back_layout:
				backToList();
				break;			
		}		
	} 
    
	
    /**
     * stat 0 sends code 2; any other value sends code 3.
     */
    public void setOverSettingSystem(int stat){
    	if(stat==0){
			Message msg = new Message();
			msg.what=2;
			messageHandler.sendMessage(msg);    		
    	}else{
			Message msg = new Message();
			msg.what=3;
			messageHandler.sendMessage(msg);    		
    	}
    }

    
	/**
	 * selectedIndex is stored before branching, so it records every call, including ones that only show
	 * a notice.
	 */
	protected void setSystemInfo(int selected) {
		
			selectedIndex = selected;
			
			// Indexes match the items order: 0 change password, 1 LED, 2 reboot, 3 default
			// settings. Indexes above 3 only update selectedIndex.
			if(selected==0){
				// Password change and default-settings reset are offered only when
				// connectCurrentType is "LAN"; otherwise a notice is shown.
				if(CommonData.devices.get(CommonData.currentChannel).connectCurrentType.equals(
            			"LAN")){
					showChangePasswordDialog();									
				}else{
					showMessageDialog(context.getString(R.string.setting_system_only_local_use));
				}				
			}else if(selected==1){
				Message msg = new Message();
				msg.what=1;
				messageHandler.sendMessage(msg);
				
				// The flag flips before the URL is chosen: true becomes false and gives
				// LED_enable=0, while false gives LED_enable=1.
				ledEnabled = !ledEnabled;
				adapter.notifyDataSetChanged();
				
				if(ledEnabled){
					cgiUrl = "/camera-cgi/admin/param.cgi?action=update&LED_enable=1";
				}else{
					cgiUrl = "/camera-cgi/admin/param.cgi?action=update&LED_enable=0";
				}
				
				sendCommand();													
			}else if(selected==2){
				showRebootDialog();													
			}else if(selected==3){
		          if(CommonData.devices.get(CommonData.currentChannel).connectCurrentType.equals(
		        			"LAN")){
		        	  showResetDialog();												
		          }else{
		        	  showMessageDialog(context.getString(R.string.setting_system_only_local_use));
		          } 	    											
			}
	}	  

    

}
