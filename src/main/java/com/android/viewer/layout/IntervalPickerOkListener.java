/*
 * Handles OK in the interval picker. It maps the wheel position to a delay in seconds, closes the
 * dialog, posts message 1 to the host's handler and sends the MD_delay update. When the current
 * device is not connected, it asks for a reconnect and leaves the send to IntervalCommandThread.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class IntervalPickerOkListener implements View.OnClickListener {
   final IntervalPickerShowListener showListener;

   IntervalPickerOkListener(IntervalPickerShowListener showListener) {
      this.showListener = showListener;
   }

   public void onClick(View v) {
      // The interval list repeats its four values, so only the position modulo 4 matters.
      if(this.showListener.intervalWheel.getCurrentItem() % 4 == 3) {
         // Positions map as 0 to 60, 1 to 30, 2 to 20 and 3 to 10. For example, position 6 gives 6
         // % 4 = 2 and the delay "20".
         this.showListener.host.delayValue = "10";
      } else if(this.showListener.intervalWheel.getCurrentItem() % 4 == 2) {
         this.showListener.host.delayValue = "20";
      } else if(this.showListener.intervalWheel.getCurrentItem() % 4 == 1) {
         this.showListener.host.delayValue = "30";
      } else if(this.showListener.intervalWheel.getCurrentItem() % 4 == 0) {
         this.showListener.host.delayValue = "60";
      }

      this.showListener.dialog.dismiss();
      Message m = new Message();
      m.what = 1;
      this.showListener.host.handler.sendMessage(m);
      // Message 1 is posted before either branch, so it comes ahead of both the direct send and
      // the retry thread.
      if(CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect) {
         this.showListener.host.cameraCommands.reconnect(CommonData.devices.get(CommonData.currentChannel));
         (new IntervalCommandThread(this)).start();
      } else {
         this.showListener.host.cameraCommands.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&MD_delay=" + this.showListener.host.delayValue, 52);
      }

   }
}
