package com.solbelor.citylegends.request;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.reward.RewardCenter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds pending requests keyed by request id. Submit and cancel always act on every queued key at
 * once.
 */
public final class RequestQueue
{
    public static HashMap pendingRequests = new HashMap();

    /**
     * The first request stored under an id wins. Later adds with the same id are ignored.
     */
    public static void addRequest(Long long1, PendingRequest p)
    {
        if (pendingRequests != null && !pendingRequests.containsKey(long1))
            pendingRequests.put(long1, p);
    }

    public static void removeRequest(Long long1)
    {
        if (pendingRequests != null && pendingRequests.containsKey(long1))
            pendingRequests.remove(long1);
    }

    public static PendingRequest getRequest(Long long1)
    {
        if (pendingRequests != null)
            return (PendingRequest) pendingRequests.get(long1);
        else
            return null;
    }

    /**
     * Local state is cleared only when the server step returns 1. After a failure, every request
     * stays queued.
     */
    public static void submitRequests()
    {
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

    /**
     * Requires GameState.initialize to have run, because GameState.pendingRequests is null before
     * that. hasPendingSaves is lowered only once that list is empty.
     */
    private static void removeRequests(long al[])
    {
        for (int i = 0; i < al.length; i++)
        {
        	PendingRequest pendingrequest = getRequest(Long.valueOf(al[i]));
            GameState.pendingRequests.remove(pendingrequest);
        }

        pendingRequests.clear();
        if (GameState.pendingRequests.size() == 0)
            GameState.hasPendingSaves = false;
    }

    /**
     * Rewards are granted only after the server accepts the ids. Any exception, including one
     * thrown while granting a reward, returns -1, so nothing is removed.
     */
    private static int submitToServer(long al[])
    {
        int i;
        try
        {
            NetworkCenter.getInstance().acceptPresentRequests(al);
            long l;
            for (int j = 0; j < al.length; j++)
            {
            	l = al[j];
            	PendingRequest pendingrequest = (PendingRequest) pendingRequests.get(Long.valueOf(l));
               RewardCenter.addReward(BuildingFactory.createOfType(pendingrequest.image.gridX, pendingrequest.image.gridY), pendingrequest.label);
            }
            i = 1;
            return i;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            i = -1;
            
            return i;
        }
    }

    private static int cancelOnServer(long al[])
    {
        int i;
        try
        {
            NetworkCenter.getInstance().rejectPresentRequests(al);
            i = 1;
            return i;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            i = -1;
            return i;
        }
    }

    /**
     * Takes a snapshot of the keys in HashMap order, which is unspecified. An empty map gives an
     * empty array.
     */
    private static long[] collectRequestIds()
    {
        long al[] = new long[pendingRequests.size()];
        int i = 0;
        Iterator iterator = pendingRequests.keySet().iterator();
        while (iterator.hasNext())
        {
            Long long1 = (Long)iterator.next();
            int j = i + 1;
            al[i] = long1.longValue();
            i = j;
        }
        return al;
    }

    public static boolean isEmpty()
    {
        boolean flag;
        if (pendingRequests.size() == 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static void clearRequests()
    {
        if (pendingRequests != null)
            pendingRequests.clear();
    }
}
