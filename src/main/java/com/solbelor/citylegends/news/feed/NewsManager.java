/*
 * Turns server news and wall messages into NewsItem lists, and wraps wall posting, deletion and
 * date formatting. Both load methods clear the previous results, fetch a list of ItemData through
 * NetworkCenter, convert each element with fillNewsItem and return the shared static newsItems
 * list. Because that same list object is returned every time, a list a caller still holds is
 * emptied and refilled by the next load. A failed fetch is printed and gives an empty list, while
 * deleteMessage and submitNews report failures through GameState.notifyNetworkError and return -1.
 */
package com.solbelor.citylegends.news.feed;

import android.util.Log;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NewsManager
{
    private static List loadedNews;
    private static List newsItems = new ArrayList();

    /**
     * uid selects whose wall is fetched, and markOwn is passed on to fillNewsItem. The clears run
     * before the fetch, so after a failed fetch the caller gets an empty list rather than the
     * previous results.
     */
    public static List loadNews(String uid, boolean markOwn)
    {
        if (loadedNews != null)
            loadedNews.clear();
        if (newsItems != null)
            newsItems.clear();
        try
        {
            loadedNews = NetworkCenter.getInstance().getWallMessages(uid);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Null makes the conversion loop below skip, so newsItems stays empty.
            loadedNews = null;
        }
        if (loadedNews != null)
        {
            for (int i = 0; i < loadedNews.size(); i++)
            {
                ItemData itemdata = (ItemData)loadedNews.get(i);
                NewsItem newsitem = new NewsItem();
                fillNewsItem(itemdata, newsitem, markOwn);
                newsItems.add(newsitem);
            }
        }
        return newsItems;
    }

    /**
     * Same flow as loadNews but with markOwn off, so every item's detail is the server content; a
     * failure is also logged under the "net" tag.
     */
    public static List loadLatestNews()
    {
        if (loadedNews != null)
            loadedNews.clear();
        if (newsItems != null)
            newsItems.clear();
        try
        {
            loadedNews = NetworkCenter.getInstance().getNewsMessages();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            Log.e("net", "getNews error!");
            loadedNews = null;
        }
        if (loadedNews != null)
        {
            for (int i = 0; i < loadedNews.size(); i++)
            {
                ItemData itemdata = (ItemData)loadedNews.get(i);
                NewsItem newsitem = new NewsItem();
                fillNewsItem(itemdata, newsitem, false);
                newsItems.add(newsitem);
            }
        }
        return newsItems;
    }

    /**
     * Deletes the wall message. Returns 1 on success. On any exception it calls
     * GameState.notifyNetworkError and returns -1.
     */
    public static long deleteMessage(long mid)
    {
        try
        {
            NetworkCenter.getInstance().deleteWallMessage(mid);
            return 1L;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            return -1L;
        }
    }

    /**
     * Returns the server's value. If posting throws, it returns -1 and calls
     * GameState.notifyNetworkError.
     */
    public static long submitNews(String toWhoUid, String text)
    {
        try
        {
            return NetworkCenter.getInstance().writeOnWall(toWhoUid, text);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            GameState.notifyNetworkError();
            return -1L;
        }
    }

    private static void fillNewsItem(ItemData itemdata, NewsItem newsitem, boolean markOwn)
    {
        newsitem.id = itemdata.id;
        newsitem.source = itemdata.source;
        newsitem.title = itemdata.title;
        // When markOwn is set, an item whose title equals the session token gets
        // ResourceCache.meText as its detail. Otherwise the server content is used. With markOwn
        // set, the item title must be non-null.
        if (markOwn)
            if (newsitem.title.equals(GameState.sessionToken))
                newsitem.detail = ResourceCache.meText;
            else
                newsitem.detail = itemdata.content;
        else
            newsitem.detail = itemdata.content;
        // dateText uses the relative form from GameHelper.formatRelativeTime, not formatDate
        // below.
        newsitem.dateText = GameHelper.formatRelativeTime(itemdata.time);
    }

    /**
     * Date.getYear counts from 1900 and getMonth from 0, hence the added 1900 and 1; month and day
     * are not zero-padded.
     */
    public static String formatDate(Date date)
    {
        return (1900 + date.getYear()) + "/" + (1 + date.getMonth()) + "/" + date.getDate();
    }
}
