/*
 * Sends the toggle command saved in the layout's pendingCommand once a reconnect attempt has
 * finished, polling every 100 ms while the status is init. If the camera ends up not connected, it
 * posts message 3 so the handler flips the toggle back and shows the failure dialog.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class PendingCommandThread extends Thread
{
  final SoundDetectionLayout owner;

  PendingCommandThread(SoundDetectionLayout owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // wait until the connection attempt has finished
    while (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.init)
    {
      try
      {
        sleep(100L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    if (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect)
    {
    	// pendingCommand is read only now, so it must not be overwritten while this thread is
    	// waiting.
    	this.owner.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), this.owner.pendingCommand, 53);
      return;
    }
    Message msg = new Message();
    msg.what = 3;
    this.owner.responseHandler.sendMessage(msg);
  }
}
