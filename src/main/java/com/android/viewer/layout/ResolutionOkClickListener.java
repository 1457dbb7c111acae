/*
 * Answers the resolution-change dialog. Cancel only closes the dialog. OK closes it, posts message
 * 8 to show progress and message 16 to hide the video layout, sends one fixed H.264 parameter
 * update for the chosen preset to the current channel's device, and starts the layout's refresh
 * thread.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class ResolutionOkClickListener implements com.android.viewer.widget.ButtonClickListener {
    final Livelayout layout;
    final int resolution;

    ResolutionOkClickListener(Livelayout livelayout, int resolution) {
        this.layout = livelayout;
        this.resolution = resolution;
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                layout.changeVideoDialog.dismiss();
                break;
            case R.id.ok:
                layout.changeVideoDialog.dismiss();
                Message progressMessage = new Message();
                progressMessage.what = 8;
                // The two messages are queued in order, so the progress dialog appears before the
                // video layout is hidden.
                layout.messageHandler.sendMessage(progressMessage);
                Message hideVideoMessage = new Message();
                hideVideoMessage.what = 16;
                layout.messageHandler.sendMessage(hideVideoMessage);
                // 1 gives 1280x720 at 15 fps, 2 gives 640x480 at 10 fps, and 3 gives 320x240 at 10
                // fps. Any other value sends no request, but the refresh thread still runs.
                switch (resolution) {
                    case 1:
                        layout.dc.requestCustom(CommonData.devices.get(CommonData.currentChannel),
                                "/camera-cgi/admin/param.cgi?action=update&Video_H264_width=1280&Video_H264_height=720&Video_H264_bitrate=552960&Video_H264_FPS=15", 4);
                        break;
                    case 2:
                        layout.dc.requestCustom(CommonData.devices.get(CommonData.currentChannel),
                                "/camera-cgi/admin/param.cgi?action=update&Video_H264_width=640&Video_H264_height=480&Video_H264_bitrate=245760&Video_H264_FPS=10", 4);
                        break;
                    case 3:
                        layout.dc.requestCustom(CommonData.devices.get(CommonData.currentChannel),
                                "/camera-cgi/admin/param.cgi?action=update&Video_H264_width=320&Video_H264_height=240&Video_H264_bitrate=122880&Video_H264_FPS=10", 4);
                        break;
                    default:
                        break;
                }
                // runRefreshThread is reached for every resolution value once OK is pressed.
                layout.runRefreshThread();
        }
    }
}
