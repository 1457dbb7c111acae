/*
 * Settings page for sound detection on the camera at CommonData.currentChannel, with an on/off
 * button and a list of level, interval, mail, FTP and push entries. Values are copied from that
 * device into fields here and changed in place when the user picks or toggles. Each change is then
 * sent as a param.cgi update through DeviceController, and SettingsResponseHandler later commits
 * it to the device or reverts it. pendingAction records which setting is in flight, and dialogView
 * is shared by every dialog, holding the view inflated last. The helper listeners and threads in
 * this package work directly on these package-private fields.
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
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.MyWheelView;
import com.android.viewer.widget.WheelPickerDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

public class SoundDetectionLayout extends LinearLayout implements View.OnClickListener{

	private TextView titleText;

	private TextView backText;
	private TextView nextText;

	private TextView mdAllText;

	private Button backButton;
	private Button nextButton;

	private LinearLayout backLayout;

	Context context;

	ListView motionList;
	ImageButton enableButton;
	private com.android.viewer.widget.GestureDialog progressDialog;
	com.android.viewer.widget.GestureDialog messageDialog;

	/**
	 * Rebuilt by setupList; the handler and the helper listeners call notifyDataSetChanged on
	 * whichever adapter is current.
	 */
	SoundDetectionAdapter settingsAdapter;
	Handler handler = new Handler();
	LinkedList settingItems = new LinkedList();
	boolean soundEnabled = false;
	/**
	 * Holds seconds as text without a suffix, as written by DelayConfirmListener, for example
	 * "30".
	 */
	String delay = "";
	boolean mailEnabled = false;
	boolean ftpEnabled = false;
	boolean pushEnabled = false;
	/**
	 * Holds the level wheel value times 300, so level 20 is 6000. It is -1 until initViews copies
	 * in the device value.
	 */
	int threshold = -1;

	DeviceController deviceController;

	private PageSwitcher navigationManager;

	/**
	 * Set by each constructor call, so getlayout returns the page that was built most recently.
	 */
	private static SoundDetectionLayout instance;

	/**
	 * Action codes are 0 interval, 1 mail, 2 FTP, 3 push, 4 enable and 5 level; the value is -1
	 * before any action.
	 */
	int pendingAction = -1;
	/**
	 * Holds the command for actions 1 to 4 until it is sent, which may happen later in
	 * PendingCommandThread.
	 */
	String pendingCommand = "";

	/**
	 * Both picker methods clear this flag, so secondaryPickerValues is read only if something else
	 * sets it.
	 */
	boolean secondaryPickerVisible = false;
	String[] pickerValues;
	String[] secondaryPickerValues;
	View dialogView;


	Handler responseHandler = new SettingsResponseHandler(this);


	public SoundDetectionLayout(Context context){
		super(context);

		this.context = context;
		instance = this;
		// initViews reads CommonData.devices at currentChannel, so a device must exist at that
		// index when the page is built.
		initViews();
		if(navigationManager == null){
			navigationManager = PageSwitcher.getInstance((Mainlayout) null);
		}
		if(deviceController == null){
			deviceController = DeviceController.getInstance();
		}

	}

	/**
	 * For actions 0 and 5 this only opens a picker, whose confirm listener later shows progress
	 * and sends. Actions 1 to 3 flip the working value and redraw the list before sending, so the
	 * list shows the new state while the request runs. Action 4 expects soundEnabled to have been
	 * flipped already by onClick.
	 */
	final void performAction(int action){
		pendingAction = action;
		// The message is queued, so the progress dialog appears after this method returns.
		if ((pendingAction != 0) && (pendingAction != 5))
		{
			Message msg = new Message();
			msg.what = 1;
			this.responseHandler.sendMessage(msg);
		}
		if (pendingAction == 0){
			showIntervalPicker();
		}else{
			if (pendingAction == 1){
				mailEnabled = ( mailEnabled ? false : true);
				this.settingsAdapter.notifyDataSetChanged();
				if (mailEnabled)
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_SMTPenable=1";
				else
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_SMTPenable=0";
			}else if (pendingAction == 2){
				ftpEnabled = ( ftpEnabled ? false : true);

				this.settingsAdapter.notifyDataSetChanged();
				if (ftpEnabled)
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_FTPenable=1";
				else
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_FTPenable=0";
			}else if (pendingAction == 3){
				pushEnabled = ( pushEnabled ? false : true);

				this.settingsAdapter.notifyDataSetChanged();
				if (pushEnabled)
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_soundDetection=1";
				else
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&PushNotifi_soundDetection=0";
			}else if (pendingAction == 4){
				if (soundEnabled)
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_enable=1";
				else
					this.pendingCommand = "/camera-cgi/admin/param.cgi?action=update&SoundDetection_enable=0";
			}else if (pendingAction == 5){
				showSoundLevelPicker();
				// The level is sent by SoundLevelConfirmListener, so this skips the send below.
				return;
			}
			// The confirm listeners repeat this same connected check and reconnect path, each with
			// its own thread.
			if (CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect){
				// reconnect first, the thread sends the command once the connection is up
				this.deviceController.reconnect(CommonData.devices.get(CommonData.currentChannel));
				new PendingCommandThread(this).start();
			}else{
				this.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), this.pendingCommand, 53);
			}
		}
	}

	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());

		inflater.inflate(R.layout.viewer_motion, this, true);
		this.motionList = ((ListView)findViewById(R.id.motion_list));

		this.titleText = ((TextView)findViewById(R.id.title_txt));


		this.backText = ((TextView)findViewById(R.id.Button_back_txt));

		this.nextText = ((TextView)findViewById(R.id.Button_next_txt));



		this.mdAllText = ((TextView)findViewById(R.id.set_MD_all));
		this.mdAllText.setText(R.string.setting_sound_func);

		this.backButton = ((Button)findViewById(R.id.Button_back));
		this.nextButton = ((Button)findViewById(R.id.Button_next));
		this.nextButton.setVisibility(View.GONE);



		// Order matters: SoundListItemClickListener maps position 0 to sound level and position 1 to
		// interval.
		this.settingItems.add(this.context.getString(R.string.setting_sound_level));
		this.settingItems.add(this.context.getString(R.string.setting_motion_interval));
		this.settingItems.add(this.context.getString(R.string.setting_motion_mail));
		this.settingItems.add(this.context.getString(R.string.setting_motion_ftp));
		this.settingItems.add(this.context.getString(R.string.setting_motion_push));


		this.enableButton = ((ImageButton)findViewById(R.id.settings_show_sd_enable_button));
		this.enableButton.setOnClickListener(this);
		this.backText.setOnClickListener(this);
		this.nextText.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.backLayout = (LinearLayout) findViewById(R.id.back_layout);
		this.backLayout.setOnClickListener(this);


		// Working values are copied from the device once, here; later changes stay in these fields
		// until a message 2 writes them back.
		DeviceInfo device = CommonData.devices.get(CommonData.currentChannel);
		this.titleText.setText(device.name);
		this.soundEnabled = device.soundEnabled;
		this.delay = device.soundDelay;
		this.mailEnabled = device.soundSmtpEnabled;
		this.ftpEnabled = device.soundFtpEnabled;
		this.pushEnabled = device.soundDetection;
		this.threshold = device.threshold;
		refreshView();


	}


	private void refreshView(){
		setupList();
		// The list is hidden while detection is off, so its entries can only be tapped while it is
		// on.
		if(soundEnabled){
			this.enableButton.setImageResource(R.drawable.on);
			this.motionList.setVisibility(View.VISIBLE);
		}else{
			this.enableButton.setImageResource(R.drawable.off);
			this.motionList.setVisibility(View.GONE);
		}
	}


	/**
	 * Returns null until a layout has been constructed.
	 */
	public static SoundDetectionLayout getlayout(){
		return instance;
	}

	private void setupList(){

		settingsAdapter = new SoundDetectionAdapter(context);

		for(int i=0; i<settingItems.size(); i++){
			settingsAdapter.addItem((String) settingItems.get(i));
		}
		this.motionList.setLayoutAnimation(AnimationHolder.layoutAnimation);
		this.motionList.setAdapter(settingsAdapter);
		this.motionList.setOnItemClickListener(new SoundListItemClickListener(this));

	}
	
	private void showSoundLevelPicker(){
		
		// There are 25 entries, and index i shows 24 - i; for example, index 4 is "20".
		pickerValues = new String[] {
				"24", "23", "22", "21", "20", "19", "18", "17",
				"16", "15", "14", "13", "12", "11", "10", "09", "08", "07", "06", "05", "04",
				"03", "02", "01", "00" };

		secondaryPickerVisible = false;


		WheelPickerDialog pickerDialog = new WheelPickerDialog(this.context, R.style.MyDialog, null);
		
		this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.own_dialog_picker, null);
		pickerDialog.setCancelable(true);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.setContentView(this.dialogView);
		
		MyWheelView secondPicker = (MyWheelView)this.dialogView.findViewById(R.id.pick2);
		MyWheelView firstPicker = (MyWheelView)this.dialogView.findViewById(R.id.pick1);
		Button okButton = (Button)this.dialogView.findViewById(R.id.wheelviewbutton_ok);
		// The show listener fills the wheels and binds OK only once the dialog is visible.
		pickerDialog.setOnShowListener(new SoundLevelShowListener(this, secondPicker, firstPicker, okButton, pickerDialog));
		pickerDialog.show();
		
	}
	
	private void showIntervalPicker()  {

		// The eight entries are two copies of 60, 30, 20 and 10 seconds; DelayConfirmListener uses
		// the index modulo 4, so either copy gives the same value.
		pickerValues = new String[] {"60s","30s","20s","10s","60s","30s","20s","10s"};

		secondaryPickerVisible = false;

		com.android.viewer.widget.WheelPickerDialog pickerDialog = new com.android.viewer.widget.WheelPickerDialog(this.context, R.style.MyDialog, null);
		// Overwrites the shared dialogView, but the wheels and button found below are handed to
		// the listener directly.
		this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.own_dialog_picker, null);
		pickerDialog.setCancelable(true);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.setContentView(this.dialogView);
		MyWheelView secondPicker = (MyWheelView)this.dialogView.findViewById(R.id.pick2);
		MyWheelView firstPicker = (MyWheelView)this.dialogView.findViewById(R.id.pick1);
		Button okButton = (Button)this.dialogView.findViewById(R.id.wheelviewbutton_ok);
		pickerDialog.setOnShowListener(new DelayShowListener(this, secondPicker, firstPicker, okButton, pickerDialog));
		pickerDialog.show();
	}

	void goBack(){

		// Switches to the settings list page, then hides the soft keyboard for this view's window.
		this.navigationManager.showPage(PageType.setting_list);
		hideKeyboard();

	}

	public void hideKeyboard(){

		InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Creates a new non-cancelable dialog on each call and keeps only the last one, so each call
	 * should be matched by exactly one hideProgress.
	 */
	protected void showProgress()
	{
		this.progressDialog = new com.android.viewer.widget.GestureDialog(this.context, R.style.MyDialog, com.android.viewer.widget.DialogType.password_input);
		this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.own_dialog_progressbar, null);
		((TextView)this.dialogView.findViewById(R.id.progress_txt)).setText(R.string.setting_progress);
		this.progressDialog.setContentView(this.dialogView);
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
	protected void hideProgress()
	{
		// Dismisses only the dialog from the latest showProgress; messages 2 and 3 call this.
		this.progressDialog.dismiss();
	}
	protected void showFailMessage()
	{
		// Posting with no delay runs the dialog setup after the current message has been handled,
		// on the handler's thread.
		this.handler.postDelayed(new ShowFailMessageRunnable(this), 0L);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.Button_back:
		case R.id.Button_back_txt:
			goBack();
			break;
		case R.id.settings_show_sd_enable_button:
			// Flips the value and repaints the icon right away; the list's visibility waits for
			// message 2 or 3.
			soundEnabled = (!soundEnabled);
			if ( soundEnabled){
				this.enableButton.setImageResource(R.drawable.on);
			}else{
				this.enableButton.setImageResource(R.drawable.off);
			}
			performAction(4);
			break;
		}

	}

	/**
	 * okState 0 posts message 2, which commits the pending value to the device; any other value
	 * posts message 3, which reverts it and shows the failure dialog.
	 */
	public void setOverSettingAudio(int okState){
		
		if ( okState == 0){
			
			Message msg = new Message();
			msg.what = 2;
			responseHandler.sendMessage(msg);
		}
		else{
			Message msg = new Message();
			msg.what = 3;
			responseHandler.sendMessage(msg);
		}
	}

	/**
	 * Dispatches a list tap by its label text, so the labels must match these strings exactly;
	 * text that matches none of them does nothing. Note that level maps to code 5 even though it
	 * is first in the list.
	 */
	public void setSendData(String item){
		if ( item.equals(this.context.getString(R.string.setting_motion_interval))){
			performAction(0);
		}else if ( item.equals(this.context.getString(R.string.setting_motion_mail))){
			performAction(1);
		}else if ( item.equals(this.context.getString(R.string.setting_motion_ftp))){
			performAction(2);
		}else if ( item.equals(this.context.getString(R.string.setting_motion_push))){
			performAction(3);
		}else if ( item.equals(this.context.getString(R.string.setting_sound_level))){
			performAction(5);
		}
	}

}
