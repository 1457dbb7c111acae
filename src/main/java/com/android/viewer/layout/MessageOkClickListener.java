/*
 * OK button handler bound by MessageOkShowListener; it reaches the dialog through the parent's
 * layout field.
 */
package com.android.viewer.layout;

import android.view.View;

/**
 * Closes layout.dialog_ok and changes nothing else.
 */
class MessageOkClickListener implements View.OnClickListener {
    final MessageOkShowListener parent;

    MessageOkClickListener(MessageOkShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.layout.dialog_ok.dismiss();
    }
}
