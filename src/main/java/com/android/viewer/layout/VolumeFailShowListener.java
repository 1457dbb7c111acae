/*
 * Show callback for the failure dialog of ShowSettingDialogTask. It reaches the owning view
 * through task.owner for dialogView and context. The SettingFailOkListener it attaches keeps this
 * listener, so the OK click can walk back along the same chain.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Sets the setting-failure text and wires OK once the dialog is showing. It relies on
 * owner.dialogView being the dialog's content view.
 */
class VolumeFailShowListener implements DialogInterface.OnShowListener {
    final ShowSettingDialogTask task;

    VolumeFailShowListener(ShowSettingDialogTask dialogTask) {
        task = dialogTask;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((TextView) task.owner.dialogView.findViewById(R.id.yesno_msg)).setText(task.owner.context.getString(R.string.setting_fail));
        ((Button) task.owner.dialogView.findViewById(R.id.ok)).setOnClickListener(new SettingFailOkListener(this));
    }
}
