package com.android.viewer.layout;

import android.view.View;

/**
 * Closes owner.messageDialog, the most recently created failure dialog.
 */
class FailMessageDismissListener
  implements View.OnClickListener
{
  final FailMessageShowListener showListener;

  FailMessageDismissListener(FailMessageShowListener paramFailMessageShowListener)
  {
    this.showListener = paramFailMessageShowListener;
  }

  public void onClick(View paramView)
  {
    this.showListener.runnable.owner.messageDialog.dismiss();
  }
}
