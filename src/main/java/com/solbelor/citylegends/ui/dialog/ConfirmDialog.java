package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends2.R;

/**
 * The prompt of message 205 before the game is left: each of its two buttons runs its own
 * action; the close button only closes it.
 */
public final class ConfirmDialog extends Dialog
{
	private final ListFrame frame;
	private ConfirmAction quitAction;
	private ConfirmAction notifyAction;

	public ConfirmDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_leave);
		frame.showMessage(context.getText(R.string.info_leave));
		frame.list.setVisibility(View.GONE);
		frame.addButton(R.string.quit, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				run(quitAction);
			}
		});
		frame.addButton(R.string.leave_notify, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				run(notifyAction);
			}
		});
	}

	public void show(ConfirmAction quit, ConfirmAction notify)
	{
		quitAction = quit;
		notifyAction = notify;
		show();
		frame.refreshBackground();
	}

	private void run(ConfirmAction action)
	{
		SoundPlayer.playSound(SoundPlayer.clickSound);
		dismiss();
		action.onConfirm();
	}
}
