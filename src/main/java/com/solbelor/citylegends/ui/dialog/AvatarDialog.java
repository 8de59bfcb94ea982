/*
 * Shows one tappable picture for each entry of ResourceCache.portraitDrawables inside a ListFrame,
 * and sets the pictures each time the dialog opens. A tap plays the click sound and passes the
 * picture's position to choose. choose reports that position to the server and, only once the call
 * returns without error, stores it in PlayerStats.portrait, closes the dialog and redraws the top
 * bar and the profile if it is open.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends2.R;

/**
 * "Change picture" of the profile: the six portraits (ResourceCache.portraitDrawables, the order
 * of PlayerStats.portrait). A tap sends the choice to the server and shows it in the profile and
 * the top bar.
 */
public final class AvatarDialog extends Dialog
{
	private final ListFrame frame;
	final LinearLayout portraits;

	public AvatarDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_avatar);
		portraits = new LinearLayout(context);
		portraits.setGravity(Gravity.CENTER);
		// Each picture is a 72 dp square with a 4 dp margin on either side.
		int size = frame.dp(72);
		for (int i = 0; i < ResourceCache.portraitDrawables.length; i++)
		{
			// The listener needs a final copy to capture, since the loop variable keeps changing.
			final int index = i;
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					SoundPlayer.playSound(SoundPlayer.clickSound);
					choose(index);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(frame.dp(4), 0, frame.dp(4), 0);
			portraits.addView(image, params);
		}
		frame.replaceList(portraits);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		// Child i was added for portrait i, so the same index picks its drawable.
		for (int i = 0; i < portraits.getChildCount(); i++)
		{
			((ImageView) portraits.getChildAt(i)).setImageDrawable(ResourceCache.portraitDrawables[i]);
		}
	}

	void choose(int index)
	{
		// If the server call throws, the stored portrait stays as it was and the dialog stays
		// open.
		try
		{
			NetworkCenter.getInstance().updateAvatar(index);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		PlayerStats.portrait = index;
		dismiss();
		CityPanel.refreshTabs();
		if (DialogHub.profileDialog.isShowing())
		{
			DialogHub.profileDialog.refresh();
		}
	}
}
