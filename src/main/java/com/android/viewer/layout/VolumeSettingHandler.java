/*
 * A handler for VolumeSettingView that lets worker threads request UI work by posting a what code.
 * Each case calls straight into the owner, so all of those calls run on this handler's thread.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

import com.android.viewer.data.CommonData;

/**
 * Runs the owner's UI steps on the thread that created this handler. what 1 shows progress, 2
 * hides it, 3 hides it and reports failure, 4 goes back. Other values are ignored.
 */
class VolumeSettingHandler extends Handler {
    final VolumeSettingView owner;

    VolumeSettingHandler(VolumeSettingView configView) {
        owner = configView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.showProgress();
                break;
            case 2:
                owner.dismissProgress();
                break;
            case 3:
                // Failure restores micVolume and speakerVolume from the current channel's device
                // and redraws the list before the progress closes and the failure is reported.
                owner.micVolume = CommonData.devices.get(CommonData.currentChannel).micVolume;
                owner.speakerVolume = CommonData.devices.get(CommonData.currentChannel).speakerVolume;
                owner.volumeAdapter.notifyDataSetChanged();
                owner.dismissProgress();
                owner.postFailure();
                break;
            case 4:
                owner.goBack();
                break;
        }
    }
}
