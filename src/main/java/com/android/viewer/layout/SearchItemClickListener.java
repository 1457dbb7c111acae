/*
 * Handles taps on the search-result list. The row just past the last search entry resets the form.
 * Any other row opens the password dialog for that entry, if the device limit allows and the entry
 * is not yet registered. The row index travels on as the position used by
 * AddDevicePasswordShowListener.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Searchlayout layout;

    SearchItemClickListener(Searchlayout searchlayout) {
        this.layout = searchlayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 to size-1 map to CommonData.searchInfos, so a position equal to the size is the
        // one extra row after the results.
        if (position == CommonData.searchInfos.size()) {
            layout.resetForm();
        } else {
            // Adding is refused once the device count reaches CommonData.maxDevices. Entries
            // already added do nothing.
            if (CommonData.devices.size() >= CommonData.maxDevices) {
                layout.showToast(R.string.add_devicie_failed_overflow);
                return;
            }
            if (!CommonData.searchInfos.get(position).registered) {
                layout.showPasswordDialog(position);
            }
        }
    }
}
