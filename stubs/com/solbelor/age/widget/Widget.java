/* Stand-in for the maker's 2D engine library (com.solbelor.age): the base of the HUD widgets. A
 * widget sits at a pixel position relative to its parent (the screen for a layer's widgets); one
 * with an action is tapped by a press and a release inside it. Hidden widgets neither draw nor take
 * touches. */
package com.solbelor.age.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.gui.event.ClickHandler;

public abstract class Widget
{
	protected float x;
	protected float y;
	protected boolean visible = true;
	protected ClickHandler action;
	/** A press began inside and has not ended yet. */
	protected boolean tracking;
	/** tracking, with the finger inside now. */
	protected boolean pressed;

	/** Position in layout units, scaled by WidgetManager's factors. */
	protected Widget(float layoutX, float layoutY)
	{
		this.x = layoutX * WidgetManager.scaleX;
		this.y = layoutY * WidgetManager.scaleY;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
		if (!visible)
			tracking = pressed = false;
	}

	public boolean isVisible()
	{
		return visible;
	}

	/** Position in pixels, relative to the parent. */
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void setAction(ClickHandler action)
	{
		this.action = action;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	/** Draws with the parent's top-left at (originX, originY). */
	public abstract void draw(Canvas canvas, float originX, float originY);

	/** Offers a touch (action already masked); returns whether this widget took it. */
	public boolean touch(int action, int touchX, int touchY, float originX, float originY)
	{
		if (this.action == null)
			return false;
		float left = originX + x;
		float top = originY + y;
		boolean inside = touchX >= left && touchX < left + getWidth() && touchY >= top
				&& touchY < top + getHeight();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				tracking = pressed = inside;
				return inside;
			case MotionEvent.ACTION_MOVE:
				pressed = tracking && inside;
				return tracking;
			case MotionEvent.ACTION_UP:
				if (!tracking)
					return false;
				tracking = pressed = false;
				if (inside)
					click();
				return true;
			case MotionEvent.ACTION_CANCEL:
				boolean taken = tracking;
				tracking = pressed = false;
				return taken;
			default:
				return false;
		}
	}

	/** A tap: runs the action. */
	protected void click()
	{
		action.onClick();
	}
}
