package com.solbelor.citylegends.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.sync.CityRecord;
import com.solbelor.citylegends.sync.SyncQueue;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

/**
 * The friend requests waiting in GameState.eventQueue, each to accept or reject, and an e-mail
 * invitation. A request is keyed by the requester's uid (CityRecord.name), its text is the
 * description and count picks the portrait. The answer goes to the server through SyncQueue, which
 * takes the request off the queue once the server has it.
 */
public final class ShopDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;
	final EditText emailEdit;
	private final Context context;

	public ShopDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		this.context = context;
		frame = new ListFrame(this, R.string.title_requests);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return SyncQueue.bitmapForIndex(((CityRecord) item).count);
			}

			CharSequence name(Object item)
			{
				return ((CityRecord) item).description;
			}

			CharSequence detail(Object item)
			{
				return GameHelper.formatRelativeTime(((CityRecord) item).timestamp);
			}

			int button(Object item, int which)
			{
				return which == 0 ? R.string.accept : R.string.reject;
			}

			void onButton(int position, int which)
			{
				answer((CityRecord) items.get(position), which == 0);
			}
		};
		frame.list.setAdapter(adapter);
		emailEdit = frame.addEntry(R.string.invite_email_hint, R.string.invite_send, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				invite();
			}
		});
		emailEdit.setSingleLine(true);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		refresh();
	}

	void refresh()
	{
		adapter.setItems(GameState.eventQueue);
		frame.showMessage(adapter.getCount() == 0 ? getContext().getText(R.string.nothing_here) : null);
	}

	/**
	 * Off the UI thread; a failure leaves the request waiting and tells the player.
	 */
	void answer(final CityRecord record, final boolean accept)
	{
		SyncQueue.put(record.name, record);
		new ListLoad()
		{
			Object fetch()
			{
				return Integer.valueOf(accept ? SyncQueue.submitAdds() : SyncQueue.submitRemovals());
			}

			void done(Object result)
			{
				if (((Integer) result).intValue() < 0)
				{
					SyncQueue.clear();
					ToastUtil.show(getContext(), R.string.network_error);
				}
				refresh();
				CityPanel.refreshInfoButton();
			}
		}.start();
	}

	void invite()
	{
		String email = emailEdit.getText().toString().trim();
		if (email.length() > 0)
		{
			GameHelper.sendInvite((Activity) context, email);
		}
	}
}
