/* Stand-in for the maker's 2D engine library (com.solbelor.age): an image button that shows its
 * pressed image while a finger is down inside it and runs its action on release inside. */
package com.solbelor.age.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Button extends Widget
{
	private final Bitmap normal;
	private final Bitmap pressedImage;

	/** At (x, y) in layout units. */
	public Button(float x, float y, Bitmap normal, Bitmap pressed)
	{
		super(x, y);
		this.normal = normal;
		this.pressedImage = pressed;
	}

	/** Unplaced, for a container that lays it out. */
	public Button(Bitmap normal, Bitmap pressed)
	{
		this(0f, 0f, normal, pressed);
	}

	/** Clears the pressed state. */
	public void reset()
	{
		tracking = pressed = false;
	}

	@Override
	public int getWidth()
	{
		return normal != null ? normal.getWidth() : 0;
	}

	@Override
	public int getHeight()
	{
		return normal != null ? normal.getHeight() : 0;
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		Bitmap image = pressed && pressedImage != null ? pressedImage : normal;
		if (image != null && !image.isRecycled())
			canvas.drawBitmap(image, originX + x, originY + y, null);
	}
}
