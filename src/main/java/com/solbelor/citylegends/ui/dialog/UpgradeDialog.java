package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.solbelor.citylegends.data.Missions;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.text.MessageFormat;

/**
 * The "manage" item of the city menu: more land. open() offers the next map size for coins or for
 * gems, at the prices of Missions.missionData that GameHelper.switchMapLevel charges; show() alone
 * tells how much experience it takes (PlayerStats.experience against Missions.version).
 */
public final class UpgradeDialog extends Dialog
{
	private final ListFrame frame;
	final Button coinsButton;
	final Button gemsButton;
	int nextSize;
	int coinPrice;
	int gemPrice;

	public UpgradeDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_enhancements);
		frame.list.setVisibility(View.GONE);
		coinsButton = frame.addButton(R.string.land_coins, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				buy(true);
			}
		});
		gemsButton = frame.addButton(R.string.land_gems, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				buy(false);
			}
		});
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		frame.buttons.setVisibility(View.GONE);
		frame.showMessage(MessageFormat.format(getContext().getString(R.string.enhancements_locked), Missions.version + ""));
	}

	/**
	 * At the largest size there is nothing to offer, and the common dialog says so.
	 */
	public final void open()
	{
		nextSize = PlayerStats.mapSize + 1;
		int row = nextSize - 14;
		if (row < 0 || row + 1 >= Missions.missionData.length)
		{
			DialogHub.baseDialog.showMaxLandDialog();
			return;
		}
		coinPrice = Missions.missionData[row][2];
		gemPrice = Missions.missionData[row + 1][4];
		super.show();
		frame.refreshBackground();
		Context context = getContext();
		frame.showMessage(MessageFormat.format(context.getString(R.string.expand_to), nextSize + ""));
		coinsButton.setText(MessageFormat.format(context.getString(R.string.land_coins), coinPrice + ""));
		gemsButton.setText(MessageFormat.format(context.getString(R.string.land_gems), gemPrice + ""));
		frame.buttons.setVisibility(View.VISIBLE);
	}

	/**
	 * The server grows the map first (off the UI thread); then the map grows here and the price is
	 * charged.
	 */
	void buy(final boolean withCoins)
	{
		dismiss();
		if (withCoins ? PlayerStats.coins < coinPrice : PlayerStats.food < gemPrice)
		{
			if (withCoins)
			{
				PanelController.showNotEnoughCoins();
			}
			else
			{
				PanelController.showNotEnoughGems();
			}
			return;
		}
		final int size = nextSize;
		new ListLoad()
		{
			Object fetch()
			{
				try
				{
					NetworkCenter.getInstance().resizeMap(size, withCoins);
					return Boolean.TRUE;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return Boolean.FALSE;
				}
			}

			void done(Object resized)
			{
				if (((Boolean) resized).booleanValue())
				{
					GameHelper.switchMapLevel(size, withCoins);
				}
				else
				{
					ToastUtil.show(getContext(), R.string.network_error);
				}
			}
		}.start();
	}
}
