/*
 * Closes the failure message dialog held by the layout when its OK button is tapped.
 */
package com.android.viewer.layout;

import android.view.View;

class FailMessageDismissListener
  implements View.OnClickListener
{
  final FailMessageShowListener showListener;

  FailMessageDismissListener(FailMessageShowListener showListener)
  {
    this.showListener = showListener;
  }

  public void onClick(View v)
  {
    // Goes through the layout's field, so it closes whichever message dialog was stored there
    // last.
    this.showListener.runnable.owner.messageDialog.dismiss();
  }
}
