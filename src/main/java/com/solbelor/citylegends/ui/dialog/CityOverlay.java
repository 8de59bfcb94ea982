package com.solbelor.citylegends.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;

/**
 * A one-line banner drawn over the map, last in CityPanel.draw. showMessage is a short notice
 * that fades out by itself; showHint stays while the game is in edit mode (display mode 2), the
 * mode it explains. A message is drawn in place of the hint while it lasts.
 */
public final class CityOverlay
{
	/** How long a message stays, in milliseconds. */
	static final long MESSAGE_TIME = 2500L;

	private static String message;
	private static long messageEnd;
	private static String hint;
	private static final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final RectF box = new RectF();

	static
	{
		boxPaint.setColor(Color.parseColor("#E6FFF3D0"));
	}

	public static void showMessage(String text)
	{
		message = text;
		messageEnd = SystemClock.uptimeMillis() + MESSAGE_TIME;
	}

	public static void showHint(String text)
	{
		hint = text;
	}

	public static void draw(Canvas canvas)
	{
		String text = null;
		if (message != null && SystemClock.uptimeMillis() < messageEnd)
		{
			text = message;
		}
		else
		{
			message = null;
			if (GameState.displayMode == 2)
			{
				text = hint;
			}
		}
		if (text == null || ResourceCache.textPaint == null)
		{
			return;
		}
		// Centred under the top bar (layout y 60), the icon left of the text.
		Paint paint = ResourceCache.textPaint;
		float iconWidth = ResourceCache.hintIcon != null ? ResourceCache.hintIcon.getWidth() + 8 : 0;
		float width = paint.measureText(text) + iconWidth + 24;
		float height = Math.max(paint.getTextSize(), iconWidth - 8) + 16;
		float left = (canvas.getWidth() - width) / 2;
		float top = 60 * ScreenInfo.scaleY;
		box.set(left, top, left + width, top + height);
		canvas.drawRoundRect(box, 8, 8, boxPaint);
		if (ResourceCache.hintIcon != null)
		{
			canvas.drawBitmap(ResourceCache.hintIcon, left + 12, top + (height - ResourceCache.hintIcon.getHeight()) / 2, null);
		}
		canvas.drawText(text, left + 12 + iconWidth, top + (height + paint.getTextSize()) / 2 - paint.descent() / 2, paint);
	}
}
