/*
 * Lists the ShareManager items as rows with a go button; show() reloads them each time, and use()
 * picks an action from the tapped item's amount code. Codes 100 to 300 dismiss the dialog and hand
 * off to another screen, while 400 and 500 stay open, credit coins, set a player flag and reload
 * the list.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.share.ShareItem;
import com.solbelor.citylegends.share.ShareManager;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends2.R;
import com.solbelor.util.EmailSender;

import org.json.JSONObject;

/**
 * Free coins (the coin button at the right edge, message 104): the items of ShareManager. The
 * offer wall (100) is always there; rating the game (200) and visiting the server's page (300)
 * pay the gems of the login's settings; telling friends (400) pays GameConfig.cashCap coins and
 * feedback (500) GameConfig.foodCap, each once, as their texts say.
 */
public final class InfoDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;
	private final Context context;

	public InfoDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		this.context = context;
		frame = new ListFrame(this, R.string.title_free_coins);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return ((ShareItem) item).icon;
			}

			CharSequence name(Object item)
			{
				return ((ShareItem) item).title;
			}

			CharSequence detail(Object item)
			{
				return ((ShareItem) item).content;
			}

			int button(Object item, int which)
			{
				return which == 0 ? R.string.go : 0;
			}

			void onButton(int position, int which)
			{
				use((ShareItem) items.get(position));
			}
		};
		frame.list.setAdapter(adapter);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		// Reloaded on every show, before the adapter takes ShareManager.shareItems, so the rows
		// match what loadShareItems last built.
		ShareManager.loadShareItems(context);
		adapter.setItems(ShareManager.shareItems);
	}

	void use(ShareItem item)
	{
		// A throw stops the rest of its case: if shareText fails in case 400, no coins are added,
		// yet the list is still reloaded below.
		try
		{
			// The amount selects the action; a value matching no case does nothing but reach the
			// reload.
			switch (item.amount)
			{
			case 100:
				dismiss();
				com.tapjoy.f.a();
				com.tapjoy.f.b();
				return;
			case 200:
				dismiss();
				DialogHub.baseDialog.showRateDialog();
				return;
			case 300:
			{
				dismiss();
				JSONObject settings = GameHelper.getSettings();
				DialogHub.baseDialog.showVisitLinkDialog(item.content, settings.optInt("linkGems"), settings.optString("link"));
				return;
			}
			case 400:
				GameHelper.shareText(context, ResourceCache.inviteText);
				NetworkCenter.getInstance().addCash();
				PlayerStats.coins += GameConfig.cashCap;
				PlayerStats.isInvited = true;
				break;
			case 500:
				// The context is cast to Activity, so a dialog built with another context throws
				// here and the exception is caught below.
				EmailSender.send((Activity) context, new String[0], context.getString(R.string.feedback_title), "");
				NetworkCenter.getInstance().addFood();
				PlayerStats.coins += GameConfig.foodCap;
				PlayerStats.isCityLocked = true;
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached after 400, 500, an unmatched amount or a caught exception, never after 100 to
		// 300, which return.
		ShareManager.loadShareItems(context);
		adapter.setItems(ShareManager.shareItems);
	}
}
