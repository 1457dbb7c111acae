/*
 * Maps row taps on the sound detection list to action codes on SoundDetectionLayout: row 0 calls
 * performAction(5) and row 1 calls performAction(0).
 */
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

  SoundListItemClickListener(SoundDetectionLayout owner)
  {
	  this.owner = owner;
  }

  public void onItemClick(AdapterView parent, View v, int position, long id)
  {
	 if (position == 0)
		 this.owner.performAction(5);
	  else if (position == 1)
		  this.owner.performAction(0);

  }
}
