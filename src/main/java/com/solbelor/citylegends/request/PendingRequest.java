/*
 * One incoming present request built from server ItemData; RequestQueue stores these by requestId.
 */
package com.solbelor.citylegends.request;

import android.content.Context;

import com.solbelor.citylegends.model.ItemData;

public final class PendingRequest
{
    public CachedImage image;
    public String label;
    public long requestId;
    public String title;
    public long timestamp;

    /**
     * Builds its own CachedImage from the item's building type and index, so a context is
     * required.
     */
    public PendingRequest(ItemData itemdata, Context context)
    {
    	title = itemdata.title;
        label = itemdata.content;
        timestamp = itemdata.time;
        requestId = itemdata.id;
        // itemId and count become the image's building type and index, which RequestQueue later
        // uses to create the reward building.
        image = new CachedImage(itemdata.itemId, itemdata.count, context);
    }

    /**
     * Equality depends on requestId alone, so GameState.pendingRequests.remove in RequestQueue
     * matches any instance that has the same id.
     */
    @Override
    public final boolean equals(Object obj)
    {
        boolean flag1;
        if (this == obj)
        {
            flag1 = true;
        }
        else if (!(obj instanceof PendingRequest))
        {
            flag1 = false;
        }
        else
        {
        	PendingRequest pendingrequest = (PendingRequest)obj;
            flag1 = requestId == pendingrequest.requestId;
        }
        return flag1;
    }
}
