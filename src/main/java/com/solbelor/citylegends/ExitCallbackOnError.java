/*
 * Confirm callback given to the loading screen's exit dialog; confirming ends the process
 * immediately with exit status 0.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.ui.dialog.ConfirmAction;

final class ExitCallbackOnError implements ConfirmAction
{
	final LoadingActivityHandler handler;

	ExitCallbackOnError(LoadingActivityHandler handler)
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
