package com.solbelor.citylegends.ui.customized;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, centred in the view; the current page's dot uses the current icon.
 * Pages are 1-based; nextPage and prevPage stop at the last and the first.
 */
public final class PageIndicater extends View
{
    private static final int GAP = 6;

    private Bitmap normalIcon;
    private Bitmap currentIcon;
    private int pageCount = 0;
    private int currentPage = 1;

    public PageIndicater(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setIcons(Bitmap normal, Bitmap current)
    {
        normalIcon = normal;
        currentIcon = current;
        invalidate();
    }

    /**
     * A new set of pages starts at its first page.
     */
    public final void setPageCount(int count)
    {
        pageCount = count;
        currentPage = 1;
        invalidate();
    }

    public final int getCurrentPage()
    {
        return currentPage;
    }

    public final void nextPage()
    {
        if (currentPage < pageCount)
        {
            currentPage++;
            invalidate();
        }
    }

    public final void prevPage()
    {
        if (currentPage > 1)
        {
            currentPage--;
            invalidate();
        }
    }

    protected final void onDraw(Canvas canvas)
    {
        if (normalIcon == null || currentIcon == null || pageCount == 0)
        {
            return;
        }
        int step = normalIcon.getWidth() + GAP;
        float x = (getWidth() - (pageCount * step - GAP)) / 2f;
        for (int page = 1; page <= pageCount; page++)
        {
            Bitmap icon = page == currentPage ? currentIcon : normalIcon;
            canvas.drawBitmap(icon, x, (getHeight() - icon.getHeight()) / 2f, null);
            x += step;
        }
    }
}
