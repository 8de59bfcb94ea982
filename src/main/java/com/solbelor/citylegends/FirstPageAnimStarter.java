/*
 * Runnable that starts the first page's fade animation on its image view when run.
 */
package com.solbelor.citylegends;

final class FirstPageAnimStarter implements Runnable
{
	final FirstPage page;

	FirstPageAnimStarter(FirstPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public final void run()
	{
		page.firstPageImageView.startAnimation(page.fadeAnimation);
	}
}
