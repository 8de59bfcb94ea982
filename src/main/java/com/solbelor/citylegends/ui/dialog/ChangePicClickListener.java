/*
 * Plays the click sound and opens the shared picture dialog from DialogHub over the profile
 * dialog, which stays open because this listener does not dismiss it.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class ChangePicClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        DialogHub.picDialog.show();
    }

    ProfileDialog dialog;

    ChangePicClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }
}
