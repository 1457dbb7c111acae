/*
 * Switches the app between full-screen pages and routes device callbacks to whichever page object
 * should get them. One instance is kept, and the live page sits in a static field. Every page
 * change builds a fresh page view and places it in one of two LinearLayout containers that take
 * turns. switchPage records the page type, puts the new page in the incoming container, lifts that
 * container to the top of pageView and starts a paired animation. Listeners then settle both
 * containers. Each callback forwarder uses the field of a page that showPage must already have
 * created.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.VideoMPEGData;
import com.android.viewer.widget.PixelBuffer;

public class PageSwitcher {
	public static DeviceController deviceManager = null;
	private static PageSwitcher instance = null;
	static Livelayout livePage;
	/**
	 * Read by goBack, setAviFile, onAviFileFail, updateEvent, refreshCurrent and refreshLive to
	 * decide which page gets an action.
	 */
	private static PageType currentPage = PageType.live;
	/**
	 * 0 means the next switch fills pageB and animates pageA out; 1 means the reverse.
	 */
	private static int toggleIndex = 0;
	private LinearLayout pageA;
	private LinearLayout pageB;
	private Mainlayout mainLayout = null;
	private AbsoluteLayout pageView = null;
	VideoMPEGData mpegData;
	private Searchlayout searchPage;
	EventListView eventPage;
	EventView eventNewPage;
	private InfoLayout infoPage;
	private LanguageSettingView infoLanguagePage;
	private SettingListLayout settingListPage;
	private DeviceSettingLayout settingPage;
	private VolumeSettingView volumePage;
	private VideoSettingView videoPage;
	private MotionSettingsView motionPage;
	private SoundDetectionLayout soundPage;
	private PushSettingLayout pushPage;
	private DeviceSettingPage systemPage;
	private TimeSettingLayout timePage;
	private MailSettingLayout mailPage;
	private FtpSettingView ftpPage;
	/**
	 * Read once from mainLayout in the constructor and never refreshed. These give the slide
	 * distances for every animation and the x position where SlideOutAnimationListener parks a
	 * page.
	 */
	int width = 0;
	int height = 0;

	/**
	 * Building the switcher immediately shows the live page. It must run after mainLayout has a
	 * pageView to hold the two containers.
	 */
	private PageSwitcher(Mainlayout mainLayout) {
		this.mainLayout = mainLayout;
		width = this.mainLayout.getWidth();
		height = this.mainLayout.getHeight();
		this.pageA = new LinearLayout(mainLayout.getContext());
		this.pageB = new LinearLayout(mainLayout.getContext());
		this.pageView = this.mainLayout.getPageView();
		initLivePage();
	}

	/**
	 * Double-checked creation. The mainLayout argument is only used by the first call; later calls
	 * return the existing instance and ignore it.
	 */
	public static PageSwitcher getInstance(Mainlayout mainLayout) {
		if (instance == null) {
			synchronized (PageSwitcher.class) {
				if (instance == null) {
					instance = new PageSwitcher(mainLayout);
				}
			}
		}
		return instance;
	}

	/**
	 * pageA and pageB alternate, with toggleIndex flipping on every call. incoming receives the
	 * new page and outgoing holds the page being left.
	 */
	private void switchPage(LinearLayout page, SlideDirection direction, PageType type) {
		LinearLayout outgoing;
		LinearLayout incoming;
		// The page type is recorded before any animation starts, so getCurrentPage reports the new
		// page while the transition is still running.
		currentPage = type;
		// The soft keyboard is hidden first so that a keyboard opened on the old page does not
		// stay over the new one.
		hideKeyboard();
		if (toggleIndex == 0) {
			outgoing = this.pageA;
			incoming = this.pageB;
			toggleIndex = 1;
		} else {
			outgoing = this.pageB;
			incoming = this.pageA;
			toggleIndex = 0;
		}
		incoming.removeAllViewsInLayout();
		incoming.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		AbsoluteLayout.LayoutParams pageParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
		// Removing before adding is needed because a view that already has a parent cannot be
		// added again. Re-adding also makes incoming the last child, so it draws above outgoing.
		// For example, the first switch from the constructor leaves toggleIndex at 1 and pageB on
		// top.
		this.pageView.removeView(incoming);
		this.pageView.addView(incoming, pageParams);
		// Every direction returns right after starting its animation pair, so a direction not
		// listed here adds the page with no animation.
		switch (direction) {
		case UP_to_DOWN:
			animateUpToDown(outgoing, incoming);
			return;
		case DOWN_to_UP:
			animateDownToUp(outgoing, incoming);
			return;
		case RIGHT_to_LEFT:
			animateRightToLeft(outgoing, incoming);
			return;
		case LEFT_to_RIGHT:
			animateLeftToRight(outgoing, incoming);
			return;
		}
	}

	/**
	 * Over 500 ms, the outgoing container fades from opaque to clear while the incoming one slides
	 * from one page height below into place.
	 */
	private void animateUpToDown(LinearLayout outgoing, LinearLayout incoming) {
		AlphaAnimation aa_out = new AlphaAnimation(1.0F, 0.0F);
		aa_out.setDuration(500L);
		aa_out.setAnimationListener(new SlideOutVerticalListener(this, outgoing));
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.ABSOLUTE, this.height, Animation.ABSOLUTE, 0.0F);
		ta.setDuration(500L);
		AnimationSet asIn = new AnimationSet(true);
		asIn.addAnimation(ta);
		asIn.setAnimationListener(new ResetPositionListener(this, incoming));
		incoming.startAnimation(asIn);
		outgoing.startAnimation(aa_out);
	}

	/**
	 * The mirror of animateUpToDown: the incoming container starts one page height above and
	 * slides down into place while the outgoing one fades out over 500 ms.
	 */
	private void animateDownToUp(LinearLayout outgoing, LinearLayout incoming) {
		AlphaAnimation aa_out = new AlphaAnimation(1.0F, 0.0F);
		aa_out.setDuration(500L);
		aa_out.setAnimationListener(new SlideOutVerticalAltListener(this, outgoing));
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.ABSOLUTE, -this.height, Animation.ABSOLUTE, 0.0F);
		ta.setDuration(500L);
		AnimationSet asIn = new AnimationSet(true);
		asIn.addAnimation(ta);
		asIn.setAnimationListener(new ResetLayoutListener(this, incoming));
		incoming.startAnimation(asIn);
		outgoing.startAnimation(aa_out);
	}

	/**
	 * Returns the singleton without creating it, so the result is null until getInstance has run
	 * once.
	 */
	public static PageSwitcher peekInstance() {
		return instance;
	}

	public static PageType getCurrentPage() {
		return currentPage;
	}

	/**
	 * Called only from the constructor, so the first page to appear is a new live page using the
	 * DOWN_to_UP transition.
	 */
	private void initLivePage() {
		livePage = new Livelayout(this.mainLayout.getContext());
		switchPage(livePage, SlideDirection.DOWN_to_UP, PageType.live);
	}

	/**
	 * Only a disconnect on the selected channel updates the live UI; index -1 is ignored even when
	 * currentChannel is also -1.
	 */
	public void handleDisconnect(int deviceIndex) {
		if (deviceIndex != -1 && deviceIndex == CommonData.currentChannel) {
			livePage.setDisconnectUI(deviceIndex);
		}
	}

	/**
	 * Precondition: the mail page must have been shown, because mailPage is only set by
	 * showPage(set_mail).
	 */
	public void onMailResult(int result, String message) {
		this.mailPage.onCommandResult(result, message);
	}

	/**
	 * Over 700 ms, the outgoing container slides left by the full width while the incoming one
	 * moves in from the right edge and its alpha rises from 0.1 to 1. For example, with width 480,
	 * incoming starts at x 480 and outgoing ends at x -480.
	 */
	public void animateRightToLeft(LinearLayout outgoing, LinearLayout incoming) {
		TranslateAnimation da = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -this.width,
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
		da.setDuration(700L);
		da.setAnimationListener(new SlideOutHorizontalListener(this, outgoing));
		TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, this.width, Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
		ta.setDuration(700L);
		AlphaAnimation aa = new AlphaAnimation(0.1F, 1.0F);
		AnimationSet asIn = new AnimationSet(true);
		aa.setDuration(700L);
		asIn.addAnimation(ta);
		asIn.addAnimation(aa);
		asIn.setAnimationListener(new ResetHorizontalListener(this, incoming));
		incoming.startAnimation(asIn);
		outgoing.startAnimation(da);
	}

	public void showPage(PageType type) {
		// Asks the VM to collect before a new page is built; every case below discards the
		// previous instance held in that page's field.
		System.gc();
		switch (type) {
		case live:
			livePage = new Livelayout(this.mainLayout.getContext());
			switchPage(livePage, SlideDirection.DOWN_to_UP, PageType.live);
			return;
		case info:
			this.infoPage = new InfoLayout(this.mainLayout.getContext());
			switchPage(this.infoPage, SlideDirection.RIGHT_to_LEFT, PageType.info);
			return;
		case info_language:
			this.infoLanguagePage = new LanguageSettingView(this.mainLayout.getContext());
			switchPage(this.infoLanguagePage, SlideDirection.RIGHT_to_LEFT, PageType.info_language);
			return;
		case setting_list:
			this.settingListPage = new SettingListLayout(this.mainLayout.getContext());
			switchPage(this.settingListPage, SlideDirection.RIGHT_to_LEFT, PageType.setting_list);
			return;
		case setting:
			this.settingPage = new DeviceSettingLayout(this.mainLayout.getContext());
			switchPage(this.settingPage, SlideDirection.RIGHT_to_LEFT, PageType.setting);
			return;
		// The DeviceController singleton is fetched on the first visit to the add-device page and
		// then kept in the static field.
		case add_device:
			if (deviceManager == null) {
				deviceManager = DeviceController.getInstance();
			}
			this.searchPage = new Searchlayout(this.mainLayout.getContext());
			switchPage(this.searchPage, SlideDirection.RIGHT_to_LEFT, PageType.add_device);
			return;
		case event:
			this.eventPage = new EventListView(this.mainLayout.getContext());
			switchPage(this.eventPage, SlideDirection.RIGHT_to_LEFT, PageType.event);
			return;
		case set_volume:
			this.volumePage = new VolumeSettingView(this.mainLayout.getContext());
			switchPage(this.volumePage, SlideDirection.RIGHT_to_LEFT, PageType.set_volume);
			return;
		case set_video:
			this.videoPage = new VideoSettingView(this.mainLayout.getContext());
			switchPage(this.videoPage, SlideDirection.RIGHT_to_LEFT, PageType.set_video);
			return;
		case set_motion:
			this.motionPage = new MotionSettingsView(this.mainLayout.getContext());
			switchPage(this.motionPage, SlideDirection.RIGHT_to_LEFT, PageType.set_motion);
			return;
		case set_sound:
			this.soundPage = new SoundDetectionLayout(this.mainLayout.getContext());
			switchPage(this.soundPage, SlideDirection.RIGHT_to_LEFT, PageType.set_sound);
			return;
		case set_push:
			this.pushPage = new PushSettingLayout(this.mainLayout.getContext());
			switchPage(this.pushPage, SlideDirection.RIGHT_to_LEFT, PageType.set_push);
			return;
		case set_system:
			this.systemPage = new DeviceSettingPage(this.mainLayout.getContext());
			switchPage(this.systemPage, SlideDirection.RIGHT_to_LEFT, PageType.set_system);
			return;
		case set_time:
			this.timePage = new TimeSettingLayout(this.mainLayout.getContext());
			switchPage(this.timePage, SlideDirection.RIGHT_to_LEFT, PageType.set_time);
			return;
		case set_mail:
			this.mailPage = new MailSettingLayout(this.mainLayout.getContext());
			switchPage(this.mailPage, SlideDirection.RIGHT_to_LEFT, PageType.set_mail);
			return;
		case set_ftp:
			this.ftpPage = new FtpSettingView(this.mainLayout.getContext());
			switchPage(this.ftpPage, SlideDirection.RIGHT_to_LEFT, PageType.set_ftp);
			return;
		case event_new:
			this.eventNewPage = new EventView(this.mainLayout.getContext());
			switchPage(this.eventNewPage, SlideDirection.RIGHT_to_LEFT, PageType.event_new);
			return;
		// Page types with no case here leave the current page and currentPage unchanged.
		default:
			return;
		}
	}

	/**
	 * View.post queues the frame task on the UI thread, so eventPage and its playView must already
	 * exist.
	 */
	public void postToEventPage(PixelBuffer pb) {
		this.eventPage.playView.post(new EventFrameTask(this, pb));
	}

	public void setCameraInfo(String result) {
		livePage.setOverCameraInfo(result);
	}

	/**
	 * The decode runs later on the UI thread through the live image view's queue, not on the
	 * caller's thread. The buffer is handed over without copying, so the caller should not reuse
	 * it.
	 */
	public void onVideoFrame(String device_name, byte[] buffer, int width, int height, int mode) {
		livePage.liveImageView
				.post(new FrameDecodeTask(this, mode, width, height, buffer, device_name));
	}

	/**
	 * The file goes to the new event page when that page is current; on every other page it goes
	 * to the older event list page.
	 */
	public void setAviFile(byte[] buffer) {
		if (currentPage == PageType.event_new) {
			this.eventNewPage.setAVIFile(buffer);
			return;
		}
		this.eventPage.setAVIFile(buffer);
	}

	/**
	 * Returns false only while the live page is showing, leaving the back action to the caller;
	 * every other case returns true.
	 */
	public boolean goBack() {
		switch (currentPage) {
		case live:
			return false;
		case info:
		case setting_list:
		case setting:
			livePage = new Livelayout(this.mainLayout.getContext());
			switchPage(livePage, SlideDirection.LEFT_to_RIGHT, PageType.live);
			// info, setting_list and setting all return to a new live page; break reaches the
			// final return true.
			break;
		case add_device:
			// When the search page's mode is 0, back leaves for the live page; otherwise the
			// search page handles back itself.
			if (this.searchPage.mode == 0) {
				livePage = new Livelayout(this.mainLayout.getContext());
				switchPage(livePage, SlideDirection.LEFT_to_RIGHT, PageType.live);
			} else {
				this.searchPage.goLive();
			}
			return true;
		case info_language:
			this.infoPage = new InfoLayout(this.mainLayout.getContext());
			switchPage(this.infoPage, SlideDirection.LEFT_to_RIGHT, PageType.info);
			return true;
		case set_video:
			// set_video first calls setFinished on the video page, then falls through to the
			// shared return to the settings list.
			this.videoPage.setFinished();
		case set_volume:
		case set_motion:
		case set_sound:
		case set_push:
		case set_system:
		case set_time:
		case set_mail:
		case set_ftp:
			this.settingListPage = new SettingListLayout(this.mainLayout.getContext());
			switchPage(this.settingListPage, SlideDirection.LEFT_to_RIGHT, PageType.setting_list);
			return true;
		case event:
			if (this.eventPage.mode == 0) {
				livePage = new Livelayout(this.mainLayout.getContext());
				switchPage(livePage, SlideDirection.LEFT_to_RIGHT, PageType.live);
			} else {
				this.eventPage.backOrCancel();
			}
			return true;
		case event_new:
			if (this.eventNewPage.mode == 0) {
				livePage = new Livelayout(this.mainLayout.getContext());
				switchPage(livePage, SlideDirection.LEFT_to_RIGHT, PageType.live);
			} else {
				this.eventNewPage.goBack();
			}
			return true;
		}
		return true;
	}

	public void showLiveControls() {
		livePage.showControls();
	}

	public void onEventListFail(int result) {
		this.eventPage.setOverEventList_fail(result);
	}

	public void onFtpResult(int result, String message) {
		this.ftpPage.onFtpTestResult(result, message);
	}

	/**
	 * The mirror of animateRightToLeft: outgoing slides right by the width and incoming comes from
	 * -width. When they end, SlideOutAnimationListener parks outgoing at x = width and empties it,
	 * and SlideInAnimationListener pins incoming at x 0.
	 */
	public void animateLeftToRight(LinearLayout outgoing, LinearLayout incoming) {
		TranslateAnimation da = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, this.width,
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
		da.setDuration(700L);
		da.setAnimationListener(new SlideOutAnimationListener(this, outgoing));
		TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, -this.width, Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
		ta.setDuration(700L);
		AlphaAnimation aa = new AlphaAnimation(0.1F, 1.0F);
		AnimationSet asIn = new AnimationSet(true);
		aa.setDuration(700L);
		asIn.addAnimation(ta);
		asIn.addAnimation(aa);
		asIn.setAnimationListener(new SlideInAnimationListener(this, incoming));
		incoming.startAnimation(asIn);
		outgoing.startAnimation(da);
	}

	public void postToEventNewPage(PixelBuffer pb) {
		this.eventNewPage.aviView.post(new NewEventFrameTask(this, pb));
	}

	public void notifyNewEvent(String pushMessage) {
		livePage.sendNewEventMessage(pushMessage);
	}

	public void setSnapshotNew(byte[] bitmap) {
		this.eventNewPage.setGetOverSnapshotNew(bitmap);
	}

	public void refreshSearchList() {
		this.searchPage.requestShowResults();
	}

	public void onAviFileFail(int result) {
		if (currentPage == PageType.event_new) {
			this.eventNewPage.setAVIFileFail(result);
			return;
		}
		this.eventPage.setAVIFileFail(result);
	}

	public void setVideoSnapshot(byte[] bitmap) {
		this.videoPage.setGetOverSnapshot_Video(bitmap);
	}

	/**
	 * Only the add-device and device-setting pages respond; on any other page this does nothing.
	 */
	public void refreshCurrent() {
		if (currentPage == PageType.add_device) {
			this.searchPage.requestRefresh();
		} else if (currentPage == PageType.setting) {
			this.settingPage.requestRefresh();
		}
	}

	public void onEventNewListFail(int result) {
		this.eventNewPage.setOverEventList_fail(result);
	}

	public void refreshEvent() {
		this.eventPage.requestShowList();
	}

	public void onVolumeSetting(int result) {
		this.volumePage.setOverSettingVolume(result);
	}

	/**
	 * On the new event page this sends message 3 to that page's handler; otherwise playback on the
	 * event list page is stopped.
	 */
	public void updateEvent() {
		if (currentPage == PageType.event_new) {
			this.eventNewPage.uiHandler.sendEmptyMessage(3);
			return;
		}
		this.eventPage.requestStopPlay();
	}

	public void onVideoSetting(int result) {
		this.videoPage.setOverSettingVideo(result);
	}

	public void refreshEventNew() {
		this.eventNewPage.requestEventList();
	}

	public void onMotionSetting(int result) {
		this.motionPage.setOverSettingMotion(result);
	}

	public void onSoundSetting(int result) {
		this.soundPage.setOverSettingAudio(result);
	}

	/**
	 * Uses mainLayout's window token so the keyboard closes whichever child had focus. With
	 * HIDE_NOT_ALWAYS, a keyboard the user opened explicitly stays open.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.mainLayout.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(this.mainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onPushSetting(int result) {
		this.pushPage.setOverSettingPush(result);
	}

	/**
	 * Layout changes are applied only while the live page is current; on other pages the next live
	 * page is built fresh anyway.
	 */
	public void refreshLive() {
		switch (currentPage) {
		case live:
			livePage.applyLayoutMode();
			return;
		default:
		}
	}

	/**
	 * Like the other setting callbacks, this forwards the result code to the page object created
	 * by the matching showPage case.
	 */
	public void onMailSetting(int result) {
		this.mailPage.setOverSettingmail(result);
	}

	public void onFtpSetting(int result) {
		this.ftpPage.setOverSettingFTP(result);
	}

	public void onTimeSetting(int result) {
		this.timePage.setOverSettingTime(result);
	}

	public void onSystemSetting(int result) {
		this.systemPage.setOverSettingSystem(result);
	}
}
