/*
 * Starts the CheckoutPayment activity for the tapped row, then dismisses the PayDialog.
 */
package com.solbelor.citylegends.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.payment.CheckoutPayment;

/**
 * The row position is sent unchanged as "buy_gems_index", so it indexes the order of
 * SpawnTables.weights.
 */
final class PayItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        Intent intent = new Intent(dialog.getContext(), CheckoutPayment.class);
        intent.putExtra("buy_gems_index", position);
        // The activity is started from the context the dialog was built with, while the intent is
        // built with the dialog's getContext(). The dismiss comes only after startActivity
        // returns.
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }

    PayDialog dialog;

    PayItemClickListener(PayDialog paydialog)
    {
        dialog = paydialog;
    }
}
