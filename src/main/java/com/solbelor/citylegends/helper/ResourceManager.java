package com.solbelor.citylegends.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Photo mode (display modes 4 and 5): the shutter draws the game view into a screen-sized
 * picture and saves it to the gallery, open shows the last one saved, reset forgets it on leaving
 * photo mode. The picture is allocated by preload, which the low-memory load skips; without it
 * there is no capture. GameActivity sets view to the game view.
 */
public final class ResourceManager
{
	public static View view;

	private static Bitmap picture;
	private static Uri saved;

	public static void preload()
	{
		if (picture == null)
		{
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			picture = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		}
	}

	public static void capture()
	{
		if (picture == null || view == null)
		{
			return;
		}
		picture.eraseColor(Color.BLACK);
		view.draw(new Canvas(picture));
		String url = MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(),
				picture, "city_" + System.currentTimeMillis(), null);
		if (url != null)
		{
			saved = Uri.parse(url);
		}
	}

	public static void open()
	{
		if (saved == null || view == null)
		{
			return;
		}
		Context context = view.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(saved, "image/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void reset()
	{
		saved = null;
	}
}
