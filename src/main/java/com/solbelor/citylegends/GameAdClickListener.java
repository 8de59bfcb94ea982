/*
 * Handles a click on the promoted-game banner. It builds either a store search Uri or a direct
 * .apk download Uri from the advertised package name, depending on Config.useMarket, and starts a
 * view intent. If starting the store intent throws, the click retries with the download Uri. After
 * that attempt it stores a clicked flag in shared preferences and records the click with
 * GameAdCenter.
 */
package com.solbelor.citylegends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.solbelor.promotion.GameAdCenter;
import com.solbelor.util.Config;
import com.solbelor.util.StringUtil;

final class GameAdClickListener implements OnClickListener
{
	final FirstPage page;

	GameAdClickListener(FirstPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view)
	{
		String pkgName = page.adManager.getAdPackage();
		// An empty package name makes the click do nothing at all, with no intent, no flag and no
		// record.
		if (StringUtil.isNotEmpty(pkgName))
		{
			Uri uri = null;
			try
			{
				if (Config.useMarket)
				{
					final String BASE = "market://search?q=pname:";
					uri = Uri.parse(BASE + pkgName);
				}
				else
				{
					final String BASE = "http://www.studio.example/fgames/";
					final String TAIL = ".apk";
					uri = Uri.parse(BASE + pkgName + TAIL);
				}
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				page.startActivity(intent);
			}
			catch (Exception e)
			{
				// no market app available: fall back to the direct download
				if (Config.useMarket)
				{
					final String BASE = "http://www.studio.example/fgames/";
					final String TAIL = ".apk";
					uri = Uri.parse(BASE + pkgName + TAIL);
					final Intent intent = new Intent(Intent.ACTION_VIEW,
							uri);
					page.startActivity(intent);
				}
			}

			// The flag and the click record are written even when no activity could be started.
			final String KEY_ISCLICKED = "game_ad_isclicked";
			SharedPreferences gameAdSharedPreferences = page
					.getSharedPreferences("game_ad_version_preference",
							Context.MODE_PRIVATE);
			Editor editor2 = gameAdSharedPreferences.edit();
			editor2.putBoolean(KEY_ISCLICKED, true);
			// commit writes synchronously, so the flag is on disk before the click is reported.
			editor2.commit();
			GameAdCenter.recordClick(page.getApplicationContext(), pkgName);
		}
	}
}
