/*
 * Builds and runs the camera control bar of the live view: snapshot, pan/tilt, sound, mic, IR
 * remote and video buttons, plus an arrow that opens a second row. The constructor finds the mode,
 * video and IR panels inside the Livelayout view tree and builds one RelativeLayout per bar
 * button. It then adds an expanded row above a main row, and layoutControls shares the buttons out
 * between the two rows. Every click goes to onClick. Panel views are matched by id, and bar
 * buttons are matched by tag and passed on to handleControlClick, which works on the device at
 * CommonData.currentChannel. Toggle state lives in static CommonData flags, so the icons shown
 * here and any other code reading those flags stay in step.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.viewer.control.AudioSender;
import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.data.DeviceInfo.mode_Info;
import com.veltazo.android.IPCamWatcher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraControlLayout extends LinearLayout implements View.OnClickListener {
	Handler handler = new ToastHandler(CameraControlLayout.this);
	private Livelayout liveView;
	private PageSwitcher pageSwitcher;
	Context context;
	/**
	 * Only set for devices whose model is "50". It records that sound was on, so the mic toggle
	 * can dim and then restore the sound icon.
	 */
	private boolean soundLinked = false;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams itemParams;
	/**
	 * Index i here, in tags and in controlItems all name the same button, so tags must have at
	 * least as many entries as this array. Entries 4 and 7 share one drawable but get different
	 * view ids in buildControls.
	 */
	private int iconResIds[] = { R.drawable.control_snapshot,
			R.drawable.control_pantile, R.drawable.control_sound,
			R.drawable.control_mic, R.drawable.control_mode,
			R.drawable.control_remote, R.drawable.control_push_off,
			R.drawable.control_mode };
	private String tags[] = { "snapshot", "pt", "sound", "mic", "mode",
			"remote", "push", "resolution" };
	/**
	 * Tag of the arrow button. onClick turns a match on this tag into
	 * handleControlClick(R.id.ID_arraw).
	 */
	private String arrowTag = "arraw";
	/**
	 * Divisor for item width. In portrait, the main row holds at most five slots when the arrow is
	 * shown: four buttons plus the arrow.
	 */
	private int columnCount = 5;
	/**
	 * Second row of buttons. It starts as GONE and is shown by expandControls and hidden by
	 * collapseControls.
	 */
	private LinearLayout expandedRow;
	private LinearLayout modeLayout, videoLayout;
	private LinearLayout irLayout, irLayout1, irLayout2, irLayout3, irLayout4,
			irLayout5;
	private ImageView modeImage1, modeImage2, modeImage3, videoImage1,
			videoImage2, videoImage3;
	private ImageView irButton1, irButton2, irButton3, irButton4, irButton5;
	private TextView irName1, irName2, irName3, irName4, irName5;
	private ImageView irLine1, irLine2, irLine3, irLine4, irLine5;
	private Button fisheyeButton, panoramicButton, ptzButton, videoButton1,
			videoButton2, videoButton3;
	private LinearLayout mainRow;
	private RelativeLayout arrowLayout;
	private DeviceController commandSender;
	/**
	 * Rebuilt on each layoutControls call. It lists, in display order, the controlItems entries
	 * that the selected device should show.
	 */
	private ArrayList<View> visibleItems = new ArrayList<View>();
	private AudioSender audioSender;
	/**
	 * Holder layouts built once by buildControls. handleControlClick and the icon resets reach
	 * each button with findViewById on its holder.
	 */
	RelativeLayout controlItems[];

	public CameraControlLayout(Context context) {
		super(context);
		this.context = context;
		if (commandSender == null)
			commandSender = DeviceController.getInstance();
		if (pageSwitcher == null)
			pageSwitcher = PageSwitcher.peekInstance();
		if (liveView == null)
			liveView = Livelayout.getInstance();

		// bindViews must run after liveView is set, because it looks up every panel view inside
		// that view tree.
		audioSender = new AudioSender();
		bindViews();

		buildControls();

		// The expanded row opens above the main row.
		this.setOrientation(LinearLayout.VERTICAL);
		expandedRow = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		expandedRow.setLayoutParams(lp);
		expandedRow.setOrientation(LinearLayout.HORIZONTAL);
		expandedRow.setVisibility(View.GONE);
		this.addView(expandedRow);

		mainRow = new LinearLayout(context);
		LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainRow.setLayoutParams(mainLp);
		mainRow.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(mainRow);

		// This must come after both rows are created, because layoutControls clears and fills
		// expandedRow and mainRow.
		layoutControls();
	}

	/**
	 * Shows only the chosen video button. liveView.selectVideoMode is called only when that button
	 * was not already visible, so picking the current mode again does nothing. Values other than 1
	 * to 3 are ignored.
	 */
	private void selectVideoButton(int n) {
		switch (n) {
		case 1:
			if (videoButton1.getVisibility() != View.VISIBLE) {
				videoButton1.setVisibility(View.VISIBLE);
				videoButton2.setVisibility(View.GONE);
				videoButton3.setVisibility(View.GONE);
				liveView.selectVideoMode(1);
			}
			break;
		case 2:
			if (videoButton2.getVisibility() != View.VISIBLE) {
				videoButton1.setVisibility(View.GONE);
				videoButton2.setVisibility(View.VISIBLE);
				videoButton3.setVisibility(View.GONE);
				liveView.selectVideoMode(2);
			}
			break;
		case 3:
			if (videoButton3.getVisibility() != View.VISIBLE) {
				videoButton1.setVisibility(View.GONE);
				videoButton2.setVisibility(View.GONE);
				videoButton3.setVisibility(View.VISIBLE);
				liveView.selectVideoMode(3);
			}
			break;
		default:
			break;

		}

	}

	void setViewBackground(View view, int resId) {
		view.setBackgroundResource(resId);
	}

	/**
	 * For buttonNumber 3 the request path is
	 * "/camera-cgi/admin/irRemoteConfig.cgi?SendIRRemote=3". There is no channel check here, so
	 * currentChannel must already point at an entry in CommonData.devices.
	 */
	private void sendIrCommand(int buttonNumber) {
		StringBuilder sb = new StringBuilder();
		sb.append("/camera-cgi/admin/irRemoteConfig.cgi?SendIRRemote=");
		sb.append(buttonNumber);
		commandSender.requestCustom(
				CommonData.devices.get(CommonData.currentChannel),
				sb.toString(), 21);
	}

	/**
	 * Does nothing unless a channel is selected and its device reports connect. Each toggle flips
	 * its CommonData flag first, then shows the _down icon while the flag is true (the IR remote
	 * shows its panel instead).
	 */
	private void handleControlClick(int option) {
		// A value of -1 means no channel is selected. The && stops before devices.get, so that
		// lookup only happens when a channel is selected.
		if (CommonData.currentChannel != -1
				&& CommonData.devices
						.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect) {

			switch (option) {
			case 0:
				// A snapshot needs a frame on screen. The icon switches to its _down image here,
				// and the save itself runs on SdCardCheckThread.
				if (liveView.liveImageView.getDrawable() != null) {
					setViewBackground(controlItems[0]
							.findViewById(R.id.control_snapshot),
							R.drawable.control_snapshot_down);

					new SdCardCheckThread(CameraControlLayout.this).start();
				}
				break;
			case 1:
				CommonData.panTiltOn = !CommonData.panTiltOn;
				if (CommonData.panTiltOn) {
					setViewBackground(controlItems[1]
							.findViewById(R.id.control_pantile),
							R.drawable.control_pantile_down);
				} else {
					setViewBackground(controlItems[1]
							.findViewById(R.id.control_pantile),
							R.drawable.control_pantile);
				}
				break;
			case 2:
				CommonData.soundOn = !CommonData.soundOn;
				if (CommonData.soundOn) {
					// soundLinked follows the sound flag only for model "50". For other models it
					// keeps its last value.
					if (CommonData.devices
							.get(CommonData.currentChannel).model.equals("50"))
						soundLinked = true;

					setViewBackground(controlItems[2]
							.findViewById(R.id.control_sound),
							R.drawable.control_sound_down);
				} else {
					if (CommonData.devices
							.get(CommonData.currentChannel).model.equals("50"))
						soundLinked = false;

					setViewBackground(controlItems[2]
							.findViewById(R.id.control_sound),
							R.drawable.control_sound);
				}
				break;
			case 3:
				CommonData.micOn = !CommonData.micOn;
				if (CommonData.micOn) {
					setViewBackground(controlItems[3]
							.findViewById(R.id.control_mic),
							R.drawable.control_mic_down);

					// On model "50" with sound on, talking shows the sound icon as off. Stopping
					// shows it on again. Only the icon changes, and CommonData.soundOn keeps its
					// value.
					if (CommonData.devices
							.get(CommonData.currentChannel).model.equals("50")
							&& soundLinked)
						setViewBackground(controlItems[2]
								.findViewById(R.id.control_sound),
								R.drawable.control_sound);

					audioSender
							.start(CommonData.devices
									.get(CommonData.currentChannel));
				} else {
					setViewBackground(controlItems[3]
							.findViewById(R.id.control_mic),
							R.drawable.control_mic);

					if (CommonData.devices
							.get(CommonData.currentChannel).model.equals("50")
							&& soundLinked)
						setViewBackground(controlItems[2]
								.findViewById(R.id.control_sound),
								R.drawable.control_sound_down);

					audioSender.stop();
				}
				break;
			case 4:
				// The mode icon (index 4) is never added by layoutControls, so this branch runs
				// only if some other code attaches that button.
				CommonData.modePanelShown = !CommonData.modePanelShown;
				if (CommonData.modePanelShown) {
					modeLayout.setVisibility(View.VISIBLE);
					setViewBackground(controlItems[4]
							.findViewById(R.id.icon_mode),
							R.drawable.control_mode_down);
					// Showing the panel makes only the button that matches the device's modeInfo
					// visible. Hiding the panel leaves those buttons' own visibility unchanged, so
					// they reappear with the panel.
					if ((CommonData.devices
							.get(CommonData.currentChannel).modeInfo == mode_Info.fisheye))
						fisheyeButton.setVisibility(View.VISIBLE);
					else if ((CommonData.devices
							.get(CommonData.currentChannel).modeInfo == mode_Info.panoramic))
						panoramicButton.setVisibility(View.VISIBLE);
					else if ((CommonData.devices
							.get(CommonData.currentChannel).modeInfo == mode_Info.ptz))
						ptzButton.setVisibility(View.VISIBLE);
				} else {
					modeLayout.setVisibility(View.GONE);
					setViewBackground(controlItems[4]
							.findViewById(R.id.icon_mode),
							R.drawable.control_mode);
				}
				break;
			case 5:
				// The IR toggle changes only the panel's visibility. The remote icon keeps its
				// image either way.
				CommonData.irPanelShown = !CommonData.irPanelShown;
				irLayout.setVisibility(CommonData.irPanelShown ? View.VISIBLE : View.GONE);
				break;
			case 7:
				// Closing goes through hideVideoLayout, which also clears the flag and resets the
				// icon, so every way of closing the panel ends in the same state.
				CommonData.videoPanelShown = !CommonData.videoPanelShown;
				if (CommonData.videoPanelShown) {
					videoLayout.setVisibility(View.VISIBLE);
					setViewBackground(controlItems[7]
							.findViewById(R.id.control_mode),
							R.drawable.control_mode_down);
				} else {
					hideVideoLayout();
				}
				break;
			// The arrow case uses a resource id as its option. Android resource ids are far above
			// 7, so it cannot collide with the button indexes 0 to 7.
			case R.id.ID_arraw:
				// Resize the control bar to one or two rows of buttons
				if (expandedRow.getVisibility() == View.VISIBLE) {
					// 45 dp is one row, which matches the item height in layoutControls. 90 dp is
					// two rows. The bar height is set before the expanded row is shown or hidden.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							dpToPx(getContext(), 45));
					lp.addRule(RelativeLayout.ABOVE,
							liveView.deviceListScroll.getId());
					// A value of 0 switches ALIGN_PARENT_BOTTOM off, so the bar stays anchored
					// only above deviceListScroll.
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					liveView.controlView.setLayoutParams(lp);
					collapseControls();
				} else {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, dpToPx(getContext(), 90));
					lp.addRule(RelativeLayout.ABOVE,
							liveView.deviceListScroll.getId());
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					liveView.controlView.setLayoutParams(lp);
					expandControls();
				}
				break;
			}
		}
	}

	/**
	 * Every panel view comes from liveView's tree, not from this layout. Each IR row, its name and
	 * its button send the same command, and each video image and its button pick the same mode.
	 */
	private void bindViews() {

		irLayout = (LinearLayout) liveView.findViewById(R.id.control_ir_layout);

		irLayout1 = (LinearLayout) liveView.findViewById(R.id.ir1_layout);
		irLayout2 = (LinearLayout) liveView.findViewById(R.id.ir2_layout);
		irLayout3 = (LinearLayout) liveView.findViewById(R.id.ir3_layout);
		irLayout4 = (LinearLayout) liveView.findViewById(R.id.ir4_layout);
		irLayout5 = (LinearLayout) liveView.findViewById(R.id.ir5_layout);
		irName1 = (TextView) liveView.findViewById(R.id.ir_name_1);
		irName2 = (TextView) liveView.findViewById(R.id.ir_name_2);
		irName3 = (TextView) liveView.findViewById(R.id.ir_name_3);
		irName4 = (TextView) liveView.findViewById(R.id.ir_name_4);
		irName5 = (TextView) liveView.findViewById(R.id.ir_name_5);
		irButton1 = (ImageView) liveView.findViewById(R.id.ir_button_1);
		irButton2 = (ImageView) liveView.findViewById(R.id.ir_button_2);
		irButton3 = (ImageView) liveView.findViewById(R.id.ir_button_3);
		irButton4 = (ImageView) liveView.findViewById(R.id.ir_button_4);
		irButton5 = (ImageView) liveView.findViewById(R.id.ir_button_5);
		irLine1 = (ImageView) liveView.findViewById(R.id.ir1_line_layout);
		irLine2 = (ImageView) liveView.findViewById(R.id.ir2_line_layout);
		irLine3 = (ImageView) liveView.findViewById(R.id.ir3_line_layout);
		irLine4 = (ImageView) liveView.findViewById(R.id.ir4_line_layout);
		irLine5 = (ImageView) liveView.findViewById(R.id.ir5_line_layout);
		irLayout1.setOnClickListener(this);
		irLayout2.setOnClickListener(this);
		irLayout3.setOnClickListener(this);
		irLayout4.setOnClickListener(this);
		irLayout5.setOnClickListener(this);
		irName1.setOnClickListener(this);
		irName2.setOnClickListener(this);
		irName3.setOnClickListener(this);
		irName4.setOnClickListener(this);
		irName5.setOnClickListener(this);
		irButton1.setOnClickListener(this);
		irButton2.setOnClickListener(this);
		irButton3.setOnClickListener(this);
		irButton4.setOnClickListener(this);
		irButton5.setOnClickListener(this);

		modeLayout = (LinearLayout) liveView.findViewById(R.id.mode_layout);
		modeImage1 = (ImageView) liveView.findViewById(R.id.mode_imgbtn1);
		modeImage2 = (ImageView) liveView.findViewById(R.id.mode_imgbtn2);
		modeImage3 = (ImageView) liveView.findViewById(R.id.mode_imgbtn3);
		fisheyeButton = (Button) liveView.findViewById(R.id.mode_btn1);
		panoramicButton = (Button) liveView.findViewById(R.id.mode_btn2);
		ptzButton = (Button) liveView.findViewById(R.id.mode_btn3);
		modeImage1.setOnClickListener(this);
		modeImage2.setOnClickListener(this);
		modeImage3.setOnClickListener(this);
		fisheyeButton.setOnClickListener(this);
		panoramicButton.setOnClickListener(this);
		ptzButton.setOnClickListener(this);

		videoLayout = (LinearLayout) liveView.findViewById(R.id.video_layout);
		videoImage1 = (ImageView) liveView.findViewById(R.id.video_imgbtn1);
		videoImage2 = (ImageView) liveView.findViewById(R.id.video_imgbtn2);
		videoImage3 = (ImageView) liveView.findViewById(R.id.video_imgbtn3);
		videoButton1 = (Button) liveView.findViewById(R.id.video_btn1);
		videoButton2 = (Button) liveView.findViewById(R.id.video_btn2);
		videoButton3 = (Button) liveView.findViewById(R.id.video_btn3);
		videoImage1.setOnClickListener(this);
		videoImage2.setOnClickListener(this);
		videoImage3.setOnClickListener(this);
		videoButton1.setOnClickListener(this);
		videoButton2.setOnClickListener(this);
		videoButton3.setOnClickListener(this);

		// The toggles start off, which matches the idle icons that buildControls gives the new
		// buttons.
		CommonData.panTiltOn = false;
		CommonData.soundOn = false;
		CommonData.micOn = false;
	}

	/**
	 * Only shows the row and flips the arrow image to pt_down. The caller sets the bar height
	 * first.
	 */
	private void expandControls() {
		expandedRow.setVisibility(View.VISIBLE);
		View arrow = arrowLayout
				.findViewById(R.id.ID_arraw);
		arrow.setBackgroundResource(R.drawable.pt_down);
	}

	/**
	 * Scales by the display density and then truncates. For example, at density 1.5, 45 dp gives
	 * 67.5, which becomes 67 px. At density 2.0 it gives 90 px.
	 */
	public int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	void buildControls() {
		// The items are only created here, not attached. layoutControls decides which row each one
		// goes into. All icons share one 40 by 40 dp params object.
		this.removeAllViews();
		iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		iconParams.width = dpToPx(getContext(), 40);
		iconParams.height = dpToPx(getContext(), 40);
		// Sized from iconResIds, so adding a button means adding a drawable, a tag and an id at
		// the same index.
		controlItems = new RelativeLayout[iconResIds.length];
		int i;
		for (i = 0; i < iconResIds.length; i++) {
			controlItems[i] = new RelativeLayout(context);

			Button icon = new Button(context);
			icon.setBackgroundResource(iconResIds[i]);
			// onClick identifies bar buttons only by this tag. The ids set below are for
			// findViewById lookups on the holders.
			icon.setTag(tags[i]);
			if (i == 0)
				icon.setId(R.id.control_snapshot);
			if (i == 1)
				icon.setId(R.id.control_pantile);
			if (i == 2)
				icon.setId(R.id.control_sound);
			if (i == 3)
				icon.setId(R.id.control_mic);
			if (i == 4)
				icon.setId(R.id.icon_mode);
			if (i == 5)
				icon.setId(R.id.control_remote);
			if (i == 6)
				icon.setId(R.id.control_push_off);
			if (i == 7)
				icon.setId(R.id.control_mode);

			icon.setClickable(true);
			icon.setOnClickListener(this);
			controlItems[i].addView(icon, iconParams);
		}

		// The arrow gets its own holder outside controlItems. layoutControls adds it to the main
		// row only in the portrait six-item case.
		arrowLayout = new RelativeLayout(context);
		Button icon = new Button(context);
		icon.setBackgroundResource(R.drawable.pt_up);
		icon.setTag(arrowTag);
		icon.setId(R.id.ID_arraw);
		icon.setClickable(true);
		icon.setOnClickListener(this);
		arrowLayout.addView(icon, iconParams);
	}

	/**
	 * Rebuilds both rows from the current CommonData device, orientation and screen size. The same
	 * itemParams object is shared by every item added in one call.
	 */
	public void layoutControls() {
		expandedRow.removeAllViews();
		mainRow.removeAllViews();
		visibleItems.clear();

		// With no devices or no selected channel, both rows stay empty and expandedRow keeps its
		// previous visibility.
		if (CommonData.devices.size() == 0 || CommonData.currentChannel == -1)
			return;

		// Buttons 4 and 6 are never listed, so at most six buttons are shown: five without
		// pan/tilt, six with it.
		visibleItems.add(controlItems[0]);

		// The pan/tilt icon is shown only when the device's ptEnable is 1.
		if (CommonData.devices.get(CommonData.currentChannel).ptEnable == 1)
			visibleItems.add(controlItems[1]);

		visibleItems.add(controlItems[2]);

		visibleItems.add(controlItems[3]);

		visibleItems.add(controlItems[5]);

		visibleItems.add(controlItems[7]);

		int i;
		if (CommonData.portrait) {
			itemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// Integer division into columnCount slots. For screenShortSide 1080 with 5 columns, each
			// item is 216 px wide.
			itemParams.width = CommonData.screenShortSide / columnCount;
			itemParams.height = dpToPx(getContext(), 45);

			// Five or fewer buttons fill one row. With 1080 px and five items, each slot is 216
			// px, so the row is filled.
			if (visibleItems.size() <= 5) {
				expandedRow.setVisibility(View.GONE);
				for (i = 0; i < visibleItems.size(); i++) {
					mainRow.addView(visibleItems.get(i), itemParams);
				}
			} else {
				// Six buttons trigger the split. The first four (snapshot, pan/tilt, sound, mic)
				// go to the main row with the arrow as the fifth slot. The remote and video
				// buttons at positions 4 and 5 go to the expanded row.
				for (i = 0; i < visibleItems.size(); i++) {
					if (i < 3 || visibleItems.size() == 4) {
						mainRow.addView(visibleItems.get(i), itemParams);
					} else if (i == 3) {
						mainRow.addView(visibleItems.get(i), itemParams);

						mainRow.addView(arrowLayout, itemParams);
					} else if (i > 3) {
						expandedRow.addView(visibleItems.get(i),
								itemParams);
					}
				}
			}

		} else {
			// Landscape puts every visible button in one row. The width is still screenShortSide /
			// columnCount, and the second row is hidden.
			itemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			itemParams.width = CommonData.screenShortSide / columnCount;
			itemParams.height = dpToPx(getContext(), 45);

			expandedRow.setVisibility(View.GONE);
			for (i = 0; i < visibleItems.size(); i++) {
				mainRow.addView(visibleItems.get(i), itemParams);
			}
		}

	}

	/**
	 * Also clears CommonData.videoPanelShown and puts the mode icon back to its idle image.
	 */
	public void hideVideoLayout() {
		CommonData.videoPanelShown = false;
		videoLayout.setVisibility(View.GONE);
		setViewBackground(controlItems[7].findViewById(R.id.control_mode),
				R.drawable.control_mode);
	}

	/**
	 * Mirror of expandControls. It hides the row and restores the pt_up arrow, but it does not
	 * change the bar height.
	 */
	public void collapseControls() {
		expandedRow.setVisibility(View.GONE);
		View arrow = arrowLayout
				.findViewById(R.id.ID_arraw);
		arrow.setBackgroundResource(R.drawable.pt_up);
	}

	/**
	 * Returns false when there is no frame, when storage reports "removed", when a folder or
	 * file cannot be created, or when writing throws. IO exceptions are printed.
	 */
	public boolean takeSnapshot() {
		// Checked again here because the frame can go away between the click and the moment this
		// runs.
		if (liveView.liveImageView.getDrawable() == null)
			return false;

		// Any state other than MEDIA_REMOVED goes ahead. A failed mkdir or write then turns into a
		// false return.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			// The result is DCIM/<app_name> on external storage, and each folder is created when
			// it is missing.
			String sdcardPath = sdcard.getParent() + "/" + sdcard.getName();

			File sdDir = new File(sdcardPath, "DCIM");
			boolean saved = true;
			try {
				if (!sdDir.exists()) {
					if (!sdDir.mkdir()) {
						return false;
					}
				}

				File appDir = new File(sdDir.getPath(),
						context.getString(R.string.app_name));
				if (!appDir.exists()) {
					if (!appDir.mkdir()) {
						return false;
					}
				}

				// The file name is the device name, an underscore and a timestamp to the second.
				// Two snapshots of the same device within one second get the same name, and the
				// second one overwrites the first through FileOutputStream.
				String fileName = null;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				fileName = CommonData.devices
						.get(CommonData.currentChannel).name
						+ "_" + sdf.format(new Date());
				File pictureFile = new File(appDir.getAbsolutePath(), fileName + ".jpg");
				// createNewFile is only a check that the file can be made. The stream below writes
				// the file whether or not it already existed.
				if (!pictureFile.exists()) {
					if (!pictureFile.createNewFile()) {
						return false;
					}
				}
				// The frame is assumed to be a BitmapDrawable. It is written as JPEG at quality
				// 85.
				OutputStream out = new FileOutputStream(pictureFile);
				((BitmapDrawable) liveView.liveImageView.getDrawable())
						.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85,
								out);
				out.close();
				// Asks the media scanner to index the new file so gallery apps can find it.
				// ScanListener gets the result.
				MediaScannerConnection.scanFile(context, new String[] { pictureFile
						.toString() }, null, new ScanListener(this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				saved = false;
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}

			// The pause blocks whichever thread calls this. The early returns above skip both the
			// pause and the button update.
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// View.post runs SnapshotButtonUpdater on the UI thread whether or not the save
			// worked.
			controlItems[0].findViewById(R.id.control_snapshot).post(
					new SnapshotButtonUpdater(this));
			return saved;
		} else {
			return false;
		}
	}

	/**
	 * Clears five CommonData flags, hides the mode and IR panels and puts the pan/tilt, sound and
	 * mic icons back to idle. It leaves videoPanelShown, soundLinked and audioSender as they are.
	 */
	void resetControlStates() {
		CommonData.panTiltOn = false;
		CommonData.soundOn = false;
		CommonData.micOn = false;
		CommonData.modePanelShown = false;
		CommonData.irPanelShown = false;

		modeLayout.setVisibility(View.GONE);

		irLayout.setVisibility(View.GONE);

		// The pan/tilt icon is reset only while it is visible.
		if (controlItems[1].findViewById(R.id.control_pantile).getVisibility() == View.VISIBLE) {
			setViewBackground(controlItems[1].findViewById(R.id.control_pantile),
					R.drawable.control_pantile);
		}
		setViewBackground(controlItems[2].findViewById(R.id.control_sound),
				R.drawable.control_sound);
		setViewBackground(controlItems[3].findViewById(R.id.control_mic),
				R.drawable.control_mic);

	}

	@Override
	public void onClick(View v) {
		// The id switch covers the IR panel and video panel views. Bar buttons are handled by the
		// tag chain that follows.
		switch (v.getId()) {
		case R.id.ir1_layout:
		case R.id.ir_name_1:
		case R.id.ir_button_1:
			sendIrCommand(1);
			break;
		case R.id.ir2_layout:
		case R.id.ir_name_2:
		case R.id.ir_button_2:
			sendIrCommand(2);
			break;
		case R.id.ir3_layout:
		case R.id.ir_name_3:
		case R.id.ir_button_3:
			sendIrCommand(3);
			break;
		case R.id.ir4_layout:
		case R.id.ir_name_4:
		case R.id.ir_button_4:
			sendIrCommand(4);
			break;
		case R.id.ir5_layout:
		case R.id.ir_name_5:
		case R.id.ir_button_5:
			sendIrCommand(5);
			break;

		// An image and its button count as one target, so a tap on either picks the same video
		// mode.
		case R.id.video_imgbtn1:
		case R.id.video_btn1:
			selectVideoButton(1);
			break;
		case R.id.video_imgbtn2:
		case R.id.video_btn2:
			selectVideoButton(2);
			break;
		case R.id.video_imgbtn3:
		case R.id.video_btn3:
			selectVideoButton(3);
			break;
		default:
			break;
		}

		// Control bar buttons are identified by their tag
		// A view with no tag yields "null" here, which matches no tag, so such clicks reach only
		// the id switch above.
		if (("" + v.getTag()).equals(tags[0]))
			handleControlClick(0);
		else if (("" + v.getTag()).equals(tags[1]))
			handleControlClick(1);
		else if (("" + v.getTag()).equals(tags[2]))
			handleControlClick(2);
		else if (("" + v.getTag()).equals(tags[3]))
			handleControlClick(3);
		else if (("" + v.getTag()).equals(tags[4]))
			handleControlClick(4);
		else if (("" + v.getTag()).equals(tags[5]))
			handleControlClick(5);
		else if (("" + v.getTag()).equals(tags[6]))
			handleControlClick(6);
		else if (("" + v.getTag()).equals(tags[7]))
			handleControlClick(7);
		else if (("" + v.getTag()).equals(arrowTag))
			handleControlClick(R.id.ID_arraw);
	}
}
