package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends2.R;

/**
 * The promoted apps (the invite button, and the offer notices of messages 208 and 209), listed by
 * the adapter the game activity keeps in DialogHub.friendListAdapter; a row opens its app's page.
 */
public final class NoticeDialog extends Dialog
{
	private final ListFrame frame;

	public NoticeDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_offers);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		frame.list.setAdapter(DialogHub.friendListAdapter);
		boolean empty = DialogHub.friendListAdapter == null || DialogHub.friendListAdapter.getCount() == 0;
		frame.showMessage(empty ? getContext().getText(R.string.nothing_here) : null);
	}
}
