/*
 * Action callback for the network-error dialog's try again button; it asks the loading activity to
 * reconnect.
 */
package com.solbelor.citylegends;

import com.solbelor.util.OnActionListener;

final class RetryCallback implements OnActionListener
{
	final LoadingActivityHandler handler;

	RetryCallback(LoadingActivityHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onAction()
	{
		handler.activity.reconnect();
	}
}
