/*
 * Plays the click sound and moves the page indicator back, then calls refreshPage. The refresh has
 * to come after the page change because it reads the indicator's current page.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class PrevPageClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        dialog.pageIndicator.prevPage();
        dialog.refreshPage();
    }

    ProductDialog dialog;

    PrevPageClickListener(ProductDialog productdialog)
    {
        dialog = productdialog;
    }
}
