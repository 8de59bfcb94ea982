/* Stand-in for the maker's 2D engine library (com.solbelor.age): a still HUD image, or an invisible
 * hot-spot rectangle; either runs its action when tapped. */
package com.solbelor.age.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite extends Widget
{
	private final Bitmap image;
	private final int width;
	private final int height;

	/** Unplaced, for a panel to place. */
	public Sprite(Bitmap image)
	{
		this(image, 0f, 0f);
	}

	/** At (x, y) in layout units. */
	public Sprite(Bitmap image, float x, float y)
	{
		super(x, y);
		this.image = image;
		this.width = image != null ? image.getWidth() : 0;
		this.height = image != null ? image.getHeight() : 0;
	}

	/** A hot-spot with no image, position and size in layout units. */
	public Sprite(float x, float y, int w, int h)
	{
		super(x, y);
		this.image = null;
		this.width = Math.round(w * WidgetManager.scaleX);
		this.height = Math.round(h * WidgetManager.scaleY);
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		if (image != null && !image.isRecycled())
			canvas.drawBitmap(image, originX + x, originY + y, null);
	}
}
