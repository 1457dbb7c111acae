/*
 * Turns gestures on a live-view tile into actions. A long press sizes the square tile layout, adds
 * a "DELETE" tile when the device list is full, and starts a drag of layout.touchedItem with
 * DeviceDragShadowBuilder. A confirmed single tap switches to the device named by that tile's tag.
 * The tileLayoutParams set here are reused when DeviceDeleteClickListener adds an "ADD" tile.
 */
package com.android.viewer.layout;

import android.content.ClipData;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class LiveGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Livelayout layout;

    LiveGestureListener(Livelayout livelayout) {
        this.layout = livelayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first event. Without it, the detector would
        // not go on to report long presses or confirmed taps.
        return true;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Tiles are square, screenShortSide / device_count_per_row wide with the remainder
        // dropped. For example, 1080 px over 3 columns gives 360x360.
        layout.tileLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.tileLayoutParams.width = CommonData.screenShortSide / layout.device_count_per_row;
        layout.tileLayoutParams.height = layout.tileLayoutParams.width;
        // The "DELETE" tile appears only when the list is full. Checking the last child's tag
        // keeps repeated long presses from appending a second one.
        if (CommonData.devices.size() == CommonData.maxDevices) {
            View lastDevice = layout.deviceList.getChildAt(layout.deviceList.getChildCount() - 1);
            if (!lastDevice.getTag().equals("DELETE")) {
                layout.addDeviceItem = new CameraItemView(layout.getContext(), false, "", false);
                layout.addDeviceItem.setOnTouchListener(layout.itemListener);
                layout.addDeviceItem.setOnDragListener(layout.itemDragListener);
                layout.addDeviceItem.setTag("DELETE");
                layout.addDeviceItem.setImageBitmap(layout.loadBitmap(layout.getContext(), R.drawable.delete));
                layout.deviceList.addView(layout.addDeviceItem, layout.tileLayoutParams);
            }
        }
        // The clip carries empty text. The dragged view itself travels as the drag's local state
        // in startDrag.
        ClipData data = ClipData.newPlainText("", "");
        DeviceDragShadowBuilder shadowBuilder = new DeviceDragShadowBuilder(layout, layout.touchedItem);
        layout.touchedItem.startDrag(data, shadowBuilder, layout.touchedItem, 0);
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The device id is the tag of touchedItem, or "null" when it has no tag.
        layout.changeDevice(layout.touchedItem.getTag()+"");
        return super.onSingleTapConfirmed(e);
    }
}
