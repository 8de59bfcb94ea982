/*
 * Collects pending present requests in a static map keyed by requestId and settles them in bulk.
 * submitRequests and cancelRequests send all the collected ids in one server call. Only when that
 * call returns 1 does removeRequests drop those requests from GameState.pendingRequests and empty
 * the map, so after a failure they stay queued for another try. Accepting also grants one reward
 * per request through RewardCenter.
 */
package com.solbelor.citylegends.request;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.reward.RewardCenter;

import java.util.HashMap;
import java.util.Iterator;

public final class RequestQueue
{
    public static HashMap pendingRequests = new HashMap();

    /**
     * A duplicate id keeps the first request and ignores the new one.
     */
    public static void addRequest(Long requestId, PendingRequest p)
    {
        if (pendingRequests != null && !pendingRequests.containsKey(requestId))
            pendingRequests.put(requestId, p);
    }

    public static void removeRequest(Long requestId)
    {
        if (pendingRequests != null && pendingRequests.containsKey(requestId))
            pendingRequests.remove(requestId);
    }

    public static PendingRequest getRequest(Long requestId)
    {
        if (pendingRequests != null)
            return (PendingRequest) pendingRequests.get(requestId);
        else
            return null;
    }

    public static void submitRequests()
    {
        // The ids are collected before the call, and an empty map still sends an empty array to
        // the server.
        long al[] = collectRequestIds();
        if (submitToServer(al) == 1)
            removeRequests(al);
    }

    public static void cancelRequests()
    {
        long al[] = collectRequestIds();
        if (cancelOnServer(al) == 1)
            removeRequests(al);
    }

    private static void removeRequests(long al[])
    {
        for (int i = 0; i < al.length; i++)
        {
        	PendingRequest pendingrequest = getRequest(Long.valueOf(al[i]));
            // remove relies on PendingRequest.equals, which compares requestId only.
            GameState.pendingRequests.remove(pendingrequest);
        }

        // The map is emptied as a whole only after the loop, because getRequest above still needs
        // its entries.
        pendingRequests.clear();
        // hasPendingSaves becomes false only when GameState.pendingRequests is left empty.
        if (GameState.pendingRequests.size() == 0)
            GameState.hasPendingSaves = false;
    }

    private static int submitToServer(long al[])
    {
        try
        {
            NetworkCenter.getInstance().acceptPresentRequests(al);
            // Rewards are granted only after the server has accepted the ids, one per request,
            // built from the type and index in the request's image and given its label.
            for (int j = 0; j < al.length; j++)
            {
            	PendingRequest pendingrequest = (PendingRequest) pendingRequests.get(Long.valueOf(al[j]));
                RewardCenter.addReward(BuildingFactory.createOfType(pendingrequest.image.type, pendingrequest.image.index), pendingrequest.label);
            }
            return 1;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    private static int cancelOnServer(long al[])
    {
        try
        {
            NetworkCenter.getInstance().rejectPresentRequests(al);
            return 1;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    private static long[] collectRequestIds()
    {
        // Ids come out in the HashMap's key order, which is unspecified.
        long al[] = new long[pendingRequests.size()];
        int i = 0;
        Iterator iterator = pendingRequests.keySet().iterator();
        while (iterator.hasNext())
        {
            Long requestId = (Long)iterator.next();
            al[i++] = requestId.longValue();
        }
        return al;
    }

    public static boolean isEmpty()
    {
        return pendingRequests.size() == 0;
    }

    public static void clearRequests()
    {
        if (pendingRequests != null)
            pendingRequests.clear();
    }
}
