/*
 * A ConfirmAction that only dismisses its BuildingUnlockDialog. showLevelUp passes it to
 * showPrompt for the OK button.
 */
package com.solbelor.citylegends.ui.dialog;

final class LevelUpCloseCallback
    implements ConfirmAction
{

    public final void onConfirm()
    {
        dialog.dismiss();
    }

    BuildingUnlockDialog dialog;

    LevelUpCloseCallback(BuildingUnlockDialog dialog)
    {
        this.dialog = dialog;
    }
}
