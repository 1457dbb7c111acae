/*
 * Single-tap runnable for ZoomPanTouchListener. It clears clickPending before dispatchTap, so the
 * flag already reads false while the tap is handled.
 */
package com.android.viewer.layout;

/**
 * Runs 200 ms after a lone tap: ends the double tap wait and shows the live controls.
 */
class SingleTapTask
  implements Runnable
{
  final ZoomPanTouchListener owner;

  SingleTapTask(ZoomPanTouchListener listener)
  {
    this.owner = listener;
  }

  @Override
  public void run()
  {
    this.owner.clickPending = false;
    this.owner.dispatchTap();
  }
}
