/*
 * Shows and edits the FTP upload settings of the device at CommonData.currentChannel. Construction
 * loads the fields from that device's record. Each click calls settingData with an action code,
 * which shows progress, builds a CGI query and sends it through DeviceController, or starts a
 * reconnect and hands sending to FtpCommandThread. Replies come in through setOverSettingFTP and
 * onFtpTestResult, which post numbered messages to FtpHandler; that handler copies the new values
 * into the device record or reverts them. The dialog and dialogView fields are shared with the
 * listener and runnable classes that fill and close each dialog.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

public class FtpSettingView extends LinearLayout implements OnClickListener {

	private TextView backButtonText;

	private TextView nextButtonText;

	private EditText usernameEdit;

	private TextView titleText;

	EditText passwordEdit;

	private EditText serverEdit;

	private EditText portEdit;
	private EditText pathEdit;

	ImageButton passiveButton;

	private LinearLayout testFtpLayout;

	private TextView testFtpText;

	/**
	 * Posts SettingFailRunnable, which removes its own pending posts from this handler when it
	 * runs.
	 */
	Handler handler = new Handler();

	private Button backButton;

	private Button nextButton;
	private LinearLayout backLayout;
	private PageSwitcher navigator;

	DeviceController deviceController;

	/**
	 * Content of the most recently inflated dialog. Each show method replaces it, so the listeners
	 * find their buttons in whichever dialog was built last.
	 */
	View dialogView;

	/**
	 * Holds the latest message, password or failure dialog. The progress dialog is kept apart in
	 * progressDialog, so opening another dialog does not lose the reference needed to dismiss it.
	 */
	GestureDialog dialog;
	private GestureDialog progressDialog;
	Context context;

	/**
	 * Created during field initialization on the thread that builds the view, so its messages are
	 * handled on that thread.
	 */
	Handler messageHandler = new FtpHandler(this);

	/**
	 * Working copy of the device's FTP settings. loadSettings fills it, settingData changes it
	 * before the request, and FtpHandler copies it to the device record only on success.
	 */
	public String server = "";
	public String username = "";
	public String password = "";
	public String port = "";
	public String path = "";
	public boolean passive = false;
	/**
	 * Set when an FTP test request is sent and cleared once onFtpTestResult handles a reply.
	 */
	public boolean testing = false;
	/**
	 * Last requested action: 0 toggles passive mode, 1 saves the text fields, 2 runs an FTP test,
	 * -1 before any click. FtpCommandThread and FtpHandler read it later.
	 */
	int action = -1;
	/**
	 * Built by settingData and reused by FtpCommandThread after a reconnect.
	 */
	String cgiUrl = "";

	/**
	 * Builds a new message dialog each time. ShowMessageListener puts msg into it once it is
	 * shown, because the text view and OK button are looked up at that point.
	 */
	final void showMessageDialog(final String msg) {
		dialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_message2, null);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new ShowMessageListener(this, msg));
		dialog.show();
	}

	/**
	 * initViews does not set navigator or deviceController, so both null checks succeed and fetch
	 * the shared instances.
	 */
	public FtpSettingView(final Context context) {
		super(context);
		this.context = context;
		initViews();
		if (navigator == null) {
			navigator = PageSwitcher.getInstance(null);
		}
		if (deviceController == null) {
			deviceController = DeviceController.getInstance();
		}
	}

	/**
	 * Inflates the layout into this view, hides the next button in favour of a Done text, and
	 * routes every clickable view to onClick. It then loads and displays the stored values. It
	 * reads CommonData.currentChannel, so a device channel must be selected before construction.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_ftp, this,
				true);
		titleText = (TextView) findViewById(R.id.title_txt);
		backButtonText = (TextView) findViewById(R.id.Button_back_txt);
		nextButtonText = (TextView) findViewById(R.id.Button_next_txt);
		backButton = (Button) findViewById(R.id.Button_back);
		nextButton = (Button) findViewById(R.id.Button_next);
		nextButton.setVisibility(View.GONE);
		nextButtonText.setVisibility(View.VISIBLE);
		nextButtonText.setText(context.getString(R.string.btn_done));
		backButtonText.setOnClickListener(this);
		nextButtonText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);

		serverEdit = (EditText) findViewById(R.id.edit_ftp_server);
		usernameEdit = (EditText) findViewById(R.id.edit_ftp_username);
		passwordEdit = (EditText) findViewById(R.id.edit_ftp_passwd);
		portEdit = (EditText) findViewById(R.id.edit_ftp_port);
		pathEdit = (EditText) findViewById(R.id.edit_ftp_path);
		// Making the password field clickable sends taps to onClick, which opens the password
		// dialog.
		passwordEdit.setClickable(true);
		passwordEdit.setOnClickListener(this);
		passiveButton = (ImageButton) findViewById(R.id.settings_show_passive_button);
		passiveButton.setOnClickListener(this);
		testFtpLayout = (LinearLayout) findViewById(R.id.test_ftp_layout);
		testFtpText = (TextView) findViewById(R.id.test_ftp);
		testFtpLayout.setClickable(true);
		testFtpText.setClickable(true);
		testFtpLayout.setOnClickListener(this);
		testFtpText.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		// loadSettings must run before fillFields, or the fields would show the initial empty
		// strings.
		loadSettings();
		fillFields();
	}

	private void fillFields() {
		serverEdit.setText(server);
		usernameEdit.setText(username);
		passwordEdit.setText(password);
		portEdit.setText(port);
		pathEdit.setText(path);
		if (passive) {
			passiveButton.setImageResource(R.drawable.on);
		} else {
			passiveButton.setImageResource(R.drawable.off);
		}
	}

	/**
	 * Copies the current device's FTP values into the working fields that fillFields displays and
	 * settingData changes.
	 */
	private void loadSettings() {
		server = CommonData.devices.get(CommonData.currentChannel).ftpServer;
		username = CommonData.devices.get(CommonData.currentChannel).ftpUsername;
		password = CommonData.devices.get(CommonData.currentChannel).ftpPassword;
		port = CommonData.devices.get(CommonData.currentChannel).ftpPort;
		path = CommonData.devices.get(CommonData.currentChannel).ftpPath;
		passive = CommonData.devices.get(CommonData.currentChannel).ftpPassive;
	}

	/**
	 * The password is entered through this dialog, and FtpPasswordOkListener copies it back into
	 * passwordEdit.
	 */
	private void showPasswordDialog() {
		dialog = new GestureDialog(context, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.own_dialog_input_pw, null);
		TextView msg = ((TextView) dialogView.findViewById(R.id.msg));
		msg.setText(context.getString(R.string.add_devicie_input_passwd));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		// PasswordDialogListener wires the buttons in onShow, after the content view is attached.
		dialog.setOnShowListener(new PasswordDialogListener(this));
		dialog.show();
	}

	/**
	 * Records actionCode, requests the progress dialog, updates the working values and builds
	 * cgiUrl, then sends the request. Action 0 toggles passive at once, action 1 reads the text
	 * fields, and action 2 marks a test as pending.
	 */
	private void settingData(int actionCode) {
		action = actionCode;
		// sendMessage only queues message 1. When called from onClick, the progress dialog appears
		// after this method returns and the request has already been sent.
		Message msg = new Message();
		msg.what = 1;
		messageHandler.sendMessage(msg);
		if (action == 0) {
			// The toggle and its icon change before the device answers. FtpHandler switches both
			// back on failure message 3.
			passive = !passive;
			if (passive) {
				passiveButton.setImageResource(R.drawable.on);
				cgiUrl = "/camera-cgi/admin/param.cgi?action=update&FTP_passive=1";
			} else {
				passiveButton.setImageResource(R.drawable.off);
				cgiUrl = "/camera-cgi/admin/param.cgi?action=update&FTP_passive=0";
			}
		} else if (action == 1) {
			String tempServer = serverEdit.getText().toString();
			String tempUsername = usernameEdit.getText().toString();
			String tempPassword = passwordEdit.getText().toString();
			String tempPort = portEdit.getText().toString();
			String tempPath = pathEdit.getText().toString();
			// Uri.encode percent-escapes each value, so a password such as a&b=c becomes a%26b%3Dc
			// and cannot split the query into extra parameters.
			cgiUrl = "/camera-cgi/admin/param.cgi?action=update&FTP_server="
					+ Uri.encode(tempServer) + "&FTP_password=" + Uri.encode(tempPassword)
					+ "&FTP_username=" + Uri.encode(tempUsername) + "&FTP_port=" + Uri.encode(tempPort)
					+ "&FTP_path=" + Uri.encode(tempPath);
			// The working values change now, but the device record changes only on message 2.
			// After a failure the fields keep the edited text.
			server = tempServer;
			username = tempUsername;
			password = tempPassword;
			port = tempPort;
			path = tempPath;
		} else if (action == 2) {
			// testing gates onFtpTestResult, so a reply that arrives with no test pending is
			// ignored.
			testing = true;
			cgiUrl = "/camera-cgi/admin/param.cgi?action=FTPtest";
		}

		// When not connected, sending is handed to FtpCommandThread, which waits for the
		// reconnect and then sends the same cgiUrl.
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect) {
			deviceController
					.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new FtpCommandThread(FtpSettingView.this).start();
		} else {
			// The test uses request code 58 and updates use 57; FtpCommandThread must keep the
			// same mapping.
			if (action == 2) {
				deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel),
						cgiUrl, 58);
			} else {
				deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel),
						cgiUrl, 57);
			}
		}
	}

	/**
	 * Opens the setting list page by its type and hides the soft keyboard that the edit fields may
	 * have left open.
	 */
	void goBack() {
		navigator.showPage(PageType.setting_list);
		hideKeyboard();
	}

	/**
	 * Ignored unless a test is pending. Status 0 forwards the reply text as message 5; any other
	 * status sends failure message 3. Going through messageHandler moves the work to the thread that
	 * created the view.
	 */
	public void onFtpTestResult(int status, String message) {
		if (testing) {
			if (status == 0) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = message;
				messageHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				messageHandler.sendMessage(msg);
			}
			testing = false;
		}
	}

	/**
	 * Hides the soft keyboard of the window holding this view. If the input method service is
	 * missing, the call is skipped.
	 */
	public void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null)
			im.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		return;
	}

	/**
	 * Not cancelable, so it stays on screen until FtpHandler dismisses it on message 2, 3 or 5.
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
	 * Must follow showProgressDialog, because progressDialog is null until the first progress
	 * dialog is created.
	 */
	protected void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	protected void showSettingFailed() {
		// Posting with zero delay still puts the failure dialog off until a later pass of the
		// message loop, after the current message has finished.
		handler.postDelayed(new SettingFailRunnable(this), 0);

	}

	/**
	 * Maps the clicked view id to an action: the passive toggle is 0, Done is 1 and the FTP test
	 * is 2. The back controls navigate, and the password field opens its dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_show_passive_button:
			settingData(0);
			break;
		case R.id.Button_back:
		case R.id.Button_back_txt:
		case R.id.back_layout:
			goBack();
			break;
		case R.id.Button_next_txt:
			settingData(1);
			break;
		case R.id.test_ftp:
		case R.id.test_ftp_layout:
			settingData(2);
			break;
		case R.id.edit_ftp_passwd:
			showPasswordDialog();
			break;
		}
	}

	/**
	 * Result 0 posts success message 2, and any other value posts failure message 3. For example,
	 * a result of 1 after a passive toggle makes FtpHandler switch the toggle and its icon back.
	 */
	public void setOverSettingFTP(int whichResult) {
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
