/*
 * Shows an editing form for the device at CommonData.currentChannel and writes the edits back into
 * that same shared DeviceInfo object. The constructor inflates the layout, finds the views and
 * fills them through refreshDeviceView, which also records the device's icon path in
 * CommonData.currentIconPath. onClick routes every click: the switch flips between IP and cloud
 * mode in the view only, the icon and RTSP path rows open dialogs whose helper listeners reach
 * back into package-private fields, and the Done text runs saveDevice. saveDevice validates,
 * stores, persists through CommonData.dataBaseMgr, disconnects the device if its connection
 * settings changed, and then moves to the live page.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits the device at CommonData.currentChannel in place. Every method reads that index from
 * CommonData.devices, so it must be a valid index for as long as this layout is shown.
 */
public class DeviceSettingLayout extends LinearLayout implements View.OnClickListener{
	private LinearLayout backLayout;
	private LinearLayout cameraPicLayout;
	private LinearLayout cameraTypeLayout;
	private LinearLayout rtspPathLayout;
	private TextView titleText;
	private TextView backButtonText;
	private TextView nextButtonText;
	/**
	 * Package-private so RtspPathClickListener can set the chosen path; saveDevice reads the path
	 * from this text, not from an input field.
	 */
	TextView rtspPathText;
	private Button backButton;
	private Button nextButton;
	private ImageButton switchIpCloudButton;
	private EditText nameInput;
	private EditText idInput;
	private EditText ipInput;
	private EditText portInput;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText rtspPortInput;
	private EditText twowayPortInput;
	private ImageView deviceIcon;
	private ImageView imageLine;
	private ImageView cameraPicUnderLine;
	/**
	 * The form's current mode. refreshDeviceView loads it from connectType, the switch button
	 * flips it, and updateSwitchState and saveDevice both read it.
	 */
	private boolean useCloud = false;
	/**
	 * Package-private because the photo dialog's click listeners reach it through owner.owner to
	 * dismiss it.
	 */
	GestureDialog photoDialog;
	GestureDialog rtspPathDialog;
	/**
	 * Holds the content view of whichever dialog was built last; each show method overwrites it
	 * before calling show().
	 */
	View dialogView;
	LinearLayout pathListLayout;
	Context context;
    private PageSwitcher pageSwitcher;
    private DeviceController deviceController;
    
    /**
     * Field initializers run right after super(context) returns, so this listener is built before
     * this.context is assigned; it only stores the owner. One instance serves every RTSP path
     * choice and tells them apart by view id.
     */
    OnClickListener clickListener = new RtspPathClickListener(this);
    
    public DeviceSettingLayout(Context context)
    {

        super(context);
        // context must be set before initViews, which reads it for strings and passes it on to
        // refreshDeviceView.
        this.context = context;
        initViews();
        // The singletons are fetched after the views are built; nothing uses them until a click
        // arrives.
        if (pageSwitcher == null)
        {
            pageSwitcher = PageSwitcher.getInstance(null);
        }
        if (deviceController == null)
        {
            deviceController = DeviceController.getInstance();
        }
    }
        
	private void showToast(int id){
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();	        
    }
	
	private void initViews()
    {
		// attachToRoot is true, so the inflated children become children of this layout and the
		// findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_setting, this, true);
		titleText = (TextView)findViewById(R.id.title_txt);
		backButton = (Button)findViewById(R.id.Button_back);
		nextButton = (Button)findViewById(R.id.Button_next);
		backButtonText = (TextView)findViewById(R.id.Button_back_txt);
		nextButtonText = (TextView)findViewById(R.id.Button_next_txt);
		// Back is shown as the button and Done as plain text, which is why the click listeners go
		// on backButton and nextButtonText.
		backButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.GONE);
		backButtonText.setVisibility(View.GONE);
		nextButtonText.setVisibility(View.VISIBLE);
		
