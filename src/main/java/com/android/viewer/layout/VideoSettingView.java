/*
 * Builds the page from the current device record, copying its flip and IR flags and choosing
 * per-camera parameter keys for models containing "3011" or "61", then requests a snapshot. Slider
 * changes go through setSetting and toggles through setButton. Each records pendingType and
 * pendingValue, posts message 3 for progress and sends an update request, waiting on a reconnect
 * in SettingSendThread when needed. The answer arrives in setOverSettingVideo, which saves the
 * pending value into the device record and re-fetches the snapshot, or rolls the toggle back and
 * shows the failure dialog. View changes are routed through uiHandler message codes 1 to 6.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;
import com.android.viewer.data.VideoMPEGData;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;
import java.util.Timer;

/**
 * Settings page for brightness, contrast, saturation, sharpness, flip and night mode of the device
 * at CommonData.currentChannel, with a snapshot preview. Device results arrive through
 * setOverSettingVideo, and all UI work goes through uiHandler.
 */
public class VideoSettingView extends LinearLayout implements View.OnClickListener{

	Context context;
	DeviceController deviceController;
	private PageSwitcher navigator;

	private Button backButton;
	private Button nextButton;
	private ListView settingList;
	private TextView titleText;
	private TextView backText;
	private TextView nextText;
	private LinearLayout backLayout;
	VideoInfoAdapter settingAdapter;
	private VideoMPEGData mpegData;

	ImageView freshImage;
	private Timer timer = null;
	ProgressBar progressBar;
	snapshot_OwnImageView snapshotView;
	/**
	 * Last constructed page, returned by getlayout; each new construction replaces it.
	 */
	private static VideoSettingView instance;
	LinkedList items = new LinkedList();
	/**
	 * Plain handler used only to post FailDialogRunner, separate from uiHandler's message codes.
	 */
	Handler handler = new Handler();
	private boolean finished = false;
	private GestureDialog progressDialog;
	/**
	 * Created anew by FailDialogRunner each time the failure dialog is shown.
	 */
	GestureDialog failDialog;
	/**
	 * Shared by showProgress and FailDialogRunner, so it holds whichever dialog layout was
	 * inflated last.
	 */
	View dialogView;

	/**
	 * Records which setting a request is for and the value sent, with -1 meaning none.
	 * setOverSettingVideo reads both to decide what to store on success.
	 */
	private int pendingType = -1;
	private int pendingValue = -1;
	/**
	 * Local copies of the device's flip and IR flags; callers flip them before setButton, and
	 * setOverSettingVideo copies them back to the record or reverts them.
	 */
	boolean flipEnabled = false;
	boolean irEnabled = false;
	boolean multiCamera = false;
	/**
	 * Built by setSetting and read by SettingSendThread, so it must be complete before that thread
	 * starts.
	 */
	String commandUrl = "";

	public VideoSettingView(Context context) {
		super(context);
		this.context = context;
		// Published before initViews, so getlayout already returns this page while its views are
		// being built.
		instance = this;
		initViews();
		if(navigator == null){
			navigator = PageSwitcher.getInstance(null);
		}
		if(deviceController == null){
			deviceController = DeviceController.getInstance();
		}
		// Runs last because it needs deviceController set just above.
		connectDevice();
	}

	private void initViews(){
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.viewer_video, this, true);

		settingList = (ListView) findViewById(R.id.video_list);
		progressBar = (ProgressBar)findViewById(R.id.video_show_progressbar);
		freshImage = (ImageView)findViewById(R.id.video_show_fresh_img);
		snapshotView = (snapshot_OwnImageView)findViewById(R.id.video_show);

		nextButton = (Button) findViewById(R.id.Button_next);
		backButton = (Button) findViewById(R.id.Button_back);
		titleText = (TextView)findViewById(R.id.title_txt);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		nextButton.setVisibility(View.GONE);

