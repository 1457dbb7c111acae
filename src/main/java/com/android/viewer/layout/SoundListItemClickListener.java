package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the pickers for row 0 (sound level) and row 1 (interval). Taps on other rows are ignored
 * here.
 */
class SoundListItemClickListener implements AdapterView.OnItemClickListener
{
  final SoundDetectionLayout owner;

  SoundListItemClickListener(SoundDetectionLayout paramSoundDetectionLayout)
  {
	  this.owner = paramSoundDetectionLayout;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	 if (paramInt == 0)
		 this.owner.performAction(5);
	  else if (paramInt == 1)
		  this.owner.performAction(0);

  }
}
