/*
 * Show listener for the one-button message dialog. Each time the dialog appears, it writes the
 * stored message into yesno_msg and attaches a fresh MessageOkClickListener to the ok button.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * When the dialog shows, puts the given message in the shared yes/no view. Only OK is bound, and
 * it closes layout.dialog_ok.
 */
class MessageOkShowListener implements DialogInterface.OnShowListener {
    final Livelayout layout;
    final String message;

    MessageOkShowListener(Livelayout livelayout, String msg) {
        this.layout = livelayout;
        this.message = msg;
    }

    /**
     * dialogView is shared, so the text is written on every show. The message is final, so showing
     * a different text needs a new listener.
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        ((TextView)layout.dialogView.findViewById(R.id.yesno_msg)).setText(message);
        ((Button) layout.dialogView.findViewById(R.id.ok)).setOnClickListener(new MessageOkClickListener(this));
    }
}
