/*
 * Action callback for the network-error dialog's quit button; it ends the process with exit status
 * 0.
 */
package com.solbelor.citylegends;

import com.solbelor.util.OnActionListener;

final class QuitCallback implements OnActionListener
{
	final LoadingActivityHandler handler;

	QuitCallback(LoadingActivityHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onAction()
	{
		System.exit(0);
	}
}