		backButtonText.setText(context.getString(R.string.btn_cancel));
		nextButtonText.setText(context.getString(R.string.btn_done));
		// Throws IndexOutOfBoundsException if currentChannel is outside CommonData.devices.
		titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
		switchIpCloudButton = (ImageButton)findViewById(R.id.switch_ip_cloud);
		nameInput = (EditText) findViewById(R.id.edit_ipcam_name);
		idInput = (EditText) findViewById(R.id.edit_ipcam_id);
		ipInput = (EditText) findViewById(R.id.edit_ipcam_ip);
		portInput = (EditText) findViewById(R.id.edit_ipcam_port);
		rtspPortInput = (EditText) findViewById(R.id.edit_ipcam_rtsp_port);
		twowayPortInput = (EditText) findViewById(R.id.edit_ipcam_twoway_port);
		rtspPathText = (TextView) findViewById(R.id.set_rtsp_path_data);
		usernameInput = (EditText) findViewById(R.id.edit_ipcam_username);
		passwordInput = (EditText) findViewById(R.id.edit_ipcam_passwd);
		deviceIcon = (ImageView) findViewById(R.id.device_icon);
		deviceIcon.setOnClickListener(this);
		switchIpCloudButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButtonText.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		// The picture and camera-type rows and their separator lines stay hidden.
		cameraPicLayout = (LinearLayout) findViewById(R.id.camera_pic);
		cameraPicLayout.setVisibility(View.GONE);
		cameraTypeLayout = (LinearLayout) findViewById(R.id.camera_type);
		cameraTypeLayout.setVisibility(View.GONE);
		imageLine = (ImageView) findViewById(R.id.image_line);
		imageLine.setVisibility(View.GONE);
		cameraPicUnderLine = (ImageView) findViewById(R.id.camera_pic_under_line);
		cameraPicUnderLine.setVisibility(View.GONE);
		
