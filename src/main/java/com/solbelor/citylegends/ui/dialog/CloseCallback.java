/*
 * A ConfirmAction that only dismisses its BuildingUnlockDialog. showNewBuilding passes it to
 * showPrompt for the OK button.
 */
package com.solbelor.citylegends.ui.dialog;

final class CloseCallback
    implements ConfirmAction
{

    public final void onConfirm()
    {
        dialog.dismiss();
    }

    BuildingUnlockDialog dialog;

    CloseCallback(BuildingUnlockDialog dialog)
    {
        this.dialog = dialog;
    }
}
