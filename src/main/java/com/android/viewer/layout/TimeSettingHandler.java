package com.android.viewer.layout;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.viewer.data.CommonData;

/**
 * Codes: 1 progress, 2 success, 3 failure, 4 back to list.
 */
class TimeSettingHandler extends Handler {
	
	final TimeSettingLayout owner;
	
	TimeSettingHandler(TimeSettingLayout timeSettingLayout) {
		this.owner=timeSettingLayout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			owner.showProgressDialog();
			break;
		case 2:
			if(owner.selectedIndex==0)
			{
				CommonData.devices.get(CommonData.currentChannel).daylightSaving=owner.daylightSaving;
			}
			else if(owner.selectedIndex==1)
			{
				// after the clock was set, re-enable NTP with the time zone
				owner.selectedIndex=2;
				// The zone minutes are timeZoneHours times 60, so 8 gives NTP_tzMinute=480.
				owner.requestUrl="/camera-cgi/admin/param.cgi?action=update&NTP_enable=1&NTP_customZoneName="
						+Uri.encode(CommonData.timeZoneId)
						+"&NTP_tzMinute="+CommonData.timeZoneHours*60;
				owner.applyTimeSetting();
				// The progress stays up until the follow-up request answers.
				break;
			}
			if(owner.selectedIndex!=1)
			{
				owner.dismissProgressDialog();
			}

			break;
		case 3:
			// Only the daylight row reverts local state; a sync failure just closes progress and
			// reports.
			if(owner.selectedIndex==0)
			{
				owner.daylightSaving=!owner.daylightSaving;
				owner.adapter.notifyDataSetChanged();
			}
			owner.dismissProgressDialog();
			owner.showFailDialogDelayed();
			break;
		case 4:
			owner.showSettingList();
			break;
		}
				
	}
	
}
