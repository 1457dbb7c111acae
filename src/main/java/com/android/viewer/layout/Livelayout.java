/*
 * Builds and runs the live view screen. It inflates viewer_live, fills a horizontal row of device
 * tiles from CommonData.devices, and keeps CommonData.currentChannel pointing at the device whose
 * stream is shown. Connection work goes through the DeviceController singleton. Work from other
 * threads reaches the UI as Messages posted to messageHandler. Adding or removing a device changes
 * three things at the same index under a lock on CommonData.devices: the deviceList child, the
 * list entry and the database row. currentChannel is then recomputed from a devId saved before the
 * indices shifted.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.data.DeviceInfo.connect_Connect_Info;
import com.android.viewer.data.DeviceInfo.connect_status;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.android.viewer.widget.YesNoDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Live view screen: the streamed image of the current camera, a row of square device tiles, and
 * the overlay controls. Child i of deviceList must always show device i of CommonData.devices, so
 * every add or remove here changes both lists at the same index.
 */
public class Livelayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Set by the one-argument constructor. getInstance returns null until that constructor has
	 * run, and afterwards returns the most recently built screen.
	 */
	private static Livelayout instance = null;
	Context context;

	/**
	 * Looked up only at the end of initDeviceList, so it is still null while initViews runs.
	 */
	protected live_OwnImageView liveImageView = null;

	ProgressBar loadingBar;

	/**
	 * Fetched from PageSwitcher.peekInstance() the first time a page switch needs it, then reused.
	 */
	PageSwitcher pageNavigator;

	/**
	 * Filled in by the one-argument constructor. The two-argument constructor leaves it null.
	 */
	DeviceController dc;

	// number of device items that fit across the screen width
	int device_count_per_row = 4;

	String currentKey = "";

	GestureDetector gesture;

	/**
	 * Scrolling bar that hosts controlLayout. applyLayoutMode sets its size and position for each
	 * orientation.
	 */
	public HorizontalScrollView controlView;

	CameraControlLayout controlLayout;

	public HorizontalScrollViewList deviceListScroll;

	/**
	 * Holds one CameraItemView per CommonData.devices entry, in the same order and tagged with its
	 * devId. initDeviceList may add a trailing tile tagged "ADD".
	 */
	LinearLayout deviceList;

	/**
	 * Shared by the add-device hint and the delete confirmation. Each of them replaces the
	 * reference with a new dialog.
	 */
	YesNoDialog confirmDialog;

	private Animation anim, animLeft, animRight;

	float startX, startY, endX, endY;
	CameraItemView addDeviceItem;

	/**
	 * One params object is passed to every addView call for tiles. It is rebuilt from
	 * screenShortSide in initDeviceList and in updateSubDevices.
	 */
	RelativeLayout.LayoutParams tileLayoutParams;

	private GestureDialog progressDialog;

	GestureDialog dialog, dialog_ok;

	/**
	 * Every dialog builder here overwrites dialogView with the layout it just inflated, so it
	 * holds only the most recent one.
	 */
	View dialogView, touchedItem;// 定义对话框弹出之后得布局

	private View view_menu;

	public static Livelayout getInstance() {
		return instance;
	}

	ImageView fresh_image;

	private RelativeLayout topView;

	private RelativeLayout live_layout, bottom_showMenu;

	private TextView textView;

	private ImageView settingButton;

	private ImageView left, right;

	/**
	 * Field initializers run before the constructor body. These listeners and the handler
	 * therefore receive this before initViews has found any child view.
	 */
	OnTouchListener layoutTouchListener = new LiveTouchListener(this);

	Handler messageHandler = new LivelayoutHandler(this);
	OnTouchListener itemListener = new GestureTouchListener(this);
	OnDragListener itemDragListener = new LiveDragListener(this);

	/**
	 * Order matters. initViews must come before initDeviceList, which uses deviceList and
	 * loadingBar and may open the add-device hint.
	 */
	public Livelayout(Context context) {
		super(context);
		this.context = context;
		// dc has no initializer, so in this constructor the test always passes.
		if (dc == null) {
			dc = DeviceController.getInstance();
		}
		instance = this;
		initViews();
		initDeviceList();
	}

	/**
	 * Only calls super. context, dc, instance and every child view stay unset, and only the
	 * one-argument constructor builds the screen.
	 */
	public Livelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Action 0 opens events, 1 settings and 2 info, matching the ids handled in onClick. Each
	 * action first dismisses the menu dialog and stops the current device's RTSP stream before
	 * switching page. With an empty device list no page is shown. Reached only from buttons inside
	 * the menu dialog, so dialog is already set.
	 */
	private void handleMenuAction(int action) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (action) {
		case 0:

			if (CommonData.devices.size() > 0) {
				if (pageNavigator == null) {
					pageNavigator = PageSwitcher.peekInstance();
				}
				// Old event results are cleared before the event read, so the event page fills
				// only from the new request.
				CommonData.eventInfos.clear();

				dc.stopRTSP(CommonData.devices.get(CommonData.currentChannel));
				dc.sendEventRead(CommonData.devices
						.get(CommonData.currentChannel));
				// Clearing the flag makes the next showFunctionMenu use the plain event icon.
				CommonData.devices.get(CommonData.currentChannel).hasNewEvent = false;
				// Model "61" opens the event_new page and asks for an event JPEG through a custom
				// CGI request, selecting the camera by macIndex. Every other model opens the event
				// page and requests the event list.
				if (CommonData.devices.get(CommonData.currentChannel).model.equals("61")) {
					pageNavigator.showPage(PageType.event_new);
					dc.requestCustom(
							CommonData.devices.get(CommonData.currentChannel),
							"/camera-cgi/getEventJPEG.cgi?selectCam="
									+ CommonData.devices
											.get(CommonData.currentChannel).macIndex,
							2);
				} else {
					pageNavigator.showPage(PageType.event);
					dc.getEventList(CommonData.devices
							.get(CommonData.currentChannel));
				}

			}
			break;
		case 1:
			if (CommonData.devices.size() > 0) {
				if (pageNavigator == null) {
					pageNavigator = PageSwitcher.peekInstance();
				}
				dc.stopRTSP(CommonData.devices.get(CommonData.currentChannel));
				pageNavigator.showPage(PageType.setting_list);
			}

			break;
		case 2:
			if (pageNavigator == null) {
				pageNavigator = PageSwitcher.peekInstance();
			}
			if (CommonData.devices.size() > 0) {
				// 断开连接
				dc.stopRTSP(CommonData.devices.get(CommonData.currentChannel));
				pageNavigator.showPage(PageType.info);
			}

			break;
		}

	}

	/**
	 * padding is the function button's bottom edge, passed in from onClick. Each call builds a new
	 * dialog and replaces the field.
	 */
	private void showFunctionMenu(int padding) {
		dialog = new GestureDialog(this.getContext(), R.style.Dialog_setting,
				DialogType.alert);
		view_menu = LayoutInflater.from(getContext()).inflate(
				R.layout.viewer_live_self_function, null);
		LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view_menu, layoutParamsA);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With TOP gravity a larger y moves the window down. A button whose bottom is 120 px puts
		// the menu 120 px lower than its default spot, just under the button.
		lp.y += padding;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

		settingButton = (ImageView) view_menu
				.findViewById(R.id.live_self_setting);
		eventButton = (ImageView) view_menu.findViewById(R.id.live_self_event);
		moreButton = (ImageView) view_menu.findViewById(R.id.live_self_more);

		settingButton.setOnClickListener(this);
		eventButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		// currentChannel -1 means no device is selected, so devices is not indexed and the plain
		// icon is used.
		if (CommonData.currentChannel != -1) {
			if (CommonData.devices.get(CommonData.currentChannel).hasNewEvent) {
				eventButton
						.setBackgroundResource(R.drawable.live_self_event_new);
			} else {
				eventButton.setBackgroundResource(R.drawable.live_self_event);
			}
		} else {
			eventButton.setBackgroundResource(R.drawable.live_self_event);
		}
		settingButton.setBackgroundResource(R.drawable.live_self_settimg);
		moreButton.setBackgroundResource(R.drawable.live_self_info);

	}

	/**
	 * msg goes only to MessageOkShowListener, which the dialog runs when it is shown.
	 */
	final void showMessageDialog(final String msg) {
		dialog_ok = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_message2, null);
		dialog_ok.setContentView(dialogView);
		dialog_ok.setOnShowListener(new MessageOkShowListener(this, msg));
		dialog_ok.show();
	}

	/**
	 * tag is a tile tag, either a devId or "ADD". With an empty list only "ADD" does anything, and
	 * it opens the add page. With devices present, "ADD" stops the current stream and opens the
	 * add page. Any other tag switches the live stream to the matching device.
	 */
	final void changeDevice(String tag) {
		if (CommonData.devices.size() == 0) {
			if (!tag.equals("ADD")) {
				return;
			}
		}
		if (CommonData.devices.size() == 0) {
			if (pageNavigator == null) {
				pageNavigator = PageSwitcher.peekInstance();
			}
			pageNavigator.showPage(PageType.add_device);
		} else {
			if (tag.equals("ADD")) {
				// Pulls currentChannel back by one when it points one past the end. For example,
				// size 3 and channel 3 gives channel 2, which is valid for the get below.
				if (CommonData.currentChannel + 1 <= CommonData.devices.size()) {

				} else {
					CommonData.currentChannel--;
				}
				if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect) {
					dc.stopRTSP(CommonData.devices.get(CommonData.currentChannel));
				}

				if (pageNavigator == null) {
					pageNavigator = PageSwitcher.peekInstance();
				}
				pageNavigator.showPage(PageType.add_device);

			} else {
				int indexToChangeTo = CommonData.findDeviceIndex(tag);

				if (CommonData.currentChannel != indexToChangeTo) {
					// Disconnects the old device only while currentChannel still indexes an entry.
					if (CommonData.currentChannel < CommonData.devices.size()
							&& CommonData.currentChannel + 1 <= CommonData.devices.size()) {
						dc.disconnect(CommonData.devices.get(CommonData.currentChannel));
					}
					// Shows the loading bar in place of the image until the new device's picture
					// arrives.
					liveImageView.setVisibility(View.INVISIBLE);
					loadingBar.setVisibility(View.VISIBLE);
					fresh_image.setVisibility(View.GONE);
					
					((CameraItemView) deviceList
							.getChildAt(CommonData.currentChannel))
							.setSelect(false);
					// Written under the same monitor that removeDevice and updateSubDevices hold
					// while they reshape the list.
					synchronized (CommonData.devices) {
						CommonData.currentChannel = indexToChangeTo;
					}
					((CameraItemView) deviceList
							.getChildAt(CommonData.currentChannel))
							.setSelect(true);
					// Control states are reset before the new connection starts.
					controlLayout.resetControlStates();
					dc.connectForImage(CommonData.devices
							.get(CommonData.currentChannel));
				}
			}
		}
	}

	/**
	 * Inflates with attach true, so findViewById on this finds the children. applyLayoutMode runs
	 * last because it uses deviceList, deviceListScroll, controlView, topView and bottom_showMenu.
	 */
	private void initViews() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.viewer_live, this, true);

		deviceList = (LinearLayout) findViewById(R.id.dev_list);
		bottom_showMenu = (RelativeLayout) findViewById(R.id.showBottom);
		deviceListScroll = (HorizontalScrollViewList) findViewById(R.id.display_ScrollView);
		// 进度条
		loadingBar = (ProgressBar) findViewById(R.id.ProgressBar_img);

		fresh_image = (ImageView) findViewById(R.id.fresh_img);

		topView = (RelativeLayout) findViewById(R.id.live_title);

		left = (ImageView) findViewById(R.id.direct_left);
		right = (ImageView) findViewById(R.id.direct_right);

		textView = (TextView) findViewById(R.id.title_ipcame_name);
		functionButton = (ImageView) findViewById(R.id.live_self_function);
		functionButton.setOnClickListener(this);
		fresh_image.setOnClickListener(this);
		live_layout = (RelativeLayout) findViewById(R.id.live_layout);
		live_layout.setOnTouchListener(layoutTouchListener);

		controlView = (HorizontalScrollView) findViewById(R.id.control_button);

		// The control layout is built in code and placed inside the scrolling controlView.
		controlLayout = new CameraControlLayout(context);

		controlView.addView(controlLayout);

		gesture = new GestureDetector(getContext(), new LiveGestureListener(
				this));

		applyLayoutMode();
	}

	private void initDeviceList() {
		tileLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Square tiles, device_count_per_row across. Integer division: a screenShortSide of 1080 gives
		// 270 px per side.
		tileLayoutParams.width = CommonData.screenShortSide
				/ device_count_per_row;
		tileLayoutParams.height = tileLayoutParams.width;
		if (CommonData.devices.size() > 0) {
			// When devices exist but none is selected, the first one is selected.
			if (CommonData.currentChannel == -1) {
				CommonData.currentChannel = 0;

			}
			// A device that is already connected is marked connect_to_get_Image and logged in
			// again. Any other device gets a fresh connectForImage.
			if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect) {
				CommonData.devices.get(CommonData.currentChannel).connectInfo = connect_Connect_Info.connect_to_get_Image;
				dc.login(CommonData.devices.get(CommonData.currentChannel));
			} else {
				dc.connectForImage(CommonData.devices
						.get(CommonData.currentChannel));
			}

		}
		for (int i = 0; i < CommonData.devices.size(); i++) {

			CameraItemView view;
			if (i == CommonData.currentChannel) {
				view = new CameraItemView(getContext(), true,
						CommonData.devices.get(i).name, true);
			} else {

				view = new CameraItemView(getContext(), false,
						CommonData.devices.get(i).name, true);

			}
			// An empty picturePath falls back to a stock icon chosen by model substring, and the
			// first match wins. For example, model "5040" gets icon_type3 and an unlisted model
			// gets icon_camera.
			if (CommonData.devices.get(i).picturePath.equals("")) {
				if (CommonData.devices.get(i).model.contains("3011")
						|| CommonData.devices.get(i).model.contains("61")) {
					view.setImageBitmap(loadBitmap(getContext(),
							R.drawable.icon_type1));
				} else if (CommonData.devices.get(i).model.contains("5040")
						|| CommonData.devices.get(i).model.contains("48")) {
					view.setImageBitmap(loadBitmap(getContext(),
							R.drawable.icon_type3));
				} else if (CommonData.devices.get(i).model.contains("5050")
						|| CommonData.devices.get(i).model.contains("63")) {
					view.setImageBitmap(loadBitmap(getContext(),
							R.drawable.icon_type4));
				} else {
					view.setImageBitmap(loadBitmap(getContext(),
							R.drawable.icon_camera));
				}
			} else {
				view.setImageBitmap(BitmapFactory
						.decodeFile(CommonData.devices.get(i).picturePath));
			}

			// changeDevice treats any tag other than "ADD" as a devId to look up.
			view.setTag(CommonData.devices.get(i).devId);
			view.setOnTouchListener(itemListener);
			view.setOnDragListener(itemDragListener);
			deviceList.addView(view, tileLayoutParams);
		}
		// The add tile is left out once the list has exactly maxDevices entries.
		if (CommonData.devices.size() != CommonData.maxDevices) {
			addDeviceItem = new CameraItemView(getContext(), false, "ADD", false);
			addDeviceItem.setOnTouchListener(itemListener);
			addDeviceItem.setOnDragListener(itemDragListener);
			addDeviceItem.setTag("ADD");
			addDeviceItem.setImageBitmap(loadBitmap(getContext(), R.drawable.icon_add));
			deviceList.addView(addDeviceItem,
					tileLayoutParams);

		}
		// With no devices the user is prompted to add one right away.
		if (CommonData.devices.size() == 0) {
			showAddDeviceHint();
		}
		liveImageView = (live_OwnImageView) findViewById(R.id.live);
	}

	/**
	 * Hides the loading bar, since nothing will load. AddDeviceDialogListener receives the user's
	 * answer.
	 */
	private void showAddDeviceHint() {
		loadingBar.setVisibility(View.GONE);
		confirmDialog = new YesNoDialog(context,
				context.getString(R.string.add_device_msg),
				new AddDeviceDialogListener(this));
		confirmDialog.show();
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and keeps no alpha, so a 100x100
	 * icon takes about 20 KB. The stream is closed after decoding, and a failed close is only
	 * printed.
	 */
	public Bitmap loadBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图
		// 设置图片可以被回收
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Cannot be cancelled by the user. It stays up until dismissProgressDialog is called.
	 */
	protected void showProgressDialog() {
		progressDialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_progressbar, null);
		TextView msg = (TextView) dialogView.findViewById(R.id.progress_txt);
		msg.setText(R.string.setting_progress);

		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Only valid after showProgressDialog has created progressDialog.
	 */
	protected void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	/**
	 * The message reads as the delete text, a space, the device name and " ?". The listener is
	 * given the devId, which stays valid if indices shift before the user answers.
	 */
	protected void showDeleteDialog(String devId) {
		final int index = CommonData.findDeviceIndex(devId);
		confirmDialog = new YesNoDialog(context,
				context.getString(R.string.delete_device_msg) + " "
						+ CommonData.devices.get(index).name + " ?",
				new DeviceDeleteClickListener(this, devId));
		confirmDialog.show();
	}

	public void showControls() {
		// Each call loads a new fade_out and stretches it to 5000 ms. The same animation object
		// drives every view that is animated below.
		anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		anim.setDuration(5000);
		if (CommonData.portrait) {
			topView.setVisibility(View.VISIBLE);
			// Only the portrait layout gets a translucent white bar. The landscape layout's bar is
			// transparent.
			controlView.setBackgroundColor(Color.parseColor("#72FFFFFF"));
		} else {
			controlView.setBackgroundColor(Color.TRANSPARENT);
		}
		// With devices, the title shows the current device name and the control bar is laid out.
		// Without devices, the app name is shown and both bars are hidden.
		if (CommonData.devices.size() > 0) {
			controlView.setVisibility(View.VISIBLE);
			bottom_showMenu.setVisibility(View.VISIBLE);
			textView.setText(CommonData.devices.get(CommonData.currentChannel).name);
			controlLayout.layoutControls();
		} else {
			textView.setText(context.getString(R.string.app_name));
			controlView.setVisibility(View.GONE);
			bottom_showMenu.setVisibility(View.GONE);
		}
		// Only a bar made visible above is animated.
		if (controlView.getVisibility() == View.VISIBLE) {
			controlView.startAnimation(anim);
			bottom_showMenu.startAnimation(anim);
		}
		if (CommonData.portrait) {
			// The end listener is attached only in portrait, where the title bar also fades.
			anim.setAnimationListener(new AnimationEndListener(this));
			topView.startAnimation(anim);
			topView.setVisibility(View.INVISIBLE);
		}
		// The bars are set INVISIBLE right after the fade starts, so they end hidden once the 5000
		// ms fade finishes.
		controlView.setVisibility(View.INVISIBLE);
		bottom_showMenu.setVisibility(View.INVISIBLE);
	}

	protected void unregisterDevice(String deviceId) {
		// Resets the unregister result. It then shows a wait dialog that cannot be cancelled and
		// unregisters the device before UnregisterWaitThread starts.
		CommonData.unregisterResult = -1;
		dialog_ok = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_progressbar, null);
		TextView msg = (TextView) dialogView.findViewById(R.id.progress_txt);
		msg.setText(context.getString(R.string.setting_wait_msg));
		dialog_ok.setContentView(dialogView);
		dialog_ok.setCancelable(false);
		dialog_ok.show();
		// The index is taken after the wait dialog is up, so deviceId must still be in the list at
		// this point.
		int index = CommonData.findDeviceIndex(deviceId);
		dc.unregister(CommonData.devices.get(index));
		new UnregisterWaitThread(this, deviceId).start();
	}

	/**
	 * The arrow hints flash only when there are two or more devices to swipe between. The image
	 * swap needs just one device.
	 */
	protected void animateArrows() {
		if (CommonData.devices.size() > 1) {
			animLeft = AnimationUtils.loadAnimation(context,
					R.anim.left_out);
			animRight = AnimationUtils.loadAnimation(context,
					R.anim.right_out);
			animLeft.setDuration(2500);
			animRight.setDuration(2500);
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			left.startAnimation(animLeft);
			left.setVisibility(View.INVISIBLE);
			right.startAnimation(animRight);
			right.setVisibility(View.INVISIBLE);
		}
		// Swaps the picture of the last tile in deviceList. That is the "ADD" tile when one
		// exists, otherwise the last device tile.
		if (CommonData.devices.size() > 0) {
			((CameraItemView) deviceList
					.getChildAt(deviceList.getChildCount() - 1))
					.setImageBitmap(loadBitmap(getContext(),
							R.drawable.delete));
		}

	}

	/**
	 * Syncs the tiles of one multi-channel device with its subCount. Slots 1 to 4 share the mac
	 * and differ by macIndex ("1" to "4"). Slot i takes its data from subInfos.get(i - 1), so
	 * subInfos needs at least subCount entries.
	 */
	protected void updateSubDevices(String deviceId) {
		tileLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tileLayoutParams.width = CommonData.screenShortSide
				/ device_count_per_row;
		tileLayoutParams.height = tileLayoutParams.width;
		int currentIndex = CommonData.findDeviceIndex(deviceId);
		// pairNum decides how many slots stay. For example, pairNum 2 keeps or creates slots 1 and
		// 2 and removes tiles for slots 3 and 4 if they exist.
		int size = CommonData.devices.get(currentIndex).pairNum;
		String mac = CommonData.devices.get(currentIndex).mac;
		for (int i = 1; i < 5; i++) {
			if (i > size) {
				int index = -1;
				for (int j = 0; j < CommonData.devices.size(); j++) {
					if (CommonData.devices.get(j).mac.equals(mac)
							&& CommonData.devices.get(j).macIndex.equals(""
									+ i)) {
						index = j;
						break;
					}
				}
				// Slot 1 is never removed here, even when pairNum is 0.
				if (index != -1 && i != 1) {
					// The shown device's devId is saved before removal, so currentChannel can be
					// found again after indices shift.
					String currentDeviceId = CommonData.devices.get(CommonData.currentChannel).devId;
					synchronized (CommonData.devices) {
						deviceList.removeView(deviceList.getChildAt(index));
						CommonData.dataBaseMgr
								.deleteDevice(CommonData.devices.get(index).devId);
						CommonData.devices.remove(index);

						CommonData.currentChannel = CommonData
								.findDeviceIndex(currentDeviceId);

						if (CommonData.devices.size() <= 0) {
							CommonData.currentChannel = -1;
							loadingBar.setVisibility(View.GONE);
							liveImageView.setVisibility(View.INVISIBLE);
							fresh_image.setVisibility(View.GONE);
							showAddDeviceHint();
						}
					}
				}
			} else {

				int index = -1;
				for (int j = 0; j < CommonData.devices.size(); j++) {
					if (CommonData.devices.get(j).mac.equals(mac)
							&& CommonData.devices.get(j).macIndex.equals(""
									+ i)) {
						index = j;
						break;
					}
				}
				if (index == -1) {
					// When no entry carries slot 1, the device itself at currentIndex takes slot
					// 1's data and its tile picture is refreshed.
					if (i == 1) {
						CameraItemView view = (CameraItemView) deviceList
								.getChildAt(currentIndex);
						if (CommonData.devices.get(currentIndex).picturePath
								.equals("")) {
							view.setImageBitmap(loadBitmap(getContext(),
									R.drawable.icon_type1));
						} else {
							view.setImageBitmap(BitmapFactory
									.decodeFile(CommonData.devices.get(currentIndex).picturePath));
						}
						CommonData.devices.get(currentIndex).copySubInfo(
								CommonData.subInfos.get(i - 1));
					} else {
						synchronized (CommonData.devices) {
							String currentDeviceId = CommonData.devices.get(CommonData.currentChannel).devId;
							DeviceInfo mainDevice = CommonData.devices
									.get(currentIndex);
							// The new sub device takes its slot data from subInfos and its
							// address, credentials, model and picture from the device itself.
							DeviceInfo newInfo = new DeviceInfo();
							newInfo.copySubInfo(CommonData.subInfos.get(i - 1));
							// The device's own devId and the slot make the new devId, unique even
							// when several slots are added in the same millisecond.
							newInfo.devId = mainDevice.devId + "_" + i;
							newInfo.model = mainDevice.model;
							// A device named "Gate" gets "Gate_2" for slot 2.
							newInfo.name = mainDevice.name + "_" + i;
							
							newInfo.mac = mainDevice.mac;
							newInfo.macIndex = i + "";
							newInfo.ip = mainDevice.ip;
							newInfo.port = mainDevice.port;
							newInfo.username = mainDevice.username;
							newInfo.password = mainDevice.password;
							newInfo.password = mainDevice.password;
							newInfo.picturePath = mainDevice.picturePath;

							CameraItemView view = new CameraItemView(
									getContext(), false, newInfo.name, true);
							if (newInfo.picturePath.equals("")) {
								view.setImageBitmap(loadBitmap(getContext(),
										R.drawable.icon_type1));
							} else {
								view.setImageBitmap(BitmapFactory
										.decodeFile(newInfo.picturePath));
							}
							view.setTag(newInfo.devId);
							view.setOnTouchListener(itemListener);
							view.setOnDragListener(itemDragListener);
							// The new entry goes in at i - 1 + currentIndex, so slot i sits i - 1
							// places after the device itself. With currentIndex 3, slot 2 lands at
							// 4 in both deviceList and CommonData.devices.
							deviceList.addView(view, i - 1
									+ currentIndex, tileLayoutParams);
							CommonData.devices.add(i - 1 + currentIndex,
									newInfo);

							// An insert before the shown device shifts its index, so the index is
							// looked up again by devId.
							CommonData.currentChannel = CommonData
									.findDeviceIndex(currentDeviceId);
						}

					}

				} else {
					// An existing sub device gets a refreshed tile picture and the latest slot
					// data.
					DeviceInfo subDevice = CommonData.devices.get(index);
					CameraItemView view = (CameraItemView) deviceList
							.getChildAt(index);
					if (subDevice.picturePath.equals("")) {
						view.setImageBitmap(loadBitmap(getContext(),
								R.drawable.icon_type1));
					} else {
						view.setImageBitmap(BitmapFactory
								.decodeFile(CommonData.devices.get(index).picturePath));
					}
					subDevice.copySubInfo(CommonData.subInfos.get(i - 1));
				}
			}
		}

		// All devices are saved once, after every slot has been handled.
		CommonData.saveAllDevices();
	}

	/**
	 * Only starts ReconnectThread and does not wait for it.
	 */
	protected void runRefreshThread() {
		new ReconnectThread(this).start();
	}

	/**
	 * For model "61", every device sharing the removed device's mac is removed. Any other model
	 * removes just the one entry. nextdeviceid names the neighbour to select afterwards: the
	 * following entry, or the previous one when the last entry goes.
	 */
	protected void removeDevice(String deviceId) {
		String nextdeviceid = "";
		boolean is_disconnect;
		int index = CommonData.findDeviceIndex(deviceId);
		if (CommonData.devices.get(index).model.equals("61")) {
			String cur_mac = CommonData.devices.get(index).mac;
			// The loop adds one for each entry, so count ends equal to devices.size(). The removal
			// scan below repeats that many times.
			int count = 0;
			for (int i = CommonData.devices.size() - 1; i >= 0; i--) {
				count++;
			}
			synchronized (CommonData.devices) {

				for (int i = 0; i < count; i++) {
					// Scanning from the end means remove(j) never shifts an index the scan has yet
					// to visit.
					for (int j = CommonData.devices.size() - 1; j >= 0; j--) {
						if (CommonData.devices.get(j).mac.equals(cur_mac)) {
							if (CommonData.devices.get(j).connectStatus == connect_status.connect) {
								dc.disconnect(CommonData.devices.get(j));
							}
							// Each removal overwrites nextdeviceid with a neighbour of the entry
							// being removed. The value written last is the one used after the
							// scan.
							if (j == CommonData.devices.size() - 1) {
								if (j - 1 >= 0) {
									nextdeviceid = CommonData.devices.get(j - 1).devId;
								}
							} else {
								nextdeviceid = CommonData.devices.get(j + 1).devId;
							}
							deviceList.removeView(deviceList.getChildAt(j));
							CommonData.dataBaseMgr
									.deleteDevice(CommonData.devices.get(j).devId);
							CommonData.devices.remove(j);
						}
					}
				}
				
				// The new current device is connected and highlighted only when it is not already
				// connected.
				if (CommonData.devices.size() > 0) {
					CommonData.currentChannel = CommonData
							.findDeviceIndex(nextdeviceid);
					Log.e("123", "live_current_index  = "
							+ CommonData.currentChannel);
					if (CommonData.devices.get(CommonData.currentChannel).connectStatus != connect_status.connect) {
						loadingBar.setVisibility(View.VISIBLE);
						fresh_image.setVisibility(View.GONE);
						liveImageView.setVisibility(View.INVISIBLE);
						dc.connectForImage(CommonData.devices
								.get(CommonData.currentChannel));
						((CameraItemView) deviceList
								.getChildAt(CommonData.currentChannel))
								.setSelect(true);
					}
				} else {
					CommonData.currentChannel = -1;
					loadingBar.setVisibility(View.GONE);
					liveImageView.setVisibility(View.INVISIBLE);
					fresh_image.setVisibility(View.GONE);
					showAddDeviceHint();
				}
			}

		} else {
			// is_disconnect records whether the removed device had a live connection.
			if (CommonData.devices.get(index).connectStatus == connect_status.connect) {
				dc.disconnect(CommonData.devices.get(index));
				is_disconnect = true;
			} else {
				is_disconnect = false;
			}
			synchronized (CommonData.devices) {
				// Removing index 2 of 3 picks the devId at index 1. Removing the only device
				// leaves "", and that case takes the empty-list branch below.
				if (index == CommonData.devices.size() - 1) {
					if (index - 1 >= 0) {
						nextdeviceid = CommonData.devices.get(index - 1).devId;
					} else {
						nextdeviceid = "";
					}
				} else {
					nextdeviceid = CommonData.devices.get(index + 1).devId;
				}
				deviceList.removeView(deviceList.getChildAt(index));
				CommonData.dataBaseMgr.deleteDevice(CommonData.devices.get(index).devId);
				CommonData.devices.remove(index);
				if (CommonData.devices.size() > 0) {
					// The selection moves and a new connection starts only when the removed device
					// was connected or shown. Otherwise the selection stays on the same device.
					if (is_disconnect || index == CommonData.currentChannel) {
						loadingBar.setVisibility(View.VISIBLE);
						fresh_image.setVisibility(View.GONE);
						liveImageView.setVisibility(View.INVISIBLE);
						CommonData.currentChannel = CommonData
								.findDeviceIndex(nextdeviceid);
						dc.connectForImage(CommonData.devices
								.get(CommonData.currentChannel));
						((CameraItemView) deviceList
								.getChildAt(CommonData.currentChannel))
								.setSelect(true);
					} else if (index < CommonData.currentChannel) {
						// Removing an entry before the shown one shifts it down. For example,
						// current 3 with index 1 removed gives 2.
						CommonData.currentChannel--;
					}
				} else {
					CommonData.currentChannel = -1;
					loadingBar.setVisibility(View.GONE);
					liveImageView.setVisibility(View.INVISIBLE);
					fresh_image.setVisibility(View.GONE);
					showAddDeviceHint();
				}
			}
		}
	}

	/**
	 * Portrait layout: the device list is visible, and a full-width 45 dp control bar sits above
	 * it. Landscape layout: the list is hidden, and the bar is centered at the bottom. An anchor of 0
	 * turns a rule off.
	 */
	public void applyLayoutMode() {
		// Called from initViews and on orientation change.
		if (CommonData.portrait) {

			deviceList.setVisibility(View.VISIBLE);
			deviceListScroll.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpToPx(getContext(), 45));
			param.addRule(RelativeLayout.ABOVE, deviceListScroll.getId());
			// Clears ALIGN_PARENT_BOTTOM, which is otherwise set in landscape.
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			controlView.setLayoutParams(param);
		} else {
			deviceList.setVisibility(View.GONE);
			deviceListScroll.setVisibility(View.GONE);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, dpToPx(getContext(), 45));
			param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			controlView.setLayoutParams(param);
		}
		// Animations are dropped and the overlays hidden after each mode switch, so they come back
		// only through showControls.
		if (topView != null) {
			topView.setAnimation(null);
			topView.setVisibility(View.INVISIBLE);
		}
		if (controlView != null) {
			controlView.setAnimation(null);
			controlView.setVisibility(View.INVISIBLE);
		}
		if (bottom_showMenu != null) {
			bottom_showMenu.setAnimation(null);
			bottom_showMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 45 dp on a screen of density 2.0 gives 90 px. The cast truncates any fraction.
	 */
	public int dpToPx(Context context, int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics()));

	}

	ImageView eventButton;

	private ImageView functionButton;

	private ImageView moreButton;

	YesNoDialog changeVideoDialog;

	/**
	 * Posts through messageHandler, which belongs to the looper of the thread that built this view.
	 * Callers on other threads can use it this way. msg.what selects the case in
	 * LivelayoutHandler.
	 */
	public void setOverCameraInfo(String deviceId) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = deviceId;
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// getBottom of the tapped button becomes the menu's vertical offset.
		if (id == functionButton.getId()) {
			showFunctionMenu(view.getBottom());

		} else if (id == R.id.live_self_event) {
			handleMenuAction(0);
		} else if (id == R.id.live_self_setting) {
			handleMenuAction(1);
		} else if (id == R.id.live_self_more) {
			handleMenuAction(2);
		} else if (id == R.id.fresh_img) {
			refreshDevice();
		}

	}

	/**
	 * Needs currentChannel to index a device. A lastErrorCode of -30 opens the password dialog
	 * instead of reconnecting. Otherwise message 3 goes to the handler before the reconnect
	 * request.
	 */
	private void refreshDevice() {
		if (CommonData.devices.get(CommonData.currentChannel).lastErrorCode == -30) {
			showPasswordInputDialog();
		} else {
			Message msg = new Message();
			msg.what = 3;
			messageHandler.sendMessage(msg);
			dc.reconnectForImage(CommonData.devices.get(CommonData.currentChannel));
		}
	}

	private void showPasswordInputDialog() {
		// The dialog is a local, and PasswordInputShowListener sets up its content when it is
		// shown.
		GestureDialog inputDialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_input_passwd, null);
		inputDialog.setCancelable(true);
		inputDialog.setCanceledOnTouchOutside(true);
		inputDialog.setContentView(dialogView);
		inputDialog.setOnShowListener(new PasswordInputShowListener(this));
		inputDialog.show();
	}

	/**
	 * Only a disconnect of the device on screen changes the UI. Other indices are ignored.
	 */
	public void setDisconnectUI(int camera_index) {
		if (camera_index == CommonData.currentChannel) {
			Message msg = new Message();
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * The push text travels as msg.obj, with what 7, to the handler.
	 */
	public void sendNewEventMessage(String pushMessage) {
		Message msg = new Message();
		msg.what = 7;
		msg.obj = pushMessage;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Only asks for confirmation. The standard is handed to ResolutionOkClickListener, which
	 * handles the user's answer.
	 */
	public void selectVideoMode(int standard) {
		changeVideoDialog = new YesNoDialog(context, context.getString(R.string.str_change_video_msg), new ResolutionOkClickListener(this, standard));
		changeVideoDialog.show();
		
	}
}
