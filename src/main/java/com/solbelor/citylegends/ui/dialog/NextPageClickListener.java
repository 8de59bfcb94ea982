/*
 * Plays the click sound and advances the page indicator, then calls refreshPage. The refresh has
 * to come after the page change because it reads the indicator's current page.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class NextPageClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        dialog.pageIndicator.nextPage();
        dialog.refreshPage();
    }

    ProductDialog dialog;

    NextPageClickListener(ProductDialog productdialog)
    {
        dialog = productdialog;
    }
}
