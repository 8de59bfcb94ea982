package com.solbelor.citylegends.player;

import android.graphics.Paint;

import com.solbelor.age.framework.screen.ScreenInfo;

public final class PaintCache
{
    public static Paint smallTextPaint = new Paint();
    public static Paint centerTextPaint = new Paint();
    public static Paint largeWhitePaint = new Paint();
    public static Paint fillPaint = new Paint();

    /**
     * Text sizes scale with ScreenInfo.scale, so 20 at scale 1.5 gives 30. Run this after scale
     * is set. The value -1 is opaque white as an ARGB int.
     */
    public static void initPaints()
    {
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextSize(20F * ScreenInfo.scale);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        largeWhitePaint.setAntiAlias(true);
        largeWhitePaint.setColor(-1);
        largeWhitePaint.setTextSize(24F * ScreenInfo.scale);
        fillPaint.setColor(-1);
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }
}
