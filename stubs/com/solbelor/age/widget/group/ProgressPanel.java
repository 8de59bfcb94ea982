/* Stand-in for the maker's 2D engine library (com.solbelor.age): a progress bar (the XP bar) drawn
 * as a background and, inside its right end (as far from its right edge as from its top and
 * bottom), the bar image cut to value/max of its width; a level label at the bar's left end (until
 * setLabelOffset moves it) and a value label centred on the bar, both at its middle height. */
package com.solbelor.age.widget.group;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.age.widget.Label;
import com.solbelor.age.widget.Widget;

public class ProgressPanel extends Widget
{
	private Bitmap background;
	private Bitmap bar;
	private Label levelLabel = new Label("", null);
	private Label valueLabel = new Label("", null);
	private float labelX;
	private float labelY;
	private boolean labelMoved;
	private int max;
	private int value;

	public ProgressPanel()
	{
		super(0f, 0f);
	}

	public void setBackground(Bitmap background)
	{
		this.background = background;
	}

	public void setBarImage(Bitmap bar)
	{
		this.bar = bar;
	}

	public void setLevelLabel(String text, Paint paint)
	{
		levelLabel = new Label(text, paint);
		levelLabel.setPosition(labelX, labelY);
	}

	public void setValueLabel(String text, Paint paint)
	{
		valueLabel = new Label(text, paint);
	}

	public void update(int max, int value, String levelText, String valueText)
	{
		this.max = max;
		this.value = value;
		levelLabel.setText(levelText);
		valueLabel.setText(valueText);
	}

	/** Moves the level label to (px, py) pixels from the panel's top-left. */
	public void setLabelOffset(int px, int py)
	{
		labelX = px;
		labelY = py;
		labelMoved = true;
		levelLabel.setPosition(px, py);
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
		float left = originX + x;
		float top = originY + y;
		if (background != null && !background.isRecycled())
			canvas.drawBitmap(background, left, top, null);
		if (bar != null && !bar.isRecycled())
		{
			float inset = background != null ? (background.getHeight() - bar.getHeight()) / 2f : 0f;
			float barLeft = background != null ? background.getWidth() - bar.getWidth() - inset : 0f;
			float part = max > 0 ? Math.max(0f, Math.min(1f, (float) value / max)) : 0f;
			int w = Math.round(bar.getWidth() * part);
			if (w > 0)
				canvas.drawBitmap(bar, new Rect(0, 0, w, bar.getHeight()),
						new RectF(left + barLeft, top + inset, left + barLeft + w, top + inset + bar.getHeight()), null);
			valueLabel.setPosition(barLeft + (bar.getWidth() - valueLabel.getWidth()) / 2f,
					inset + (bar.getHeight() - valueLabel.getHeight()) / 2f);
			if (!labelMoved)
				levelLabel.setPosition(barLeft + 4f, inset + (bar.getHeight() - levelLabel.getHeight()) / 2f);
		}
		levelLabel.draw(canvas, left, top);
		valueLabel.draw(canvas, left, top);
	}
}
