/* Stand-in for the maker's 2D engine library (com.solbelor.age): static bitmap loading (by resource
 * id, or frame sets by the drawable names <prefix>_0, <prefix>_1, ...), scaling, recycling of all it
 * loaded for the out-of-memory retry, and drawing that skips missing or recycled bitmaps. */
package com.solbelor.age.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.age.callback.MessageCallback;

import java.util.ArrayList;

public final class BitmapHelper
{
	// Every bitmap loaded here, for releaseAll.
	private static final ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();

	private BitmapHelper()
	{
	}

	/** Returns previous while it is still usable, else decodes resId. */
	public static Bitmap loadBitmap(Bitmap previous, int resId, Resources res)
	{
		if (usable(previous))
			return previous;
		return keep(BitmapFactory.decodeResource(res, resId));
	}

	/** As loadBitmap; with scaled false the image keeps its pixel size whatever the density. */
	public static Bitmap loadBitmapWithOption(Bitmap previous, int resId, Resources res, boolean scaled)
	{
		if (usable(previous))
			return previous;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = scaled;
		return keep(BitmapFactory.decodeResource(res, resId, options));
	}

	/** Loads the drawables prefix_0 .. prefix_(count-1). */
	public static Bitmap[] loadFrames(Bitmap[] previous, Context ctx, String prefix, int count)
	{
		if (usable(previous, count))
			return previous;
		Bitmap[] frames = new Bitmap[count];
		for (int i = 0; i < count; i++)
		{
			int id = ctx.getResources().getIdentifier(prefix + "_" + i, "drawable", ctx.getPackageName());
			frames[i] = loadBitmap(null, id, ctx.getResources());
		}
		return frames;
	}

	/** As loadFrames, each frame scaled by (sx, sy). */
	public static Bitmap[] loadScaledFrames(Bitmap[] previous, Context ctx, String prefix, int count,
			float sx, float sy)
	{
		if (usable(previous, count))
			return previous;
		Bitmap[] frames = loadFrames(null, ctx, prefix, count);
		for (int i = 0; i < count; i++)
			frames[i] = scale(frames[i], sx, sy);
		return frames;
	}

	/** Decodes each id in order, scaled by (sx, sy). */
	public static Bitmap[] loadScaledBitmaps(Resources res, int[] resIds, float sx, float sy)
	{
		Bitmap[] bitmaps = new Bitmap[resIds.length];
		for (int i = 0; i < resIds.length; i++)
			bitmaps[i] = scale(loadBitmap(null, resIds[i], res), sx, sy);
		return bitmaps;
	}

	/**
	 * The bitmap to use in src's place. The stand-in has no conversion of its own to make, so it
	 * hands src back and has nothing to report.
	 */
	public static Bitmap convert(Bitmap src, MessageCallback callback)
	{
		return src;
	}

	public static void prepare(Bitmap bitmap)
	{
		if (usable(bitmap))
			bitmap.prepareToDraw();
	}

	/** Recycles everything loaded here; later loads given these bitmaps as previous reload them. */
	public static void releaseAll()
	{
		synchronized (loaded)
		{
			for (Bitmap bitmap : loaded)
				bitmap.recycle();
			loaded.clear();
		}
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint)
	{
		if (usable(bitmap))
			canvas.drawBitmap(bitmap, x, y, paint);
	}

	public static void recycle(Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		synchronized (loaded)
		{
			loaded.remove(bitmap);
		}
		bitmap.recycle();
	}

	private static boolean usable(Bitmap bitmap)
	{
		return bitmap != null && !bitmap.isRecycled();
	}

	private static boolean usable(Bitmap[] bitmaps, int count)
	{
		if (bitmaps == null || bitmaps.length != count)
			return false;
		for (Bitmap bitmap : bitmaps)
			if (!usable(bitmap))
				return false;
		return true;
	}

	private static Bitmap keep(Bitmap bitmap)
	{
		if (bitmap != null)
			synchronized (loaded)
			{
				loaded.add(bitmap);
			}
		return bitmap;
	}

	// Scales a bitmap loaded here, recycling the unscaled one when a new one was made.
	private static Bitmap scale(Bitmap bitmap, float sx, float sy)
	{
		if (bitmap == null)
			return null;
		int w = Math.max(1, Math.round(bitmap.getWidth() * sx));
		int h = Math.max(1, Math.round(bitmap.getHeight() * sy));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		if (scaled != bitmap)
		{
			recycle(bitmap);
			keep(scaled);
		}
		return scaled;
	}
}
