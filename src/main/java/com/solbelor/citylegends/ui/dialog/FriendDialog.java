package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.sync.SyncQueue;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.customized.FriendListView;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * The social dialog: tab 1 the community, tab 2 the player's friends, tab 3 the ranking (by level,
 * coins, population, happiness or likes). Every row can be visited; a friend can also be removed
 * (FriendListView asks and removes the row).
 * The lists are the server's, each user a PlayerData whose cityTitle is the uid.
 */
public final class FriendDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;
	final ProgressDialog progressDialog;
	/** 300 a visited city is loaded, 400 it failed. */
	final Handler handler;
	final FriendListView friendList;
	int tab = 1;
	int rankType = 0;
	private final Button[] rankButtons = new Button[5];

	public FriendDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_social);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getText(R.string.loading));
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 300:
					progressDialog.dismiss();
					dismiss();
					break;
				case 400:
					progressDialog.dismiss();
					ToastUtil.show(getContext(), R.string.network_error);
					break;
				}
			}
		};
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return SyncQueue.bitmapForIndex(((PlayerData) item).playerType);
			}

			CharSequence name(Object item)
			{
				return ((PlayerData) item).cityName;
			}

			CharSequence detail(Object item)
			{
				PlayerData user = (PlayerData) item;
				return MessageFormat.format(getContext().getString(R.string.friend_row), (user.population + 1) + "", user.rank + "");
			}

			int button(Object item, int which)
			{
				if (which == 0)
				{
					return R.string.visit;
				}
				return tab == 2 ? R.string.delete : 0;
			}

			void onButton(int position, int which)
			{
				PlayerData user = (PlayerData) items.get(position);
				if (which == 0)
				{
					visit(user.cityTitle);
				}
				else
				{
					friendList.confirmDelete(DialogHub.baseDialog, user.cityTitle, position);
				}
			}
		};
		friendList = new FriendListView(context);
		friendList.setCacheColorHint(0);
		friendList.setAdapter(adapter);
		friendList.setFriends(adapter.items);
		frame.replaceList(friendList);
		frame.addTab(R.string.tab_community, new ListFrame.TabListener()
		{
			public void onTab(int index)
			{
				showTab(index);
			}
		});
		frame.addTab(R.string.tab_friends, new ListFrame.TabListener()
		{
			public void onTab(int index)
			{
				showTab(index);
			}
		});
		frame.addTab(R.string.tab_rank, new ListFrame.TabListener()
		{
			public void onTab(int index)
			{
				showTab(index);
			}
		});
		int[] rankNames = { R.string.rank_level, R.string.rank_coins, R.string.rank_population, R.string.rank_happiness, R.string.rank_like };
		for (int i = 0; i < rankNames.length; i++)
		{
			final int type = i;
			rankButtons[i] = frame.addButton(rankNames[i], new View.OnClickListener()
			{
				public void onClick(View view)
				{
					rankType = type;
					load();
				}
			});
			// the five share the dialog's width
			LinearLayout.LayoutParams share = (LinearLayout.LayoutParams) rankButtons[i].getLayoutParams();
			share.width = 0;
			share.weight = 1f;
		}
	}

	/**
	 * Opens on the community tab.
	 */
	public final void show()
	{
		showTab(1);
	}

	public final void showTab(int index)
	{
		super.show();
		frame.refreshBackground();
		tab = index;
		frame.selectTab(index);
		frame.buttons.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		load();
	}

	/**
	 * Fetches the list of the current tab off the UI thread; a failure shows an empty list and
	 * the network error.
	 */
	void load()
	{
		final int forTab = tab;
		final int forType = rankType;
		adapter.setItems(null);
		frame.showMessage(getContext().getText(R.string.loading));
		new ListLoad()
		{
			Object fetch()
			{
				try
				{
					NetworkCenter network = NetworkCenter.getInstance();
					if (forTab == 1)
					{
						return network.getCommunityList();
					}
					if (forTab == 2)
					{
						return network.getFriendList();
					}
					switch (forType)
					{
					case 0:
						return network.getTopUsersType0();
					case 1:
						return network.getTopUsersType1();
					case 2:
						return network.getTopUsersType2();
					case 3:
						return network.getTopUsersType3();
					default:
						return network.getTopUsersType4();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return e;
				}
			}

			void done(Object result)
			{
				// A late answer for a tab that is no longer shown is dropped.
				if (forTab != tab || forType != rankType)
				{
					return;
				}
				if (result instanceof Exception)
				{
					frame.showMessage(getContext().getText(R.string.network_error));
					return;
				}
				List list = (List) result;
				adapter.setItems(list);
				frame.showMessage(list == null || list.isEmpty() ? getContext().getText(R.string.nothing_here) : null);
			}
		}.start();
	}

	/**
	 * Loads the user's city off the UI thread; GameHelper answers 300 or 400 on the handler.
	 */
	void visit(final String uid)
	{
		progressDialog.show();
		new Thread()
		{
			public void run()
			{
				GameHelper.loadGameAfterLogin(handler, uid);
			}
		}.start();
	}
}
