/*
 * Finishes a level update that began while the camera was not connected. It polls every 100 ms
 * while the status is init, then sends the threshold if the camera is connected. Otherwise it
 * posts message 3, which restores the threshold from the device and shows the failure dialog.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class SoundLevelSendThread extends Thread
{
  final SoundLevelConfirmListener confirmListener;

  SoundLevelSendThread(SoundLevelConfirmListener confirmListener)
  {
    this.confirmListener = confirmListener;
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
    	// Reads the layout's threshold at send time rather than a copy taken at the click.
    	this.confirmListener.showListener.owner.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&SoundDetection_threshold=" + this.confirmListener.showListener.owner.threshold, 53);
      return;
    }
    Message msg = new Message();
    msg.what = 3;
    this.confirmListener.showListener.owner.responseHandler.sendMessage(msg);
  }
}
