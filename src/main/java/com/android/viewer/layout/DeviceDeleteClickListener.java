/*
 * Deletion changes the tile list in two steps. A long press adds a "DELETE" tile when the device
 * list is full, and this listener removes it again once the user answers. On OK, unregisterDevice
 * is asked to remove the device, and an "ADD" tile is appended so a free slot can be offered.
 * LivelayoutHandler removes that "ADD" tile again if the delete fails, and removes the device if
 * it succeeds.
 */
package com.android.viewer.layout;

import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

/**
 * Handles the device confirm dialog. At 12 devices both buttons remove a trailing "DELETE" tile.
 * OK also unregisters the device and appends an "ADD" tile.
 */
class DeviceDeleteClickListener implements com.android.viewer.widget.ButtonClickListener {
    final Livelayout layout;
    final String deviceId;

    DeviceDeleteClickListener(Livelayout livelayout, String deviceId) {
        this.layout = livelayout;
        this.deviceId = deviceId;
    }
    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                layout.confirmDialog.dismiss();
                // A "DELETE" tile exists only when the list is full, so the check only runs then.
                // Only the last child is looked at, because the tile is always appended at the
                // end.
                if (CommonData.devices.size() == CommonData.maxDevices) {
                    View lastTile = layout.deviceList.getChildAt(layout.deviceList.getChildCount() - 1);
                    if (lastTile.getTag().equals("DELETE")) {
                        layout.deviceList.removeView(lastTile);
                    }
                }
                break;
            case R.id.ok:
                layout.confirmDialog.dismiss();
                layout.unregisterDevice(deviceId);
                // The size is checked right after unregisterDevice. This branch therefore expects
                // the list to still hold the device here, and it is removed later when
                // LivelayoutHandler receives message 6.
                if (CommonData.devices.size() == CommonData.maxDevices) {
                    View lastTile = layout.deviceList.getChildAt(layout.deviceList.getChildCount() - 1);
                    if (lastTile.getTag().equals("DELETE")) {
                        layout.deviceList.removeView(lastTile);
                    }
                    layout.addDeviceItem = new CameraItemView(layout.getContext(), false, "ADD", false);
                    layout.addDeviceItem.setOnTouchListener(layout.itemListener);
                    layout.addDeviceItem.setOnDragListener(layout.itemDragListener);
                    layout.addDeviceItem.setTag("ADD");
                    layout.addDeviceItem.setImageBitmap(layout.loadBitmap(layout.getContext(), R.drawable.icon_add));
                    // tileLayoutParams are set in LiveGestureListener.onLongPress, so the "ADD"
                    // tile gets the same square size as the other tiles.
                    layout.deviceList.addView(layout.addDeviceItem, layout.tileLayoutParams);
                }
                break;
        }
    }
}
