package com.android.viewer.layout;

import android.view.View;

class ProviderClickListener implements View.OnClickListener {
   final MailSettingLayout host;

   ProviderClickListener(MailSettingLayout owner) {
      this.host = owner;
   }

   public void onClick(View v) {
      this.host.dialog.dismiss();
      // The view id set in EmailProviderDialogListener becomes providerType (0 to 3).
      this.host.providerType = v.getId();
      this.host.refreshViews();
   }
}
