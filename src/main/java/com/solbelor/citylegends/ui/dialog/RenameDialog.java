package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

/**
 * "Change name" of the profile: sends the new name to the server and shows it in the profile,
 * which stays open beneath.
 */
public final class RenameDialog extends Dialog
{
	private final ListFrame frame;
	final EditText nameEdit;

	public RenameDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_rename);
		nameEdit = new EditText(context);
		nameEdit.setSingleLine(true);
		nameEdit.setHint(R.string.rename_hint);
		nameEdit.setTextColor(Color.parseColor("#3E2723"));
		frame.replaceList(nameEdit);
		frame.addButton(R.string.ok, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickSound);
				rename();
			}
		});
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		nameEdit.setText(PlayerStats.playerName);
	}

	/**
	 * A blank name is not sent. The name is kept only once the server call is queued.
	 */
	void rename()
	{
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0)
		{
			return;
		}
		try
		{
			NetworkCenter.getInstance().updateDisplayName(name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtil.show(getContext(), R.string.network_error);
			return;
		}
		PlayerStats.playerName = name;
		GameHelper.hideKeyboard(getContext(), nameEdit);
		dismiss();
		if (DialogHub.profileDialog.isShowing())
		{
			DialogHub.profileDialog.refresh();
		}
	}
}
