/*
 * Drives the event page through two modes and three swapped panels: progress, list and player. A
 * request goes to DeviceController, and the progress panel stays up until a result message
 * arrives. The callback methods at the end only post what codes 1 to 5 to uiHandler, so view
 * changes happen on that handler's thread. Chosen recordings are cached in the app's files
 * directory under the last segment of their camera path, so saveEventFile, loadEvent's cache check
 * and playSelectedEvent must all build that name the same way. The page shares state with the
 * CommonData statics devices, currentChannel, eventInfos and sdcardAvailable.
 */
package com.android.viewer.layout;

import static com.android.viewer.data.CommonData.currentChannel;
import static com.android.viewer.data.CommonData.devices;
import static com.android.viewer.data.CommonData.sdcardAvailable;
import static com.android.viewer.data.CommonData.eventInfos;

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
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Event page for the current camera. Mode 0 lists its recorded events; mode 1 downloads one and
 * plays it. DeviceController results return through uiHandler, which is EventListViewHandler.
 */
public class EventListView extends LinearLayout implements View.OnClickListener {
    private EventInfoAdapter adapter;
    Context context;
    GestureDialog dialog;
    /**
     * Limits reconnect retries after error -20 to one. handleLoadError resets it only when it
     * gives up and shows the dialog.
     */
    private int retryCount = 0;
    View dialogView;
    /**
     * Used only to post dialog tasks. Both handlers bind to the looper of the thread that builds
     * this view.
     */
    Handler handler = new Handler();
    private ListView listView;
    private Button backButton, nextButton;
    private ImageView refreshButton;
    private TextView backText, nextText, titleText;
    private TextView dateText;
    private LinearLayout progressLayout,listLayout,playLayout;
    private PageSwitcher manager;
    int mode = 0; // mode 0 - list view; mode 1: play view;
    DeviceController service;
    /**
     * Index into eventInfos, -1 until a row is clicked. EventItemClickListener sets it before
     * calling loadEvent.
     */
    int selectedIndex = -1;
    /**
     * Keeps a second showPage call from starting while one is still running.
     */
    private  boolean busy = false;
    Handler uiHandler = new EventListViewHandler(this);
    protected Event_OwnImageView playView;

    public EventListView(Context context) {
        super(context);
        this.context=context;
        initViews();
        if(manager==null){
        	manager = PageSwitcher.getInstance(null);
        }
        if(service==null){
        	service = DeviceController.getInstance();
        }
    }

    /**
     * The zero delay still defers building the dialog until the current handler message finishes.
     * The task removes itself from handler once it runs.
     */
    private void showDialogLater(int type) {
        handler.postDelayed(new ShowEventDialogTask(this, type), 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.viewer_event, this, true);

        titleText = (TextView) findViewById(R.id.title_txt);
        backButton = (Button) findViewById(R.id.Button_back);
        nextButton = (Button) findViewById(R.id.Button_next);
        backText = (TextView) findViewById(R.id.Button_back_txt);
        nextText = (TextView) findViewById(R.id.Button_next_txt);
        progressLayout = (LinearLayout)findViewById(R.id.event_list_prossbar);
        listLayout = (LinearLayout)findViewById(R.id.event_list_layout);
        playLayout = (LinearLayout)findViewById(R.id.play_avi_layout);
        playView = (Event_OwnImageView)findViewById(R.id.event_play_avi);
        dateText = (TextView)findViewById(R.id.avi_date);
        listView = (ListView)findViewById(R.id.event_list);
        refreshButton = (ImageView) findViewById(R.id.aviRefreshButton);
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        updateNextButton();
        // updateButtons reads the devices entry at currentChannel, so that entry must exist before
        // this view is built.
        updateButtons();
    }

