package com.solbelor.citylegends.ui.dialog;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a server call off the UI thread and hands its result back on the UI thread, the way the
 * other dialogs use threads and handlers.
 */
abstract class ListLoad implements Runnable
{
	private final Handler handler = new Handler(Looper.getMainLooper());

	final void start()
	{
		new Thread(this).start();
	}

	public final void run()
	{
		final Object result = fetch();
		handler.post(new Runnable()
		{
			public void run()
			{
				done(result);
			}
		});
	}

	/** On the worker thread. */
	abstract Object fetch();

	/** On the UI thread, with what fetch returned. */
	abstract void done(Object result);
}
