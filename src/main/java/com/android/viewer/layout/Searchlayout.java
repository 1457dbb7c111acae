/*
 * Screen for adding cameras, with a search mode (mode 0) and a manual-entry mode (mode 1). In
 * search mode Next starts DeviceController.search; message 1 on searchHandler then lists the
 * results, and each row compares a result with the saved devices. resetForm switches to manual
 * mode, where Next or Done runs addDevice to check the form, build a DeviceInfo, store it in the
 * database and in CommonData.devices, and go to the live page. The cloud switch chooses between a
 * 12-hex-digit camera ID and an IP with ports. The rtsp-path, photo and password dialogs each hand
 * this layout to a separate show listener.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.data.SearchInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Searchlayout extends LinearLayout implements View.OnClickListener {
	private TextView titleText;
	private Button backButton,nextButton;
	private Button backTextButton;
	private LinearLayout addLayout;
	private LinearLayout searchLayout;
	private LinearLayout progressLayout;
	private LinearLayout rtspPathLayout;
	private LinearLayout backLayout;
	LinearLayout pathListLayout;
	private TextView nextText;
	private EditText nameEdit;
	private EditText idEdit;
	private EditText ipEdit;
	private EditText portEdit;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText rtspPortEdit;
	private EditText twoWayPortEdit;
	private ListView deviceListView;
	private LinearLayout ipTypeLayout;
	private ImageButton cloudSwitch;
	private ImageView ipTypeUnderline;
	TextView rtspPathText;
	private ImageView deviceIcon;
	private TextView changeDeviceText;
	private Animation fadeAnimation = null;
	SearchInfoAdapter deviceAdapter;
	
	private PageSwitcher pageSwitcher;
	DeviceController deviceManager;
	
	/**
	 * Chooses which fields addDevice checks and whether connectType is 1 (cloud) or 0 (IP); the
	 * switch toggles it, and resetForm sets it back to false.
	 */
	private boolean cloudMode = false;
	/**
	 * Blocks a nested goLive while showPage is running.
	 */
	private boolean busy = false;
	String enteredPassword = "";
	// 0: search results, 1: manual entry
	int mode = 0;
	View.OnClickListener clickListener = new SearchRtspPathClickListener(this);
	View dialogView;
	GestureDialog dialog;
	GestureDialog photoDialog;
	Context context;
	/**
	 * Holds the last device built by addDevice.
	 */
	DeviceInfo newDevice;
	/**
	 * Only this constructor inflates the layout and binds the views.
	 */
	public Searchlayout(Context context) {
		super(context);
		this.context = context;
		bindViews();
		if(pageSwitcher == null)
			pageSwitcher = PageSwitcher.getInstance(null);
		if(deviceManager == null)
			deviceManager = DeviceController.getInstance();
	}

	/**
	 * This constructor does not call bindViews, so the view fields, pageSwitcher and deviceManager
	 * stay null.
	 */
	public Searchlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void showToast(int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Inflates viewer_search with this layout as parent, sends every click to onClick and hides
	 * the add form. updateHeader runs in mode 0 here, so it shows the back button that was hidden
	 * a few lines earlier.
	 */
	private void bindViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_search, this,
				true);
		titleText = (TextView) findViewById(R.id.title_txt);
		backButton = (Button) findViewById(R.id.Button_back);
		backButton.setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.Button_next);
		backTextButton = (Button) findViewById(R.id.Button_back_txt);
		nextText = (TextView) findViewById(R.id.Button_next_txt);
		progressLayout = (LinearLayout) findViewById(R.id.search_list_prossbar);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		addLayout = (LinearLayout) findViewById(R.id.add_layout);
		deviceListView = (ListView) findViewById(R.id.search_device_list);
		cloudSwitch = (ImageButton) findViewById(R.id.switch_ip_cloud);
		nameEdit = (EditText) findViewById(R.id.edit_ipcam_name);
		idEdit = (EditText) findViewById(R.id.edit_ipcam_id);
		ipEdit = (EditText) findViewById(R.id.edit_ipcam_ip);
		portEdit = (EditText) findViewById(R.id.edit_ipcam_port);
		usernameEdit = (EditText) findViewById(R.id.edit_ipcam_username);
		passwordEdit = (EditText) findViewById(R.id.edit_ipcam_passwd);
		rtspPortEdit = (EditText) findViewById(R.id.edit_ipcam_rtsp_port);
		twoWayPortEdit = (EditText) findViewById(R.id.edit_ipcam_twoway_port);
		deviceIcon = (ImageView) findViewById(R.id.device_icon);
		changeDeviceText = (TextView) findViewById(R.id.change_device_graph);
		rtspPathText = (TextView) findViewById(R.id.set_rtsp_path_data);

		deviceIcon.setOnClickListener(this);
		changeDeviceText.setOnClickListener(this);
		cloudSwitch.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backTextButton.setOnClickListener(this);
		nextText.setOnClickListener(this);
		ipTypeLayout = (LinearLayout) findViewById(R.id.ip_type);
		ipTypeLayout.setVisibility(View.GONE);
		ipTypeUnderline = (ImageView) findViewById(R.id.ip_type_under_line);
		ipTypeUnderline.setVisibility(View.GONE);
		rtspPathLayout = (LinearLayout) findViewById(R.id.setting_camera_id_layout_rtsp_path);
		rtspPathLayout.setClickable(true);
		rtspPathLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		updateHeader();
		addLayout.setVisibility(View.GONE);
	}

	/**
	 * Cloud mode shows the camera ID row and hides the IP and port rows with their underlines; IP
	 * mode does the reverse. The switch background and label colours also swap, so the active
	 * label is white and the other is orange.
	 */
	private void updateCloudSwitch() {
		if (cloudMode) {
			findViewById(R.id.setting_camera_id_layout)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.setting_camera_id_layout_under)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.setting_camera_id_layout_ip)
					.setVisibility(View.GONE);
			findViewById(R.id.setting_camera_id_layout_ip_under)
					.setVisibility(View.GONE);
			findViewById(R.id.setting_camera_id_layout_port)
					.setVisibility(View.GONE);
			findViewById(R.id.setting_camera_id_layout_port_under)
					.setVisibility(View.GONE);

			findViewById(R.id.switch_ip_cloud)
					.setBackgroundResource(R.drawable.btn_cloud_on);
			((TextView) findViewById(R.id.switch_ip_txt_ip)).setTextColor(context.getResources().getColor(
					R.color.menubar_txt_orange));
			((TextView) findViewById(R.id.switch_ip_txt_cloud))
					.setTextColor(getResources().getColor(R.color.white));
		} else {
			findViewById(R.id.setting_camera_id_layout)
					.setVisibility(View.GONE);
			findViewById(R.id.setting_camera_id_layout_under)
					.setVisibility(View.GONE);
			findViewById(R.id.setting_camera_id_layout_ip)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.setting_camera_id_layout_ip_under)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.setting_camera_id_layout_port)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.setting_camera_id_layout_port_under)
					.setVisibility(View.VISIBLE);

			findViewById(R.id.switch_ip_cloud)
					.setBackgroundResource(R.drawable.btn_ip_on);
			((TextView) findViewById(R.id.switch_ip_txt_ip))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.switch_ip_txt_cloud)).setTextColor(getResources().getColor(
					R.color.menubar_txt_orange));

		}
	}

	/**
	 * Checks run in this order: device limit, then name and password, then the fields for the
	 * current mode. Each failure shows a toast and returns before anything is stored.
	 */
	private void addDevice() {
		String name = nameEdit.getText().toString();
		String id = idEdit.getText().toString();
		String ip = ipEdit.getText().toString();
		String port = portEdit.getText().toString();
		String rtspport = rtspPortEdit.getText().toString();
		String twowayport = twoWayPortEdit.getText().toString();
		String rtspPath = rtspPathText.getText().toString();
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Adding is refused once the device count equals CommonData.maxDevices.
		if (CommonData.devices.size() == CommonData.maxDevices) {
			showToast(R.string.add_devicie_failed_overflow);
			return;
		}
		if (name.equals("") || password.equals("")) {
			showToast(R.string.add_devicie_manually_fill_fields);
			return;
		}
		if (cloudMode) {
			if (id.equals("")) {
				showToast(R.string.add_devicie_manually_fill_fields);
				return;
			}
			// The length is checked before the pattern. matches() needs the whole string to be
			// hex, so "00A1B2C3D4E5" passes and is later stored upper-cased as the MAC.
			if (id.length() != 12) {
				showToast(R.string.add_devicie_manually_check);
				return;
			}
			final Pattern pattern = Pattern.compile("[0-9a-fA-F]+");
			final Matcher matcher = pattern.matcher(id);
			if (!matcher.matches()) {
				showToast(R.string.add_devicie_manually_check);
				return;
			}
			// Duplicates are found by a case-insensitive compare with each saved MAC, so
			// "00a1b2c3d4e5" matches a saved "00A1B2C3D4E5".
			for (int i = 0; i < CommonData.devices.size(); i++) {
				if (CommonData.devices.get(i).mac.equalsIgnoreCase(id)) {
					showToast(R.string.add_devicie_already_add);
					return;
				}
			}
		} else {
			// IP mode needs all four fields, so the defaults below (80, 554, 5432) apply only to
			// empty fields in cloud mode.
			if (ip.equals("") || port.equals("") || rtspport.equals("")
					|| twowayport.equals("")) {
				showToast(R.string.add_devicie_manually_fill_fields);
				return;
			}
		}
		newDevice = new DeviceInfo();
		// Integer.parseInt throws on input such as "80a" or a number beyond int range; the catch
		// turns that into the check toast and nothing is saved.
		try {
			// The id is the current time in milliseconds, as a decimal string.
			newDevice.devId = System.currentTimeMillis()+"";
			newDevice.name = name;
			// In IP mode the ID field is not checked, so an empty ID gives an empty MAC.
			newDevice.mac = id.toUpperCase();
			if (cloudMode) {
				newDevice.connectType = 1;
			} else {
				newDevice.connectType = 0;
			}

			newDevice.ip = ip;
			if (port.equals(""))
				newDevice.port = 80;
			else
				newDevice.port = Integer.parseInt(port);
			if (rtspport.equals(""))
				newDevice.rtspPort = 554;
			else
				newDevice.rtspPort = Integer.parseInt(rtspport);

			if (twowayport.equals(""))
				newDevice.twoWayPort = 5432;
			else
				newDevice.twoWayPort = Integer.parseInt(twowayport);
			newDevice.rtspPath = rtspPath;
			newDevice.username = username;
			newDevice.password = password;
			// The photo path comes from CommonData.currentIconPath, the same path refreshPhoto loads.
			newDevice.picturePath = CommonData.currentIconPath;
		} catch (Exception e) {
			showToast(R.string.add_devicie_manually_check);
			return;
		}
		// The device is written to the database first, then added to the in-memory list, and then
		// the live page is shown.
		CommonData.dataBaseMgr.addDevice(newDevice);
		CommonData.devices.add(newDevice);
		goLive();
	}

	/**
	 * Mode 1 also resets the form; the port defaults it writes match the fallbacks addDevice uses
	 * for empty fields.
	 */
	private void updateHeader() {
		if (mode == 0) {// search
			nextButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			titleText.setText(context.getString(R.string.page_camera));
			backTextButton.setVisibility(View.GONE);
			nextText.setVisibility(View.GONE);
		} else {// manual
			nextButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			titleText.setText(context.getString(R.string.page_camera_add_manually));
			backTextButton.setVisibility(View.VISIBLE);
			nextText.setVisibility(View.VISIBLE);
			nextText.setText(context.getString(R.string.btn_done));
			nameEdit.setText("");
			idEdit.setText("");
			ipEdit.setText("");
			portEdit.setText("80");
			rtspPortEdit.setText("554");
			twoWayPortEdit.setText("5432");
			rtspPathText.setText(R.string.page_camera_add_manually_mobile);
			passwordEdit.setText("");
		}
	}

	/**
	 * Shows the result list and builds a fresh adapter each time. The loop runs searchInfos.size()
	 * + 1 times, so 3 results give four items, "item 0" to "item 3". Only the first 3 are compared
	 * with saved devices.
	 */
	final void showSearchResults(){
		backButton.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		deviceAdapter = new SearchInfoAdapter(context);

		for (int i = 0; i < CommonData.searchInfos.size() + 1; i++) {
			if (i < CommonData.searchInfos.size()) {
				// mark search results that are already in the device list
				for (int j = 0; j < CommonData.devices.size(); j++) {
					// A result counts as registered if either its IP or its MAC equals a saved
					// device's; the flag is only ever set to true here, never cleared.
					if (CommonData.searchInfos.get(i).ip.equals(CommonData.devices.get(j).ip)
							|| CommonData.searchInfos.get(i).mac.equals(CommonData.devices.get(j).mac)) {
						CommonData.searchInfos.get(i).registered = true;
					}
				}
			}
			deviceAdapter.addItem("item " + i);
		}
		deviceListView.setLayoutAnimation(AnimationHolder.layoutAnimation);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void showRtspPathDialog() {
		dialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(context);	
		dialogView = inflater.inflate(
				R.layout.own_dialog_message_ssid_add, null);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new SearchRtspPathShowListener(this));
		dialog.show();
	}

	private void showPhotoDialog(){
		photoDialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.own_dialog_photo, null);
		photoDialog.setCancelable(true);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.setContentView(dialogView);
		photoDialog.setOnShowListener(new SearchPhotoDialogShowListener(this));
		photoDialog.show();
	}

	/**
	 * Decodes a raw resource as RGB_565 and closes the stream on the way out. It returns null when
	 * an IOException occurs, and also when BitmapFactory cannot decode the stream.
	 */
	public Bitmap decodeResource(Context context, int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		try (InputStream is = context.getResources().openRawResource(id)) {
			return BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e) {
			return null;
		}
	}

	void goLive() {
		if (!busy) {
			busy = true;
			pageSwitcher.showPage(PageType.live);
			busy = false;
		}
	}
	
	/**
	 * The position goes to the show listener, so the dialog can act on that row of the search
	 * list.
	 */
	protected void showPasswordDialog(int position) {
		dialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(context);

		dialogView = inflater
				.inflate(R.layout.own_dialog_input_pw, null);
		TextView messageText = (TextView) dialogView.findViewById(R.id.msg);
		messageText.setText(context.getString(R.string.add_devicie_input_passwd));

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new AddDevicePasswordShowListener(this, position));
		dialog.show();

	}
	
	/**
	 * mode and cloudMode are set before updateHeader and updateCloudSwitch run, so those calls
	 * take the manual branch and the IP layout. The form fades in over 1000 ms. Clearing
	 * currentIconPath means a device added without picking a photo gets an empty picturePath.
	 */
	protected void resetForm() {
		mode = 1;
		cloudMode = false;	
		searchLayout.setVisibility(View.GONE);
		addLayout.setVisibility(View.VISIBLE);
		fadeAnimation = AnimationUtils
				.loadAnimation(context, android.R.anim.fade_in);
		fadeAnimation.setDuration(1000);
		addLayout.setAnimation(fadeAnimation);
		deviceIcon.setImageBitmap(decodeResource(
				getContext(),R.drawable.icon_camera));
		CommonData.currentIconPath = "";
		updateHeader();
		updateCloudSwitch();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this view, so
	 * messages sent from another thread are handled on that thread.
	 */
	private Handler searchHandler = new SearchHandler(this);

	/**
	 * Message codes: 1 shows the search results and 2 refreshes the photo. Both are delivered
	 * through searchHandler rather than handled here.
	 */
	public void requestShowResults() {
		Message message = new Message();
		message.what = 1;
		searchHandler.sendMessage(message);
	}

	public void requestRefresh() {
		Message message = new Message();
		message.what = 2;
		searchHandler.sendMessage(message);
	}
	/**
	 * BitmapFactory.decodeFile returns null for a path it cannot decode, and passing null clears
	 * the icon.
	 */
	protected void refreshPhoto() {
		deviceIcon.setImageBitmap(BitmapFactory.decodeFile(CommonData.currentIconPath));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_icon:
		case R.id.change_device_graph:
			showPhotoDialog();
			break;
		case R.id.switch_ip_cloud:
			cloudMode = !cloudMode;
			updateCloudSwitch();
			break;
		case R.id.setting_camera_id_layout_rtsp_path:
			showRtspPathDialog();
			break;
		case R.id.back_layout:
		case R.id.Button_back:
		case R.id.Button_back_txt:
			goLive();
			break;
		case R.id.Button_next:
		case R.id.Button_next_txt:
			if (mode == 0) {
				if(progressLayout.getVisibility() != View.VISIBLE) {
					progressLayout.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
					deviceManager.search();
				}
			} else if (mode == 1) {
				addDevice();
			}
			break;
		default:
			break;
		}
	}
}
