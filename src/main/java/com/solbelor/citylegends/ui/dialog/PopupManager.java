package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.news.feed.NewsItem;
import com.solbelor.citylegends.news.feed.NewsManager;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.request.PendingRequest;
import com.solbelor.citylegends.request.RequestQueue;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre. Tab 1: the server's notices (GameState.messageQueue) and the messages on the
 * player's own wall, which can be deleted. Tab 2: the gifts friends sent (GameState.pendingRequests),
 * to accept into the storage box or reject, through request.RequestQueue. Tab 3: the news. Built by
 * TileSelector.initPanels with the game activity.
 */
public final class PopupManager
{
	private static Dialog dialog;
	private static ListFrame frame;
	private static RowAdapter adapter;
	static int tab = 1;

	public static void init(Context context)
	{
		dialog = new Dialog(context, R.style.customized_dialog);
		frame = new ListFrame(dialog, R.string.title_messages);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return item instanceof PendingRequest ? ((PendingRequest) item).image.bitmap : null;
			}

			CharSequence name(Object item)
			{
				if (item instanceof PendingRequest)
				{
					return ((PendingRequest) item).title;
				}
				if (item instanceof NewsItem)
				{
					return NewsRow.name((NewsItem) item);
				}
				return ((ItemData) item).title;
			}

			CharSequence detail(Object item)
			{
				if (item instanceof PendingRequest)
				{
					return ((PendingRequest) item).image.label;
				}
				if (item instanceof NewsItem)
				{
					return NewsRow.detail((NewsItem) item);
				}
				return ((ItemData) item).content;
			}

			int button(Object item, int which)
			{
				if (item instanceof PendingRequest)
				{
					return which == 0 ? R.string.accept : R.string.reject;
				}
				// Only the player's own wall messages can be deleted.
				return which == 0 && tab == 1 && item instanceof NewsItem ? R.string.delete : 0;
			}

			void onButton(int position, int which)
			{
				Object item = items.get(position);
				if (item instanceof PendingRequest)
				{
					answer((PendingRequest) item, which == 0);
				}
				else
				{
					delete(position, (NewsItem) item);
				}
			}
		};
		frame.list.setAdapter(adapter);
		ListFrame.TabListener tabs = new ListFrame.TabListener()
		{
			public void onTab(int index)
			{
				show(index);
			}
		};
		frame.addTab(R.string.tab_messages, tabs);
		frame.addTab(R.string.tab_gifts, tabs);
		frame.addTab(R.string.tab_news, tabs);
	}

	public static void show()
	{
		show(1);
	}

	public static void show(int index)
	{
		tab = index;
		dialog.show();
		frame.refreshBackground();
		frame.selectTab(index);
		load();
	}

	/**
	 * Reloads the open tab; nothing while the message centre is closed.
	 */
	static void refresh()
	{
		if (dialog != null && dialog.isShowing())
		{
			load();
		}
	}

	/**
	 * The gifts are at hand; the wall and the news come from the server, off the UI thread.
	 */
	private static void load()
	{
		adapter.setItems(null);
		if (tab == 2)
		{
			adapter.setItems(GameState.pendingRequests);
			showEmpty();
			return;
		}
		final int forTab = tab;
		frame.showMessage(dialog.getContext().getText(R.string.loading));
		new ListLoad()
		{
			Object fetch()
			{
				// An empty uid is the player's own wall. NewsManager refills one shared list, so
				// it is copied here.
				return new ArrayList(forTab == 1 ? NewsManager.loadNews("", true) : NewsManager.loadLatestNews());
			}

			void done(Object result)
			{
				if (forTab != tab)
				{
					return;
				}
				List list = new ArrayList();
				if (forTab == 1 && GameState.messageQueue != null)
				{
					list.addAll(GameState.messageQueue);
				}
				list.addAll((List) result);
				adapter.setItems(list);
				showEmpty();
			}
		}.start();
	}

	private static void showEmpty()
	{
		frame.showMessage(adapter.getCount() == 0 ? dialog.getContext().getText(R.string.nothing_here) : null);
	}

	/**
	 * One gift at a time: accepting puts its building into the storage box once the server has
	 * taken it; a failure leaves it waiting.
	 */
	static void answer(final PendingRequest request, final boolean accept)
	{
		RequestQueue.clearRequests();
		RequestQueue.addRequest(Long.valueOf(request.requestId), request);
		new ListLoad()
		{
			Object fetch()
			{
				if (accept)
				{
					RequestQueue.submitRequests();
				}
				else
				{
					RequestQueue.cancelRequests();
				}
				return Boolean.valueOf(RequestQueue.isEmpty());
			}

			void done(Object sent)
			{
				if (!((Boolean) sent).booleanValue())
				{
					RequestQueue.clearRequests();
					ToastUtil.show(dialog.getContext(), R.string.network_error);
				}
				refresh();
			}
		}.start();
	}

	static void delete(final int position, final NewsItem item)
	{
		new ListLoad()
		{
			Object fetch()
			{
				return Long.valueOf(NewsManager.deleteMessage(item.id));
			}

			void done(Object result)
			{
				if (((Long) result).longValue() == 1L && position < adapter.getCount() && adapter.getItem(position) == item)
				{
					adapter.items.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		}.start();
	}
}
