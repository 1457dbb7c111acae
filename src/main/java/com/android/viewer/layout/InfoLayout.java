/*
 * Builds the app-info settings page, a list with a language row and a version row, whose back
 * controls return to the live page. Row taps go through InfoItemClickListener to handleItemClick.
 * That method opens the language page or shows the app version in a message dialog. The dialog and
 * its view live in package-private fields so that InfoShowListener and DialogDismissListener can
 * fill and close it.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.content.pm.PackageManager;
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
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

// setting - info layout 
public class InfoLayout extends LinearLayout implements View.OnClickListener{

    private LinearLayout backLayout;

	private Button backButton;
	private Button nextButton;
	private ListView infoList;	
	private InfoListAdapter adapter;
	private TextView titleText, backText, nextText;
	
	
	/**
	 * Replaced on each showMessageDialog call; InfoShowListener reads it after show to set the
	 * text and the OK button.
	 */
	View dialogView;	
	GestureDialog dialog;
	private Handler handler = new Handler();
	
	LinkedList items = new LinkedList();
	
	
	private static InfoLayout instance;	
	private com.android.viewer.layout.PageSwitcher navigator;	
	private com.android.viewer.control.DeviceController dataManager;
	

	private Context context;

	/**
	 * InfoHandler acts only on code 4.
	 */
	private Handler messageHandler = new InfoHandler(this);
	

	/**
	 * The text is applied by InfoShowListener after show, since the label lives in the freshly
	 * inflated view.
	 */
	private void showMessageDialog(String msg){
		dialog = new GestureDialog(context, 
				R.style.MyDialog,DialogType.password_input);		
		dialogView = LayoutInflater.from(context).inflate(
		        R.layout.own_dialog_message2, null); 		
		dialog.setContentView(dialogView);		
		dialog.setOnShowListener(new InfoShowListener(this, msg));
		dialog.show();
	}

	

	public InfoLayout(Context context){
		super(context);
		this.context = context;
		instance=this;
		initView(); 
		// Both fields start null, so both lookups run; initView comes first and uses neither.
		if(navigator==null) navigator = com.android.viewer.layout.PageSwitcher.getInstance(null);
		if(dataManager==null) dataManager = com.android.viewer.control.DeviceController.getInstance();
	}		

	
	private void initView(){		
		/* Inflate the content and add it to the layout */
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_setting_info, this, true);
		
		infoList = (ListView)findViewById(R.id.info_list); 

		titleText = (TextView)findViewById(R.id.title_txt);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		
		backButton = (Button)findViewById(R.id.Button_back);
		nextButton = (Button)findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		
		
		/* Add items */
		items.add(context.getString(R.string.setting_info_language));
		items.add(context.getString(R.string.setting_info_vetsion));
			

		// The next label gets no listener and the next button is hidden, so only the back controls
		// respond.
		backText.setOnClickListener(this);
		backButton.setOnClickListener(this);		
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		// A value of -1 is treated as no device, so the app name replaces a device name and
		// devices.get(-1) is never called.
		if(com.android.viewer.data.CommonData.currentChannel==-1){
			titleText.setText(context.getString(R.string.app_name));
		}else{
			titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		}		
		
		initList();
	}	
	
	
	private void initList(){
		adapter = new InfoListAdapter(context);
		
		for(int i=0; i<items.size(); i++)
			adapter.addItem((String) items.get(i));
		
		infoList.setLayoutAnimation(AnimationHolder.layoutAnimation);		
		infoList.setAdapter(adapter);	
		
		infoList.setOnItemClickListener(new InfoItemClickListener(this));
	}
	

	public static InfoLayout getlayout(){
		return instance;		
	}    

	
	void backToLive(){	
		navigator.showPage(com.android.viewer.layout.PageType.live);	
		hideKeyboard();
	}	
	

	/**
	 * Indexes follow items: 0 opens the language page and 1 shows the version; other values do
	 * nothing.
	 */
	protected void handleItemClick(int selected) {	
			if(selected==0){
				navigator.showPage(com.android.viewer.layout.PageType.info_language);			
			}else if(selected==1){
	    		String version="";
	    		try {
	    			version = context.getPackageManager()
	    					.getPackageInfo(context.getPackageName(), 0).versionName;
	    		} catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }	        	
	    		showMessageDialog(context.getString(R.string.more_version)+": "+version);
			}
	}	
	

	public void hideKeyboard() {
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null) {
	        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.Button_back:	
			case R.id.Button_back_txt:	
			case R.id.back_layout:
				backToLive();
				break;			
		}		
	} 
    
	
	
    /**
     * stat 0 sends code 2; any other value sends code 3.
     */
    public void setOverSettingTime(int stat){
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
}
