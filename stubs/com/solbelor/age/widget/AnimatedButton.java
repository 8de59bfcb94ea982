/* Stand-in for the maker's 2D engine library (com.solbelor.age): a two-state toggle button. A tap
 * flips the state (0 or 1) and then runs the action; frame i shows state i. While running it
 * blinks between its frames to draw attention. */
package com.solbelor.age.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

public class AnimatedButton extends Widget
{
	private static final long BLINK_MILLIS = 400L;

	private final Bitmap[] frames;
	private int state;
	private boolean running;
	private long runStart;

	public AnimatedButton(Bitmap[] frames)
	{
		super(0f, 0f);
		this.frames = frames != null ? frames : new Bitmap[0];
	}

	public int getState()
	{
		return state;
	}

	public void setChecked(boolean checked)
	{
		state = checked ? 1 : 0;
	}

	public boolean isRunning()
	{
		return running;
	}

	/** Stops the blinking; the state's frame shows again. */
	public void stop()
	{
		running = false;
	}

	public void setRunning(boolean running)
	{
		if (running && !this.running)
			runStart = SystemClock.uptimeMillis();
		this.running = running;
	}

	@Override
	protected void click()
	{
		state = 1 - state;
		super.click();
	}

	private Bitmap image()
	{
		if (frames.length == 0)
			return null;
		if (running)
			return frames[(int) ((SystemClock.uptimeMillis() - runStart) / BLINK_MILLIS % frames.length)];
		return frames[Math.min(state, frames.length - 1)];
	}

	@Override
	public int getWidth()
	{
		Bitmap image = image();
		return image != null ? image.getWidth() : 0;
	}

	@Override
	public int getHeight()
	{
		Bitmap image = image();
		return image != null ? image.getHeight() : 0;
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		Bitmap image = image();
		if (image != null && !image.isRecycled())
			canvas.drawBitmap(image, originX + x, originY + y, null);
	}
}
