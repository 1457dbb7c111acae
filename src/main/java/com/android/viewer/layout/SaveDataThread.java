/*
 * Runs CommonData.saveAllDevices on its own thread, started by LiveDragListener after a reordering
 * drop.
 */
package com.android.viewer.layout;

import com.android.viewer.data.CommonData;

class SaveDataThread extends Thread {
	
	final LiveDragListener dragListener;
	
	SaveDataThread(LiveDragListener dragListener) { super(); this.dragListener = dragListener; }
	
	public void run(){
		CommonData.saveAllDevices();
	}
	
}
