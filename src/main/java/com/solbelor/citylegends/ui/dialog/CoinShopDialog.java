/*
 * Lists the coin offers of SpawnTables.cells in a ListFrame, each row showing the coin icon, a
 * text built from the offer's row and column, and a single buy button. The list is reloaded on
 * every show, so it reflects the table as it stands at that moment. buy takes the offer at the
 * tapped position, checks the gem balance, tells the server, and only then moves gems and coins.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.shop.GridCell;
import com.solbelor.citylegends.shop.SpawnTables;
import com.solbelor.citylegends2.R;

import java.text.MessageFormat;

/**
 * Coins for gems: the offers of SpawnTables.cells (from GameConfig.purchaseOffers, row the coins
 * and column the gems). Without the gems it offers the gem shop.
 */
public final class CoinShopDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;

	public CoinShopDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_coin_shop);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return ResourceCache.coinIcon;
			}

			CharSequence name(Object item)
			{
				GridCell offer = (GridCell) item;
				return MessageFormat.format(getContext().getString(R.string.coin_offer), offer.row + "", offer.column + "");
			}

			CharSequence detail(Object item)
			{
				return null;
			}

			int button(Object item, int which)
			{
				return which == 0 ? R.string.buy : 0;
			}

			void onButton(int position, int which)
			{
				buy(position);
			}
		};
		frame.list.setAdapter(adapter);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		if (ResourceCache.buyCoinBgDrawable != null)
		{
			frame.background.setBackgroundDrawable(ResourceCache.buyCoinBgDrawable);
		}
		adapter.setItems(SpawnTables.cells);
	}

	/**
	 * The exchange is made here and queued for the server by its offer index.
	 */
	void buy(int index)
	{
		GridCell offer = (GridCell) adapter.items.get(index);
		// The dialog closes before the check, so a shortfall goes straight to the not-enough-gems
		// prompt.
		dismiss();
		if (PlayerStats.food < offer.column)
		{
			PanelController.showNotEnoughGems();
			return;
		}
		try
		{
			NetworkCenter.getInstance().buyCoins(index);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		// For an offer with row 500 and column 5, 12 gems become 7 and coins rise by 500; with
		// only 3 gems, the check above stops before the server is called.
		PlayerStats.food -= offer.column;
		PlayerStats.coins += offer.row;
	}
}
