// Stand-in (test host only) for the cameras' image pipeline and the native JPEG codec.
package camerastub;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stands in for the camera's image pipeline and the native JPEG codec: draws a simulated
 * camera's picture from its state, encodes and decodes JPEG with javax.imageio (which works in
 * every Robolectric graphics mode), and lays pixels out as the app's raw frames.
 */
final class Picture {
	/** For each byte of a raw pixel, the shift of its channel in an 0xAARRGGBB int. */
	private static int[] shifts;

	private Picture() {
	}

	/**
	 * One picture of a sensor: its colour shaded top to bottom and scaled by Video_brightness, a
	 * light bar moving with tick, and a dark square at the pan/tilt position; Video_Sensor_flipMode
	 * turns it over, IR_ctrl makes it grey.
	 */
	static int[] frame(SimCamera camera, int sensor, int w, int h, long tick) {
		synchronized (Cameras.lock) {
			SimCamera.Sensor s = camera.sensors[sensor];
			double gain = (camera.number("Video_brightness", sensor, 4) + 4) / 8.0;
			boolean flip = camera.number("Video_Sensor_flipMode", sensor, 0) != 0;
			boolean night = camera.number("IR_ctrl", sensor, 0) != 0;
			int[] px = new int[w * h];
			for (int y = 0; y < h; y++) {
				double shade = gain * (0.5 + 0.5 * y / h);
				int r = Math.min(255, (int) (((s.colour >> 16) & 255) * shade));
				int g = Math.min(255, (int) (((s.colour >> 8) & 255) * shade));
				int b = Math.min(255, (int) ((s.colour & 255) * shade));
				if (night) {
					r = g = b = (r * 30 + g * 59 + b * 11) / 100;
				}
				Arrays.fill(px, y * w, (y + 1) * w, 0xFF000000 | r << 16 | g << 8 | b);
			}
			int bar = (int) (tick * w / 40 % w);
			fill(px, w, bar, 0, Math.min(w, bar + w / 20), h, 0xFFF0F0F0);
			int side = h / 6;
			int x = w / 2 + s.pan * w / 20 - side / 2;
			int y = h / 2 + s.tilt * h / 20 - side / 2;
			fill(px, w, x, y, x + side, y + side, 0xFF202020);
			if (flip) {
				for (int i = 0, j = px.length - 1; i < j; i++, j--) {
					int t = px[i];
					px[i] = px[j];
					px[j] = t;
				}
			}
			return px;
		}
	}

	private static void fill(int[] px, int w, int x0, int y0, int x1, int y1, int colour) {
		int h = px.length / w;
		for (int y = Math.max(0, y0); y < Math.min(h, y1); y++) {
			for (int x = Math.max(0, x0); x < Math.min(w, x1); x++) {
				px[y * w + x] = colour;
			}
		}
	}

	static byte[] jpeg(int[] argb, int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, w, h, argb, 0, w);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Decodes the JPEG at the start of data (bytes after its end are ignored); null if none. */
	static BufferedImage decode(byte[] data, int offset, int length) {
		try {
			return ImageIO.read(new ByteArrayInputStream(data, offset, length));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes pixels into out as a raw frame in the byte order the host's Bitmap.copyPixelsFromBuffer
	 * reads (it differs between Robolectric's graphics modes), found once by a probe: in pixel i
	 * only byte i is 0x80.
	 */
	static void raw(int[] argb, byte[] out) {
		if (shifts == null) {
			byte[] probe = new byte[16];
			Arrays.fill(probe, (byte) 0xFF);
			Bitmap bitmap = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
			for (int i = 0; i < 4; i++) {
				probe[i * 5] = (byte) 0x80;
			}
			bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(probe));
			int[] found = new int[4];
			for (int i = 0; i < 4; i++) {
				int p = bitmap.getPixel(i, 0);
				for (int shift = 0; shift < 32; shift += 8) {
					if ((p >> shift & 0xFF) == 0x80) {
						found[i] = shift;
					}
				}
			}
			shifts = found;
		}
		for (int i = 0, o = 0; i < argb.length; i++, o += 4) {
			out[o] = (byte) (argb[i] >> shifts[0]);
			out[o + 1] = (byte) (argb[i] >> shifts[1]);
			out[o + 2] = (byte) (argb[i] >> shifts[2]);
			out[o + 3] = (byte) (argb[i] >> shifts[3]);
		}
	}
}
