package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;

/**
 * Dismisses first. In debug mode it then also has panelController refresh every panel.
 */
final class ProfileCloseClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        dialog.dismiss();
        if (GameState.inTutorial)
        {
            PanelController.refreshAll();
        }
    }

    ProfileDialog dialog;

    ProfileCloseClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }
}
