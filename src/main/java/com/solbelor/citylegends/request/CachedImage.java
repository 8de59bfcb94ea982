package com.solbelor.citylegends.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.helper.GameHelper;

public final class CachedImage
{
    public Bitmap bitmap;
    public int gridX;
    public int gridY;
    public String label;

    /**
     * Label and bitmap are looked up once, from grid position i, j, and are not refreshed
     * afterwards.
     */
    public CachedImage(int i, int j, Context context)
    {
        gridX = i;
        gridY = j;
        label = GameHelper.getLabelText(i, j, context);
        bitmap = GameHelper.getIconBitmap(i, j);
    }
}
