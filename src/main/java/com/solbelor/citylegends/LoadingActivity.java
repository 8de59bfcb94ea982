package com.solbelor.citylegends;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PaintCache;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.share.ShareManager;
import com.solbelor.citylegends.shop.SpawnTables;
import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.citylegends2.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The loading screen. The server link (NetworkInitThread) and the promoted games
 * (LoadingListThread) start at once; once the screen has its size and the server its content
 * version, LoadingInitThread sets up the game's parts, brings the content up to date and loads
 * the resources. When both are done, the player's city is built from the login reply and the game
 * screen opens. This activity runs the checks as a Runnable on its own view every 100 ms.
 */
public class LoadingActivity extends Activity implements Runnable
{
	/** Why the content step stopped: the content or the storage card is missing, or the update failed. */
	static final int FAILED_STORAGE = 1, FAILED_UPDATE = 2;
	static volatile int failure;
	/** Set once the resources have loaded. */
	static volatile boolean resourcesLoaded;

	private LoadingView loadingView;
	private NetworkInitThread networkThread;
	private LoadingInitThread initThread;
	private ProgressDialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		// The handler and the dialogs it opens come before any thread that may send to it.
		GameState.uiHandler = new LoadingActivityHandler(this);
		PanelController.init(this);
		failure = 0;
		resourcesLoaded = false;
		networkThread = new NetworkInitThread(this, getApplicationContext());
		networkThread.start();
		new LoadingListThread(this).start();
		loadingView.post(this);
	}

	@Override
	protected void onDestroy()
	{
		loadingView.removeCallbacks(this);
		super.onDestroy();
	}

	/**
	 * One check of how far the loading got.
	 */
	@Override
	public void run()
	{
		if (initThread == null)
		{
			// The resources are scaled to the screen, so they wait for LoadingView's first size;
			// the content update waits for the server's content version.
			if (loadingView.getWidth() > 0 && networkThread.isBaseReady())
			{
				initThread = new LoadingInitThread(this);
				initThread.start();
			}
		}
		else if (!initThread.isAlive())
		{
			if (failure == FAILED_STORAGE)
			{
				DialogHub.baseDialog.showSdcardMissDialog();
				return;
			}
			// Code 557 has shown the update error; anything else that stopped the loading is fatal.
			if (!resourcesLoaded)
			{
				if (failure != FAILED_UPDATE)
				{
					DialogHub.baseDialog.showFatalErrorDialog();
				}
				return;
			}
			if (networkThread.isLoaded())
			{
				enterGame();
				return;
			}
		}
		loadingView.postDelayed(this, 100);
	}

	/**
	 * Builds the player's city from the login reply and opens the game screen.
	 */
	private void enterGame()
	{
		InitInfo data = networkThread.getNetworkData();
		// Without a login reply code 1 has already been sent.
		if (data == null)
		{
			return;
		}
		if (!GameHelper.loadProfile(getApplicationContext(), data))
		{
			GameState.notifyExit();
			return;
		}
		ShareManager.loadShareItems(getApplicationContext());
		new NetworkStateThread(this).start();
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}

	/**
	 * The set-up that needs only a Context, in the order the parts depend on each other; then the
	 * content update, which needs the database open and must finish before the resources load.
	 */
	static void setUpGame(Context context)
	{
		BuildingFactory.setContext(context);
		GameDatabase.open(context);
		GameState.initialize();
		PaintCache.initPaints();
		SoundPlayer.init(context);
		MusicPlayer.init(context);
		// Loading the city schedules its products, so the task lists are emptied first.
		TaskScheduler.init(context);
		TaskUpdater.reset();
		GameInit.init();
		try
		{
			CacheManager.checkLocalData(context);
		}
		catch (FileNotFoundException e)
		{
			failure = FAILED_STORAGE;
			return;
		}
		if (CacheManager.needsUpdate())
		{
			GameState.notifyUpdateStart();
			try
			{
				CacheManager.downloadData();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				failure = FAILED_UPDATE;
				GameState.notifyUpdateFailed();
				return;
			}
			GameState.notifyUpdateEnd();
		}
		CacheManager.applyMetaData();
		// the shop's offers are those of the content pack just applied
		SpawnTables.load();
		try
		{
			CacheManager.loadDataMaps();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			failure = FAILED_STORAGE;
		}
	}

	/**
	 * Loads the images, then the tables and managers that use them. Code 558 closes the dialog
	 * that code 9 opens when memory runs out.
	 */
	static void loadResources(Context context)
	{
		if (failure != 0)
		{
			return;
		}
		resourcesLoaded = ResourceCache.loadAll(context, context.getResources())
				&& ResourceCache.loadAllSafe(context, context.getResources());
		GameState.notifyResourcesLoaded();
	}

	/**
	 * A promoted game's icon, or null when it cannot be had.
	 */
	static Bitmap downloadBitmap(String url)
	{
		try
		{
			InputStream in = NetworkCenter.openStream(url);
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * "Try again" after a network error: the server link starts over, and the checks go on.
	 */
	void reconnect()
	{
		networkThread = new NetworkInitThread(this, getApplicationContext());
		networkThread.start();
	}

	void showUpdateDialog()
	{
		updateDialog = ProgressDialog.show(this, null, getText(R.string.update_downloading), true, false);
	}

	void dismissUpdateDialog()
	{
		if (updateDialog != null)
		{
			updateDialog.dismiss();
		}
	}

	void showUpdateError()
	{
		new AlertDialog.Builder(this).setTitle(R.string.update_error_title).setMessage(R.string.update_error)
				.setCancelable(false).setPositiveButton(R.string.quit, new ExitDialogListener(this)).show();
	}
}
