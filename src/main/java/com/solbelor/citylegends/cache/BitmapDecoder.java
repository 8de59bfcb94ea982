/*
 * Decodes consecutive bitmaps from one shared stream, one per stage entry, so the entries must be
 * listed in the order their images sit in the stream.
 */
package com.solbelor.citylegends.cache;

import android.graphics.Bitmap;

import com.solbelor.imageConvert.ImageUtil;
import com.solbelor.stage.StageEntry;

import java.io.InputStream;
import java.util.List;

public final class BitmapDecoder
{

    private static InputStream stream;

    public BitmapDecoder()
    {
    }

    public static Bitmap[] decodeBitmaps(InputStream inputstream, List list)
    {
        stream = inputstream;
        int j = list.size();
        if (j > 0)
        {
            Bitmap abitmap[] = new Bitmap[j];
            int i = 0;
            while (i < j) 
            {
                StageEntry stageentry = (StageEntry)list.get(i);
                // Each call reads the next image, so the stream moves forward entry by entry.
                abitmap[i] = ImageUtil.decodeBitmap(stream, stageentry.size, stageentry.level);
                i++;
            }
            return abitmap;
        }
        // An empty list gives null, not an empty array.
        return null;
    }
}
