/*
 * Shows a fixed list of help texts in a ListFrame: the constructor reads six string resources into
 * the row adapter once, and show() reapplies the dialog background each time the dialog appears.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends2.R;

import java.util.ArrayList;

/**
 * The help of the city menu (message 5): how each part of the game works, one line each.
 */
public final class HelpDialog extends Dialog
{
	private final ListFrame frame;

	public HelpDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_help);
		RowAdapter adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return null;
			}

			CharSequence name(Object item)
			{
				return (CharSequence) item;
			}

			CharSequence detail(Object item)
			{
				return null;
			}
		};
		ArrayList lines = new ArrayList();
		// The order of these ids is the order of the rows from top to bottom.
		int[] ids = { R.string.help_build, R.string.help_taxes, R.string.help_markets, R.string.help_happiness, R.string.help_friends, R.string.help_edit };
		for (int i = 0; i < ids.length; i++)
		{
			lines.add(context.getText(ids[i]));
		}
		adapter.setItems(lines);
		frame.list.setAdapter(adapter);
	}

	public final void show()
	{
		super.show();
		// Runs on every show, so a background loaded after construction still reaches this dialog.
		frame.refreshBackground();
	}
}
