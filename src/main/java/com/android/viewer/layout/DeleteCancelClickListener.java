package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the dialog only. The password and the connection stay as they were.
 */
class DeleteCancelClickListener implements View.OnClickListener {
    final DeleteDialogShowListener parent;
    final DialogInterface dialog;

    DeleteCancelClickListener(DeleteDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
