package com.solbelor.citylegends.network.transport;

import java.util.HashSet;
import java.util.List;

/**
 * The lists NetworkCenter fetched last, each with the number of reads left before it is fetched
 * again (0 forces a fetch), and the badge counts of new requests and new messages.
 */
public final class ServerState {
    public static String wallUid;
    public static List wallMessages;
    public static int wallCountdown;
    public static List newsMessages;
    public static int newsCountdown;
    public static List communityList;
    public static int communityCountdown;
    public static List friendList;
    public static int friendCountdown;
    public static List topUsers0;
    public static int topUsers0Countdown;
    public static List topUsers1;
    public static int topUsers1Countdown;
    public static List topUsers2;
    public static int topUsers2Countdown;
    public static List topUsers3;
    public static int topUsers3Countdown;
    public static List topUsers4;
    public static int topUsers4Countdown;
    public static int pendingRequestCount;
    public static int pendingMessageCount;

    // The uids that were sent a present during this run.
    private static final HashSet<String> presentSent = new HashSet<String>();

    public static synchronized void onPresentSent(String toWhoUid) {
        presentSent.add(toWhoUid);
    }
}
