/*
 * Runs the mail settings page's reactions to request progress and results, dispatched by message
 * what. 1 shows progress, 2 commits pending values to the current device record, 3 reverts and
 * reports failure, 4 goes back, and 5 reports an email test result from msg.obj. The host's
 * pendingAction is read when the message is handled, so it must still describe the request in
 * flight.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class SettingsMessageHandler extends Handler {
   final MailSettingLayout host;

   SettingsMessageHandler(MailSettingLayout owner) {
      this.host = owner;
   }

   public void handleMessage(Message msg) {
      // Other what values are ignored.
      switch(msg.what) {
      case 1:
         this.host.showProgressDialog();
         break;
      case 2:
         this.host.dismissProgressDialog();
         // 0 commits the enable flag to both motionMailEnabled and soundSmtpEnabled. 1 commits the
         // SMTP fields. Any other value commits nothing.
         if(this.host.pendingAction == 0) {
            CommonData.devices.get(CommonData.currentChannel).motionMailEnabled = this.host.emailEnabled;
            CommonData.devices.get(CommonData.currentChannel).soundSmtpEnabled = this.host.emailEnabled;
         } else if(this.host.pendingAction == 1) {
            // All eight SMTP fields are copied together, so the device record matches the host's
            // form only after a confirmed success.
            CommonData.devices.get(CommonData.currentChannel).smtpServer = this.host.smtpServer;
            CommonData.devices.get(CommonData.currentChannel).smtpPort = this.host.smtpPort;
            CommonData.devices.get(CommonData.currentChannel).recipientAddress = this.host.recipientAddress;
            CommonData.devices.get(CommonData.currentChannel).senderAddress = this.host.senderAddress;
            CommonData.devices.get(CommonData.currentChannel).sslType = this.host.sslType;
            CommonData.devices.get(CommonData.currentChannel).authEnabled = this.host.authEnabled;
            CommonData.devices.get(CommonData.currentChannel).account = this.host.account;
            CommonData.devices.get(CommonData.currentChannel).smtpPassword = this.host.password;
            Log.e("123", "111111111111111111   = " + CommonData.devices.get(CommonData.currentChannel).account);
         }
         break;
      // 3 dismisses progress, turns a refused mail switch back and calls showSettingFailed. No
      // values are committed.
      case 3:
         this.host.dismissProgressDialog();
         if(this.host.pendingAction == 0) {
            // Only the mail switch is rolled back. With pendingAction 1, the host's SMTP fields
            // keep the user's edits.
            this.host.emailEnabled = !this.host.emailEnabled;
            this.host.emailSwitch.setImageResource(this.host.emailEnabled ? R.drawable.on : R.drawable.off);
         }
         this.host.showSettingFailed();
         break;
      case 4:
         this.host.goBack();
         break;
      case 5:
         this.host.dismissProgressDialog();
         // msg.obj + "" turns null into "null". Digits are tested from 0 to 4 and the first match
         // wins, so "12" shows result 1, and text with none of those digits shows result 5.
         if((msg.obj + "").contains("0")) {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_0));
         } else if((msg.obj + "").contains("1")) {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_1));
         } else if((msg.obj + "").contains("2")) {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_2));
         } else if((msg.obj + "").contains("3")) {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_3));
         } else if((msg.obj + "").contains("4")) {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_4));
         } else {
            this.host.showMessageDialog(this.host.ctx.getString(R.string.str_email_test_rls_5));
         }
      }

   }
}
