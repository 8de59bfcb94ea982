/* Stand-in for the maker's 2D engine library (com.solbelor.age): a touch handed to the HUD, with the
 * MotionEvent action and the position in pixels. */
package com.solbelor.age.widget;

public final class TouchEvent
{
	public final int action;
	public final int x;
	public final int y;

	public TouchEvent(int action, int x, int y)
	{
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
