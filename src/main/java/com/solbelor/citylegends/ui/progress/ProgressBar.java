/*
 * Draws a timed fill bar on a Canvas and reports its start and end to a ProgressListener. The
 * caller sets the duration and listener through the constructor or prepare, places the bar with
 * setPosition in map coordinates, and calls start to record the wall-clock start time. After that
 * it calls draw each frame with the camera offset. Each draw measures the time elapsed since
 * start, paints the background bitmap and a left-aligned slice of the fill bitmap, and stops
 * drawing once the elapsed time reaches the duration.
 */
package com.solbelor.citylegends.ui.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.citylegends.cache2.ResourceCache;

public final class ProgressBar
{
    /**
     * Pixel size of both the background and the fill area; the constructor sets it to 118 by 16
     * and draw reads it each frame.
     */
    public int    barWidth;
    public int    barHeight;

    private float posX;
    private float posY;
    /**
     * Wall-clock milliseconds taken in start; draw measures progress against this value.
     */
    private long  startTime;

    private RectF fillRect;
    private RectF outlineRect;
    /**
     * Source window into the fill bitmap: left and top stay 0, and draw sets right to the filled
     * width, so the fill bitmap is cropped to match the destination instead of squeezed into it.
     */
    private Rect  sourceRect;

    public static Paint    fillPaint = new Paint();
    public static Paint    strokePaint = new Paint();

    private ProgressListener listener;

    private long               duration;
    private boolean            running;

    public ProgressBar(long duration, ProgressListener listener)
    {
        this.running = false;
        barWidth = 118;
        barHeight = 16;

        fillPaint.setColor(Color.parseColor("#04e0f3"));
        strokePaint.setColor(Color.parseColor("#04e0f3"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0F);

        fillRect = new RectF();
        outlineRect = new RectF();
        sourceRect = new Rect();
        sourceRect.left = 0;
        sourceRect.top = 0;

        this.duration = duration;
        this.listener = listener;
    }

    /**
     * Replaces duration and listener only; running and startTime are left as they are, so a bar
     * already running keeps going with the new duration.
     */
    public final void prepare(long duration, ProgressListener listener)
    {
        this.duration = duration;
        this.listener = listener;
    }

    public final void start()
    {
        startTime = System.currentTimeMillis();
        running = true;
        if (listener != null)
        {
            listener.onStart();
        }
    }

    public final void setPosition(float x, float y)
    {
        posX = x;
        posY = y;
    }

    public final void draw(Canvas canvas, float cameraX, float cameraY)
    {
        if (running)
        {
            // Elapsed time in thousandths of the duration, computed in long arithmetic so the
            // fraction is truncated. Duration must be non-zero, since a zero divisor throws
            // ArithmeticException. Example: duration 2000 and elapsed 500 give 500 * 1000 / 2000 =
            // 250.
            float ratio = (System.currentTimeMillis() - startTime) * 1000L / duration;

            // draw the out line
            outlineRect.left = posX - cameraX;
            outlineRect.top = posY - cameraY;
            outlineRect.right = (outlineRect.left + barWidth);
            outlineRect.bottom = (outlineRect.top + barHeight);
            canvas.drawBitmap(ResourceCache.progressBarBg, null, outlineRect, null);

            // draw progress bar
            ratio /= 1000.0F;

            // Dividing by 1000 above turns 250 into 0.25. Math.min caps the fill at the full width
            // once the elapsed time passes the duration.
            if (ratio >= 0.0F)
            {
                // With width 118 and ratio 0.25 the fill is 29.5 pixels wide, and the source crop
                // is 29 pixels after the int cast.
                float fillDist = barWidth * Math.min(ratio, 1.0F);
                fillRect.left = posX - cameraX;
                fillRect.top = posY - cameraY;
                fillRect.right = (fillRect.left + fillDist);
                fillRect.bottom = (fillRect.top + barHeight);

                sourceRect.right = (int) (fillDist + sourceRect.left);
                sourceRect.bottom = (sourceRect.top + barHeight);
                canvas.drawBitmap(ResourceCache.progressBar, sourceRect, fillRect, null);
            }

            // if we have finished this bar, clear the flag and call the listener
            if (ratio >= 1.0F)
            {
                // Clearing running before onFinish makes later draws do nothing until start is
                // called again, so onFinish fires once per start.
                running = false;

                if (listener != null)
                {
                    listener.onFinish();
                }
            }

        }
    }
}
