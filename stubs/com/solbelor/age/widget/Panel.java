/* Stand-in for the maker's 2D engine library (com.solbelor.age): a background image with child
 * widgets placed on it; it draws them over the background and hands them its touches. */
package com.solbelor.age.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

public class Panel extends Widget
{
	private final Bitmap background;
	private final ArrayList<Widget> children = new ArrayList<Widget>();

	public Panel(Bitmap background)
	{
		super(0f, 0f);
		this.background = background;
	}

	/** Places child at (dx, dy) layout units from the panel's top-left. */
	public void addChild(Widget child, float dx, float dy)
	{
		child.setPosition(dx * WidgetManager.scaleX, dy * WidgetManager.scaleY);
		children.add(child);
	}

	@Override
	public int getWidth()
	{
		return background != null ? background.getWidth() : 0;
	}

	@Override
	public int getHeight()
	{
		return background != null ? background.getHeight() : 0;
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		if (background != null && !background.isRecycled())
			canvas.drawBitmap(background, originX + x, originY + y, null);
		for (Widget child : children)
			if (child.visible)
				child.draw(canvas, originX + x, originY + y);
	}

	@Override
	public boolean touch(int action, int touchX, int touchY, float originX, float originY)
	{
		for (int i = children.size() - 1; i >= 0; i--)
			if (children.get(i).visible && children.get(i).touch(action, touchX, touchY, originX + x, originY + y))
				return true;
		return false;
	}
}
