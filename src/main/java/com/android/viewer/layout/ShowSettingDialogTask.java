/*
 * Does the same job for VolumeSettingView. Each run replaces owner.failDialog and
 * owner.dialogView, attaches VolumeFailShowListener before show so that it fires, and drops any
 * other pending posts of this task from the owner's handler.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class ShowSettingDialogTask implements Runnable {
    final VolumeSettingView owner;

    ShowSettingDialogTask(VolumeSettingView settingView) {
        owner = settingView;
    }

    @Override
    public void run() {
        owner.failDialog = new GestureDialog(owner.context, R.style.MyDialog, DialogType.password_input);
        LayoutInflater inflater = LayoutInflater.from(owner.context);
        owner.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
        owner.failDialog.setContentView(owner.dialogView);
        owner.failDialog.setOnShowListener(new VolumeFailShowListener(this));
        owner.handler.removeCallbacks(this);
        owner.failDialog.show();
    }
}
