/*
 * Plays the click sound and dismisses the PayDialog before making two static calls on class f,
 * first a() and then b().
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class OfferClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        dialog.dismiss();
        com.tapjoy.f.a();
        com.tapjoy.f.b();
    }

    PayDialog dialog;

    OfferClickListener(PayDialog paydialog)
    {
        dialog = paydialog;
    }
}
