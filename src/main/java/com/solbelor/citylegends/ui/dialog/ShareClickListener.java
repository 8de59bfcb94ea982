package com.solbelor.citylegends.ui.dialog;

import android.content.Context;
import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends2.R;

/**
 * Share handler for level-up mode.
 */
final class ShareClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        Context context = dialog.context;
        String prefix = context.getString(R.string.level_up_share);
        // The text is the localized prefix, then the level as displayed (level + 1), then ". " and
        // a market details link built from this app's package name. For example, level 4 gives
        // "...5. ".
        String text = (new StringBuilder()).append(prefix).append(PlayerStats.level + 1).append(". ").append("https://market.android.com/details?id=").append(dialog.context.getPackageName()).toString();
        GameHelper.shareText(dialog.context, text);
        dialog.dismiss();
    }

    BuildingUnlockDialog dialog;

    ShareClickListener(BuildingUnlockDialog dialog)
    {
        this.dialog = dialog;
    }
}
