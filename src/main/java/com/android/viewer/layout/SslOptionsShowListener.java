/*
 * Fills the SSL choice dialog with three tappable rows when it appears. The rows' view ids 0, 1
 * and 2 are the values SslOptionClickListener stores in sslType. All rows share the host's
 * sslListener, and the row container is kept in the host's optionsLayout.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class SslOptionsShowListener implements DialogInterface.OnShowListener {
   final MailSettingLayout host;

   SslOptionsShowListener(MailSettingLayout owner) {
      this.host = owner;
   }

   public void onShow(DialogInterface dialog) {
      TextView title = (TextView)this.host.dialogView.findViewById(R.id.add_msg);
      title.setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider));
      this.host.optionsLayout = (LinearLayout)this.host.dialogView.findViewById(R.id.add_ssid);
      // A row click closes the dialog itself.
      this.host.dialogView.findViewById(R.id.button_layout).setVisibility(View.GONE);

      for(int i = 0; i < 3; ++i) {
         View optionRow = View.inflate(this.host.ctx, R.layout.search_info, null);
         // The id is the option value: 0 none, 1 SSLv2, 2 TLS, matching the label set below.
         optionRow.setId(i);
         optionRow.setClickable(true);
         // One shared listener tells the rows apart only by view id.
         optionRow.setOnClickListener(this.host.sslListener);
         if(i == 0) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_ssl_none));
         } else if(i == 1) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_ssl_sslv2));
         } else if(i == 2) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_ssl_tls));
         }

         this.host.optionsLayout.addView(optionRow);
      }
   }
}
