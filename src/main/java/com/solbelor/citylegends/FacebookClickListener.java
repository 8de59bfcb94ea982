/*
 * Click listener that parses a fixed web page address into a Uri and starts an ACTION_VIEW intent
 * from the first page, so the system picks the viewer.
 */
package com.solbelor.citylegends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class FacebookClickListener implements OnClickListener
{
	final FirstPage page;

	FacebookClickListener(FirstPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view)
	{
		Uri facebookUri = Uri
				.parse("http://www.facebook.com/pages/Example-Games/100000000000000");
		final Intent i = new Intent(Intent.ACTION_VIEW, facebookUri);
		page.startActivity(i);
	}
}
