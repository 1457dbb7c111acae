/*
 * Fills the failure dialog once it is shown by setting the "setting failed" text and binding OK to
 * FailMessageDismissListener.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class FailMessageShowListener
  implements DialogInterface.OnShowListener
{
  final ShowFailMessageRunnable runnable;

  FailMessageShowListener(ShowFailMessageRunnable runnable)
  {
    this.runnable = runnable;
  }

  /**
   * Reads owner.dialogView at show time, so this relies on that field still holding the message
   * view that ShowFailMessageRunnable inflated.
   */
  public void onShow(DialogInterface dialog)
  {
    ((TextView)this.runnable.owner.dialogView.findViewById(R.id.yesno_msg)).setText(this.runnable.owner.context.getString(R.string.setting_fail));

    ((Button)this.runnable.owner.dialogView.findViewById(R.id.ok)).setOnClickListener(new FailMessageDismissListener(this));
  }
}
