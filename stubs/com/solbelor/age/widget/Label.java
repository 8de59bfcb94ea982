/* Stand-in for the maker's 2D engine library (com.solbelor.age): a line of text with its own copy of
 * the paint it was given; its position is the text's top-left. */
package com.solbelor.age.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Label extends Widget
{
	private String text;
	private final Paint paint;

	public Label(String text, Paint paint)
	{
		super(0f, 0f);
		this.text = text != null ? text : "";
		this.paint = paint != null ? new Paint(paint) : new Paint();
	}

	public void setText(String text)
	{
		this.text = text != null ? text : "";
	}

	public void setColor(int color)
	{
		paint.setColor(color);
	}

	@Override
	public int getWidth()
	{
		return (int) Math.ceil(paint.measureText(text));
	}

	@Override
	public int getHeight()
	{
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}

	@Override
	public void draw(Canvas canvas, float originX, float originY)
	{
		canvas.drawText(text, originX + x, originY + y - paint.ascent(), paint);
	}
}
