package com.solbelor.citylegends.model;

/**
 * One server message. type: 0 wall post, 2 friend request, 3-6 notices, 7 present, 8 promoted
 * app. id is the message id, title the sender's uid (the app name for type 8), time its stamp in
 * ms; a present carries the building's category and index in itemId and count.
 */
public class ItemData {
    public long id;
    public int type;
    public String title;
    public String content;
    public long time;
    public String source;
    public String toWhoUid;
    public int itemId;
    public int count;
    public String packageName;
}
