package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.Modifiers;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;

import java.text.MessageFormat;

/**
 * The sell confirmation, on its own background: a tap on the label of a selected building of the
 * player's city (OptionPanel) opens it; OK sells the building (BaseBuilding.remove refunds its
 * share of the price and tells the server), Cancel keeps it.
 */
public final class BuildingInfoDialog extends Dialog
{
	private final ListFrame frame;
	private BaseBuilding building;

	public BuildingInfoDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_sell);
		frame.list.setVisibility(View.GONE);
		frame.addButton(R.string.ok, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dismiss();
				building.remove();
				TileSelector.setEnabled(false);
			}
		});
		frame.addButton(R.string.cancel, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dismiss();
			}
		});
	}

	public final void open(BaseBuilding selected)
	{
		building = selected;
		show();
		frame.background.setBackgroundDrawable(ResourceCache.dialogSellBgDrawable);
		int refund = Modifiers.computePenalty(building.type, building.index).coins;
		frame.showMessage(MessageFormat.format(getContext().getString(R.string.sell_building), building.name, refund + ""));
	}
}
