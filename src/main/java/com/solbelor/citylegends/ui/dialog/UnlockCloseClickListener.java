/*
 * Plays the click sound and dismisses the BuildingUnlockDialog without running any ConfirmAction.
 * It serves the close icon in both modes.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class UnlockCloseClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        dialog.dismiss();
    }

    BuildingUnlockDialog dialog;

    UnlockCloseClickListener(BuildingUnlockDialog dialog)
    {
        this.dialog = dialog;
    }
}
