/*
 * OK button handler for the password-error dialog. It stores the entered text in the layout's
 * currentKey. When that text is non-empty, it applies it to the current device in
 * CommonData.devices, reconnects and saves the device.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

/**
 * Uses the typed text as the current device's new password. It shows "connecting" (code 3) before
 * connect, then saves the device. Empty input only closes the dialog.
 */
class PasswordInputOkListener implements View.OnClickListener {
    final PasswordInputShowListener parent;
    final DialogInterface dialog;

    PasswordInputOkListener(PasswordInputShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.layout.currentKey = ((EditText)parent.layout.dialogView.findViewById(R.id.edit_input_passwd)).getText().toString();
        // currentKey is assigned before this test, so an empty entry still overwrites the previous
        // currentKey.
        if (!parent.layout.currentKey.equals("")) {
            // The password is set on the shared device object before reconnectForImage, so the
            // reconnect receives the new value.
            CommonData.devices.get(CommonData.currentChannel).password = parent.layout.currentKey;
            dialog.cancel();
            // Code 3 is posted before connect so the spinner is already showing while the
            // connection is tried.
            Message message = new Message();
            message.what = 3;
            parent.layout.messageHandler.sendMessage(message);
            parent.layout.dc.reconnectForImage(CommonData.devices.get(CommonData.currentChannel));
            CommonData.dataBaseMgr.updateDevice(CommonData.devices.get(CommonData.currentChannel));
        } else {
            dialog.cancel();
        }
    }
}
