/* Stand-in for the maker's 2D engine library (com.solbelor.age): builds frame arrays from bitmaps,
 * one frame per bitmap, with one duration for all or one per frame. */
package com.solbelor.age.animation;

import android.graphics.Bitmap;

import com.solbelor.age.sprite.Frame;

import java.util.ArrayList;

public final class FrameFactory
{
	private FrameFactory()
	{
	}

	/** One frame per non-null bitmap, each shown for {@code duration} ticks. */
	public static Frame[] createFrames(Bitmap[] bitmaps, int duration)
	{
		ArrayList<Frame> frames = new ArrayList<Frame>();
		if (bitmaps != null)
			for (Bitmap bitmap : bitmaps)
				if (bitmap != null)
					frames.add(new Frame(bitmap, duration));
		return frames.toArray(new Frame[frames.size()]);
	}

	/**
	 * Frame i shows bitmaps[i] for durations[i] ticks. It stops at the shorter array, since the
	 * low-memory load gives fewer bitmaps than the callers' durations.
	 */
	public static Frame[] createFrames(Bitmap[] bitmaps, int[] durations)
	{
		ArrayList<Frame> frames = new ArrayList<Frame>();
		if (bitmaps != null && durations != null)
			for (int i = 0; i < Math.min(bitmaps.length, durations.length); i++)
				if (bitmaps[i] != null)
					frames.add(new Frame(bitmaps[i], durations[i]));
		return frames.toArray(new Frame[frames.size()]);
	}
}
