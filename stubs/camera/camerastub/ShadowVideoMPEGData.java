// Stand-in (test host only) for the native JPEG decoder libDecodeJPG.
package camerastub;

import com.android.viewer.data.VideoMPEGData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;

/**
 * Stands in for the native JPEG decoder (libDecodeJPG) behind VideoMPEGData.NativeDecodebyStream,
 * as a Robolectric shadow: decodes the JPEG at the start of image_bytes into 0xAARRGGBB ints,
 * row by row, and reports width and height in size.
 */
@Implements(value = VideoMPEGData.class, isInAndroidSdk = false)
public class ShadowVideoMPEGData {

	@Implementation
	protected static int NativeDecodebyStream(byte[] image_bytes, int[] data, int[] size) {
		BufferedImage image = Picture.decode(image_bytes, 0, image_bytes.length);
		if (image == null) {
			return -1;
		}
		int w = image.getWidth();
		int h = Math.min(image.getHeight(), data.length / w);
		image.getRGB(0, 0, w, h, data, 0, w);
		size[0] = w;
		size[1] = h;
		return 0;
	}
}
