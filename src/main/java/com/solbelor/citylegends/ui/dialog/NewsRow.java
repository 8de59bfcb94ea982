package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.news.feed.NewsItem;

/**
 * How a wall message or a news item is shown: NewsManager puts who wrote it in detail ("Me" for the
 * player's own on a wall) and the text in source.
 */
final class NewsRow
{
	static String name(NewsItem item)
	{
		return item.detail + "  " + item.dateText;
	}
}
