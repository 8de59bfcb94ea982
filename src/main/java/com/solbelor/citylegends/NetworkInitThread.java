/*
 * Background thread that connects to the server during loading and reports its progress through
 * three flags that callers can poll. It stores the session token and calls NetworkCenter.init to
 * get a player id. Only when an id comes back does it fetch version info and the initial data.
 * initDone turns true after init, baseReady after the version info, and loaded after the init-data
 * request whether or not that request succeeded. networkData is null when the request fails.
 */
package com.solbelor.citylegends;

import android.content.Context;

import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.util.TokenUtil;

public final class NetworkInitThread extends Thread
{
	final LoadingActivity activity;
	protected boolean initDone = false;
	protected boolean baseReady = false;
	protected boolean loaded = false;
	protected Context context;
	protected InitInfo networkData;

	public boolean isInitDone()
	{
		return initDone;
	}

	public boolean isBaseReady()
	{
		return baseReady;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public InitInfo getNetworkData()
	{
		return networkData;
	}

	public NetworkInitThread(LoadingActivity activity, Context context)
	{
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run()
	{
		String sessionToken = TokenUtil.getToken(context);
		GameState.sessionToken = sessionToken;

		String fid = NetworkCenter.init(TokenUtil.getToken(context), GameHelper.getVersionCode(activity), new NetworkEventListener());
		PlayerStats.fid = fid;

		// initDone is set even when init gave no fid.
		this.initDone = true;

		// baseReady and loaded stay false unless init returned a fid.
		if (PlayerStats.fid != null)
		{
			CacheManager.fetchVersionInfo();
			this.baseReady = true;

			try {
				// Any failure here asks the game to exit and leaves networkData null, but loaded
				// still becomes true.
				this.networkData = NetworkCenter.getInstance().getInitInfo();
				GameState.inTutorial = networkData.debug;
			} catch (Exception e1) {
				GameState.notifyExit();
				e1.printStackTrace();
				this.networkData = null;
			}

			this.loaded = true;

			if (this.networkData == null) {
			}
		}
	}
}
