/*
 * Tests image decoding from in-memory PNGs. An index text of name, offset and length lines plus a
 * concatenated byte stream go to ImageUtil, which then looks images up by name. BitmapDecoder
 * reads images one after another, using the sizes given in StageEntry objects.
 */
package com.solbelor.citylegends.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.solbelor.imageConvert.ImageUtil;
import com.solbelor.stage.StageEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Images come out of the asset pack by name, and out of a content pack's image file in order. */
@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

	/**
	 * Builds a solid-colour PNG of the given size, so a decoded image can be checked by its width,
	 * height and pixel colour.
	 */
	private static byte[] png(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void namedImagesComeFromThePackedPair() throws IOException {
		byte[] a = png(3, 2, Color.RED), b = png(5, 4, Color.BLUE);
		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		pack.write(a);
		pack.write(b);
		// Each index line gives a name, a byte offset and a length: fountain_1 starts where
		// fountain_0 ends, at a.length.
		String index = "fountain_0 0 " + a.length + "\nfountain_1 " + a.length + " " + b.length + "\n";
		ImageUtil.initTagMap(new ByteArrayInputStream(index.getBytes(StandardCharsets.UTF_8)));
		ImageUtil.setImageStream(new ByteArrayInputStream(pack.toByteArray()));

		Bitmap second = ImageUtil.getBitmap("fountain_1");
		assertEquals(5, second.getWidth());
		assertEquals(Color.BLUE, second.getPixel(4, 3));
		// The array holds fountain_0 and fountain_1 in order, so frame 0 is the 3-pixel-wide
		// image.
		Bitmap[] frames = ImageUtil.getBitmapArray("fountain", 2);
		assertEquals(3, frames[0].getWidth());
		// A name that is not in the index gives null.
		assertNull(ImageUtil.getBitmap("road_0"));
	}

	@Test
	public void contentPackImagesAreReadOneAfterAnother() throws IOException {
		byte[] a = png(3, 2, Color.RED), b = png(5, 4, Color.BLUE);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(a);
		data.write(b);
		// The trailing byte 7 shows whether the decoder read past the sizes it was given.
		data.write(7);
		ByteArrayInputStream in = new ByteArrayInputStream(data.toByteArray());

		Bitmap[] images = BitmapDecoder.decodeBitmaps(in, Arrays.asList(entry(a.length), entry(b.length)));
		assertEquals(3, images[0].getWidth());
		assertEquals(4, images[1].getHeight());
		// Exactly the two images were consumed; the next item starts here.
		assertEquals(7, in.read());
	}

	/**
	 * Only the size is set, because the decoder reads just that many bytes per image.
	 */
	private static StageEntry entry(int size) {
		StageEntry e = new StageEntry();
		e.size = size;
		return e;
	}
}
