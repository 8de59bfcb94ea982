/*
 * Adapts a ConfirmAction to a click. onClick runs the action, then dismisses the
 * BuildingUnlockDialog it was built with, so the dialog closes whatever the action does.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

final class CallbackClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        callback.onConfirm();
        dialog.dismiss();
    }

    final BuildingUnlockDialog dialog;
    private final ConfirmAction callback;

    CallbackClickListener(BuildingUnlockDialog dialog, ConfirmAction confirmaction)
    {
        this.dialog = dialog;
        callback = confirmaction;
    }
}
