package com.solbelor.citylegends.ui.dialog;

import android.content.Context;

import com.solbelor.citylegends.ui.DialogHub;

/**
 * Static front over the one CommonDialog in DialogHub.baseDialog: each call configures and shows
 * it. The game activity gets that dialog from TileSelector.initPanels; the loading screen, which
 * runs before it, calls init(this) first.
 */
public final class PanelController
{
	/**
	 * Builds the dialog for an activity that shows these messages before initPanels runs.
	 */
	public static void init(Context context)
	{
		DialogHub.baseDialog = new CommonDialog(context);
	}

	public static void showNotEnoughGems()
	{
		DialogHub.baseDialog.showNotEnoughGemsDialog();
	}

	public static void showNotEnoughCoins()
	{
		DialogHub.baseDialog.showBuyCoinsDialog();
	}

	/**
	 * The add-friend button of a visited city: confirm, then send the request to that friend id.
	 */
	public static void showAddFriend(String fid)
	{
		DialogHub.baseDialog.showAddFriendDialog(fid);
	}

	/**
	 * The happiness faces of the top bar: how happiness limits the population.
	 */
	public static void showHappiness()
	{
		DialogHub.baseDialog.showHappinessDialog();
	}

	/**
	 * Message 1: the game cannot go on; any close runs the action.
	 */
	public static void showExitDialog(ConfirmAction action)
	{
		DialogHub.baseDialog.showNetworkErrorDialog(action);
	}

	/**
	 * Message 2: the server is under maintenance; any close runs the action.
	 */
	public static void showWarningDialog(ConfirmAction action)
	{
		DialogHub.baseDialog.showServerMaintainDialog(action);
	}

	/**
	 * Message 3: a new version is required.
	 */
	public static void showUpgradeDialog()
	{
		DialogHub.baseDialog.showUpgradeDialog();
	}

	public static void showLoadingDialog()
	{
		DialogHub.baseDialog.progressDialog.show();
	}

	public static void dismissLoadingDialog()
	{
		DialogHub.baseDialog.progressDialog.dismiss();
	}

	/**
	 * Message 208: the promoted apps have a reward waiting.
	 */
	public static void showKpsReward()
	{
		DialogHub.baseDialog.showNewKpsDialog();
	}

	/**
	 * Message 209: the one-time notice about free gems from offers.
	 */
	public static void showGemsAlert()
	{
		DialogHub.baseDialog.showTapjoyGemsDialog();
	}

	/**
	 * Message 102: the open message centre reloads its tab.
	 */
	public static void refreshMessages()
	{
		PopupManager.refresh();
	}

	// The tutorial steps, in the order the pointer (camera.MapCamera) walks through them.

	/** Pointer on the market: produce goods. */
	public static void onFocusHome()
	{
		DialogHub.baseDialog.showTutorialProduceDialog();
	}

	/** Pointer on the portrait: open the profile. */
	public static void onPanView()
	{
		DialogHub.baseDialog.showTutorialProfileDialog();
	}

	/** The profile was closed: visit a neighbour. */
	public static void onProfileClosed()
	{
		DialogHub.baseDialog.showTutorialVisitDialog();
	}

	/** The neighbour's city was liked: go back home. */
	public static void onCityLiked()
	{
		DialogHub.baseDialog.showTutorialBackhomeDialog();
	}

	/** Back home, pointer on the task button. */
	public static void onSlideView()
	{
		DialogHub.baseDialog.showTutorialTaskDialog();
	}

	/** Pointer over a house: collect the taxes. */
	public static void onFocusHomeAndShowUi()
	{
		DialogHub.baseDialog.showTutorialTaxDialog();
	}

	/** Pointer gone: the tutorial is over. */
	public static void onCameraHidden()
	{
		DialogHub.baseDialog.showTutorialEndDialog();
	}
}
