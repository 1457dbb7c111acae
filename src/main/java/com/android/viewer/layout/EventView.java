/*
 * Shows the current device's event list and, for a chosen event, its cached or downloaded clip or
 * its snapshot. Mode 0 is the list screen and mode 1 the clip screen: goBack from clip mode and
 * Next from list mode ask the device for a new list, and loadEvent picks the local cache, a
 * download or a snapshot request. The public set methods only post codes to uiHandler, so
 * EventHandler runs the matching view method on the handler's thread. selectedIndex into
 * CommonData.eventInfos is read by every step after a row is chosen, and errors end in a
 * ShowDialogRunnable dialog.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.VideoMPEGData;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.File;
import java.io.FileOutputStream;

public class EventView extends LinearLayout implements View.OnClickListener{

	/**
	 * Package-visible so EventFetchThread can issue its requests through it.
	 */
	DeviceController dataManager;
	private PageSwitcher manager;
	Context context;
	
	private ImageView refreshButton;
	private LinearLayout playAviLayout;
	private LinearLayout snapshotLayout;
	
	protected Event_OwnImageView aviView;
	
	private snapshot_OwnImageView snapshotView;
	private TextView aviDate;
	private TextView snapshotDate;
	
	private LinearLayout progressBar;
	private ListView eventList;
	private LinearLayout eventListLayout;
	private TextView titleText;
	private TextView backText;
	private TextView nextText;
	private Button backButton;
	private Button nextButton;
	
	private EventViewAdapter eventAdapter;
	//0 is event list 1 is event avi
	int mode = 0;
	/**
	 * Plain Handler bound to the constructing thread's looper; showDialogDelayed posts to it and
	 * ShowDialogRunnable removes itself from it.
	 */
	Handler handler = new Handler();
	/**
	 * Built by ShowDialogRunnable and read by DialogShowListener and DialogOkListener; each new
	 * error dialog replaces both fields.
	 */
	GestureDialog dialog;
	View dialogView;
	/**
	 * Index into CommonData.eventInfos, -1 until a row is clicked; loading, saving, playing and
	 * snapshots all read it.
	 */
	int selectedIndex = -1;
	private VideoMPEGData videoData;
	/**
	 * Counts reconnect attempts in handleError and is reset to 0 whenever a dialog is shown.
	 */
	private int retryCount = 0;
	/**
	 * Set only around the synchronous page switch in goBack, so a goBack reached while showPage
	 * runs does nothing.
	 */
	private boolean busy = false;
	
	public EventView(Context context) {
		super(context);
		this.context = context;
		initViews();
		// Both fields are still null here, so they always come from the singletons.
		if (manager == null) manager = PageSwitcher.getInstance(null);
		if (dataManager == null) dataManager = DeviceController.getInstance();
	}
	
	//handler message types
	//1: get event list succeed
	//2: get event list fail
	//3: play avi exception
	//4: play avi
	//5: request avi file failed;
	//6: download avi fail back;
	//7: show snapshot

	Handler uiHandler = new EventHandler(this);

	//lets the message handler reach the private snapshot method
	static void deliverSnapshot(EventView view, Object obj) {
		view.showSnapshot(obj);
	}

	private void showSnapshot(Object obj) {
		progressBar.setVisibility(View.GONE);
		snapshotLayout.setVisibility(View.VISIBLE);
		snapshotDate.setText(CommonData.eventInfos.get(selectedIndex).date);
		if (videoData == null) videoData = new VideoMPEGData() ;
		// Switches the shared decode buffer to level 2 unless its size already equals
		// frameSizes[2].
		if (VideoMPEGData.getBufferSize() != CommonData.frameSizes[2]){
			VideoMPEGData.setBufferLevel(2);
		}
		int[] sizes = new int[]{0,0};
		// The lock is the shared buffer itself, so decoding, resizing and reading the bitmap don't
		// interleave with other code that locks that buffer.
		synchronized (videoData.getBuffer()) {
			// The native call writes two sizes into the array, which setSize applies before the
			// frame is decoded to a bitmap.
			videoData.NativeDecodebyStream((byte[])obj,videoData.getBuffer(),sizes);
			videoData.setSize(sizes[0], sizes[1]);
			videoData.decodeFrame(videoData.getBuffer());
			snapshotView.setVisibility(View.VISIBLE);
			snapshotView.setImageBitmap(videoData.getBitmap());
		}
	}
	
	private void showDialogDelayed(final int errorType) {
		// A zero delay still defers the dialog to a later pass of the handler's queue, after the
		// current message finishes.
		handler.postDelayed(new ShowDialogRunnable(this, errorType), 0);
	}
	
	private void initViews(){
		// Inflates into this layout, so the findViewById calls below search its children.
		LayoutInflater.from(getContext()).inflate(R.layout.viewer_event, this, true);
		titleText = (TextView)findViewById(R.id.title_txt);
		backButton = (Button)findViewById(R.id.Button_back);
		nextButton = (Button)findViewById(R.id.Button_next);
		backText = (TextView)findViewById(R.id.Button_back_txt);
		nextText = (TextView)findViewById(R.id.Button_next_txt);
		progressBar = (LinearLayout)findViewById(R.id.event_list_prossbar);
		eventListLayout = (LinearLayout)findViewById(R.id.event_list_layout);
		playAviLayout = (LinearLayout)findViewById(R.id.play_avi_layout);
		snapshotLayout = (LinearLayout)findViewById(R.id.show_snapshot_layout);
		aviView = (Event_OwnImageView)findViewById(R.id.event_play_avi);
		snapshotView = (snapshot_OwnImageView)findViewById(R.id.snapshot_show);
		aviDate = (TextView)findViewById(R.id.avi_date);
		snapshotDate = (TextView)findViewById(R.id.snapshot_date);
		eventList = (ListView)findViewById(R.id.event_list);
		refreshButton = (ImageView)findViewById(R.id.aviRefreshButton);
		
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		updateNextButton();
		updateButtons();
	}
	
	private void updateButtons(){
		if (mode == 0) {
			nextButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			titleText.setText(CommonData.devices.get(CommonData.currentChannel).name);
			backText.setVisibility(View.GONE);
			nextText.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			nextText.setVisibility(View.VISIBLE);
			backText.setText(context.getString(R.string.btn_cancel));
			nextText.setText(context.getString(R.string.btn_done));
		}
	}
	
	/**
	 * In list mode this leaves for the live page. In clip mode it stops playback, clears the
	 * event list and asks the device for a fresh list with request code 2.
	 */
	public void goBack() {
		if (mode == 0) {
			if (!busy) {
				busy = true;
				manager.showPage(PageType.live);
				busy = false;
			}
		}
		else {
			// Playback is stopped before the list is cleared and the new list request is sent, so
			// no clip keeps playing behind the progress bar.
			dataManager.stopAVI();
			CommonData.sdcardAvailable = false;
			CommonData.eventInfos.clear();
			mode = 0;
			playAviLayout.setVisibility(View.GONE);
			snapshotLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// Same request and code 2 as the Next button in onClick.
			dataManager.requestCustom(CommonData.devices.get(CommonData.currentChannel), 
					"/camera-cgi/getEventJPEG.cgi?selectCam=" + CommonData.devices.get(CommonData.currentChannel).macIndex, 2);
			updateNextButton();
		}
	}
	
	protected void loadEvent(int index) {
		// Switches to clip mode first, so Next hides and goBack will return to the list.
		mode = 1;
		eventListLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		updateNextButton();
		
		//check if the file exists
		String remotePath = CommonData.eventInfos.get(selectedIndex).filePath;
		String localPath = CommonData.eventInfos.get(selectedIndex).snapshotPath;
		// An event without a snapshot path is a clip: it is played from the local cache if
		// present, otherwise downloaded.
		if(localPath.equals("")){
			
			// Only regular files in the app's files dir count toward the cache, including the size
			// limit below.
			File[] filelist = new File(context.getFilesDir().toString()).listFiles(File::isFile);
			boolean found = false;
			for (int i = 0; i < filelist.length; i++) {
				// The key keeps the leading slash: for a remote path /x/clip.avi it is /clip.avi,
				// matched anywhere in a cached file's absolute path.
				if (filelist[i].getAbsolutePath().contains(remotePath.substring(remotePath.lastIndexOf("/"), remotePath.length()))) {
					found = true;
					break;
				}
			}
			if (!found) {
				// The oldest cached file is deleted before the download only when exactly 20 files
				// are cached.
				if (filelist.length == 20) {
					int currTime;
					String date = filelist[0].getName();
					String[] dateArray = date.split("-");
					// Each name's first five dash-separated fields are read as integers and
					// weighted as minutes with 30-day months: 1-2-3-4-5 gives
					// 518400+86400+4320+240+5 = 609365. A name that doesn't parse throws
					// NumberFormatException.
					int minTime = Integer.parseInt(dateArray[0]) * 12 * 30 * 24 * 60 + Integer.parseInt(dateArray[1]) * 30 * 24 * 60 
							+ Integer.parseInt(dateArray[2]) * 24 * 60 + Integer.parseInt(dateArray[3]) * 60 + Integer.parseInt(dateArray[4]);
					// oldestIndex ends on the file with the smallest value, which is the oldest.
					int oldestIndex = 0;
					for (int i = 1; i < filelist.length; i++) {
						date = filelist[i].getName();
						dateArray = date.split("-");
						currTime = Integer.parseInt(dateArray[0]) * 12 * 30 * 24 * 60 + Integer.parseInt(dateArray[1]) * 30 * 24 * 60 
								+ Integer.parseInt(dateArray[2]) * 24 * 60 + Integer.parseInt(dateArray[3]) * 60 + Integer.parseInt(dateArray[4]);
						if (currTime < minTime) {
							minTime = currTime;
							oldestIndex = i;
						}
					}
					//delete the file with the oldest date
					filelist[oldestIndex].delete();
				}
				// Requests the clip from the device and leaves the progress bar showing.
				dataManager.requestEventAVI(CommonData.devices.get(CommonData.currentChannel),
						CommonData.eventInfos.get(selectedIndex).filePath );
			}	//else show it directly
			else playAviFile();
			
		} else {//request the event by its path from the device
			// A snapshot path is requested directly with code 3 and is not cached here.
			dataManager.requestCustom(CommonData.devices.get(CommonData.currentChannel), localPath, 3);
		}
	}
	
	protected void handleError(int errorCode,int type) {
		// Error -20 while retryCount is below 0 reconnects and refetches on an EventFetchThread
		// whose mode is type. Every other case shows the type's dialog (0 for the list, 1 for a
		// clip) and resets the count.
		if (errorCode == -20 && retryCount < 0) {
			retryCount++;
			dataManager.reconnect(CommonData.devices.get(CommonData.currentChannel));
			new EventFetchThread(this,type).start();
		} else {
			showDialogDelayed(type);
			retryCount = 0;
		}
	}
		
	/**
	 * Overwrites the cached clip named after the last path segment in the files dir, then posts
	 * message 4 to play it; a failed write drops the partial file and is reported as a failed
	 * download instead.
	 */
	public void saveAviFile(byte[] aviBinary) {
		String remotePath = CommonData.eventInfos.get(selectedIndex).filePath;
		// Uses the same name rule as loadEvent's lookup and playAviFile, so the player opens the
		// file written here.
		File f = new File(context.getFilesDir(),remotePath.substring(remotePath.lastIndexOf("/"), remotePath.length()));
		try (FileOutputStream fos = new FileOutputStream(f)) {
			fos.write(aviBinary);
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
			setAVIFileFail(-1);
			return;
		}
		Message msg = new Message();
		msg.what = 4;
		uiHandler.sendMessage(msg);
	}

	public void updateNextButton(){
		if (mode == 0) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An empty result shows dialog type 0 and leaves the list without an adapter; otherwise one
	 * row is added per event.
	 */
	protected void showEventList() {
		progressBar.setVisibility(View.GONE);
		eventListLayout.setVisibility(View.VISIBLE);
		// A fresh adapter is made on each call, so a refreshed list doesn't keep old rows.
		eventAdapter = new EventViewAdapter(context);
		if (CommonData.eventInfos.size() == 0){
			showDialogDelayed(0);
		} else {
			for(int i=0;i<CommonData.eventInfos.size();i++){
				// Rows carry only placeholder labels, one per event, in eventInfos order.
				eventAdapter.addItem("item "+i);
			}
			eventList.setLayoutAnimation(AnimationHolder.layoutAnimation);
			eventList.setAdapter(eventAdapter);
			eventList.setOnItemClickListener(new EventViewItemClickListener(this));
		}
	}
	
	protected void playAviFile() {
		progressBar.setVisibility(View.GONE);
		playAviLayout.setVisibility(View.VISIBLE);
		aviView.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		aviDate.setText(CommonData.eventInfos.get(selectedIndex).date);
		String remotePath = CommonData.eventInfos.get(selectedIndex).filePath;
		// Concatenating the slash-prefixed name yields the same path that saveAviFile builds with
		// File.
		String localPath = context.getFilesDir() + remotePath.substring(remotePath.lastIndexOf("/"), remotePath.length());
		// Raised here before playback and cleared by stopPlayback and goBack.
		CommonData.sdcardAvailable = true;
		dataManager.playAVI(CommonData.devices.get(CommonData.currentChannel), localPath);
	}
	
	protected void stopPlayback() {
		CommonData.sdcardAvailable = false;
		aviView.setVisibility(View.INVISIBLE);
		// The refresh button replays the cached file through playAviFile.
		refreshButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts message 1, which only shows what is already in CommonData.eventInfos; no device
	 * request is sent.
	 */
	public void requestEventList() {
		Message msg = new Message();
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aviRefreshButton:
			playAviFile();
			break;
		case R.id.Button_back:
			goBack();
			break;
		case R.id.Button_next:
			if (mode == 0) {
				// A visible progress bar means a request is already pending, so repeated taps send
				// nothing.
				if (progressBar.getVisibility() != View.VISIBLE) {
					eventListLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					CommonData.eventInfos.clear();
					dataManager.requestCustom(CommonData.devices.get(CommonData.currentChannel), 
							"/camera-cgi/getEventJPEG.cgi?selectCam=" + CommonData.devices.get(CommonData.currentChannel).macIndex, 2);
					updateNextButton();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the file on the caller's thread; only the play step is posted to uiHandler.
	 */
	public void setAVIFile(byte[] aviBinary) {
		//cache the avi file locally
		saveAviFile(aviBinary);
	}

	public void setAVIFileFail(int errorCode) {
		// Code 5 makes handleError use dialog type 1.
		Message msg = new Message();
		msg.what = 5;
		msg.arg1 = errorCode;
		uiHandler.sendMessage(msg);
	}

	public void setOverEventList_fail(int errorCode) {
		// Code 2 makes handleError use dialog type 0, whose OK leads back to the live page.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = errorCode;
		uiHandler.sendMessage(msg);
	}

	public void setGetOverSnapshotNew(byte[] snapshotObject) {
		Message msg = new Message();
		msg.what = 7;
		msg.obj = snapshotObject;
		uiHandler.sendMessage(msg);
	}

}
