/*
 * Handles OK on the event failure dialog. It always dismisses the dialog, and for a failType 0
 * dialog it also posts what=6 to the owning EventListView's uiHandler.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

class EventDialogOkListener implements View.OnClickListener {
    final EventDialogShowListener parent;

    EventDialogOkListener(EventDialogShowListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View view) {
        parent.task.owner.dialog.dismiss();
        if (parent.task.failType == 0) {
            Message message = new Message();
            message.what = 6;
            parent.task.owner.uiHandler.sendMessage(message);
        }
    }
}
