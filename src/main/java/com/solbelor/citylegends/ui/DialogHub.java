package com.solbelor.citylegends.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.solbelor.citylegends.ui.dialog.AchievementDialog;
import com.solbelor.citylegends.ui.dialog.AvatarDialog;
import com.solbelor.citylegends.ui.dialog.BonusDialog;
import com.solbelor.citylegends.ui.dialog.BuildingInfoDialog;
import com.solbelor.citylegends.ui.dialog.BuildingUnlockDialog;
import com.solbelor.citylegends.ui.dialog.CoinShopDialog;
import com.solbelor.citylegends.ui.dialog.CollectDialog;
import com.solbelor.citylegends.ui.dialog.CommonDialog;
import com.solbelor.citylegends.ui.dialog.ConfirmDialog;
import com.solbelor.citylegends.ui.dialog.FlashAdDialog;
import com.solbelor.citylegends.ui.dialog.FriendDialog;
import com.solbelor.citylegends.ui.dialog.GiftDialog;
import com.solbelor.citylegends.ui.dialog.HelpDialog;
import com.solbelor.citylegends.ui.dialog.InfoDialog;
import com.solbelor.citylegends.ui.dialog.MessageDialog;
import com.solbelor.citylegends.ui.dialog.NoticeDialog;
import com.solbelor.citylegends.ui.dialog.PayDialog;
import com.solbelor.citylegends.ui.dialog.ProfileDialog;
import com.solbelor.citylegends.ui.dialog.QuestDialog;
import com.solbelor.citylegends.ui.dialog.RenameDialog;
import com.solbelor.citylegends.ui.dialog.RewardDialog;
import com.solbelor.citylegends.ui.dialog.SettingsDialog;
import com.solbelor.citylegends.ui.dialog.ShopDialog;
import com.solbelor.citylegends.ui.dialog.UpgradeDialog;
import com.solbelor.citylegends.ui.dialog.WarehouseDialog;
import com.solbelor.kps.friend.FriendListAdapter;

/**
 * The game's dialogs, one instance each, built for the game activity by TileSelector.initPanels.
 * Each field is named by the role its openers use. baseDialog is the CommonDialog behind
 * PanelController, which the loading screen creates for itself with PanelController.init.
 */
public final class DialogHub
{
	/** Friend requests and invites: the left button and the animated invite zone. */
	public static ShopDialog shopDialog;
	/** The current task; TaskManager refreshes it. */
	public static QuestDialog taskView;
	public static BuildingInfoDialog buildingInfoDialog;
	/** The enhancements of the city menu; show() alone tells that more experience is needed. */
	public static UpgradeDialog upgradePanel;
	/** The two-button prompt of message 205. */
	public static ConfirmDialog resumeFrontDialog;
	/** The wall of the city being visited. */
	public static MessageDialog wallDialog;
	/** The player's profile, opened from the portrait. */
	public static ProfileDialog profileDialog;
	public static AchievementDialog achievementDialog;
	public static CommonDialog baseDialog;
	public static BonusDialog bonusDialog;
	/** Gem packs for money: the gems counter, the shop buttons and the not-enough-gems offer. */
	public static PayDialog gemShopDialog;
	/** Level-up and new-building cards (message 6 on a level change). */
	public static BuildingUnlockDialog levelUpDialog;
	public static SettingsDialog settingsDialog;
	/** Community, friends and ranking tabs: the social menu item and the visit toolbar. */
	public static FriendDialog friendDialog;
	/** The help menu item (message 5). */
	public static HelpDialog helpDialog;
	public static RewardDialog rewardDialog;
	public static ProgressDialog progressDialog;
	/** The storage box of edit mode. */
	public static WarehouseDialog warehouseDialog;
	/** Free coins: the right-edge button and message 104. */
	public static InfoDialog infoDialog;
	public static CollectDialog collectDialog;
	public static RenameDialog nameDialog;
	/** The promoted apps of the invite button and the offer notices. */
	public static NoticeDialog noticeDialog;
	/** Coins for gems. */
	public static CoinShopDialog coinShopDialog;
	/** The six portraits to choose from. */
	public static AvatarDialog picDialog;
	/** Presents for the city being visited. */
	public static GiftDialog giftDialog;
	/** The promoted games of message 10; message 11 closes it. */
	public static FlashAdDialog flashAdDialog;
	/** The promoted apps, set by the game activity when they are loaded (message 206). */
	public static FriendListAdapter friendListAdapter;

	/**
	 * Message 10: shows the promoted games over the game activity, unless it is closing.
	 */
	public static void showAd(Activity activity)
	{
		if (!activity.isFinishing())
		{
			flashAdDialog.show();
		}
	}
}
