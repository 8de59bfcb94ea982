/*
 * Click listener that opens a fixed web profile address with an ACTION_VIEW intent started from
 * the first page, leaving the choice of viewer to the system.
 */
package com.solbelor.citylegends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class TwitterClickListener implements OnClickListener
{
	final FirstPage page;

	TwitterClickListener(FirstPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view)
	{
		Uri twittorUri = Uri.parse("http://twitter.com/examplegames");
		final Intent i = new Intent(Intent.ACTION_VIEW, twittorUri);
		page.startActivity(i);
	}
}
