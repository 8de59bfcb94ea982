/*
 * Turns one data pair into cache entries: StageFile reads the meta file's item lists per category,
 * and the image file supplies each item's bitmaps in sequence. Categories are read from one
 * buffered stream in the fixed order home, public, market, decoration, product, so that order must
 * match how the image file was written. load returns a map from category key to a list of
 * CacheEntry, leaving out empty categories, and readEntry chooses each entry's frame shape.
 */
package com.solbelor.citylegends.cache;

import android.graphics.Bitmap;

import com.solbelor.age.animation.Animation;
import com.solbelor.age.sprite.Frame;
import com.solbelor.age.animation.FrameFactory;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.stage.StageFile;
import com.solbelor.stage.StageData;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public final class DataLoader
{

    /**
     * Replaced by each load call and still points at the last map returned.
     */
    public static HashMap entries;

    public DataLoader()
    {
    }

    public static HashMap load(String metaPath, String imagePath)
        throws IOException, ClassNotFoundException, JSONException
    {
        StageFile stagefile = new StageFile(metaPath);
        // A meta read failure throws here, before the image file is opened.
        stagefile.load();
        List list = stagefile.getHomeItems();
        List list1 = stagefile.getPublicItems();
        List list2 = stagefile.getMarketItems();
        List list3 = stagefile.getDecorationItems();
        List list4 = stagefile.getProductItems();
        // A missing image file throws here, before any stream needs closing.
        FileInputStream fileinputstream = new FileInputStream(imagePath);
        InputStream inputstream = new BufferedInputStream(fileinputstream);
        try
        {
            // A fresh map is made on each call, so an earlier result is not refilled.
            entries = new HashMap();
            int i;
            if (list.size() > 0)
            {
                LinkedList linkedlist = new LinkedList();
                for (i = 0; i < list.size(); i++)
                {
                    linkedlist.add(readEntry(inputstream, (StageData)list.get(i)));
                }

                entries.put("_home", linkedlist);
            }
            if (list1.size() > 0)
            {
                LinkedList linkedlist1 = new LinkedList();
                for (i = 0; i < list1.size(); i++)
                {
                    linkedlist1.add(readEntry(inputstream, (StageData)list1.get(i)));
                }

                entries.put("_public", linkedlist1);
            }
            if (list2.size() > 0)
            {
                LinkedList linkedlist2 = new LinkedList();
                for (i = 0; i < list2.size(); i++)
                {
                    linkedlist2.add(readEntry(inputstream, (StageData)list2.get(i)));
                }

                entries.put("_market", linkedlist2);
            }
            if (list3.size() > 0)
            {
                LinkedList linkedlist3 = new LinkedList();
                for (i = 0; i < list3.size(); i++)
                {
                    linkedlist3.add(readEntry(inputstream, (StageData)list3.get(i)));
                }

                entries.put("_decoration", linkedlist3);
            }
            if (list4.size() > 0)
            {
                LinkedList linkedlist4 = new LinkedList();
                for (i = 0; i < list4.size(); i++)
                {
                    linkedlist4.add(readEntry(inputstream, (StageData)list4.get(i)));
                }

                entries.put("_product", linkedlist4);
            }
        }
        finally
        {
            // The stream is closed even when decoding fails; close errors are only printed.
            try
            {
                inputstream.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return entries;
    }

    /**
     * layout takes the item's rating and mode takes its time, and these two values pick the frame
     * shape. Rating 1 with time 0 stores the first two bitmaps; rating 1 otherwise gives two
     * looping sprites; any other rating with time 0 stores the first bitmap; otherwise one looping
     * sprite holds all the bitmaps.
     */
    private static CacheEntry readEntry(InputStream inputstream, StageData stageitem)
    {
        CacheEntry cacheentry = new CacheEntry();
        cacheentry.name = stageitem.name;
        cacheentry.layout = stageitem.rating;
        cacheentry.mode = stageitem.time;
        // Consumes this item's bitmaps from the shared stream, leaving it at the next item.
        Bitmap abitmap[] = BitmapDecoder.decodeBitmaps(inputstream, stageitem.items);
        cacheentry.image = abitmap[0];
        if (stageitem.rating == 1)
        {
            // Example: count 8 gives i = 4, so bitmaps 0 to 3 feed the first sprite and 4 to 7 the
            // second.
            int i = stageitem.count / 2;
            if (stageitem.time == 0)
            {
                cacheentry.frames.add(abitmap[0]);
                cacheentry.frames.add(abitmap[1]);
                return cacheentry;
            }
            // Split the bitmaps into two halves, one animation each
            Bitmap abitmap1[] = new Bitmap[i];
            Bitmap abitmap2[] = new Bitmap[i];
            for (int j = 0; j < i; j++)
            {
                abitmap1[j] = abitmap[j];
            }

            for (int k = i; k < stageitem.count; k++)
            {
                abitmap2[k - i] = abitmap[k];
            }

            Sprite sprite = new Sprite();
            Frame aframe[] = FrameFactory.createFrames(abitmap1, 2);
            sprite.addAnimation(new Animation(aframe, Animation.MODE_LOOP, null));
            Sprite sprite1 = new Sprite();
            Frame aframe1[] = FrameFactory.createFrames(abitmap2, 2);
            sprite1.addAnimation(new Animation(aframe1, Animation.MODE_LOOP, null));
            // The two sprites are added in order, first half then second.
            cacheentry.frames.add(sprite);
            cacheentry.frames.add(sprite1);
            return cacheentry;
        } else
        {
            if (stageitem.time == 0)
            {
                cacheentry.frames.add(abitmap[0]);
                return cacheentry;
            } else
            {
                // All decoded bitmaps become frames of one sprite.
                Sprite sprite = new Sprite();
                Frame aframe[] = FrameFactory.createFrames(abitmap, 2);
                sprite.addAnimation(new Animation(aframe, Animation.MODE_LOOP, null));
                cacheentry.frames.add(sprite);
                return cacheentry;
            }
        }
    }
}
