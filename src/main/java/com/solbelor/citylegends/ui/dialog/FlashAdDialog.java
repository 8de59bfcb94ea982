package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.promotion.GameAdSlot;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The promoted games the loading screen fetched (GameState.reservedSlots), shown by
 * DialogHub.showAd (message 10) as their icons; a tap anywhere closes it through message 11.
 * With no game loaded nothing is shown.
 */
public final class FlashAdDialog extends Dialog
{
	final LinearLayout icons;

	public FlashAdDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		icons = new LinearLayout(context);
		icons.setGravity(Gravity.CENTER);
		icons.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				GameState.notifyCloseFlashAd();
			}
		});
		setContentView(icons);
	}

	public final void show()
	{
		List slots = GameState.reservedSlots;
		if (slots == null || slots.isEmpty())
		{
			return;
		}
		icons.removeAllViews();
		for (int i = 0; i < slots.size(); i++)
		{
			ImageView icon = new ImageView(getContext());
			icon.setImageBitmap(((GameAdSlot) slots.get(i)).icon);
			icon.setPadding(16, 16, 16, 16);
			icons.addView(icon);
		}
		super.show();
	}
}
