package com.android.viewer.layout;

/**
 * Runs 200 ms after a lone tap: ends the double tap wait and stops live view.
 */
class LongPressResetTask
  implements Runnable
{
  final ZoomPanTouchListener owner;

  LongPressResetTask(ZoomPanTouchListener paramZoomPanTouchListener)
  {
    this.owner = paramZoomPanTouchListener;
  }

  @Override
  public void run()
  {
    this.owner.clickPending = false;
    this.owner.restartPreview();
  }
}
