/*
 * Plays the click sound and opens the shared name dialog from DialogHub over the profile dialog,
 * which stays open because this listener does not dismiss it.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class ChangeNameClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        DialogHub.nameDialog.show();
    }

    ProfileDialog dialog;

    ChangeNameClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }
}
