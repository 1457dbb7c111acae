/*
 * Runs EventView's reaction to each numeric code posted on uiHandler, on the thread whose looper
 * the handler was built on; arg1 carries error codes and obj carries snapshot bytes. Unknown codes
 * are ignored.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

class EventHandler extends Handler {
	
	final EventView owner;
	EventHandler(EventView owner) { this.owner = owner; }
	
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			owner.showEventList();
			break;
		case 2:
			owner.handleError(msg.arg1,0);
			break;
		case 3:
			owner.stopPlayback();
			break;
		case 4:
			owner.playAviFile();
			break;
		case 5:
			owner.handleError(msg.arg1,1);
			break;
		case 6:
			owner.goBack();
			break;
		case 7:
			EventView.deliverSnapshot(owner, msg.obj);
			break;
		default:break;
		}
	};
	
}
