/*
 * Runs once the add-device password dialog is shown and wires its OK, Cancel and show-password
 * buttons. Each handler gets this listener as its parent. Through it they reach the Searchlayout
 * dialog and the search-result position, and they share the passwordVisible flag.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class AddDevicePasswordShowListener implements DialogInterface.OnShowListener {
    final Searchlayout layout;
    final int position;
    /**
     * Starts false, so the password begins masked. Only PasswordVisibilityClickListener flips it.
     */
    boolean passwordVisible;

    AddDevicePasswordShowListener(Searchlayout layout, final int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((Button)layout.dialogView.findViewById(R.id.ok)).setOnClickListener(new AddDeviceOkClickListener(this));
        ((Button)layout.dialogView.findViewById(R.id.cancel)).setOnClickListener(new AddDeviceCancelClickListener(this));
        ImageButton pwButton = (ImageButton) layout.dialogView.findViewById(R.id.settings_show_pw_button);
        pwButton.setOnClickListener(new PasswordVisibilityClickListener(this, pwButton));
    }
}
