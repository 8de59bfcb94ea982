/* Stand-in for the maker's 2D engine library (com.solbelor.age): a run of frames with a play mode
 * (1 loops for ever, 2 plays once and then tells its listener) and an optional listener. */
package com.solbelor.age.animation;

import com.solbelor.age.animation.listener.AnimationListener;
import com.solbelor.age.sprite.Frame;

public class Animation
{
	public static final int MODE_LOOP = 1;
	public static final int MODE_ONCE = 2;

	private final Frame[] frames;
	private final int mode;
	private final AnimationListener listener;

	public Animation(Frame[] frames, int mode, AnimationListener listener)
	{
		this.frames = frames != null ? frames : new Frame[0];
		this.mode = mode;
		this.listener = listener;
	}

	public Frame[] getFrames()
	{
		return frames;
	}

	public int getMode()
	{
		return mode;
	}

	public AnimationListener getListener()
	{
		return listener;
	}
}
