/*
 * Picks a non-default RTSP path on the add form and saves a cloud camera with it. It then checks
 * the stored path and the path the simulated camera is asked to stream.
 */
package com.android.viewer.layout;

import android.view.ViewGroup;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StreamPathTest extends ListTestBase {

	@Test
	public void thePickedPathIsStoredAndStreamed() throws Exception {
		save(door());
		start(null);
		openManualForm();
		// The form starts on /mobile before any pick.
		assertEquals("/mobile", ((TextView) live.findViewById(R.id.set_rtsp_path_data)).getText().toString());
		click(R.id.setting_camera_id_layout_rtsp_path);
		ViewGroup offered = (ViewGroup) dialog().findViewById(R.id.add_ssid);
		// The second offered path, child 1, is /stream2.
		assertEquals("/stream2", ((TextView) offered.getChildAt(1).findViewById(R.id.txt_camera)).getText().toString());
		offered.getChildAt(1).performClick();
		click(R.id.switch_ip_cloud);
		type(R.id.edit_ipcam_name, "Garage");
		type(R.id.edit_ipcam_id, "00A1B2C3D4E5");
		type(R.id.edit_ipcam_passwd, "abcd");
		click(R.id.Button_next_txt);
		assertEquals("/stream2", rows("dev_rtsp_path").get(1));

		// A tap on the garage's tile makes it the watched camera.
		touch(tile(1), 0);
		waitUntil("the garage streams", () -> Cameras.isStreaming("garage"));
		// The stub records on the streaming session the path that LifeStartRTSP passed.
		assertEquals("/stream2", Cameras.streamPath("garage"));
	}
}
