/*
 * Confirm callback that ends the whole process with exit status 0 as soon as the user confirms.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.ui.dialog.ConfirmAction;

final class ExitCallbackOnConfirm implements ConfirmAction
{
	final GameActivityHandler handler;

	ExitCallbackOnConfirm(GameActivityHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onConfirm()
	{
		System.exit(0);
	}

}
