/*
 * On OK, copies the value wheel's choice into micVolume for mode 0, or into speakerVolume
 * otherwise. It then refreshes the volume list and closes the picker, and calls sendVolume only
 * after the field is updated.
 */
package com.android.viewer.layout;

import android.view.View;

class WheelOkClickListener implements View.OnClickListener {
    final WheelDialogShowListener parent;

    WheelOkClickListener(WheelDialogShowListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View view) {
        if (parent.mode == 0) {
            parent.owner.micVolume = parent.owner.volumeValues[(parent.valueWheel.getCurrentItem())];
        } else {
            parent.owner.speakerVolume = parent.owner.volumeValues[(parent.valueWheel.getCurrentItem())];
        }
        parent.owner.volumeAdapter.notifyDataSetChanged();
        parent.dialog.dismiss();
        parent.owner.sendVolume();
    }
}
