/*
 * Shows and edits the mail notification settings of the device at CommonData.currentChannel, and
 * sends them to the camera as param.cgi query strings. The constructor inflates the form, copies
 * the device's stored values into the public fields (loadDeviceSettings) and draws them
 * (refreshViews). Clicks then route through onClick to the dialogs, the auth toggle or
 * settingData. settingData records pendingAction and pendingUrl, which the direct request or a
 * SendCommandThread started after a reconnect reads back. Results come back through
 * onCommandResult and setOverSettingmail as numbered messages to messageHandler, and every popup
 * except the progress one is kept in the shared dialog and dialogView fields.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

public class MailSettingLayout extends LinearLayout implements OnClickListener {
	
	private TextView titleText;
	private TextView nextText;
	private TextView backText;
	private Button nextButton;
	private Button backButton;
	private LinearLayout manualLayout;
	private LinearLayout providerLayout;
	private TextView providerText;
	private TextView providerDataText;
	private ImageView providerMoreIcon;
	private EditText smtpServerEdit;
	private EditText smtpPortEdit;
	private EditText recipientEdit;
	private EditText senderEdit;
	private LinearLayout sslLayout;
	private TextView sslText;
	TextView sslDataText;
	private ImageView sslMoreIcon;
	private ImageButton authButton;
	private EditText accountEdit;
	TextView passwordText;
	ImageButton emailSwitch;
	private LinearLayout testMailLayout;
	private TextView testMailText;
	private LinearLayout backLayout;
	LinearLayout optionsLayout;
	
	/**
	 * Content view of the dialog built most recently, including the progress dialog; show
	 * listeners look up their widgets here when their dialog appears, so it must still hold that
	 * dialog's view by then.
	 */
	View dialogView;
	private GestureDialog progressDialog;

	Context ctx;
	private PageSwitcher navigationManager;
	/**
	 * Last message, provider, SSL or password dialog created; the dismiss listeners close whatever
	 * this holds at click time.
	 */
	GestureDialog dialog;
	
	/**
	 * Bound to the looper of the thread that constructs this layout; showSettingFailed posts
	 * through it.
	 */
	Handler handler = new Handler();

	/**
	 * Set in the constructor from DeviceController.getInstance() and used for every reconnect and
	 * request.
	 */
	DeviceController controller;
	
	/**
	 * 0 means manual SMTP entry, 1 to 3 the three preset servers in the order of the fields below.
	 * loadDeviceSettings picks it, and it decides both what refreshViews shows and how settingData
	 * builds the save URL.
	 */
	int providerType = 0;
	/**
	 * Matched case-insensitively against the device's stored server to choose providerType, and
	 * written as-is into the preset save URLs.
	 */
	private String yahooSmtpServer = "smtp.mail.yahoo.com";
	private String hotmailSmtpServer = "smtp.live.com";
	private String gmailSmtpServer = "smtp.gmail.com";
	private String gmailDomain = "@gmail.com";
	private String hotmailDomain = "@hotmail.com";
	private String yahooDomain = "@yahoo.com";

	/**
	 * Working copies of the device's mail settings, filled by loadDeviceSettings. authEnabled is
	 * compared with "1", and sslType is appended unencoded as SMTP_useSSL. Server, port,
	 * addresses, account and password are overwritten only after a save passes its checks.
	 */
	public String smtpServer = "";
	public String smtpPort = "";
	public String recipientAddress = "";
	public String senderAddress = "";
	public String sslType = "";
	public String authEnabled = "";
	public String account = "";
	public String password = "";
	public boolean emailEnabled = false;
	/**
	 * Set only for a test-mail request and cleared by the next onCommandResult, so only that one
	 * reply is forwarded to messageHandler.
	 */
	public boolean waitingForTest = false;
	/**
	 * -1 until the first settingData call; then 0 toggles the mail switch, 1 saves the form, 2
	 * sends a test mail. SendCommandThread reads it again to choose the request code.
	 */
	int pendingAction = -1;
	String pendingUrl = "";
	
	OnClickListener providerListener = new ProviderClickListener(this);
	OnClickListener sslListener = new SslOptionClickListener(this);
	/**
	 * Receives code 1 before every request, 2 or 3 from setOverSettingmail, 3 on a failed test or
	 * reconnect, and 5 with the test reply text in obj.
	 */
	Handler messageHandler = new SettingsMessageHandler(this);

	/**
	 * ctx is assigned before initViews because initViews and refreshViews read it. Neither
	 * navigationManager nor controller has an initializer or is set by initViews, so both come
	 * from their singletons here.
	 */
	public MailSettingLayout(Context context) {
		super(context);
		ctx = context;
		initViews();
		if (navigationManager == null) {
			navigationManager = PageSwitcher.getInstance(null);
		}
		if (controller == null) {
			controller = DeviceController.getInstance();
		}
	}
	
	/**
	 * Pops a one-button message box. MessageShowListener writes the text once the dialog is
	 * showing, because the widgets live in dialogView.
	 */
	final void showMessageDialog(String message) {
		dialog = new GestureDialog(ctx, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(ctx).inflate(
				R.layout.own_dialog_message2, null);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new MessageShowListener(this, message));
		dialog.show();
	}

	/**
	 * init all views 
	 */
	private void initViews() {
		// Attaches viewer_mail to this LinearLayout, so the findViewById calls below search that
		// inflated tree.
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_mail, this, true);
		
		titleText = (TextView)findViewById(R.id.title_txt);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		backButton = (Button)findViewById(R.id.Button_back);
		nextButton = (Button)findViewById(R.id.Button_next);
		
		// The text label replaces the hidden Next button as the Done action, which onClick maps to
		// settingData(1).
		nextButton.setVisibility(View.GONE);
		nextText.setVisibility(View.VISIBLE);
		nextText.setText(ctx.getString(R.string.btn_done));
		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// currentChannel must be a valid index into CommonData.devices; the same lookup is
		// repeated throughout this class.
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		
		manualLayout = (LinearLayout)findViewById(R.id.manually);
		providerLayout = (LinearLayout)findViewById(R.id.set_email_service_provider_Layout);
		providerText = (TextView)findViewById(R.id.set_email_service_provider);
		providerDataText = (TextView)findViewById(R.id.email_service_provider_data);
		providerMoreIcon = (ImageView)findViewById(R.id.email_service_provider_more);
		// All four parts of the provider row share this click listener, so a tap anywhere on the
		// row opens the provider dialog; the SSL row below works the same way.
		providerLayout.setClickable(true);
		providerLayout.setOnClickListener(this);
		providerText.setClickable(true);
		providerText.setOnClickListener(this);
		providerDataText.setClickable(true);
		providerDataText.setOnClickListener(this);
		providerMoreIcon.setClickable(true);
		providerMoreIcon.setOnClickListener(this);
		
		smtpServerEdit = (EditText)findViewById(R.id.edit_smtp_server);
		smtpPortEdit = (EditText)findViewById(R.id.edit_smtp_port);
		recipientEdit = (EditText)findViewById(R.id.edit_recipient_email_address);
		senderEdit = (EditText)findViewById(R.id.edit_sender_email_address);
		
		sslLayout = (LinearLayout)findViewById(R.id.set_camera_ssl_Layout);
		sslText = (TextView)findViewById(R.id.set_camera_ssl);
		sslDataText = (TextView)findViewById(R.id.email_service_ssl_data);
		sslMoreIcon = (ImageView)findViewById(R.id.email_service_ssl_more);
		sslLayout.setClickable(true);
		sslLayout.setOnClickListener(this);
		sslText.setClickable(true);
		sslText.setOnClickListener(this);
		sslDataText.setClickable(true);
		sslDataText.setOnClickListener(this);
		sslMoreIcon.setClickable(true);
		sslMoreIcon.setOnClickListener(this);
		
		authButton = (ImageButton)findViewById(R.id.settings_show_authentication_button);
		authButton.setClickable(true);
		authButton.setOnClickListener(this);
		accountEdit = (EditText)findViewById(R.id.edit_email_account);
		// The password is a TextView, not an edit box: tapping it opens showPasswordDialog, and
		// refreshViews writes the stored password into it.
		passwordText = (TextView)findViewById(R.id.edit_email_passwd);
		passwordText.setClickable(true);
		passwordText.setOnClickListener(this);
		
		emailSwitch = (ImageButton)findViewById(R.id.md_email_switch);
		emailSwitch.setClickable(true);
		emailSwitch.setOnClickListener(this);
		
		testMailLayout = (LinearLayout)findViewById(R.id.test_mail_layout);
		testMailLayout.setClickable(true);
		testMailLayout.setOnClickListener(this);
		testMailText = (TextView)findViewById(R.id.test_mail);
		testMailText.setClickable(true);
		testMailText.setOnClickListener(this);
		
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		// Values must be loaded before refreshViews draws them.
		loadDeviceSettings();
		refreshViews();
		
	}

	/**
	 * For providerType 0 it fills and shows the manual block; for any other value it only names
	 * the provider and hides that block. Account, password and the switch icon are set in every
	 * case.
	 */
	final void refreshViews() {
		if (providerType == 0) {
			providerDataText.setText(ctx.getString(R.string.setting_camera_email_service_provider_manual));
			smtpServerEdit.setText(smtpServer);
			smtpPortEdit.setText(smtpPort);
			recipientEdit.setText(recipientAddress);
			senderEdit.setText(senderAddress);
			// The checks use contains and run in the order 0, 1, 2, so a value holding several
			// digits takes the first match; "12" shows the SSLv2 label. A value with none of them
			// leaves the label unchanged.
			if (sslType.contains("0")) {
				sslDataText.setText(ctx.getString(R.string.setting_camera_ssl_none));
			} else if (sslType.contains("1")) {
				sslDataText.setText(ctx.getString(R.string.setting_camera_ssl_sslv2));
			} else if (sslType.contains("2")) {
				sslDataText.setText(ctx.getString(R.string.setting_camera_ssl_tls));
			}
			
			// Only the exact string "1" enables auth; any other value, empty included, makes the
			// account field unfocusable and the password untappable.
			if (authEnabled.equals("1")) {
				authButton.setImageResource(R.drawable.on);
				accountEdit.setFocusable(true);
				accountEdit.setFocusableInTouchMode(true);
				accountEdit.setClickable(true);
				passwordText.setClickable(true);
			} else {
				authButton.setImageResource(R.drawable.off);
				accountEdit.setFocusable(false);
				accountEdit.setFocusableInTouchMode(false);
				accountEdit.setClickable(false);
				passwordText.setClickable(false);
			}
			manualLayout.setVisibility(View.VISIBLE);
		} else {
			// A providerType above 3 leaves the provider label unchanged but still hides the
			// manual block.
			if (providerType == 1) {
				providerDataText.setText(ctx.getString(R.string.setting_camera_email_service_provider_yahoo));
			} else if (providerType == 2) {
				providerDataText.setText(ctx.getString(R.string.setting_camera_email_service_provider_hotmail));
			} else if (providerType == 3) {
				providerDataText.setText(ctx.getString(R.string.setting_camera_email_service_provider_gmail));
			}
			manualLayout.setVisibility(View.GONE);
		}
		accountEdit.setText(account);
		passwordText.setText(password);
		if (emailEnabled) {
			emailSwitch.setImageResource(R.drawable.on);
		} else {
			emailSwitch.setImageResource(R.drawable.off);
		}
	}

	/**
	 * the init device settings.
	 */
	private void loadDeviceSettings() {
		// An empty stored server counts as provider 3, not manual, so a device with no server set
		// opens on that preset; any other unmatched server gives 0.
		if (CommonData.devices.get(CommonData.currentChannel).smtpServer.equalsIgnoreCase(yahooSmtpServer)) {
			providerType = 1;
		} else if (CommonData.devices.get(CommonData.currentChannel).smtpServer.equalsIgnoreCase(hotmailSmtpServer)) {
			providerType = 2;
		} else if (CommonData.devices.get(CommonData.currentChannel).smtpServer.equalsIgnoreCase(gmailSmtpServer) || 
			CommonData.devices.get(CommonData.currentChannel).smtpServer.equalsIgnoreCase("")) {
			providerType = 3;
		} else {
			providerType = 0;
		}
		// Copied whatever providerType is, so the manual fields also hold the device's values.
		smtpServer = CommonData.devices.get(CommonData.currentChannel).smtpServer;
		Log.e("123", "2222222222222222   = "+CommonData.devices.get(CommonData.currentChannel).account);
		smtpPort = CommonData.devices.get(CommonData.currentChannel).smtpPort;
		recipientAddress = CommonData.devices.get(CommonData.currentChannel).recipientAddress;
		senderAddress = CommonData.devices.get(CommonData.currentChannel).senderAddress;
		sslType = CommonData.devices.get(CommonData.currentChannel).sslType;
		authEnabled = CommonData.devices.get(CommonData.currentChannel).authEnabled;
		account = CommonData.devices.get(CommonData.currentChannel).account;
		password = CommonData.devices.get(CommonData.currentChannel).smtpPassword;
		// The switch shows on if any one of the four per-trigger mail flags is set, while toggling
		// it writes only the motion and sound flags.
		if (CommonData.devices.get(CommonData.currentChannel).motionMailEnabled
				|| CommonData.devices.get(CommonData.currentChannel).soundSmtpEnabled
				|| CommonData.devices.get(CommonData.currentChannel).otherSmtpEnabled1
				|| CommonData.devices.get(CommonData.currentChannel).otherSmtpEnabled2) {
			emailEnabled = true;
		} else {
			emailEnabled = false;
		}
	}

	/**
	 * The provider and SSL dialogs share the own_dialog_message_ssid_add layout; their show
	 * listeners fill in the choices.
	 */
	private void showProviderDialog() {
		dialog = new GestureDialog(ctx, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(ctx).inflate(
				R.layout.own_dialog_message_ssid_add, null);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new EmailProviderDialogListener(this));
		dialog.show();
	}

	private void showSslDialog() {
		dialog = new GestureDialog(ctx, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(ctx).inflate(
				R.layout.own_dialog_message_ssid_add, null);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new SslOptionsShowListener(this));
		dialog.show();
	}

	/**
	 * Flips authEnabled between "1" and anything else, then updates the widgets the same way
	 * refreshViews does. Nothing is sent to the device until a save.
	 */
	private void toggleAuth() {
		if (authEnabled.equals("1")) {
			authEnabled = "0";
		} else {
			authEnabled = "1";
		}
		if (authEnabled.equals("1")) {
			authButton.setImageResource(R.drawable.on);
			accountEdit.setFocusable(true);
			accountEdit.setFocusableInTouchMode(true);
			accountEdit.setClickable(true);
			passwordText.setClickable(true);
		} else {
			authButton.setImageResource(R.drawable.off);
			accountEdit.setFocusable(false);
			accountEdit.setFocusableInTouchMode(false);
			accountEdit.setClickable(false);
			passwordText.setClickable(false);
		}
	}

	/**
	 * Cancelable, unlike the progress dialog, so back or an outside tap closes it.
	 */
	private void showPasswordDialog() {
		dialog = new GestureDialog(ctx, R.style.MyDialog,
				DialogType.password_input);
		dialogView = LayoutInflater.from(ctx).inflate(
				R.layout.own_dialog_input_pw, null);
		TextView prompt = (TextView)dialogView.findViewById(R.id.msg);
		prompt.setText(ctx.getString(R.string.add_devicie_input_passwd));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		dialog.setOnShowListener(new PasswordDialogShowListener(this));
		dialog.show();
	}

	/**
	 * Builds pendingUrl for the action and sends it, reconnecting first if needed. Message 1 is
	 * posted before any validation, and taken back when the form fails it.
	 */
	private void settingData(int action) {
		pendingAction = action;
		Message msg = new Message();
		msg.what = 1;
		messageHandler.sendMessage(msg);
		// Action 0 flips emailEnabled and the icon at once, before the camera replies; the URL
		// sets the motion and sound flags together to the new value.
		if (pendingAction == 0) {
			emailEnabled = !emailEnabled;
			if (emailEnabled) {
				emailSwitch.setImageResource(R.drawable.on);
				pendingUrl = "/camera-cgi/admin/param.cgi?action=update&MD_SMTPenable=1&SoundDetection_SMTPenable=1";
			} else {
				emailSwitch.setImageResource(R.drawable.off);
				pendingUrl = "/camera-cgi/admin/param.cgi?action=update&MD_SMTPenable=0&SoundDetection_SMTPenable=0";
			}
		} else if (pendingAction == 1) {
			// ok stays false unless the current mode's required fields are non-empty: manual needs
			// server, port, recipient and sender, while presets need account and password.
			boolean ok = false;
			String smtp = smtpServerEdit.getText().toString();
			String port = smtpPortEdit.getText().toString();
			String rcpt = recipientEdit.getText().toString();
			String sender = senderEdit.getText().toString();
			String user = accountEdit.getText().toString();
			String pwd = passwordText.getText().toString();
			if (providerType == 0) {
				if (!smtp.equals("") && !port.equals("") && !rcpt.equals("") && !sender.equals("")) {
					pendingUrl = "/camera-cgi/admin/param.cgi?action=update&SMTP_server=" + Uri.encode(smtp) +
						"&SMTP_port=" + Uri.encode(port) + "&SMTP_rcpt=" + Uri.encode(rcpt) + "&SMTP_retn=" + Uri.encode(sender) +
						"&SMTP_useSSL=" + sslType;
					// With auth off, account and password are left out of the URL but are still
					// copied into the fields below.
					if (authEnabled.equals("1")) {
						pendingUrl += "&SMTP_emailAuth=1&SMTP_username=" + Uri.encode(user) + "&SMTP_password=" + Uri.encode(pwd);
					} else {
						pendingUrl += "&SMTP_emailAuth=0";
					}
					ok = true;
				} else if (authEnabled.equals("1") && user.equals("") && pwd.equals("")) {
					
				}
			} else if (providerType == 1) {
				// Presets send the account as login, recipient and sender alike, with a fixed port
				// and SSL value, and always turn auth on.
				if (!user.equals("") && !pwd.equals("")) {
					pendingUrl = "/camera-cgi/admin/param.cgi?action=update&SMTP_server=" + yahooSmtpServer +
						"&SMTP_port=465&SMTP_rcpt=" + Uri.encode(user) + "&SMTP_retn=" + Uri.encode(user) + "&SMTP_useSSL=1"+
						"&SMTP_emailAuth=1&SMTP_username=" + Uri.encode(user) + "&SMTP_password=" + Uri.encode(pwd);
					// The locals are rewritten to what the URL carries, so the fields stored after
					// the checks match what was sent; sslType and authEnabled change here
					// directly.
					smtp = yahooSmtpServer; port = "465"; sslType = "1"; authEnabled = "1"; rcpt = sender = user;
					ok = true;
				}
			} else if (providerType == 2) {
				if (!user.equals("") && !pwd.equals("")) {
					pendingUrl = "/camera-cgi/admin/param.cgi?action=update&SMTP_server=" + hotmailSmtpServer +
						"&SMTP_port=25&SMTP_rcpt=" + Uri.encode(user) + "&SMTP_retn=" + Uri.encode(user) + "&SMTP_useSSL=2"+
						"&SMTP_emailAuth=1&SMTP_username=" + Uri.encode(user) + "&SMTP_password=" + Uri.encode(pwd);
					smtp = hotmailSmtpServer; port = "25"; sslType = "2"; authEnabled = "1"; rcpt = sender = user;
					ok = true;
				}
			} else if (providerType == 3) {
				if (!user.equals("") && !pwd.equals("")) {
					pendingUrl = "/camera-cgi/admin/param.cgi?action=update&SMTP_server=" + gmailSmtpServer +
						"&SMTP_port=465&SMTP_rcpt=" + Uri.encode(user) + "&SMTP_retn=" + Uri.encode(user) + "&SMTP_useSSL=1"+
						"&SMTP_emailAuth=1&SMTP_username=" + Uri.encode(user) + "&SMTP_password=" + Uri.encode(pwd);
					smtp = gmailSmtpServer; port = "465"; sslType = "1"; authEnabled = "1"; rcpt = sender = user;
					ok = true;
				}
			}
			// On failure nothing is stored and no request goes out; removeMessages drops message 1
			// if the handler has not handled it yet.
			if (!ok) {
				messageHandler.removeMessages(1);
				showMessageDialog(ctx.getString(R.string.add_devicie_manually_fill_fields));
				return;
			}
			smtpServer = smtp;
			smtpPort = port;
			recipientAddress = rcpt;
			senderAddress = sender;
			account = user;
			password = pwd;
		} else if (pendingAction == 2) {
			// A test mail has no form checks; waitingForTest makes onCommandResult forward the
			// camera's reply.
			waitingForTest = true;
			pendingUrl = "/form/testemail.cgi";
		}
		// When the device is not connected, a reconnect is started and SendCommandThread waits for
		// it before sending pendingUrl. Otherwise the URL goes out at once with code 56 for a test
		// and 55 for anything else.
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect) {
			controller.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new SendCommandThread(this).start();
		} else {
			if (pendingAction == 2) {
				controller.requestCustom(CommonData.devices.get(CommonData.currentChannel), pendingUrl, 56);
			} else {
				controller.requestCustom(CommonData.devices.get(CommonData.currentChannel), pendingUrl, 55);
			}
		}
	}

	void goBack() {
		navigationManager.showPage(PageType.setting_list);
		hideKeyboard();
	}
	
	/**
	 * Does nothing unless a test is pending. Status 0 posts message 5 with the reply text; any
	 * other status posts 3. The flag is cleared either way, so a second reply is dropped.
	 */
	public void onCommandResult(final int status, final String result) {
		if (waitingForTest) {
			if (status == 0) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = result;
				messageHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				messageHandler.sendMessage(msg);
			}
			waitingForTest = false;
		}
	}

	/**
	 * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
	 */
	public void hideKeyboard() {
		InputMethodManager imm =(InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Not cancelable, so it stays up until dismissProgressDialog. It has its own field but still
	 * overwrites the shared dialogView.
	 */
	protected void showProgressDialog() {
		progressDialog = new GestureDialog(ctx, R.style.MyDialog, DialogType.password_input);
		dialogView = LayoutInflater.from(ctx).inflate(R.layout.own_dialog_progressbar, null);
		TextView message = (TextView)dialogView.findViewById(R.id.progress_txt);
		message.setText(R.string.setting_progress);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * showProgressDialog must have run first; progressDialog is null before that.
	 */
	protected void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	
	/**
	 * Posting with zero delay runs CreateDialogRunnable on the thread that owns handler, so this
	 * may be called from another thread.
	 */
	protected void showSettingFailed() {
		handler.postDelayed(new CreateDialogRunnable(this), 0);
	}
	
	@Override
	public void onClick(View v) {
		// Several ids map to each action so the label, icon and surrounding row all respond; ids
		// not listed are ignored.
		switch(v.getId())
		{
		case R.id.back_layout:
		case R.id.Button_back:
		case R.id.Button_back_txt:
			goBack();
			break;
			
		case R.id.Button_next_txt:
			settingData(1);
			break;
			
		case R.id.set_email_service_provider_Layout:
		case R.id.set_email_service_provider:
		case R.id.email_service_provider_data:
		case R.id.email_service_provider_more:
			showProviderDialog();
			break;
			
		case R.id.set_camera_ssl_Layout:
		case R.id.set_camera_ssl:
		case R.id.email_service_ssl_data:
		case R.id.email_service_ssl_more:
			showSslDialog();
			break;
			
		case R.id.settings_show_authentication_button:
			toggleAuth();
			break;
			
		case R.id.edit_email_passwd:
			showPasswordDialog();
			break;
			
		case R.id.md_email_switch:
			settingData(0);
			break;
			
		case R.id.test_mail_layout:
		case R.id.test_mail:
			settingData(2);
			break;

		}
	}
	
	/**
	 * Turns a request status into message 2 for 0 and message 3 for any other value.
	 */
	public void setOverSettingmail(int status){
    	if(status==0){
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
