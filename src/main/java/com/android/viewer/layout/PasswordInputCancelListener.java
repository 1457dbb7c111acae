/*
 * Cancel button handler for the password-error dialog. It cancels the exact DialogInterface given
 * to the show listener, which also runs any cancel listener set on that dialog.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the dialog only. The password and the connection stay as they were.
 */
class PasswordInputCancelListener implements View.OnClickListener {
    final PasswordInputShowListener parent;
    final DialogInterface dialog;

    PasswordInputCancelListener(PasswordInputShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
