/*
 * Waits in 100 ms steps while the current device is in the init state. It then sends the MD_delay
 * update built from the host's delayValue, or posts message 3 to the host's handler if the device
 * ended in any state other than connect.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class IntervalCommandThread extends Thread {
   final IntervalPickerOkListener okListener;

   IntervalCommandThread(IntervalPickerOkListener okListener) {
      this.okListener = okListener;
   }

   public void run() {
      while(CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.init) {
         try {
            sleep(100L);
         } catch (InterruptedException e) {
            // An interrupt is only logged, and the loop keeps polling.
            e.printStackTrace();
         }
      }

      if(CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect) {
         this.okListener.showListener.host.cameraCommands.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&MD_delay=" + this.okListener.showListener.host.delayValue, 52);
      } else {
         Message m = new Message();
         m.what = 3;
         this.okListener.showListener.host.handler.sendMessage(m);
      }

   }
}
