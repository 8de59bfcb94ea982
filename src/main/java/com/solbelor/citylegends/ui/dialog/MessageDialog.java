package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.solbelor.citylegends.news.feed.NewsItem;
import com.solbelor.citylegends.news.feed.NewsManager;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall of the city being visited (the wall button of the visit toolbar): its messages, and a
 * line to write on it.
 */
public final class MessageDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;
	final EditText messageEdit;
	String uid;
	String writerName;

	public MessageDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_wall);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return null;
			}

			CharSequence name(Object item)
			{
				return NewsRow.name((NewsItem) item);
			}

			CharSequence detail(Object item)
			{
				return NewsRow.detail((NewsItem) item);
			}
		};
		frame.list.setAdapter(adapter);
		messageEdit = frame.addEntry(R.string.wall_hint, R.string.post, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				post();
			}
		});
	}

	/**
	 * Opens the wall of the city with this uid; name is the player's own, shown on what the player
	 * writes here.
	 */
	public final void update(String cityUid, String name)
	{
		uid = cityUid;
		writerName = name;
		messageEdit.setText("");
		show();
		frame.refreshBackground();
		adapter.setItems(null);
		frame.showMessage(getContext().getText(R.string.loading));
		final String forUid = uid;
		new ListLoad()
		{
			Object fetch()
			{
				// NewsManager refills one shared list, so it is copied here.
				return new ArrayList(NewsManager.loadNews(forUid, true));
			}

			void done(Object result)
			{
				if (forUid.equals(uid))
				{
					adapter.setItems((List) result);
					frame.showMessage(adapter.getCount() == 0 ? getContext().getText(R.string.nothing_here) : null);
				}
			}
		}.start();
	}

	/**
	 * Off the UI thread; once the server has the message it shows at the top of the wall.
	 */
	void post()
	{
		final String text = messageEdit.getText().toString().trim();
		if (text.length() == 0)
		{
			return;
		}
		final String forUid = uid;
		new ListLoad()
		{
			Object fetch()
			{
				return Long.valueOf(NewsManager.submitNews(forUid, text));
			}

			void done(Object result)
			{
				long id = ((Long) result).longValue();
				if (id < 0)
				{
					ToastUtil.show(getContext(), R.string.network_error);
					return;
				}
				messageEdit.setText("");
				if (forUid.equals(uid))
				{
					NewsItem item = new NewsItem();
					item.id = id;
					item.detail = text;
					item.source = writerName;
					List list = new ArrayList(adapter.items);
					list.add(0, item);
					adapter.setItems(list);
					frame.showMessage(null);
				}
			}
		}.start();
	}
}
