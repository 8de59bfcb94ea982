/*
 * Turns a list of ItemData into game state. The three GameState collections are emptied first.
 * Each item is then routed by its type code: 2 becomes a CityRecord in eventQueue, 3 to 6 go
 * unchanged into messageQueue, 7 becomes a PendingRequest built with the given Context, and 8 is
 * registered with AppRegistry as an AppInfo. Any other code is dropped.
 */
package com.solbelor.citylegends.promotion;

import android.content.Context;

import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.request.PendingRequest;
import com.solbelor.citylegends.sync.CityRecord;
import com.solbelor.kps.AppInfo;
import com.solbelor.kps.AppRegistry;

import java.util.List;

public final class PromotionLoader
{
    public static final void populate(List list, Context context)
    {
        if (GameState.messageQueue != null)
        {
            GameState.messageQueue.clear();
        }
        if (GameState.eventQueue != null)
        {
            GameState.eventQueue.clear();
        }
        if (GameState.pendingRequests != null)
        {
            GameState.pendingRequests.clear();
        }
        // The unchecked cast means every element must be an ItemData; anything else throws
        // ClassCastException when it is reached.
        for (ItemData item : (List<ItemData>) list)
        {
            switch (item.type)
            {
            case 2:
                GameState.eventQueue.add(new CityRecord(item));
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                GameState.messageQueue.add(item);
                break;

            case 7:
                GameState.pendingRequests.add(new PendingRequest(item, context));
                break;

            case 8:
                AppInfo app = new AppInfo();
                app.name = item.title;
                app.description = item.content;
                app.packageName = item.packageName;
                app.id = item.id;
                // The market link is built from the item's package name; the item itself carries
                // no link.
                app.marketUrl = "market://search?q=pname:" + app.packageName;
                AppRegistry.register(app, item.id);
                break;

            default:
                break;
            }
        }

        // Both flags are only ever set to true here, so an empty result leaves their earlier
        // values unchanged.
        if (GameState.eventQueue.size() > 0)
        {
            GameState.isLoggedIn = true;
        }
        if (GameState.pendingRequests.size() > 0)
        {
            GameState.hasPendingSaves = true;
        }
    }
}
