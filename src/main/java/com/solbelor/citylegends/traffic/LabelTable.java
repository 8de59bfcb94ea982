/*
 * Two 20-slot string tables, starting as null entries, that Spawner picks from at random for
 * walker labels, plus a shared pending list.
 */
package com.solbelor.citylegends.traffic;

import java.util.ArrayList;

public final class LabelTable
{

    public static String names[] = new String[20];
    public static String labels[] = new String[20];
    public static ArrayList pending = new ArrayList();

    public static void reset()
    {
    }

    public static void clearPending()
    {
        // The list is cleared while holding the list's own lock.
        synchronized (pending)
        {
            if (pending.size() != 0)
            {
                pending.clear();
            }
        }
    }
}
