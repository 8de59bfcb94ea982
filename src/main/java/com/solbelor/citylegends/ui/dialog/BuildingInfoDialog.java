package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.solbelor.citylegends2.R;

/**
 * Built with the others by TileSelector.initPanels; nothing in the game opens it.
 */
public final class BuildingInfoDialog extends Dialog
{
	public BuildingInfoDialog(Context context)
	{
		super(context, R.style.customized_dialog);
	}
}