		// Row order here is the list order; setSetting matches these same strings to pick the
		// parameter.
		items.add(context.getString(R.string.setting_video_brightness));
		items.add(context.getString(R.string.setting_video_contrast));
		items.add(context.getString(R.string.setting_video_saturation));
		items.add(context.getString(R.string.setting_video_sharpness));
		items.add(context.getString(R.string.setting_video_flip));
		items.add(context.getString(R.string.setting_video_night));
		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);

		flipEnabled = CommonData.devices.get(CommonData.currentChannel).flipMode;
		irEnabled = CommonData.devices.get(CommonData.currentChannel).irCtrl;

		initAdapter();

		// A substring test, so any model name containing either text takes the per-camera keys.
		if (CommonData.devices.get(CommonData.currentChannel).model.contains("3011")
				|| CommonData.devices.get(CommonData.currentChannel).model.contains("61")) {
			multiCamera = true;
		}else {
			multiCamera = false;
		}
	}

	/**
	 * Returns null until a page has been constructed.
	 */
	public static VideoSettingView getlayout() {
		return instance;
	}

	private void initAdapter(){
		settingAdapter = new VideoInfoAdapter(context);
		for(int i=0; i<items.size(); i++)
			settingAdapter.addItem((String)items.get(i));
		settingList.setLayoutAnimation(AnimationHolder.layoutAnimation);
		settingList.setAdapter(settingAdapter);
	}

	/*
	 * Reconnects the current device if needed, then requests a snapshot from it.
	 */
	private void connectDevice() {
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus != connect_status.connect){
			deviceController.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new SnapshotLoadThread(this).start();;
		}else{
			deviceController.getImageJPG(CommonData.devices.get(CommonData.currentChannel));
		}
	}

	/**
	 * Runs on uiHandler's thread for message 1; obj must be the JPEG byte array from
	 * setGetOverSnapshot_Video. The buffer is resized to level 2 whenever its size differs from
	 * CommonData.frameSizes[2], then the stream is decoded into it, size receives width and
	 * height, and the frame becomes the bitmap shown.
	 */
	final void showSnapshot(Object obj){
		freshImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		snapshotView.setVisibility(View.VISIBLE);
		if(mpegData == null){
			mpegData = new VideoMPEGData();
		}
		if(mpegData.getBufferSize() != CommonData.frameSizes[2]){
			mpegData.setBufferLevel(2);
		}
		int[] size = new int[2];
		// The buffer's lock is held from decode through reading the bitmap.
		synchronized (mpegData.getBuffer()) {
			mpegData.NativeDecodebyStream((byte[])obj, mpegData.getBuffer(), size);
			mpegData.setSize(size[0], size[1]);
			mpegData.decodeFrame(mpegData.getBuffer());
			snapshotView.setVisibility(View.VISIBLE);
			snapshotView.setImageBitmap(mpegData.getBitmap());
		}
	}
	
	/**
	 * May be called from any thread; it only hands the bytes to uiHandler as message 1.
	 */
	public void setGetOverSnapshot_Video(byte[] bitmap) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = bitmap;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Returns to the settings list page and closes the soft keyboard.
	 */
	void goBack(){
		navigator.showPage(PageType.setting_list);
		finished = true;
		hideKeyboard();
	}

	/**
	 * label must equal one of the four slider labels. value is 1-based and the device gets value
	 * minus one, so "5" sends 4. The progress dialog is requested first, as message 3.
	 */
	public void setSetting(String label,String value){
		Message msg = new Message();
		msg.what = 3;
		uiHandler.sendMessage(msg);
		// Cleared first so a label that matches none leaves pendingType at -1, and
		// setOverSettingVideo then stores nothing on success.
		pendingType = -1;
		pendingValue = -1;
		if(label.equals(context.getString(R.string.setting_video_brightness))){
			if (multiCamera) {
				// With macIndex "1" the key becomes Video_brightness_cam0=; a non-numeric macIndex
				// throws NumberFormatException.
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_brightness_cam"
						+String.format("%s=", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1);
			}else {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_brightness=";
			}
			pendingType = 0;
		}else if(label.equals(context.getString(R.string.setting_video_contrast))){
			if (multiCamera) {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_contrast_cam"
						+String.format("%s=", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1);
			}else {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_contrast=";
			}
			pendingType = 1;
		}else if(label.equals(context.getString(R.string.setting_video_saturation))){
			if (multiCamera) {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_saturation_cam"
						+String.format("%s=", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1);
			}else {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_saturation=";
			}
			pendingType = 2;
		}else if(label.equals(context.getString(R.string.setting_video_sharpness))){
			if (multiCamera) {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_sharpness_cam"
						+String.format("%s=", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1);
			}else {
				commandUrl = "/camera-cgi/pnv/param.cgi?action=update&Video_sharpness=";
			}
			pendingType = 3;
		}
		// Throws NumberFormatException if value is not an integer.
		pendingValue = Integer.parseInt(value) - 1;
		// For brightness on a single camera with value "5", commandUrl ends in
		// "Video_brightness=4" and pendingValue is 4.
		commandUrl = commandUrl + pendingValue;
		// When not connected, reconnect is started and SettingSendThread waits for it, then sends
		// commandUrl or posts message 5.
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus != connect_status.connect){
			deviceController.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new SettingSendThread(this).start();
		}else{
			// Sent with tag 51, the same tag setButton uses.
			deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), commandUrl, 51);
		}
	}

	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setFinished() {
		finished = true;
	}

	/**
	 * Builds a new non-cancelable dialog each call, so only dismissProgress, run for message 4 or
	 * 5, closes it; dismissProgress needs this to have run first.
	 */
	protected void showProgress(){
		progressDialog = new GestureDialog(context, R.style.MyDialog,DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(R.layout.own_dialog_progressbar, null);
		TextView progressText = (TextView) dialogView.findViewById(R.id.progress_txt);
		progressText.setText(R.string.setting_progress);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void dismissProgress(){
		progressDialog.dismiss();
	}

	protected void showFailDialog(){
		// A zero delay still defers FailDialogRunner until the handler's looper takes the next
		// queued task.
		handler.postDelayed(new FailDialogRunner(this),0);
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.back_layout:case R.id.Button_back:case R.id.Button_back_txt:
			goBack();
			break;
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so uiHandler exists before connectDevice
	 * can lead to a reply.
	 */
	Handler uiHandler =  new VideoSettingHandler(this);
	
	/**
	 * Index 1 sends the flip state; any other index sends the IR state. flipEnabled or irEnabled
	 * must already hold the new state, and setOverSettingVideo reverts it on failure.
	 */
	public void setButton(int index)
	{
		String url;
		
		Message msg = new Message();
		msg.what = 3;
		uiHandler.sendMessage(msg);
		
		// Index 1 sends flipMode 3 when enabled and 0 when not; the IR branch sends IR_ctrl 2 or
		// 0.
		if (index == 1) {
			if (flipEnabled) {
				url = "/camera-cgi/admin/param.cgi?action=update&Video_Sensor_flipMode=3";
			}
			else {
				url = "/camera-cgi/admin/param.cgi?action=update&Video_Sensor_flipMode=0";
			}
			pendingType = 4;
		}
		else {
			if (irEnabled) {
				url = "/camera-cgi/admin/param.cgi?action=update&IR_ctrl=2";
			}
			else {
				url = "/camera-cgi/admin/param.cgi?action=update&IR_ctrl=0";
			}
			pendingType = 5;
		}
		
		// Sent at once, regardless of connectStatus.
		deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), url, 51);	
	}
	
	
	/**
	 * result 0 means success: the pending value goes into the matching device field, item0Progress
	 * to item3Progress for the sliders or flipMode and irCtrl for the toggles, then the snapshot
	 * is fetched again and message 4 closes progress. Any other result reverts a pending toggle
	 * and posts message 5. pendingType is not cleared afterwards.
	 */
	public void setOverSettingVideo(int result){
		if(result == 0){
			switch (pendingType) {
			case 0:
				CommonData.devices.get(CommonData.currentChannel).item0Progress = pendingValue;
				break;
			case 1:
				CommonData.devices.get(CommonData.currentChannel).item1Progress = pendingValue;
				break;
			case 2:
				CommonData.devices.get(CommonData.currentChannel).item2Progress = pendingValue;
				break;
			case 3:
				CommonData.devices.get(CommonData.currentChannel).item3Progress = pendingValue;
				break;
			case 4:
				Log.e("123","KKKKKKKKKKKKKKKK  = " + flipEnabled);
				CommonData.devices.get(CommonData.currentChannel).flipMode = flipEnabled;
				break;
			case 5:
				CommonData.devices.get(CommonData.currentChannel).irCtrl = irEnabled;
				break;
			default:
				break;
			}
			try {
				// Blocks the calling thread for one second before re-requesting the snapshot; if
				// interrupted, connectDevice is skipped but message 4 is still sent.
				Thread.sleep(1000);
				connectDevice();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 4;
			uiHandler.sendMessage(msg);
		}else{
			if (pendingType == 4) {
				// Restores the flag to its value before the click, which matches the unchanged
				// device record; message 5 redraws the list from it.
				flipEnabled = flipEnabled ? false : true;
			}else if(pendingType == 5){
				irEnabled = irEnabled ? false : true;
			}
			Message msg = new Message();
			msg.what = 5;
			uiHandler.sendMessage(msg);
		}
	}
}
