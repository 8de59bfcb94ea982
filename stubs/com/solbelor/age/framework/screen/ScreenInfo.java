/* Stand-in for the maker's 2D engine library (com.solbelor.age): the screen size and the factors
 * from the 800x480 layout (480x800 in portrait) to device pixels. */
package com.solbelor.age.framework.screen;

public class ScreenInfo
{
	public static final int BASE_WIDTH = 800;
	public static final int BASE_HEIGHT = 480;

	/** The size last given to setSize, in pixels. */
	public static int width = BASE_WIDTH;
	public static int height = BASE_HEIGHT;

	/** Device pixels per layout unit on each axis; 1 until setSize runs. */
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	/** One uniform factor, the smaller of the two. */
	public static float scale = 1f;

	public static void setSize(int w, int h, boolean landscape)
	{
		width = w;
		height = h;
		scaleX = (float) w / (landscape ? BASE_WIDTH : BASE_HEIGHT);
		scaleY = (float) h / (landscape ? BASE_HEIGHT : BASE_WIDTH);
		scale = Math.min(scaleX, scaleY);
	}
}
