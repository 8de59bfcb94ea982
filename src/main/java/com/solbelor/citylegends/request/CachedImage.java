package com.solbelor.citylegends.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.helper.GameHelper;

public final class CachedImage
{
    public Bitmap bitmap;
    public int type;
    public int index;
    public String label;

    /**
     * Label and bitmap are looked up once, from the building's type and index, and are not
     * refreshed afterwards.
     */
    public CachedImage(int type, int index, Context context)
    {
        this.type = type;
        this.index = index;
        label = GameHelper.getLabelText(type, index, context);
        bitmap = GameHelper.getIconBitmap(type, index);
    }
}
