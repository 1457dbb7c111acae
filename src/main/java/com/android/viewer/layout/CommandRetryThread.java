/*
 * Sends the host's pending command once the current device leaves the init state after a
 * reconnect. It polls every 100 ms, then sends commandUrl if the device is connected, or posts
 * message 3 to the host's handler for any other status.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class CommandRetryThread extends Thread {
   final MotionSettingsView host;

   CommandRetryThread(MotionSettingsView owner) {
      this.host = owner;
   }

   public void run() {
      while(CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.init) {
         try {
            sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      if(CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect) {
         // commandUrl is read at this point, not when the thread started, so a later selectItem
         // call changes what is sent.
         this.host.cameraCommands.requestCustom(CommonData.devices.get(CommonData.currentChannel), this.host.commandUrl, 52);
      } else {
         Message m = new Message();
         m.what = 3;
         this.host.handler.sendMessage(m);
      }

   }
}
