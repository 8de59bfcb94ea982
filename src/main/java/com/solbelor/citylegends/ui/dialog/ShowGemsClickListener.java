/*
 * Plays the click sound, opens the gem shop from DialogHub, then dismisses the ProductDialog, so
 * the shop is shown before the product dialog closes.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class ShowGemsClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        DialogHub.gemShopDialog.show();
        dialog.dismiss();
    }

    ProductDialog dialog;

    ShowGemsClickListener(ProductDialog productdialog)
    {
        dialog = productdialog;
    }
}
