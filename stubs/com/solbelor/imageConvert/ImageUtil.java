/*
 * Stand-in for the maker's image-pack library (com.solbelor.imageConvert). The game's images are
 * packed in two assets: 1.ogg holds PNG files one after another, and 2t.dat is UTF-8 text with one
 * line "<name> <offset> <length>" per image (decimal byte offset and length in 1.ogg). Images are
 * decoded on demand by name; an animation "<tag>" is the images "<tag>_0" ... "<tag>_<n-1>".
 * decodeBitmap reads the next image of a downloaded dataImg<N>.dat, which holds images one after
 * another. The pack is kept in a temporary file too, so an image asked for after releaseStream
 * reads the pack again.
 */
package com.solbelor.imageConvert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageUtil {
	/** name -> {offset, length} in the pack. */
	private static final Map<String, int[]> tags = new HashMap<String, int[]>();
	private static byte[] pack;
	/** The pack's copy that it is read again from after releaseStream. */
	private static File packFile;
	/** Every bitmap made from the pack, for releaseAll. */
	private static final List<Bitmap> made = new ArrayList<Bitmap>();

	private ImageUtil() {
	}

	/** Reads the index (2t.dat) and closes the stream. */
	public static synchronized void initTagMap(InputStream in) throws IOException {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			tags.clear();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0)
					continue;
				String[] f = line.split("\\s+");
				if (f.length != 3)
					throw new IOException("bad index line: " + line);
				try {
					tags.put(f[0], new int[] { Integer.parseInt(f[1]), Integer.parseInt(f[2]) });
				} catch (NumberFormatException e) {
					throw new IOException("bad index line: " + line, e);
				}
			}
		} finally {
			in.close();
		}
	}

	/** Reads the whole pack (1.ogg) into memory and closes the stream. */
	public static synchronized void setImageStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			pack = out.toByteArray();
			if (packFile == null) {
				packFile = File.createTempFile("pack", ".ogg");
				packFile.deleteOnExit();
			}
			Files.write(packFile.toPath(), pack);
		} finally {
			in.close();
		}
	}

	/** The named image, or null when the name is not in the index or the pack can't be read. */
	public static synchronized Bitmap getBitmap(String tag) {
		int[] at = tags.get(tag);
		if (pack == null && packFile != null) {
			try {
				pack = Files.readAllBytes(packFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (at == null || pack == null || at[0] < 0 || at[1] <= 0 || at[0] + at[1] > pack.length)
			return null;
		Bitmap b = BitmapFactory.decodeByteArray(pack, at[0], at[1]);
		if (b != null)
			made.add(b);
		return b;
	}

	/** current while it is still usable, otherwise the named image decoded again. */
	public static Bitmap getBitmap(Bitmap current, String tag) {
		if (current != null && !current.isRecycled())
			return current;
		return getBitmap(tag);
	}

	/** The images "<tag>_0" ... "<tag>_<count-1>". */
	public static Bitmap[] getBitmapArray(String tag, int count) {
		Bitmap[] frames = new Bitmap[count];
		for (int i = 0; i < count; i++)
			frames[i] = getBitmap(tag + "_" + i);
		return frames;
	}

	/** Recycles every bitmap made from the pack. Images from decodeBitmap are not touched. */
	public static synchronized void releaseAll() {
		for (Bitmap b : made)
			b.recycle();
		made.clear();
	}

	/** Drops the pack bytes; the next getBitmap reads them again. */
	public static synchronized void releaseStream() {
		pack = null;
	}

	/**
	 * Reads exactly size bytes, the next image of a sequential data stream, and decodes them. The
	 * second number of an entry is not needed. Returns null when the stream ends early or the bytes
	 * are not an image.
	 */
	public static Bitmap decodeBitmap(InputStream in, int size, int unused) {
		byte[] data = new byte[size];
		try {
			int done = 0;
			while (done < size) {
				int n = in.read(data, done, size - done);
				if (n == -1)
					throw new IOException("image data ends after " + done + " of " + size + " bytes");
				done += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, size);
	}
}
