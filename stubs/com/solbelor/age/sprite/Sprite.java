/* Stand-in for the maker's 2D engine library (com.solbelor.age): an animated bitmap. It holds the
 * current frames and animations, picks the frame from the time since play/reset/setAnimation (one
 * tick is 40 ms, so a sprite shared by many buildings runs at the same speed however often it is
 * drawn), tells a play-once animation's listener when it ends, and draws at x/y (keeping bounds) or
 * at a given place. */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import com.solbelor.age.animation.Animation;
import com.solbelor.age.animation.listener.AnimationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sprite
{
	public static final long TICK_MILLIS = 40L;

	/** Top-left on screen for draw(Canvas). */
	public float x;
	public float y;
	/** The rectangle last drawn by draw(Canvas). */
	public final RectF bounds = new RectF();
	public List<Frame> frames = new ArrayList<Frame>();
	/** Index of the frame shown last. */
	public int frameIndex;

	private final ArrayList<Animation> animations = new ArrayList<Animation>();
	private int playMode = Animation.MODE_LOOP;
	private AnimationListener endListener;
	private long playStart = SystemClock.uptimeMillis();
	private boolean playing;
	private boolean completed;

	public Sprite()
	{
		this.playing = true;
	}

	/** State 0 makes a sprite that stays on its first frame until play(). */
	public Sprite(byte state)
	{
		this.playing = state != 0;
	}

	public void addFrames(Frame[] added)
	{
		if (added != null)
			Collections.addAll(frames, added);
	}

	/** Replaces the frames with a looping run of these. */
	public void setFrames(Frame[] replaced)
	{
		frames.clear();
		addFrames(replaced);
		playMode = Animation.MODE_LOOP;
		endListener = null;
		resetAnimation();
	}

	/** Restarts the timing at frame 0. */
	public void resetAnimation()
	{
		playStart = SystemClock.uptimeMillis();
		frameIndex = 0;
		completed = false;
	}

	/** The first animation added becomes the current one. */
	public void addAnimation(Animation animation)
	{
		animations.add(animation);
		if (animations.size() == 1)
			setAnimation(animation);
	}

	public void setAnimation(Animation animation)
	{
		frames.clear();
		addFrames(animation.getFrames());
		playMode = animation.getMode();
		endListener = animation.getListener();
		resetAnimation();
	}

	/** Starts the current animation again from frame 0. */
	public void play()
	{
		playing = true;
		resetAnimation();
	}

	public void draw(Canvas canvas)
	{
		advance();
		Bitmap bitmap = getBitmap();
		if (bitmap == null)
		{
			bounds.set(x, y, x, y);
			return;
		}
		bounds.set(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
		if (!bitmap.isRecycled())
			canvas.drawBitmap(bitmap, x, y, null);
	}

	/** Draws the current frame with its top-left at (left, top); x, y and bounds stay as they are. */
	public void draw(Canvas canvas, float left, float top, Paint paint)
	{
		advance();
		Bitmap bitmap = getBitmap();
		if (bitmap != null && !bitmap.isRecycled())
			canvas.drawBitmap(bitmap, left, top, paint);
	}

	/** The current frame's bitmap, or null without frames. */
	public Bitmap getBitmap()
	{
		if (frames.isEmpty())
			return null;
		return frames.get(Math.max(0, Math.min(frameIndex, frames.size() - 1))).getBitmap();
	}

	public int getWidth()
	{
		Bitmap bitmap = getBitmap();
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	public int getHeight()
	{
		Bitmap bitmap = getBitmap();
		return bitmap != null ? bitmap.getHeight() : 0;
	}

	/** Drops the frames and animations (the bitmaps are shared, so they are not recycled). */
	public void release()
	{
		frames.clear();
		animations.clear();
		endListener = null;
		frameIndex = 0;
	}

	// Picks the frame for the time since the last start. A play-once run holds its last frame and
	// tells its listener once.
	private void advance()
	{
		int count = frames.size();
		if (count == 0 || !playing)
			return;
		long ticks = (SystemClock.uptimeMillis() - playStart) / TICK_MILLIS;
		long total = 0;
		for (Frame frame : frames)
			total += frame.getDuration();
		if (playMode == Animation.MODE_ONCE && ticks >= total)
		{
			frameIndex = count - 1;
			if (!completed)
			{
				completed = true;
				if (endListener != null)
					endListener.onComplete();
			}
			return;
		}
		long left = ticks % total;
		int index = 0;
		while (left >= frames.get(index).getDuration())
			left -= frames.get(index++).getDuration();
		frameIndex = index;
	}
}
