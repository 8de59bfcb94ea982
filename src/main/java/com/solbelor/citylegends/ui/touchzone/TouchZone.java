package com.solbelor.citylegends.ui.touchzone;

import com.solbelor.age.sprite.AnimatedSprite;

public class TouchZone extends AnimatedSprite
{
	/**
	 * A point is a hit when it falls inside the sprite's bounds rectangle.
	 */
	public final boolean isHit(int x, int y)
	{
		return this.bounds.contains(x, y);
	}
}
