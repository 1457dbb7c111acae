/*
 * When the event failure dialog appears, this fills its message from the task's failType: 0 gives
 * the no-events text and anything else the download-failure text. It then attaches
 * EventDialogOkListener to OK, which needs ShowEventDialogTask to have stored dialogView first.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class EventDialogShowListener
        implements DialogInterface.OnShowListener {
    final ShowEventDialogTask task;

    EventDialogShowListener(ShowEventDialogTask failedTask) {
        task = failedTask;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (task.failType == 0) {
        	((TextView) task.owner.dialogView.findViewById(R.id.yesno_msg)).setText(task.owner.context.getString(R.string.event_checkNoEventOrNotSupport_msg));
        } else {
        	((TextView) task.owner.dialogView.findViewById(R.id.yesno_msg)).setText(task.owner.context.getString(R.string.event_ipcam_Download_fail));
        }
        ((Button) task.owner.dialogView.findViewById(R.id.ok)).setOnClickListener(new EventDialogOkListener(this));
    }
}
