/*
 * Closes the volume-setting failure dialog, reached through its show listener, the showing task
 * and that task's VolumeSettingView.
 */
package com.android.viewer.layout;

import android.view.View;

class SettingFailOkListener implements View.OnClickListener {
    final VolumeFailShowListener parent;

    SettingFailOkListener(VolumeFailShowListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View view) {
        parent.task.owner.failDialog.dismiss();
    }
}
