package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Fills the email-provider picker when it is shown. Each row's view id is the provider index that
 * ProviderClickListener stores as providerType.
 */
class EmailProviderDialogListener implements DialogInterface.OnShowListener {
   final MailSettingLayout host;

   EmailProviderDialogListener(MailSettingLayout owner) {
      this.host = owner;
   }

   /**
    * Reads host.dialogView at show time, so that field must still hold this dialog's view when it
    * appears.
    */
   public void onShow(DialogInterface dialog) {
      TextView title = (TextView)this.host.dialogView.findViewById(R.id.add_msg);
      title.setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider));
      this.host.optionsLayout = (LinearLayout)this.host.dialogView.findViewById(R.id.add_ssid);
      // Picking a row dismisses the dialog, so OK/Cancel buttons are not needed.
      this.host.dialogView.findViewById(R.id.button_layout).setVisibility(View.GONE);

      for(int i = 0; i < 4; ++i) {
         View optionRow = View.inflate(this.host.ctx, R.layout.search_info, null);
         // The id doubles as providerType: 0 manual, 1 yahoo, 2 hotmail, 3 gmail.
         optionRow.setId(i);
         optionRow.setClickable(true);
         optionRow.setOnClickListener(this.host.providerListener);
         if(i == 0) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider_manual));
         } else if(i == 1) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider_yahoo));
         } else if(i == 2) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider_hotmail));
         } else if(i == 3) {
            ((TextView)optionRow.findViewById(R.id.txt_camera)).setText(this.host.ctx.getString(R.string.setting_camera_email_service_provider_gmail));
         }

         // Rows are appended; add_ssid is not cleared first.
         this.host.optionsLayout.addView(optionRow);
      }
   }
}
