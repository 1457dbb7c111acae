/*
 * Show listener for the password-error dialog. It holds the Livelayout whose dialogView and
 * context it reads.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * When the dialog shows, puts the password-error text in the shared dialogView. It then binds OK
 * and Cancel to this dialog, so they act on the instance that is showing.
 */
class PasswordInputShowListener implements DialogInterface.OnShowListener {
    final Livelayout layout;

    PasswordInputShowListener(Livelayout livelayout) {
        this.layout = livelayout;
    }

    /**
     * New OK and Cancel listeners are created on every show. Each one holds this listener, for
     * access to layout, and the dialog passed in.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        ((TextView)layout.dialogView.findViewById(R.id.yesno_msg)).setText(layout.context.getString(R.string.device_password_error));
        ((Button)layout.dialogView.findViewById(R.id.ok)).setOnClickListener(new PasswordInputOkListener(this, dialog));
        ((Button)layout.dialogView.findViewById(R.id.cancel)).setOnClickListener(new PasswordInputCancelListener(this, dialog));
    }
}
