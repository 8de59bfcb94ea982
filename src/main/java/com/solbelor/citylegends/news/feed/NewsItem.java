/*
 * Holds one display-ready news or wall entry, filled by NewsManager from server ItemData.
 */
package com.solbelor.citylegends.news.feed;

public final class NewsItem
{
    public long id = 0;
    public String source = "";
    public String title;
    public String detail = "";
    public String dateText = "";

    public NewsItem()
    {
    }
}
