package com.android.viewer.layout;

import com.android.viewer.widget.PixelBuffer;

/**
 * Shows the buffer's bitmap in the new event page preview; getBitmap is called when this runs, not
 * when it is built.
 */
class ChannelTaskTwo
  implements Runnable
{
  final PageSwitcher layout;
  final PixelBuffer item;

  ChannelTaskTwo(PageSwitcher paramPageSwitcher, PixelBuffer paramPixelBuffer)
  {
    this.layout = paramPageSwitcher;
    this.item = paramPixelBuffer;
  }

  @Override
  public void run()
  {
    this.layout.eventNewPage.aviView.setBitmap(this.item.getBitmap(), false);
  }
}
