/*
 * Runnable holding a PageSwitcher and a PixelBuffer. Its run passes the buffer's current bitmap to
 * the new event page's aviView, with false as the second argument.
 */
package com.android.viewer.layout;

import com.android.viewer.widget.PixelBuffer;

/**
 * Shows the buffer's bitmap in the new event page preview; getBitmap is called when this runs, not
 * when it is built.
 */
class NewEventFrameTask
  implements Runnable
{
  final PageSwitcher owner;
  final PixelBuffer buffer;

  NewEventFrameTask(PageSwitcher pageSwitcher, PixelBuffer buffer)
  {
    this.owner = pageSwitcher;
    this.buffer = buffer;
  }

  @Override
  public void run()
  {
    this.owner.eventNewPage.aviView.setBitmap(this.buffer.getBitmap(), false);
  }
}
