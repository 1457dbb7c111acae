/*
 * Handles a tap on an SSL row. It closes the picker, stores the row id as sslType text ("0", "1"
 * or "2" from SslOptionsShowListener) and shows the matching label. Any other id leaves the label
 * as it was.
 */
package com.android.viewer.layout;

import android.view.View;

import com.veltazo.android.IPCamWatcher.R;

class SslOptionClickListener implements View.OnClickListener {
   final MailSettingLayout host;

   SslOptionClickListener(MailSettingLayout owner) {
      this.host = owner;
   }

   public void onClick(View v) {
      this.host.dialog.dismiss();
      this.host.sslType = "" + v.getId();
      if(this.host.sslType.contains("0")) {
         this.host.sslDataText.setText(this.host.ctx.getString(R.string.setting_camera_ssl_none));
      } else if(this.host.sslType.contains("1")) {
         this.host.sslDataText.setText(this.host.ctx.getString(R.string.setting_camera_ssl_sslv2));
      } else if(this.host.sslType.contains("2")) {
         this.host.sslDataText.setText(this.host.ctx.getString(R.string.setting_camera_ssl_tls));
      }

   }
}