    private void updateButtons() {
        if (mode == 0) {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText(devices.get(CommonData.currentChannel).name);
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

    public void backOrCancel() {
        if (mode == 0) {
            if(!busy){
            	busy = true;
            	manager.showPage(PageType.live);
            	busy = false;
            }
        } else {
            //stop avi play and then list the file list
        	service.stopAVI();
        	sdcardAvailable = false;
            eventInfos.clear();
            mode = 0;
            playLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            service.getEventList(devices.get(currentChannel));
            updateNextButton();
        }
    }

    /**
     * download the selected file from camera
     */
    protected void loadEvent(int index) {
    	// Works from selectedIndex rather than index; the click listener sets both to the same
    	// value before calling.
    	mode = 1;
    	listLayout.setVisibility(View.GONE);
    	progressLayout.setVisibility(View.VISIBLE);
        updateNextButton();
        String path = eventInfos.get(selectedIndex).filePath;
        File folder = new File(context.getFilesDir().toString());
        boolean is_exist = false;
        File[] files = folder.listFiles(File::isFile);
        for (int i = 0; i < files.length; i++) {
            // The key is the path from its last slash on: "/cam/rec/1-2-3-4-5.avi" gives
            // "/1-2-3-4-5.avi". That key is matched as a substring of each cached file's absolute
            // path.
            if (files[i].getAbsolutePath().contains(path.substring(path.lastIndexOf("/"), path.length()))) {
                is_exist = true;
                break;
            }
        }

        if (!is_exist) {
            // at most 20 files are cached: delete the one with the oldest timestamp in its name
            if (files.length == 20) {
                String[] selectTime = files[0].getName().split("-");
                // Each name must start with five dash-separated integers, or parseInt or the array
                // index throws. The fields are weighted as minutes with 30-day months, so
                // 1-2-3-4-5 gives 518400 + 86400 + 4320 + 240 + 5 = 609365.
                int oldestTime = Integer.parseInt(selectTime[0]) * 12 * 30 * 24 * 60 + Integer.parseInt(selectTime[1]) * 30 * 24 * 60 + Integer.parseInt(selectTime[2]) * 24 * 60 + Integer.parseInt(selectTime[3]) * 60;
                oldestTime += Integer.parseInt(selectTime[4]);
                int oldestIndex = 0;
                for (int i = 1; i < files.length; i++) {
                    String[] s = files[i].getName().split("-");
                    int timebase = Integer.parseInt(s[0]) * 12 * 30 * 24 * 60 + Integer.parseInt(s[1]) * 30 * 24 * 60 + Integer.parseInt(s[2]) * 24 * 60 + Integer.parseInt(s[3]) * 60;
                    timebase += Integer.parseInt(s[4]);
                    if (timebase < oldestTime) {
                        oldestTime = timebase;
                        oldestIndex = i;
                    }
                }
                files[oldestIndex].delete();
            }
            // On a miss the file is requested from DeviceController. On a hit, playback starts
            // from the cached file without any request to the camera.
            service.requestEventAVI(devices.get(currentChannel),eventInfos.get(selectedIndex).filePath);
        } else {
        	playSelectedEvent();
        }
    }
   
    /**
     * Error -20 reconnects and retries once via EventListRetryThread (retryCount below one).
     * Otherwise the failure dialog for type is shown (0 list, 1 download) and the count resets.
     */
    protected void handleLoadError(int errorCode, int type) {
        if (errorCode == -20) {
            if (retryCount < 1) {
                retryCount++;
                service.reconnect(devices.get(currentChannel));
                new EventListRetryThread(this, type).start();
                return;
            }
        }
        showDialogLater(type);
        // Reset so the next failed request gets its own retry.
        retryCount = 0;
    }

    /**
     * Stores the download under the same name that loadEvent's cache check looks for, then what=4
     * starts playback on the UI thread. A write error drops the partial file and is reported as a
     * failed download instead.
     */
    public void saveEventFile(byte[] data) {
        String path = eventInfos.get(selectedIndex).filePath;
        // Despite its leading slash, the name still resolves to a child of the files directory,
        // the same file loadEvent checks for.
        File file = new File(context.getFilesDir(), path.substring(path.lastIndexOf("/"), path.length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            setAVIFileFail(-1);
            return;
        }
        Message msg = new Message();
        msg.what = 4;
        uiHandler.sendMessage(msg);
    }

    public void updateNextButton() {
        if (mode == 0) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    protected void showEventList() {
    	progressLayout.setVisibility(View.GONE);
    	listLayout.setVisibility(View.VISIBLE);
        adapter = new EventInfoAdapter(context);
        // An empty result shows the type 0 dialog instead of a list. The rows are placeholder
        // labels, one per event; only their count and position matter to the click listener.
        if (eventInfos.size() == 0) {
            showDialogLater(0);
        } else {
            for (int i = 0; i < eventInfos.size(); i++) {
                adapter.addItem("item " + i);
            }
            listView.setLayoutAnimation(AnimationHolder.layoutAnimation);
            listView.setAdapter(adapter);
            // EventItemClickListener maps rows to eventInfos in reverse order.
            listView.setOnItemClickListener(new EventItemClickListener(this));
        }
    }

	protected void playSelectedEvent() {
		progressLayout.setVisibility(View.GONE);
		playLayout.setVisibility(View.VISIBLE);
		playView.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		dateText.setText(eventInfos.get(selectedIndex).date);
    	// The same cached file that saveEventFile wrote: the files directory plus the last segment
    	// of the path.
    	String path = context.getFilesDir() + eventInfos.get(selectedIndex).filePath.substring(eventInfos.get(selectedIndex).filePath.lastIndexOf("/"), eventInfos.get(selectedIndex).filePath.length());
    	// Stays true while playing; stopEventPlay and backOrCancel clear it.
    	sdcardAvailable = true;
    	service.playAVI(devices.get(currentChannel), path);
	}
    
	protected void stopEventPlay(){
		sdcardAvailable = false;
   	    playView.setVisibility(View.INVISIBLE);
   	    // The refresh button, shown once play stops, replays the cached file through onClick.
   	    refreshButton.setVisibility(View.VISIBLE);
	}
	
    public void requestShowList() {
        Message message = new Message();
        message.what = 1;
        uiHandler.sendMessage(message);
    }

    public void requestStopPlay() {
        Message message = new Message();
        message.what = 3;
        uiHandler.sendMessage(message);
    }
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.Button_back:
			backOrCancel();
			break;
		case R.id.Button_next:
			// Refreshes only in list mode, and not while the progress panel is showing a pending
			// request.
			if (mode == 0 && progressLayout.getVisibility()!=View.VISIBLE) {
				listLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				eventInfos.clear();
				service.getEventList(devices.get(currentChannel));
				updateNextButton();
			}
			break;
		case R.id.aviRefreshButton:
			playSelectedEvent();
			break;
		}
	}

	
	/**
	 * Writes the file on the calling thread; only the what=4 message that follows goes through
	 * uiHandler.
	 */
	public void setAVIFile(byte[] bytes) {
        saveEventFile(bytes);
    }

    /**
     * arg1 carries the error code to the handler. saveEventFile also comes here, with -1, when a
     * write fails.
     */
    public void setAVIFileFail(int errorCode) {
        Message message = new Message();
        message.what = 5;
        message.arg1 = errorCode;
        uiHandler.sendMessage(message);
    }

    /**
     * Works like setAVIFileFail but posts what=2, for a failed list request.
     */
    public void setOverEventList_fail(int errorCode) {
        Message message = new Message();
        message.what = 2;
        message.arg1 = errorCode;
        uiHandler.sendMessage(message);
    }
    

}
