/*
 * A background waiter for Livelayout that polls the shared CommonData.unregisterResult and reports
 * the outcome to layout.messageHandler. It only reads that field. If the field is not -1 when the
 * thread starts, the loop is skipped and the old value decides the message. The device id travels
 * as the message's obj, so the handler can tell which device the result is for.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;

/**
 * Waits for the unregister result, then posts code 6 with the device id, or code 5 for failure.
 */
class UnregisterWaitThread extends Thread {
    final Livelayout layout;
    final String deviceId;

    UnregisterWaitThread(Livelayout livelayout, String deviceId) {
        this.layout = livelayout;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        int i = 0;
        // Polls every 100 ms at most 51 times (i runs 0 to 50), about 5.1 s.
        while ((CommonData.unregisterResult == -1) && (i <= 50)) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the count still advances.
                e.printStackTrace();
            }
            i++;
        }
        // Any value other than -1 and 1 counts as success. A timeout (-1) or 1 posts failure.
        if (CommonData.unregisterResult != -1 && CommonData.unregisterResult != 1) {
            Message message = new Message();
            message.what = 6;
            message.obj = deviceId;
            layout.messageHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 5;
            layout.messageHandler.sendMessage(message);
        }
    }
}
