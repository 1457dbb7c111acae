/*
 * Handler that maps message codes 1 to 6 from background work onto EventListView methods, so those
 * methods run on the handler's thread rather than the sender's.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

/**
 * Runs results on the thread that created it. handleLoadError's second argument separates list (0)
 * from download (1) failures, and that choice picks the dialog text. Unknown what values are
 * ignored.
 */
class EventListViewHandler extends Handler {
    final EventListView owner;

    EventListViewHandler(EventListView eventView) {
        owner = eventView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // event list received
                owner.showEventList();
                break;
            case 2: // event list request failed
                // For codes 2 and 5, arg1 carries the error value of the failed request, and it is
                // passed on unchanged.
                owner.handleLoadError(msg.arg1, 0);
                break;
            case 3: // playback stopped
                owner.stopEventPlay();
                break;
            case 4: // event file stored
                owner.playSelectedEvent();
                break;
            case 5: // event file download failed
                owner.handleLoadError(msg.arg1, 1);
                break;
            case 6: // leave the event view
                owner.backOrCancel();
                break;
        }
    }
}
