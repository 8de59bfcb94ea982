/* Stand-in for the maker's 2D engine library (com.solbelor.age): holds the HUD's scale factors and
 * its current layer, draws it and hands it touches, topmost widget first. */
package com.solbelor.age.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;

public final class WidgetManager
{
	/** Device pixels per layout unit, for the widgets built after init. */
	static float scaleX = 1f;
	static float scaleY = 1f;
	private static Layer layer;

	private WidgetManager()
	{
	}

	/** Sets the scale and drops the current layer (the HUD is built again after this). */
	public static void init(float sx, float sy)
	{
		scaleX = sx;
		scaleY = sy;
		layer = null;
	}

	public static void setLayer(Layer newLayer)
	{
		layer = newLayer;
	}

	/** Draws the visible widgets in the order they were added. */
	public static void draw(Canvas canvas)
	{
		Layer current = layer;
		if (current == null)
			return;
		for (Widget widget : current.widgets())
			if (widget.visible)
				widget.draw(canvas, 0f, 0f);
	}

	/** Returns whether a widget took the touch; the rest is left to the map. */
	public static boolean dispatchTouch(TouchEvent event)
	{
		Layer current = layer;
		if (current == null)
			return false;
		int action = event.action & MotionEvent.ACTION_MASK;
		Widget[] widgets = current.widgets();
		for (int i = widgets.length - 1; i >= 0; i--)
			if (widgets[i].visible && widgets[i].touch(action, event.x, event.y, 0f, 0f))
				return true;
		return false;
	}
}
