package com.solbelor.citylegends.request;

import android.content.Context;

import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;

import java.util.ArrayList;

public final class ImageManager
{
    public static ArrayList cachedImages = new ArrayList();

    /**
     * Appends without clearing, so every call adds four more entries.
     */
    public static final void preloadImages(Context context)
    {
        cachedImages.add(new CachedImage(1, 2, context));
        cachedImages.add(new CachedImage(1, 1, context));
        cachedImages.add(new CachedImage(3, 14, context));
        cachedImages.add(new CachedImage(4, 13, context));
    }

    /**
     * Sends the building of this type and index to the player as a present. Returns 1 on success.
     * On any exception it calls GameState.notifyNetworkError and returns -1.
     */
    public static int sendPresent(String toWhoUid, int type, int index)
    {
        try
        {
            NetworkCenter.getInstance().sendPresent(toWhoUid, type, index);
            return 1;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }
}
