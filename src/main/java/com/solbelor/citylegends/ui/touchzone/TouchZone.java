/*
 * Sprite base class that adds a hit test against its bounds.
 */
package com.solbelor.citylegends.ui.touchzone;

import com.solbelor.age.sprite.Sprite;

public class TouchZone extends Sprite
{
	public final boolean isHit(int x, int y)
	{
		return this.bounds.contains(x, y);
	}
}
