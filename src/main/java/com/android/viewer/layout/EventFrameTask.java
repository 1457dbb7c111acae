/*
 * Runnable pairing a PageSwitcher with a PixelBuffer. Its run copies the buffer's bitmap into the
 * event page's playView, passing false as setBitmap's second argument.
 */
package com.android.viewer.layout;

import com.android.viewer.widget.PixelBuffer;

/**
 * Shows the buffer's bitmap in the event page preview; getBitmap is called when this runs, not
 * when it is built.
 */
class EventFrameTask
  implements Runnable
{
  final PageSwitcher owner;
  final PixelBuffer buffer;

  EventFrameTask(PageSwitcher pageSwitcher, PixelBuffer buffer)
  {
    this.owner = pageSwitcher;
    this.buffer = buffer;
  }

  @Override
  public void run()
  {
    this.owner.eventPage.playView.setBitmap(this.buffer.getBitmap(), false);
  }
}
