/*
 * Each run builds a new failure dialog for an EventListView and stores both the dialog and its
 * inflated view on the owner. EventDialogShowListener and EventDialogOkListener find them there.
 * The show listener is attached before show so that it fires, and removeCallbacks drops any other
 * pending posts of this task.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class ShowEventDialogTask implements Runnable {
    final int failType;
    final EventListView owner;

    ShowEventDialogTask(EventListView eventView, int type) {
        owner = eventView;
        failType = type;
    }

    @Override
    public void run() {
    	owner.dialog = new GestureDialog(owner.context, R.style.MyDialog,
				DialogType.password_input);
        LayoutInflater inflater = LayoutInflater.from(owner.context);
        owner.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
        owner.dialog.setContentView(owner.dialogView);
        owner.dialog.setOnShowListener(new EventDialogShowListener(this));
        owner.handler.removeCallbacks(this);
        owner.dialog.show();
    }
}
