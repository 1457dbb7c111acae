/*
 * Runs UI updates for the live layout from messages, keyed on msg.what. Background code posts
 * these, so views and dialogs are only touched on the handler's thread. The codes in use are 2 and
 * 3 for connection state, 4 for sub-devices, 5 and 6 for the result of a delete, 7 for device
 * events, 8 and 9 to show and hide the progress dialog, and 16 to hide the video layout.
 * ReconnectThread sends 3 and 9, and ResolutionOkClickListener sends 8 and 16. Unknown codes are
 * ignored.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class LivelayoutHandler extends Handler {
    final Livelayout livelayout;

    LivelayoutHandler(Livelayout livelayout) {
        this.livelayout = livelayout;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // 更新摄像头无法连接
                livelayout.loadingBar.setVisibility(View.GONE);
                livelayout.liveImageView.setVisibility(View.INVISIBLE);
                livelayout.fresh_image.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 更新摄像头连接中
                livelayout.loadingBar.setVisibility(View.VISIBLE);
                livelayout.liveImageView.setVisibility(View.INVISIBLE);
                livelayout.fresh_image.setVisibility(View.GONE);
                break;
            case 4:
                // msg.obj is turned into a string, which gives "null" when no object is attached.
                livelayout.updateSubDevices(msg.obj + "");
                break;
            case 5:
                //删除设备失败
                if (CommonData.devices.size() == CommonData.maxDevices) {
                    View lastDevice = livelayout.deviceList.getChildAt(livelayout.deviceList.getChildCount() - 1);
                    // This undoes the "ADD" tile that DeviceDeleteClickListener appended when it
                    // confirmed the delete of a full list.
                    if (lastDevice.getTag().equals("ADD")) {
                        livelayout.deviceList.removeView(lastDevice);
                    }
                }
                livelayout.dialog_ok.dismiss();
                livelayout.showMessageDialog(livelayout.context.getString(R.string.delete_device_fail));
                break;
            case 6:
                //设备已删除
                livelayout.dialog_ok.dismiss();
                livelayout.removeDevice(msg.obj + "");
                break;
            case 7:
                //设备事件更新
                String message = msg.obj + "";
                // The MAC is the text before the first underscore. When "by camera" occurs, the
                // camera index is the single character 11 places after its start in the second
                // part. For example, "by camera: 3" gives "3".
                String[] sub = message.split("_");
                String mac = sub[0];
                String cameraIndex;
                if (message.indexOf("by camera") != -1) {
                    cameraIndex = sub[1].substring(sub[1].indexOf("by camera") + 11, sub[1]
                            .indexOf("by camera")
                            + 12);
                } else {
                    // "-1" means the event names no camera, so any device with that MAC matches.
                    cameraIndex = "-1";
                }
                // A match on the current channel also changes the event button at once. Other
                // devices, other cameras on the same MAC included, only get the flag set.
                if (CommonData.devices.get(CommonData.currentChannel).mac.equals(mac)
                        && (cameraIndex.equals("-1") || (CommonData.devices.get(CommonData.currentChannel).macIndex + "").equals(cameraIndex))) {
                    if (livelayout.eventButton != null) {
                        livelayout.eventButton.setBackgroundResource(R.drawable.live_self_event_new);
                    }
                    CommonData.devices.get(CommonData.currentChannel).hasNewEvent = true;
                } else {
                    int index = -1;
                    // Only the first device that matches gets the flag, and an unknown MAC changes
                    // nothing.
                    for (int i = 0; i < CommonData.devices.size(); i++) {
                        if (CommonData.devices.get(i).mac.equals(mac)) {
                            if (cameraIndex.equals("-1") || (CommonData.devices.get(i).macIndex + "").equals(cameraIndex)) {
                                index = i;
                                break;
                            }
                        }
                    }
                    if (index != -1) {
                        CommonData.devices.get(index).hasNewEvent = true;
                    }
                }
                break;
            case 8:
                //显示视频加载旋转框
                livelayout.showProgressDialog();
                break;
            case 9:
                //隐藏视频加载旋转框
                livelayout.dismissProgressDialog();
                break;
            case 16:
                livelayout.controlLayout.hideVideoLayout();
                break;
            default:
                break;
        }
    }
}
