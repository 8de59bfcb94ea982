/* Stand-in for the maker's 2D engine library (com.solbelor.age): a menu button that opens or closes
 * a row of item buttons above it, over a background bar; the items run their own actions. */
package com.solbelor.age.widget.group;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.widget.Button;
import com.solbelor.age.widget.Widget;

import java.util.ArrayList;

public class ExpandMenu extends Widget
{
	private final Bitmap button;
	private final Bitmap buttonPressed;
	private final Bitmap background;
	private final ArrayList<Button> items = new ArrayList<Button>();
	private int itemSpacing;
	private boolean expanded;

	public ExpandMenu(Bitmap button, Bitmap pressed, Bitmap background)
	{
		super(0f, 0f);
		this.button = button;
		this.buttonPressed = pressed;
		this.background = background;
	}

	/** Gap between the items, in pixels. */
	public void setItemSpacing(int spacing)
	{
		this.itemSpacing = spacing;
		layout();
	}

	public void addItem(Button item)
	{
		items.add(item);
		layout();
	}

	public void collapse()
	{
		expanded = false;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	// Lines the items up in the background bar above the menu button, itemSpacing apart, centred on
	// the button.
	private void layout()
	{
		int width = -itemSpacing;
		for (Button item : items)
			width += item.getWidth() + itemSpacing;
		float left = (getWidth() - width) / 2f;
		int barHeight = background != null ? background.getHeight() : 0;
		for (Button item : items)
		{
			item.setPosition(left, -(barHeight + item.getHeight()) / 2f);
			left += item.getWidth() + itemSpacing;
		}
	}

	@Override
	public int getWidth()
	{
		return button != null ? button.getWidth() : 0;
	}

	@Override
	public int getHeight()
	{
		return button != null ? button.getHeight() : 0;
	}

	@Override
	protected void click()
	{
		expanded = !expanded;
		super.click();
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		float left = originX + x;
		float top = originY + y;
		if (expanded)
		{
			if (background != null && !background.isRecycled())
				canvas.drawBitmap(background, left + (getWidth() - background.getWidth()) / 2f, top - background.getHeight(), null);
			for (Button item : items)
				if (item.isVisible())
					item.draw(canvas, left, top);
		}
		Bitmap image = pressed && buttonPressed != null ? buttonPressed : button;
		if (image != null && !image.isRecycled())
			canvas.drawBitmap(image, left, top, null);
	}

	@Override
	public boolean touch(int action, int touchX, int touchY, float originX, float originY)
	{
		if (expanded)
			for (int i = items.size() - 1; i >= 0; i--)
				if (items.get(i).isVisible() && items.get(i).touch(action, touchX, touchY, originX + x, originY + y))
					return true;
		return super.touch(action, touchX, touchY, originX, originY);
	}
}
