package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.news.feed.NewsItem;

/**
 * How a wall message or a news item is shown: its text (NewsManager's detail, "Me" on the
 * player's own wall messages), then who wrote it (source) and when.
 */
final class NewsRow
{
	static String name(NewsItem item)
	{
		return item.detail;
	}

	static String detail(NewsItem item)
	{
		return item.source == null || item.source.length() == 0 ? item.dateText : item.source + "  " + item.dateText;
	}
}
