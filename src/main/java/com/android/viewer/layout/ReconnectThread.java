/*
 * Waits 15 seconds, then posts message 3 so the live layout shows the connecting state, and asks
 * the connection object to reconnect the current channel's device for images. After one more
 * second it posts message 9 to hide the progress dialog.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;

class ReconnectThread extends Thread {
    final Livelayout layout;

    ReconnectThread(Livelayout livelayout) {
        this.layout = livelayout;
    }

    @Override
    public void run() {
        try {
            // An interrupt only ends the wait early. The reconnect still runs afterwards.
            sleep(15 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 3;
        layout.messageHandler.sendMessage(message);
        // The device is read from CommonData.currentChannel when the wait ends, not when the
        // thread was created.
        layout.dc.reconnectForImage(CommonData.devices.get(CommonData.currentChannel));
        try {
            sleep(1 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message hideProgressMessage = new Message();
        hideProgressMessage.what = 9;
        layout.messageHandler.sendMessage(hideProgressMessage);
    }
}
