package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends2.R;
import com.solbelor.util.codec.NumberCodec;

/**
 * The settings of the city menu: sound effects, music and the "goods sold" notification. Each
 * switch writes its preference at once (PREF_SOUND, PREF_MUSIC, PREF_NOTIFICATION, all on by
 * default); the players read theirs again, and the alarm receiver reads its own when it fires.
 */
public final class SettingsDialog extends Dialog
{
	private final ListFrame frame;
	final CheckBox soundBox;
	final CheckBox musicBox;
	final CheckBox notificationBox;

	public SettingsDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_settings);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		soundBox = addSwitch(box, R.string.setting_sound, "PREF_SOUND");
		musicBox = addSwitch(box, R.string.setting_music, "PREF_MUSIC");
		notificationBox = addSwitch(box, R.string.setting_notification, "PREF_NOTIFICATION");
		frame.replaceList(box);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		Context context = getContext();
		soundBox.setChecked(NumberCodec.getBoolean(context, "PREF_SOUND", true));
		musicBox.setChecked(NumberCodec.getBoolean(context, "PREF_MUSIC", true));
		notificationBox.setChecked(NumberCodec.getBoolean(context, "PREF_NOTIFICATION", true));
	}

	private CheckBox addSwitch(LinearLayout box, int textId, final String key)
	{
		final CheckBox check = new CheckBox(getContext());
		check.setText(textId);
		check.setTextSize(18);
		check.setTextColor(Color.parseColor("#3E2723"));
		// A click, not a change of state, so filling the boxes in show() writes nothing.
		check.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				NumberCodec.putBoolean(getContext(), key, check.isChecked());
				apply();
			}
		});
		box.addView(check);
		return check;
	}

	/**
	 * The players read their preference again; the music stops or starts with it.
	 */
	private void apply()
	{
		SoundPlayer.init(getContext());
		SoundPlayer.playSound(SoundPlayer.clickSound);
		MusicPlayer.init(getContext());
		if (MusicPlayer.musicEnabled)
		{
			MusicPlayer.play();
		}
		else
		{
			MusicPlayer.pause();
		}
	}
}
