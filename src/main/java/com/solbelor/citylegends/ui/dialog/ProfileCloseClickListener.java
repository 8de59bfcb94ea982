package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;

/**
 * Dismisses first. In the tutorial (debug mode) it then shows the next step, the visit.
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
            PanelController.onProfileClosed();
        }
    }

    ProfileDialog dialog;

    ProfileCloseClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }
}
