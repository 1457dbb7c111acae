/*
 * Handles OK in the add-device password dialog. A password is required. The entry picked in
 * CommonData.searchInfos becomes a temporary test device, a login is started through the device
 * manager, and the click then polls shared CommonData fields until an answer arrives or the time
 * runs out. For a "3011" model a second CameraInfo request must also report a pair state. The
 * result code then decides between saving a new DeviceInfo to the database, the in-memory list and
 * the adapter, or writing an error into the dialog.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

/**
 * Checks the password with a test login whose result arrives in CommonData.loginTestResult. It then
 * saves the new device or shows an error in the open dialog.
 */
class AddDeviceOkClickListener implements View.OnClickListener {
    final AddDevicePasswordShowListener parent;

    AddDeviceOkClickListener(AddDevicePasswordShowListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The password is read from the field at click time and kept on the layout, so the saved
        // device reuses the same text later in this method.
        parent.layout.enteredPassword = ((EditText) parent.layout.dialogView.findViewById(R.id.input_password)).getText().toString();
        if (!parent.layout.enteredPassword.equals("")) {
            // -1 means no answer yet. Both wait loops watch this shared field, so it must be reset
            // before connectToLogin, or an earlier test's result would end the wait at once.
            CommonData.loginTestResult = -1;

            // The test device uses CommonData.loginTestTag as its id and connectType 0. Its MAC is
            // upper-cased, while the saved device keeps the MAC as found.
            CommonData.loginTestDevice = new DeviceInfo();
            CommonData.loginTestDevice.devId = CommonData.loginTestTag;
            CommonData.loginTestDevice.connectType = 0;
            CommonData.loginTestDevice.model = CommonData.searchInfos.get(parent.position).model;
            CommonData.loginTestDevice.username = "admin";
            CommonData.loginTestDevice.password = parent.layout.enteredPassword;
            CommonData.loginTestDevice.ip = CommonData.searchInfos.get(parent.position).ip;
            CommonData.loginTestDevice.port = CommonData.searchInfos.get(parent.position).webPort;
            CommonData.loginTestDevice.mac = CommonData.searchInfos.get(parent.position).mac.toUpperCase();

            parent.layout.deviceManager.connectToLogin(CommonData.loginTestDevice);
            // Each pass sleeps 100 ms and counts one tick, so 50 ticks allow about 5 s. An
            // interrupted sleep adds no tick, so it lengthens the wait.
            int checkTime = 0;
            while (CommonData.loginTestResult == -1) {
                if (checkTime == 50) {
                    break;
                }
                try {
                    Thread.sleep(100);
                    checkTime++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Models other than "3011" disconnect right after a good login. A "3011" stays
            // connected for the CameraInfo request below and is disconnected after it.
            if (!CommonData.loginTestDevice.model.contains("3011")) {
                if (CommonData.loginTestResult == 0) {
                    parent.layout.deviceManager.disconnect(CommonData.loginTestDevice);
                }
            }

            // Codes: 0 adds the device, 1 reports a wrong password, and any other value, -1 after
            // a timeout included, asks the user to try again.
            if (CommonData.loginTestResult == 0) {
                if (null != CommonData.loginTestDevice && CommonData.loginTestDevice.model.contains("3011")) {
                    // Reset so the CameraInfo answer is not confused with the login result, nor an
                    // earlier device's pair state with this one's.
                    CommonData.loginTestResult = -1;
                    CommonData.pairNum = -1;
                    parent.layout.deviceManager.requestCustom(CommonData.loginTestDevice, "/camera-cgi/admin/param.cgi?action=CameraInfo", 0);
                    // the wait budget is shared with the login check above
                    while (CommonData.loginTestResult == -1) {
                        if (checkTime == 50) {
                            break;
                        }
                        try {
                            Thread.sleep(100);
                            checkTime++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // If CameraInfo never answers, pairNum stays -1, which is not 0, so the device
                    // is still added.
                    parent.layout.deviceManager.disconnect(CommonData.loginTestDevice);

                    // pairNum 0 rejects the add: the dialog closes with a toast and nothing is
                    // saved.
                    if (CommonData.pairNum == 0) {
                        parent.layout.dialog.dismiss();
                        parent.layout.showToast(R.string.add_devicie_no_pair);
                        return;
                    }
                }
                // The dialog closes before the new device is built, so the toast in the catch
                // block appears with no dialog open.
                parent.layout.dialog.dismiss();
                parent.layout.newDevice = new DeviceInfo();
                try {
                    // The id is the current time in milliseconds, as text. connectType 1 is used
                    // here, unlike 0 on the test device.
                    parent.layout.newDevice.devId = System.currentTimeMillis() + "";
                    parent.layout.newDevice.name = CommonData.searchInfos.get(parent.position).name;
                    parent.layout.newDevice.mac = CommonData.searchInfos.get(parent.position).mac;
                    parent.layout.newDevice.model = CommonData.searchInfos.get(parent.position).model;
                    parent.layout.newDevice.connectType = 1;
                    parent.layout.newDevice.ip = CommonData.searchInfos.get(parent.position).ip;
                    parent.layout.newDevice.port = CommonData.searchInfos.get(parent.position).webPort;
                    parent.layout.newDevice.username = "admin";
                    parent.layout.newDevice.password = parent.layout.enteredPassword;
                } catch (Exception e) {
                    parent.layout.showToast(R.string.add_devicie_manually_check);
                    return;
                }
                // The device is stored in the database first, then added to CommonData.devices,
                // and the adapter is refreshed last so the list shows the new entry.
                CommonData.dataBaseMgr.addDevice(parent.layout.newDevice);
                CommonData.devices.add(parent.layout.newDevice);
                parent.layout.deviceAdapter.notifyDataSetChanged();
            } else if (CommonData.loginTestResult == 1) {
                parent.layout.dialogView.findViewById(R.id.settings_password_error).setVisibility(View.VISIBLE);
                ((TextView) parent.layout.dialogView.findViewById(R.id.settings_password_error)).
                        setText(parent.layout.context.getString(R.string.add_devicie_password_err));
                return;
            } else {
                parent.layout.dialogView.findViewById(R.id.settings_password_error).setVisibility(View.VISIBLE);
                ((TextView) parent.layout.dialogView.findViewById(R.id.settings_password_error)).
                        setText(parent.layout.context.getString(R.string.add_devicie_password_try_again));
                return;
            }
        } else {
            parent.layout.dialogView.findViewById(R.id.settings_password_error).setVisibility(View.VISIBLE);
            ((TextView) parent.layout.dialogView.findViewById(R.id.settings_password_error))
                    .setText(parent.layout.context.getString(R.string.device_no_password));
            return;
        }
    }
}
