/*
 * Holds one decoded cache item: its name, mode and layout values, its first bitmap, and a frame
 * list that DataLoader fills with bitmaps or sprites.
 */
package com.solbelor.citylegends.cache;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

public final class CacheEntry
{

    public String name;
    public int mode;
    public int layout;
    public Bitmap image;
    public List frames;

    public CacheEntry()
    {
        frames = new LinkedList();
    }
}
