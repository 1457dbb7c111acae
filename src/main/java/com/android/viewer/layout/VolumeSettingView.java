/*
 * Lets the user set mic and speaker volume for the device at CommonData.currentChannel from a
 * two-row list. micVolume and speakerVolume start from the device record, and a row tap opens a
 * wheel picker driven by WheelDialogShowListener. sendVolume posts message 1 to uiHandler, then
 * sends both values in one update request, waiting for a reconnect in VolumeSendThread when the
 * device is not connected. The outcome comes back in setOverSettingVolume, which writes both
 * values into the device record and posts 2 on success, or posts 3 on failure.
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
import com.android.viewer.widget.MyWheelView;
import com.android.viewer.widget.WheelPickerDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

public class VolumeSettingView extends LinearLayout implements View.OnClickListener{
	
	Context context;
	DeviceController deviceController;
	VolumeInfoAdapter volumeAdapter;
	
	private PageSwitcher navigator;
	private Button backButton;
	private Button nextButton;
	private ListView volumeList;
	private TextView titleText;
	private TextView backText;
	private TextView nextText;
	View dialogView;

	GestureDialog failDialog;
	private LinearLayout backLayout;
	
	private GestureDialog progressDialog;
	/**
	 * Last constructed page, returned by getlayout; each new construction replaces it.
	 */
	private static VolumeSettingView instance;
	
	String[] volumeValues;
	String[] optionValues;
	Handler handler = new Handler();
	LinkedList items = new LinkedList();
	
	/**
	 * The values sent by sendVolume and VolumeSendThread; they reach the device record only on
	 * result 0, so a failed send leaves the record as it was.
	 */
	String micVolume = "";
	String speakerVolume = "";
	
	boolean optionWheelShown = false;
	
	public VolumeSettingView(Context context) {
		super(context);
		this.context = context;
		instance = this;
		initViews();
		if(navigator == null){
			navigator = PageSwitcher.getInstance(null);
		}
		if(deviceController == null){
			deviceController = DeviceController.getInstance();
		}
	}
	
	private void initViews(){
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.viewer_volume, this, true);
		
		volumeList = (ListView) findViewById(R.id.volume_list);
		nextButton = (Button) findViewById(R.id.Button_next);
		backButton = (Button) findViewById(R.id.Button_back);
		titleText = (TextView)findViewById(R.id.title_txt);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		// Both next controls are hidden, so onClick's Button_next_txt case runs only if nextText
		// is clicked from code or made visible again.
		nextButton.setVisibility(View.GONE);
		nextText.setVisibility(View.GONE);

		items.add(context.getString(R.string.setting_volume_volume));
		items.add(context.getString(R.string.setting_volume_speaker));

		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		
		// Initial values come from the current device record, before the list is built.
		micVolume = CommonData.devices.get(CommonData.currentChannel).micVolume;
		speakerVolume = CommonData.devices.get(CommonData.currentChannel).speakerVolume;
		
		initAdapter();
	}
	
	private void initAdapter(){
		volumeAdapter = new VolumeInfoAdapter(context);
		for(int i=0; i<items.size(); i++)
			volumeAdapter.addItem((String)items.get(i));
		volumeList.setLayoutAnimation(AnimationHolder.layoutAnimation);
		volumeList.setAdapter(volumeAdapter);
		// Row taps go to onItemSelected with the row position, 0 for the first string added above
		// and 1 for the second.
		volumeList.setOnItemClickListener(new VolumeItemClickListener(this));
	}
	
	public static VolumeSettingView getlayout() {
		return instance;
	}

	/**
	 * Message 1 is posted before the request so uiHandler handles it ahead of any reply; requests
	 * here use tag 50, the same tag VolumeSendThread uses.
	 */
	final void sendVolume(){
		Message msg = new Message();
		msg.what = 1;
		uiHandler.sendMessage(msg);
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus != connect_status.connect) {
			deviceController.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new VolumeSendThread(this).start();
		} else {
			// Same key rule as VolumeSendThread: models containing "3011" or "61" get per-camera
			// Audio_cam keys from macIndex minus one.
			if (!CommonData.devices.get(CommonData.currentChannel).model.contains("3011")
					&& !CommonData.devices.get(CommonData.currentChannel).model.contains("61")) {
				deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&Audio_micVolume="
						+ micVolume + "&Audio_speakerVolume=" + speakerVolume, 50);
			}else {
				deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&Audio_cam"
						+String.format("%s", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1) + "_micVolume=" 
								+ micVolume + "&Audio_cam" +String.format("%s", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1) 
						+"_speakerVolume=" + speakerVolume, 50);
			}

		}
	}
	
	void goBack(){
		navigator.showPage(PageType.setting_list);
		hideKeyboard();
	}
	
	private void showPicker(final int index){
		// Eleven picker steps from "00" to "100" in tens. optionValues is not filled here.
		volumeValues = new String[] { "00", "10", "20", "30", "40", "50", "60", "70","80", "90", "100"};
		// optionWheelShown is reset each time a picker is built.
		optionWheelShown = false;
		// Cancelable and closed by an outside touch, so the picker can be left without sending.
		WheelPickerDialog dialog = new WheelPickerDialog(context,R.style.MyDialog,null);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View v = mInflater.inflate(R.layout.own_dialog_picker, null);
		dialogView = v;
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		MyWheelView valueWheel = (MyWheelView) v.findViewById(R.id.pick1);
		MyWheelView optionWheel  = (MyWheelView) v.findViewById(R.id.pick2);
		// The listener gets both wheels, the row index and the dialog itself.
		dialog.setOnShowListener(new WheelDialogShowListener(this,optionWheel,valueWheel,index,dialog));
		
		dialog.show();
	}
	
	/**
	 * Row 0 always opens the picker; row 1 opens it only when the model contains neither "5050"
	 * nor "63"; any other position does nothing.
	 */
	protected void onItemSelected(int index) {
		if (index == 0) {
			showPicker(0);
		} else {
			if (index == 1
					&& !CommonData.devices.get(CommonData.currentChannel).model.contains("5050")
					&& !CommonData.devices.get(CommonData.currentChannel).model.contains("63")) {
				showPicker(1);
			}
		}
	}
	
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	protected void showProgress(){
		progressDialog = new GestureDialog(context, R.style.MyDialog, DialogType.password_input);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View v = mInflater.inflate(R.layout.own_dialog_progressbar, null);
		// dialogView is overwritten here with the progress layout.
		dialogView = v;
		TextView progressText = (TextView) v.findViewById(R.id.progress_txt);
		progressText.setText(R.string.setting_progress);
		progressDialog.setContentView(v);
		// Not cancelable, so it stays up until dismissProgress; dismissProgress needs this to have
		// run first.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected void dismissProgress(){
		progressDialog.dismiss();
	}
	
	protected void postFailure(){
		// A zero delay still defers ShowSettingDialogTask until the handler's looper takes the
		// next queued task.
		handler.postDelayed(new ShowSettingDialogTask(this),0);
	}
	
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.back_layout:case R.id.Button_back:case R.id.Button_back_txt:
			goBack();
			break;
		case R.id.Button_next_txt:
			sendVolume();
			break;
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so uiHandler exists before any send can
	 * be started.
	 */
	Handler uiHandler = new VolumeSettingHandler(this);
	
	/**
	 * result 0 copies the sent values into the device record and posts 2; any other value posts 3
	 * and leaves the record unchanged.
	 */
	public void setOverSettingVolume(int result){
		if(result == 0){
			CommonData.devices.get(CommonData.currentChannel).micVolume = micVolume;
			CommonData.devices.get(CommonData.currentChannel).speakerVolume = speakerVolume;
			Message msg = new Message();
			msg.what = 2;
			uiHandler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 3;
			uiHandler.sendMessage(msg);
		}
	}
}
