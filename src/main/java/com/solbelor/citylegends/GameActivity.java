package com.solbelor.citylegends;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ResourceManager;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.layer.info.StatusBar;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.ad.AdView;
import com.solbelor.kps.KpsCenter;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.codec.NumberCodec;

/**
 * The city screen: the game view, the dialogs of the game and the messages to them
 * (GameActivityHandler). The back key asks whether to leave.
 */
public class GameActivity extends Activity
{
	/** The flash ad's animation, stopped by code 11; there are no ad images here, so it has no frames. */
	final AnimationDrawable flashAd = new AnimationDrawable();
	/** The banner ad shown and hidden by codes 210 and 211. */
	View adView;
	/** The gems just claimed, for the toast of code 207. */
	int claimedGems;
	private GameView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GameState.uiHandler = new GameActivityHandler(this);
		TileSelector.initPanels(this);
		gameView = new GameView(this);
		setContentView(gameView);
		// The banner ad, at the bottom; codes 210 and 211 show and hide it.
		adView = new AdView(this);
		adView.setVisibility(View.GONE);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		ResourceManager.view = gameView;
		KpsCenter.setListener(new GameKpsListener(this));
		// New buildings that the content update brought are shown once.
		if (CacheManager.newEntries != null && !CacheManager.newEntries.isEmpty())
		{
			DialogHub.levelUpDialog.showNewBuilding();
			// the dialog keeps the list; a later login of this process adds none to it
			CacheManager.newEntries = null;
		}
		// A new player's first step, after the messages above: the pointer shows where the first
		// house goes.
		if (GameState.inTutorial)
		{
			MapCamera.mode = 1;
			MapCamera.focusSpawn();
			gameView.post(new Runnable()
			{
				public void run()
				{
					DialogHub.baseDialog.showTutorialStartDialog();
				}
			});
		}
		else
		{
			// A returning player: the login's reward, or the shop's discount, once the notice dialog
			// is free (showing it over the gems alert would drop that one's action).
			gameView.post(new Runnable()
			{
				public void run()
				{
					if (DialogHub.baseDialog.isShowing())
						gameView.postDelayed(this, 500);
					else
						GameHelper.showLoginNotice();
				}
			});
		}
		// Gems that could not be claimed earlier are claimed again.
		gameView.post(new GameActivityTaskRunner(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NumberCodec.putBoolean(this, "IS_ON_FRONT", true);
		NetworkCenter.resume();
		MusicPlayer.play();
		gameView.post(gameView);
	}

	@Override
	protected void onPause()
	{
		gameView.removeCallbacks(gameView);
		MusicPlayer.pause();
		NetworkCenter.pause();
		NumberCodec.putBoolean(this, "IS_ON_FRONT", false);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		NetworkCenter.stop();
		GameInit.release();
		ResourceCache.releaseBitmaps();
		GameHelper.releaseAllViews();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Code 205: the dialog whose buttons leave the game.
			GameState.uiHandler.sendEmptyMessage(205);
			return true;
		}
		if (GameHelper.isSearchKey(keyCode))
		{
			return true;
		}
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			SoundPlayer.updateVolume();
		}
		return handled;
	}

	/**
	 * Leaves the game: the server is told, and the screen closes.
	 */
	void exitGame()
	{
		try
		{
			NetworkCenter.getInstance().quit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finish();
	}

	/** Claims gems from the promoted apps on a thread of its own. */
	static void claimGems(GameActivity activity, int gems)
	{
		new GemSubmitThread(activity, gems).start();
	}

	/** Code 4, a reward was credited: the top bar shows it. */
	static void refreshStatusBar(GameActivity activity)
	{
		StatusBar.refresh();
	}

	/** Code 103: a text for the player. */
	static void showText(GameActivity activity, Message message)
	{
		ToastUtil.show(activity, String.valueOf(message.obj));
	}

	/** Code 5, the help item of the city menu. */
	static void showHelp(GameActivity activity)
	{
		DialogHub.helpDialog.show();
	}

	/** Code 100: the city buttons follow the tutorial state again. */
	static void updateCityButtons(GameActivity activity)
	{
		CityPanel.updateCityButtons();
	}

	/**
	 * Claims the gems saved when a claim failed and those a visited link earned (HTTP_GEMS).
	 */
	static void claimSavedGems(GameActivity activity)
	{
		int linkGems = NumberCodec.getInt(activity, "HTTP_GEMS");
		if (linkGems > 0)
		{
			GameHelper.addPrefGems(activity, linkGems);
			NumberCodec.putInt(activity, "HTTP_GEMS", 0);
		}
		int gems = GameHelper.getPrefGems(activity);
		if (gems > 0)
		{
			GameHelper.resetPrefGems(activity);
			claimGems(activity, gems);
		}
	}
}
