/*
 * Builds the drag shadow for a device tile. The shadow is 10% larger than the tile and held at its
 * centre. The view is kept through a WeakReference, and onDrawShadow scales the canvas by the same
 * factor so the drawing fills the enlarged size.
 */
package com.android.viewer.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.android.viewer.data.CommonData;

import java.lang.ref.WeakReference;

class DeviceDragShadowBuilder extends View.DragShadowBuilder {
    private final WeakReference<View> viewRef;
    final Livelayout layout;

    public DeviceDragShadowBuilder(Livelayout livelayout, View view) {
        super(view);
        layout = livelayout;
        viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View v = viewRef.get();
        // For a view whose id is devices.size() + 1, the metrics are left unset and the
        // framework's size and touch points stay as passed in.
        if (v.getId() == CommonData.devices.size() + 1) {
            return;
        }
        if (v != null) {
            // For example, a 360x360 tile gives a 396x396 shadow with the touch point at 198,198,
            // so the finger sits at the shadow's centre.
            int width = (int) (v.getWidth() * 1.1f);
            int height = (int) (v.getHeight() * 1.1f);
            size.set(width, height);
            touch.set(size.x / 2, size.y / 2);
        }
    }
    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scaling by 1.1 before drawing makes the tile's own drawing fill the enlarged size set in
        // onProvideShadowMetrics.
        canvas.scale(1.1f, 1.1f);
        super.onDrawShadow(canvas);
    }
}
