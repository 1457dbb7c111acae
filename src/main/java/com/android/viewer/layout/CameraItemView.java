/*
 * Draws a center-cropped camera thumbnail, then adds overlays in onDraw on top of the image. When
 * showName was set at construction, a translucent black strip runs across the top with the camera
 * name in white; while selected, a thick border in the live_select color is drawn. The paints are
 * built once in the constructor and reused on every draw. setSelect redraws at once, while
 * setIPcamName and setIPcamOnline only store their values.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.veltazo.android.IPCamWatcher.R;

public class CameraItemView extends ImageView {
    private Paint backgroundPaint;
    private boolean online = false;
    private Paint offlinePaint;
    private Paint onlinePaint;
    private Paint selectPaint;
    private boolean selected = false;
    private Paint textPaint;
    private String name = "";
    /**
     * Fixed by the constructor; no setter changes it.
     */
    private boolean showName = false;

    /**
     * selected sets the initial selection; showIpcamName decides whether the name strip is drawn.
     */
    public CameraItemView(Context context, boolean selected, String ipcamName, boolean showIpcamName) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        initPaints();
        this.selected = selected;
        this.name = ipcamName;
        showName = showIpcamName;
    }

    private void initPaints() {
        selectPaint = new Paint();
        selectPaint.setColor(getResources().getColor(R.color.live_select));
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(20.0F);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(28.0F);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        onlinePaint = new Paint();
        onlinePaint.setColor(Color.GREEN);
        offlinePaint = new Paint();
        offlinePaint.setColor(Color.RED);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAlpha(150);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics;
        Rect bgRect;
        if (showName) {
            metrics = selectPaint.getFontMetrics();
            float textHeight = metrics.bottom - metrics.top;
            // The two getHeight terms cancel, so height is textHeight + 25 whatever the view size.
            // With textHeight 30 the text baseline is at 55 and the strip ends at 65.
            float height = canvas.getHeight() - (canvas.getHeight() - textHeight) + 25.0F;
            bgRect = new Rect(0, 0, canvas.getWidth(), 10 + ((int) height));
            canvas.drawRect(bgRect, backgroundPaint);
            canvas.drawText(name, (float) (canvas.getWidth() / 2), height, textPaint);
        }
        if (selected) {
            // The right and bottom edges of a Rect are exclusive, so both are pulled in by one
            // pixel. The 20-pixel stroke is centered on the rectangle, so about 10 pixels of the
            // border fall inside the view.
            bgRect = canvas.getClipBounds();
            bgRect.bottom--;
            bgRect.right--;
            canvas.drawRect(bgRect, selectPaint);
        }
    }

    public void setIPcamName(String name) {
        this.name = name;
    }

    public void setIPcamOnline(boolean ipcamOnline) {
        this.online = ipcamOnline;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
