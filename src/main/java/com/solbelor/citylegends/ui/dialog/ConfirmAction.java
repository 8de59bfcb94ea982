package com.solbelor.citylegends.ui.dialog;

/**
 * What a confirm dialog runs: on OK, and also on any other close when the dialog was set up to
 * run it on dismiss.
 */
public interface ConfirmAction
{
	void onConfirm();
}
