/*
 * Background thread that reads the shared CommonData devices list and currentChannel on each
 * check, so the device it waits on is whichever channel is current at that moment. The type field
 * decides both which request is resent and which failure callback runs.
 */
package com.android.viewer.layout;

import static com.android.viewer.data.CommonData.currentChannel;
import static com.android.viewer.data.CommonData.devices;
import static com.android.viewer.data.CommonData.eventInfos;

import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * After a reconnect, polls every 100 ms until the current device leaves init. The failed request
 * is repeated only if it connected: type 0 repeats the list, other values the selected download.
 * Any other status reports the error again.
 */
class EventListRetryThread extends Thread {
    /**
     * A type of 0 means the event list; any other value means downloading the file at
     * owner.selectedIndex.
     */
    final int type;
    final EventListView owner;

    EventListRetryThread(EventListView eventView, int type) {
        owner = eventView;
        this.type = type;
    }

    @Override
    public void run() {
        // There is no time limit. An interrupt is logged and polling continues.
        while ( devices.get(currentChannel).connectStatus == connect_status.init ) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (devices.get(currentChannel).connectStatus == connect_status.connect) {
            if (type == 0) {
            	owner.service.getEventList(devices.get(currentChannel));
            } else {
            	// The path is read from eventInfos at owner.selectedIndex only when this point is
            	// reached, so that index must still be valid after the wait.
            	owner.service.requestEventAVI(devices.get(currentChannel),eventInfos.get(owner.selectedIndex).filePath);
            }
            return;
        }
        // The reconnect failed: the error comes back once more, and now shows the failure dialog.
        if (type == 0) {
            // Both failure paths pass the same code, -20, to their callback.
            owner.setOverEventList_fail(-20);
        } else {
            owner.setAVIFileFail(-20);
        }
    }
}
