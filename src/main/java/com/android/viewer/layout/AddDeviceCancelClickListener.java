/*
 * Cancel button of the add-device password dialog: it closes the Searchlayout dialog without
 * saving or testing anything.
 */
package com.android.viewer.layout;

import android.view.View;

class AddDeviceCancelClickListener implements View.OnClickListener {
    final AddDevicePasswordShowListener parent;

    AddDeviceCancelClickListener(AddDevicePasswordShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.layout.dialog.dismiss();
    }
}