		rtspPathLayout = (LinearLayout) findViewById(R.id.setting_camera_id_layout_rtsp_path);
		rtspPathLayout.setClickable(true);
		rtspPathLayout.setOnClickListener(this);
		// Runs last, once every input field has been found.
		refreshDeviceView();
    }
	
    private void showRtspPathDialog(){
    	// A new dialog is built on each click; its rows are filled in by the show listener, which
    	// reads dialogView.
    	rtspPathDialog = new GestureDialog(context,R.style.MyDialog, DialogType.password_input);
    	dialogView = LayoutInflater.from(context).inflate(R.layout.own_dialog_message_ssid_add, null);
        rtspPathDialog.setContentView(dialogView);
        rtspPathDialog.setOnShowListener(new RtspPathShowListener(this));
        rtspPathDialog.show();
    }
    
    /**
     * Copies every field of the stored device into the form and recomputes the icon and the mode.
     */
    private void refreshDeviceView(){
    	// An empty picturePath means no custom icon; otherwise the icon comes from that file.
    	if(CommonData.devices.get(CommonData.currentChannel).picturePath.equals(""))
    	{
    		// No custom icon: pick the default icon by model number
    		if(CommonData.devices.get(CommonData.currentChannel).model.contains("3011")
        			|| CommonData.devices.get(CommonData.currentChannel).model.contains("61"))
        	{
        		deviceIcon.setImageBitmap(decodeResource(getContext(), R.drawable.icon_type1));
        	}
            else if(CommonData.devices.get(CommonData.currentChannel).model.contains("5040") 
            		|| CommonData.devices.get(CommonData.currentChannel).model.contains("48"))
            {
            	deviceIcon.setImageBitmap(decodeResource(getContext(), R.drawable.icon_type3));
            }
            else if(CommonData.devices.get(CommonData.currentChannel).model.contains("5050")
            		|| CommonData.devices.get(CommonData.currentChannel).model.contains("63"))
            {
            	deviceIcon.setImageBitmap(decodeResource(getContext(), R.drawable.icon_type4));
            }
            else
            {
            	deviceIcon.setImageBitmap(decodeResource(getContext(), R.drawable.icon_camera));
            }
    	}
    	else
    	{
    		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and a null
    		// bitmap leaves the icon empty.
    		deviceIcon.setImageBitmap(BitmapFactory.decodeFile(CommonData.devices.get(CommonData.currentChannel).picturePath));
    	}
    	
    	// connectType: 0 = IP connection, otherwise cloud
    	if(CommonData.devices.get(CommonData.currentChannel).connectType == 0){
        	useCloud = false;
        }else{
        	useCloud = true;
        }
    	updateSwitchState();
    	
    	nameInput.setText(CommonData.devices.get(CommonData.currentChannel).name);
    	idInput.setText(CommonData.devices.get(CommonData.currentChannel).mac);
    	ipInput.setText(CommonData.devices.get(CommonData.currentChannel).ip);
    	// Ports are ints, so they are concatenated to text for the fields.
    	portInput.setText(""+CommonData.devices.get(CommonData.currentChannel).port);
    	rtspPortInput.setText(""+CommonData.devices.get(CommonData.currentChannel).rtspPort);
    	twowayPortInput.setText(""+CommonData.devices.get(CommonData.currentChannel).twoWayPort);
    	rtspPathText.setText(CommonData.devices.get(CommonData.currentChannel).rtspPath);
    	usernameInput.setText(CommonData.devices.get(CommonData.currentChannel).username);
    	passwordInput.setText(CommonData.devices.get(CommonData.currentChannel).password);
    	// Sets the baseline that saveDevice compares against; while it still equals the device's
    	// picturePath, saving keeps the same icon.
    	CommonData.currentIconPath = CommonData.devices.get(CommonData.currentChannel).picturePath;
    }
    
    /**
     * Cloud mode shows the id row and hides the IP and port rows; IP mode does the reverse. The
     * RTSP port, two-way port and path rows are not touched here.
     */
    private void updateSwitchState(){
    	if(useCloud)
    	{
    		findViewById(R.id.setting_camera_id_layout).setVisibility(View.VISIBLE);  
    		findViewById(R.id.setting_camera_id_layout_under).setVisibility(View.VISIBLE);
    		findViewById(R.id.setting_camera_id_layout_ip).setVisibility(View.GONE);  
    		findViewById(R.id.setting_camera_id_layout_ip_under).setVisibility(View.GONE);
    		findViewById(R.id.setting_camera_id_layout_port).setVisibility(View.GONE);  
    		findViewById(R.id.setting_camera_id_layout_port_under).setVisibility(View.GONE);
    		
    		findViewById(R.id.switch_ip_cloud).setBackgroundResource(R.drawable.btn_cloud_on);  
    		
    		((TextView) findViewById(R.id.switch_ip_txt_ip)).setTextColor(context.getResources().getColor(R.color.menubar_txt_orange));
    		((TextView) findViewById(R.id.switch_ip_txt_cloud)).setTextColor(getResources().getColor(R.color.white));
    	}
    	else
    	{
    		findViewById(R.id.setting_camera_id_layout).setVisibility(View.GONE);  
    		findViewById(R.id.setting_camera_id_layout_under).setVisibility(View.GONE);
    		findViewById(R.id.setting_camera_id_layout_ip).setVisibility(View.VISIBLE);  
    		findViewById(R.id.setting_camera_id_layout_ip_under).setVisibility(View.VISIBLE);
    		findViewById(R.id.setting_camera_id_layout_port).setVisibility(View.VISIBLE);  
    		findViewById(R.id.setting_camera_id_layout_port_under).setVisibility(View.VISIBLE);
    		
    		findViewById(R.id.switch_ip_cloud).setBackgroundResource(R.drawable.btn_ip_on);  
    		
    		((TextView) findViewById(R.id.switch_ip_txt_ip)).setTextColor(getResources().getColor(R.color.white));
    		((TextView) findViewById(R.id.switch_ip_txt_cloud)).setTextColor(getResources().getColor(R.color.menubar_txt_orange));
    	}
    }
    
    /**
     * Checks run in a fixed order: the name and password that both modes need, then the fields
     * for the current mode. Each failure shows a toast and returns before the stored device is
     * touched.
     */
    private void saveDevice(){
    	String mName = nameInput.getText().toString();
	    String mId = idInput.getText().toString();
	    String mIp = ipInput.getText().toString();
	    String mPort = portInput.getText().toString();
	    String mRtspPort = rtspPortInput.getText().toString();
	    String mTwoWayPort = twowayPortInput.getText().toString();
	    String mRtspPath = rtspPathText.getText().toString();
	    String mUsername = usernameInput.getText().toString();
	    String mPassword = passwordInput.getText().toString();
	    
	    // Name and password are required in both modes, so they are checked before the
	    // mode-specific checks.
	    if(mName.equals("") || mPassword.equals("")){
        	showToast(R.string.add_devicie_manually_fill_fields);
        }
        else{
        	boolean clientDeviceExist = false;
        	if(useCloud){
        		if(mId.equals(""))
        		{
        			showToast(R.string.add_devicie_manually_fill_fields);
        			return;
        		}
        		// Cloud ids are 12 hexadecimal digits
    	    	String validIdPattern = "[0-9a-fA-F]+";
    	    	Pattern p = Pattern.compile(validIdPattern);
    	    	Matcher m = p.matcher(mId);      	    	
    	    	// Example: "00a1B2c3D4e5" passes; an 11-character id or one containing "g" shows
    	    	// the check toast.
    	    	if(mId.length() != 12 || !m.matches()){
    	    		showToast(R.string.add_devicie_manually_check);
    	    		return;
    	    	}
    	    	else{
    	    		// The scan includes the device being edited, so keeping its own id counts as a
    	    		// match.
    	    		for(int i = 0; i < CommonData.devices.size(); ++i ){
    	    			if(CommonData.devices.get(i).mac.equalsIgnoreCase(mId)){
    	    				clientDeviceExist = true;
    	    				break;
    	    			}
    	    		}
    	    	}
        	}
        	else
        	{
        		// IP mode requires all five fields, so the port defaults below are only used in
        		// cloud mode.
        		if(mIp.equals("") || mPort.equals("") || mRtspPort.equals("") || mTwoWayPort.equals("") || mRtspPath.equals(""))
        		{
        			showToast(R.string.add_devicie_manually_fill_fields);
        			return;
        		}
        		else{
    	    		// IP mode matches by exact IP text, case-sensitive.
    	    		for(int i = 0; i < CommonData.devices.size(); ++i ){
    	    			if(CommonData.devices.get(i).ip.equals(mIp)){
    	    				clientDeviceExist = true;
    	    				break;
    	    			}
    	    		}
    	    	}
        	}

    		// True means the live connection is dropped after saving. It stays true unless a
    		// device matches and the mode, id, IP and every port, path and credential are unchanged.
    		boolean connectionIsChanged = true;
    		if(clientDeviceExist == true){
    			// The defaults 80, 554 and 5432 are the same as those stored further down, so the
    			// comparison agrees with what will be saved. A non-numeric port would throw from
    			// parseInt before any field is stored.
    			int nportInput;
    			if(mPort.equals(""))
    			{
    				nportInput = 80;
    			}
    			else
    			{
    				nportInput = Integer.parseInt(mPort);
    			}
    			int nrtspPortInput;
    			if(mRtspPort.equals(""))
    			{
    				nrtspPortInput = 554;
    			}
    			else
    			{
    				nrtspPortInput = Integer.parseInt(mRtspPort);
    			}
    			int ntwowayPortInput;
    			if(mTwoWayPort.equals(""))
    			{
    				ntwowayPortInput = 5432;
    			}
    			else
    			{
    				ntwowayPortInput = Integer.parseInt(mTwoWayPort);
    			}
    			
    			// Compares against the edited device, not the one that matched in the scan above.
    			// The name is not compared, so renaming alone keeps the connection.
    			if(	CommonData.devices.get(CommonData.currentChannel).connectType == (useCloud ? 1 : 0)
	    			&& CommonData.devices.get(CommonData.currentChannel).mac.equalsIgnoreCase(mId)
	    			&& CommonData.devices.get(CommonData.currentChannel).ip.equals(mIp)
	    			&& CommonData.devices.get(CommonData.currentChannel).port == nportInput
	    			&& CommonData.devices.get(CommonData.currentChannel).rtspPort == nrtspPortInput
	    			&& CommonData.devices.get(CommonData.currentChannel).twoWayPort == ntwowayPortInput
	    			&& CommonData.devices.get(CommonData.currentChannel).rtspPath.equals(mRtspPath)
	    			&& CommonData.devices.get(CommonData.currentChannel).username.equals(mUsername)
	    			&& CommonData.devices.get(CommonData.currentChannel).password.equals(mPassword))
    				{
    					connectionIsChanged = false;
    				}
    		}
    		if(clientDeviceExist == false){
    			connectionIsChanged = true;
    		}
    		// From here the shared device object is changed in place.
    		CommonData.devices.get(CommonData.currentChannel).name = mName;
        	// The id is stored uppercased; the comparisons above use equalsIgnoreCase, so case
        	// alone never counts as a change.
        	CommonData.devices.get(CommonData.currentChannel).mac = mId.toUpperCase();
        	// In cloud mode the IP is stored as typed, even if empty.
        	CommonData.devices.get(CommonData.currentChannel).ip = mIp;
        	if(mPort.equals(""))
        	{
        		CommonData.devices.get(CommonData.currentChannel).port = 80;
        	}
        	else
        	{
        		CommonData.devices.get(CommonData.currentChannel).port = Integer.parseInt(mPort);
        	}
        	if(mRtspPort.equals(""))
        	{
        		CommonData.devices.get(CommonData.currentChannel).rtspPort = 554;
        	}
        	else
        	{
        		CommonData.devices.get(CommonData.currentChannel).rtspPort = Integer.parseInt(mRtspPort);
        	}
        	if(mTwoWayPort.equals(""))
        	{
        		CommonData.devices.get(CommonData.currentChannel).twoWayPort = 5432;
        	}
        	else
        	{
        		CommonData.devices.get(CommonData.currentChannel).twoWayPort = Integer.parseInt(mTwoWayPort);
        	}
        	CommonData.devices.get(CommonData.currentChannel).rtspPath = mRtspPath;
        	CommonData.devices.get(CommonData.currentChannel).username = mUsername;
        	CommonData.devices.get(CommonData.currentChannel).password = mPassword;
        	
        	// connectType is only written here, after validation passed, so toggling the switch
        	// and cancelling keeps the stored mode.
        	if(!useCloud)
        	{
        		CommonData.devices.get(CommonData.currentChannel).connectType = 0;
        	}
        	else
        	{
        		CommonData.devices.get(CommonData.currentChannel).connectType = 1;
        	}
        	
        	// A new icon replaces the old one: delete the old icon file
        	if(!CommonData.currentIconPath.equals("")&&!CommonData.devices.get(CommonData.currentChannel).picturePath.equals(CommonData.currentIconPath) && !CommonData.devices.get(CommonData.currentChannel).picturePath.equals(""))
        	{
        		// Looks in filesDir/deviceIcon for the first file whose absolute path contains the
        		// old picturePath and deletes only that file.
        		File iconDir = new File(context.getFilesDir() + "/deviceIcon/");
	            File[] iconFiles = iconDir.listFiles();
	            int sameFileNameFilePos = -1;
	            for (int i = 0; i < iconFiles.length; i++)
	            {
	                if(iconFiles[i].getAbsolutePath().contains(CommonData.devices.get(CommonData.currentChannel).picturePath))
	                {
	                	sameFileNameFilePos = i;
	                    break;
	                }
	            }
	            if (sameFileNameFilePos != -1)
	            {
	                File file = iconFiles[sameFileNameFilePos];
	                file.delete();
	            }
        	}
        	// The saved icon path is whatever currentIconPath holds at this point.
        	CommonData.devices.get(CommonData.currentChannel).picturePath = CommonData.currentIconPath;
        	// Persists only after every field, including the icon path, has been written.
        	CommonData.dataBaseMgr.updateDevice(CommonData.devices.get(CommonData.currentChannel));
        	// A changed connection is marked disconnected, so that the live page shown next connects
        	// again with the new values (replacing the old session) instead of logging in on it.
        	if (connectionIsChanged) {
        	    deviceController.disconnect(CommonData.devices.get(CommonData.currentChannel));
        	    CommonData.devices.get(CommonData.currentChannel).connectStatus = DeviceInfo.connect_status.disconnect;
        	}
        	// Reached after each successful save; a failed check returns earlier and leaves the
        	// form open.
        	goLive();
        }
    }
    
    /**
     * Opens the take-picture and gallery choices; each one dismisses this dialog and sends a
     * broadcast.
     */
    private void showPhotoDialog(){
    	photoDialog = new GestureDialog(context,R.style.MyDialog, DialogType.password_input);
        dialogView = LayoutInflater.from(context).inflate(R.layout.own_dialog_photo, null);
        // Back and a touch outside both close the dialog without changing the icon.
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
        // dialogView is shared with the RTSP path dialog. The show listener reads owner.dialogView,
        // so it must still point at this dialog's view when show() runs.
        photoDialog.setContentView(dialogView);
        photoDialog.setOnShowListener(new PhotoDialogShowListener(this));
        photoDialog.show();
    }

    /**
     * Decodes a raw resource into a bitmap, or returns null.
     */
    public Bitmap decodeResource(Context context, int id)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //在系统中分配内存不足的时后是否应该释放它        
        options.inPurgeable = true;
        options.inInputShareable = true;        
        // try-with-resources closes the stream; an IOException while closing returns null instead
        // of the bitmap.
        try (InputStream is = context.getResources().openRawResource(id))
        {
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            return bitmap;
        }
        catch (IOException e)
        {
            return null;
        }
    }
    /**
     * Used for both cancel and a successful save: switches the page, then hides the keyboard.
     */
    void goLive(){
        pageSwitcher.showPage(PageType.live);
        hideKeyboard();
    }
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // The window token of this layout tells the input method which window to hide the
            // keyboard for.
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * Created during construction, so it is bound to the Looper of the thread that built this
     * layout.
     */
    private Handler handler = new RefreshHandler(this);


    /**
     * Can be called from any thread; the redraw then runs on the handler's thread. Code 1 is the
     * only one RefreshHandler acts on.
     */
    public void requestRefresh()
    {
        Message m = new Message();
        m.what = 1;
        handler.sendMessage(m);
    }

    protected void refreshIcon()
    {
        // Shows whatever CommonData.currentIconPath now holds, without changing the stored device
        // until saveDevice runs.
        deviceIcon.setImageBitmap(BitmapFactory.decodeFile(CommonData.currentIconPath));
    }

    @Override
    public void onClick(View v) {
    	// Each case is keyed by a view id that initViews gave this object as its listener.
    	switch(v.getId()){
    	case R.id.device_icon:
    		showPhotoDialog();
    		break;
    	case R.id.switch_ip_cloud:
    		// Only the view toggles here. The stored connectType changes only when saveDevice
    		// succeeds.
    		useCloud = !useCloud;
    		updateSwitchState();
    		break;
    	case R.id.setting_camera_id_layout_rtsp_path:
    		showRtspPathDialog();
            break;
    	// Both the back area and the back button leave without saving; edits in the fields are
    	// dropped and the stored device stays as it was.
    	case R.id.back_layout:
    	case R.id.Button_back:{
    		goLive();
    	}
    		break;
    	case R.id.Button_next_txt:{
    		saveDevice();
    	}
    		break;
    	
		default:
			break;
    	}
    }
}
