/*
 * Applies the interval chosen on the wheel when OK is pressed. It stores the interval on the
 * layout, closes the picker, shows the progress dialog and sends the update to the camera on the
 * current channel. If that camera is not connected, it starts a reconnect and hands the send to
 * DelaySendThread.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class DelayConfirmListener
  implements View.OnClickListener
{
  final DelayShowListener showListener;

  DelayConfirmListener(DelayShowListener showListener)
  {
    this.showListener = showListener;
  }

  public void onClick(View v)
  {
    // the picker list repeats every four entries
    if (showListener.firstPicker.getCurrentItem() % 4 == 3){
    	// The wheel text carries an "s" suffix but the stored value does not; for example, index 5
    	// gives 5 % 4 = 1 and so "30", which matches the "30s" shown there.
    	showListener.owner.delay = "10";
    }else if(showListener.firstPicker.getCurrentItem() % 4 ==2){
    	showListener.owner.delay = "20";
    }else if(showListener.firstPicker.getCurrentItem() % 4 ==1){
    	showListener.owner.delay = "30";
    }else if (showListener.firstPicker.getCurrentItem() % 4 ==0){
    	showListener.owner.delay = "60";
    }
    showListener.pickerDialog.dismiss();
    Message msg = new Message();
    msg.what = 1;
    showListener.owner.responseHandler.sendMessage(msg);
    if (CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect)
    {
    	showListener.owner.deviceController.reconnect(CommonData.devices.get(CommonData.currentChannel));
      new DelaySendThread(this).start();
      return;
    }
    showListener.owner.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&SoundDetection_delay=" + showListener.owner.delay, 53);
  }
}
