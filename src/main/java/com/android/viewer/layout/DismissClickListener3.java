package com.android.viewer.layout;

import android.view.View;

/**
 * Closes layout.dialog_ok and changes nothing else.
 */
class DismissClickListener3 implements View.OnClickListener {
    final PasswordErrorShowListener parent;

    DismissClickListener3(PasswordErrorShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.layout.dialog_ok.dismiss();
    }
}
