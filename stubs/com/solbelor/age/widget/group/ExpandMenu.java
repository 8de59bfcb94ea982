/* Stand-in for the maker's 2D engine library (com.solbelor.age): a menu button that opens or closes
 * a column of item buttons below it, over a background; the items run their own actions. */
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

	// Stacks the items below the menu button, itemSpacing apart.
	private void layout()
	{
		int top = getHeight() + itemSpacing;
		for (Button item : items)
		{
			item.setPosition(0f, top);
			top += item.getHeight() + itemSpacing;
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
				canvas.drawBitmap(background, left, top + getHeight(), null);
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
