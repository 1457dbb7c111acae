/*
 * Shows a language list page. Its title is the app name when no channel is selected
 * (currentChannel is -1) and the current device's name otherwise. The list is filled from the
 * languages collection, which initViews loads with one string, and row taps go to
 * LanguageItemClickListener. The back controls return to the previous page through PageSwitcher
 * and hide the keyboard. A static field keeps the most recently built view so that other code can
 * reach it through getlayout.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.LinkedList;

public class LanguageSettingView extends LinearLayout implements

OnClickListener

{

	private TextView backButtonText;

	private TextView titleText;

	/**
	 * Raw list of display strings. setupLanguageList casts each element to String, so only strings
	 * may be added.
	 */
	LinkedList languages = new LinkedList();
	private LanguageListAdapter languageAdapter;
	private ListView languageList;
	private Handler handler = new Handler();
	private Button backButton;

	private Button nextButton;
	private LinearLayout backLayout;
	private PageSwitcher navigator;

	private DeviceController deviceController;

	private Context context;

	/**
	 * Each constructor call overwrites this field, so getlayout returns the most recently built
	 * view, or null before the first one is built.
	 */
	private static LanguageSettingView instance;

	public LanguageSettingView(final Context context) {
		super(context);
		this.context = context;
		instance = this;
		initViews();
		if (navigator == null) {
			navigator = PageSwitcher.getInstance(null);
		}
		if (deviceController == null) {
			deviceController = DeviceController.getInstance();
		}
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.viewer_setting_info_language, this, true);
		languageList = (ListView) this.findViewById(R.id.language_list);
		titleText = (TextView) findViewById(R.id.title_txt);
		backButtonText = (TextView) findViewById(R.id.Button_back_txt);
		backButton = (Button) findViewById(R.id.Button_back);
		nextButton = (Button) findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		// Must be filled before setupLanguageList copies the list into the adapter at the end of
		// initViews.
		languages.add(context.getString(R.string.str_language_3));
		backButtonText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		if (CommonData.currentChannel == -1) {
			titleText.setText(context.getString(R.string.app_name));
		} else {
			titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		}
		setupLanguageList();
	}

	/**
	 * Field initializers run before the constructor body, so messageHandler already exists when
	 * initViews runs.
	 */
	private Handler messageHandler = new LanguageHandler(this);

	/**
	 * Copies the languages, in order, into a new adapter, applies the shared layout animation and
	 * attaches the row click listener.
	 */
	private void setupLanguageList() {
		languageAdapter = new LanguageListAdapter(context);
		for (int x = 0; x < languages.size(); x++) {
			languageAdapter.addItem((String) languages.get(x));
		}
		languageList.setLayoutAnimation(AnimationHolder.layoutAnimation);
		languageList.setAdapter(languageAdapter);
		languageList
				.setOnItemClickListener(new LanguageItemClickListener(this));
	}

	public static LanguageSettingView getlayout() {
		return instance;
	}

	/**
	 * Returns to the previous page through PageSwitcher's history, whereas FtpSettingView jumps
	 * straight to the setting list.
	 */
	void goBack() {
		navigator.goBack();
		hideKeyboard();
	}

	public void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null)
			im.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_back:
		case R.id.Button_back_txt:
		case R.id.back_layout:
			goBack();
			break;
		}
	}

	/**
	 * Posts 2 on result 0 and 3 otherwise. LanguageHandler ignores both and acts only on message
	 * 4.
	 */
	public void setOverSettingTime(int whichResult) {
		if (whichResult == 0) {
			Message msg = new Message();
			msg.what = 2;
			messageHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 3;
			messageHandler.sendMessage(msg);
		}
	}
}
