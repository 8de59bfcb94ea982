package com.solbelor.citylegends.ui.model;

import android.graphics.Bitmap;

/**
 * One product card of the market: the key of ProductRegistry.find(type, level), where level is
 * the row of the boost table, and the product's picture.
 */
public final class CardInfo
{
    public int type;
    public int level;
    public Bitmap image;
}
