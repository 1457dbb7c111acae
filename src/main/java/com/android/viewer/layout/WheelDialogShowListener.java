/*
 * When the volume picker appears, this loads both wheels from VolumeSettingView. It sets the value
 * wheel to the stored volume: the microphone volume for mode 0, otherwise the speaker volume. It
 * then wires OK to WheelOkClickListener, which reads back this listener's wheels and mode.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.android.viewer.widget.MyWheelView;
import com.android.viewer.widget.WheelPickerDialog;
import com.veltazo.android.IPCamWatcher.R;

class WheelDialogShowListener implements DialogInterface.OnShowListener {
    final MyWheelView valueWheel;
    final WheelPickerDialog dialog;
    final int mode;
    final MyWheelView optionWheel;
    final VolumeSettingView owner;

    WheelDialogShowListener(VolumeSettingView view, MyWheelView optionWheel, MyWheelView valueWheel, int mode, WheelPickerDialog pickerDialog) {
        owner = view;
        this.optionWheel = optionWheel;
        this.valueWheel = valueWheel;
        this.mode = mode;
        dialog = pickerDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The second wheel is shown and filled only while owner.optionWheelShown is set; otherwise it
        // stays hidden.
        if (owner.optionWheelShown) {
            optionWheel.setVisibility(View.VISIBLE);
            optionWheel.setAdapterList(owner.optionValues);
        } else {
            optionWheel.setVisibility(View.GONE);
        }
        valueWheel.setAdapterList(owner.volumeValues);
        if (mode == 0) {
            // The stored volume is a numeric string, and the wheel position is its value divided
            // by 10, so "70" and "75" both select item 7. Parsing throws on a non-numeric value.
            valueWheel.setCurrentItem(Integer.parseInt(owner.micVolume) / 10);
        } else {
            valueWheel.setCurrentItem(Integer.parseInt(owner.speakerVolume) / 10);
        }
        ((Button) owner.dialogView.findViewById(R.id.wheelviewbutton_ok)).setOnClickListener(new WheelOkClickListener(this));
    }
}
