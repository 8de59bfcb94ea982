/* Stand-in for the maker's 2D engine library (com.solbelor.age): one frame of an animation, a bitmap
 * shown for a number of ticks (one tick is Sprite.TICK_MILLIS). */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;

public class Frame
{
	private final Bitmap bitmap;
	private final int duration;

	public Frame(Bitmap bitmap, int duration)
	{
		this.bitmap = bitmap;
		this.duration = duration;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	/** Ticks this frame stays on screen, at least one. */
	public int getDuration()
	{
		return Math.max(1, duration);
	}
}
