package com.solbelor.citylegends.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.citylegends.cache2.ResourceCache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Floating stat changes over the map: "+n" gains in yellow digits, "-n" costs in red, each with
 * its sign and stat icon (ResourceCache.plusMinusIconsPlus/Minus). Positions are map pixels. The
 * frame loop calls update() once a frame and draw(canvas, offsetX, offsetY) after the map.
 */
public final class Tracker
{
	// frames a line stays up, and how far it rises each frame
	private static final int LIFE = 40;
	private static final float RISE = 1.5f;

	private static final ArrayList lines = new ArrayList();

	private static final class Line
	{
		float x, y;
		boolean gain;
		Bitmap icon;
		int amount;
		int age;
	}

	public static void init()
	{
		synchronized (lines)
		{
			lines.clear();
		}
	}

	/**
	 * A finished building: its cost, and the XP, population and happiness it brings.
	 */
	public static void trackBuild(int type, float x, float y, int cost, int population, int experience,
			int workers, boolean paidWithGems)
	{
		int row = 0;
		row = add(x, y, row, false, ResourceCache.plusMinusIconsMinus[paidWithGems ? 2 : 1], cost);
		row = add(x, y, row, true, ResourceCache.plusMinusIconsPlus[3], experience);
		row = add(x, y, row, true, ResourceCache.plusMinusIconsPlus[2], population);
		add(x, y, row, true, ResourceCache.plusMinusIconsPlus[4], workers);
	}

	/**
	 * Coins collected.
	 */
	public static void showAmount(float x, float y, int amount)
	{
		add(x, y, 0, true, ResourceCache.plusMinusIconsPlus[1], amount);
	}

	public static void trackPurchase(float x, float y, int amount, boolean paidWithGems)
	{
		add(x, y, 0, false, ResourceCache.plusMinusIconsMinus[paidWithGems ? 2 : 1], amount);
	}

	/**
	 * A zero amount shows nothing; each line shown goes one row below the last.
	 */
	private static int add(float x, float y, int row, boolean gain, Bitmap icon, int amount)
	{
		if (amount == 0)
		{
			return row;
		}
		Line line = new Line();
		line.x = x;
		line.y = y + row * rowHeight();
		line.gain = gain;
		line.icon = icon;
		line.amount = Math.abs(amount);
		synchronized (lines)
		{
			lines.add(line);
		}
		return row + 1;
	}

	private static float rowHeight()
	{
		Bitmap digit = ResourceCache.yellowDigits[0];
		return (digit != null) ? digit.getHeight() + 2 : 20;
	}

	public static void update()
	{
		synchronized (lines)
		{
			for (Iterator it = lines.iterator(); it.hasNext();)
			{
				Line line = (Line) it.next();
				line.y -= RISE;
				if (++line.age >= LIFE)
				{
					it.remove();
				}
			}
		}
	}

	public static void draw(Canvas canvas, float offsetX, float offsetY)
	{
		synchronized (lines)
		{
			for (Object o : lines)
			{
				Line line = (Line) o;
				float x = line.x - offsetX;
				float y = line.y - offsetY;
				Bitmap[] digits = line.gain ? ResourceCache.yellowDigits : ResourceCache.redDigits;
				x = drawAt(canvas, line.gain ? ResourceCache.plusMinusIconsPlus[0]
						: ResourceCache.plusMinusIconsMinus[0], x, y);
				String text = String.valueOf(line.amount);
				for (int i = 0; i < text.length(); i++)
				{
					x = drawAt(canvas, digits[text.charAt(i) - '0'], x, y);
				}
				drawAt(canvas, line.icon, x, y);
			}
		}
	}

	private static float drawAt(Canvas canvas, Bitmap bitmap, float x, float y)
	{
		if (bitmap == null)
		{
			return x;
		}
		canvas.drawBitmap(bitmap, x, y, null);
		return x + bitmap.getWidth();
	}
}
