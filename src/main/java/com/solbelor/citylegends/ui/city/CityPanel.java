/*
 * Builds the city screen's controls as one static layer and switches which of them are visible.
 * initialize() creates the buttons, sprites, labels and panels, wires each to a click action, adds
 * them to one Layer and hands that layer to WidgetManager; draw() and onTouchEvent() then pass
 * frames and touches through WidgetManager. The other methods show or hide groups of controls,
 * such as the own-city HUD, the visited-city panel and the in-game and menu states, based on
 * GameState and PlayerState flags. Several methods share the activeTabs pointer, which
 * selectTabFlags() points at one of six one-hot rows before icons read their visibility from it.
 * initialize() must run first, because most methods use the fields it fills.
 */
package com.solbelor.citylegends.ui.city;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.widget.AnimatedButton;
import com.solbelor.age.widget.Button;
import com.solbelor.age.widget.Label;
import com.solbelor.age.widget.Layer;
import com.solbelor.age.widget.Panel;
import com.solbelor.age.widget.Sprite;
import com.solbelor.age.widget.TouchEvent;
import com.solbelor.age.widget.WidgetManager;
import com.solbelor.age.widget.group.ExpandMenu;
import com.solbelor.age.widget.group.ProgressPanel;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.edit.EditCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PaintCache;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.ui.dialog.CityOverlay;
import com.solbelor.citylegends.ui.selection.DialogHelper;
import com.solbelor.citylegends.ui.popup.list.ListPanel;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ResourceManager;
import com.solbelor.engine.map.MapEditor;
import com.solbelor.kps.KpsCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class CityPanel
{
	static Sprite menuButton;

	static Sprite requestsButton;

	static Sprite likeButton;

	private static Sprite taskButton;

	private static Button rightButton;

	static Button topRightButton;

	private static Button rightUpButton;

	private static Button leftButton;

	private static Button leftDownButton;

	private static Panel toolbar;

	private static Sprite tabIcon1;

	private static Sprite tabIcon2;

	private static Sprite tabIcon3;

	private static Sprite tabIcon4;

	private static Sprite tabIcon5;

	private static Sprite tabIcon6;

	private static Sprite upgradeIcon;

	private static Sprite slotIcon1;

	private static Sprite slotIcon2;

	private static Sprite slotIcon3;

	private static Label titleText;

	private static Label levelText;

	private static Label coinText;

	/**
	 * Scaled x position for a two-digit levelText; set in initialize() and read by
	 * showCityPanel().
	 */
	private static int levelTextX;

	private static int levelTextY;

	private static Sprite bottomLeftButton;

	private static Sprite bottomMiddleButton;

	private static Sprite bottomRightButton;

	private static Sprite addFriendButton;

	/**
	 * Points at one of the tabFlags rows and is not a copy of it. Each selectTabFlags() call
	 * reassigns it, so what it means depends on the last caller: portrait, happiness, player type
	 * or friend happiness.
	 */
	public static boolean[] activeTabs;

	public static boolean buildMode;

	private static Layer scene;

	/**
	 * Two-frame button built from the closed and open storage box images; stopToggle() halts its
	 * animation.
	 */
	static AnimatedButton toggleButton;

	private static Button dialogButton;

	private static Button cityButton;

	private static Button inviteButton;

	/**
	 * Package-visible because menu item actions such as ShowDialogAction and UpgradeAction
	 * collapse it after a click.
	 */
	static ExpandMenu cityMenu;

	private static Panel resourceBar;

	private static ProgressPanel infoPanel;

	private static Label resourceText1;

	private static Label resourceText2;

	private static Label resourceText3;

	private static Sprite resourceTouchArea;

	private static Sprite resourceIcon1;

	private static Sprite resourceIcon2;

	private static Sprite resourceIcon3;

	private static Sprite currentTab;

	private static Sprite navTab1;

	private static Sprite navTab2;

	private static Sprite navTab3;

	private static Sprite navTab4;

	private static Sprite navTab5;

	private static Sprite navTab6;

	public static int cityNameWidth = 0;

	/**
	 * Six one-hot rows: tabFlagsN has only index N set to true. activeTabs shares these arrays, so
	 * a write through activeTabs would change a row for every later caller.
	 */
	private static boolean[] tabFlags0;

	private static boolean[] tabFlags1;

	private static boolean[] tabFlags2;

	private static boolean[] tabFlags3;

	private static boolean[] tabFlags4;

	private static boolean[] tabFlags5;

	static
	{

		tabFlags0 = new boolean[] { true, false, false, false, false, false };

		tabFlags1 = new boolean[] { false, true, false, false, false, false };

		tabFlags2 = new boolean[] { false, false, true, false, false, false };

		tabFlags3 = new boolean[] { false, false, false, true, false, false };

		tabFlags4 = new boolean[] { false, false, false, false, true, false };

		tabFlags5 = new boolean[] { false, false, false, false, false, true };
	}

	/**
	 * Set by resetCityPanel() and cleared by flushPendingReset() after it recentres the map.
	 */
	static boolean needsReset = false;

	/**
	 * Scaled offset for the level bar's label, applied by draw() from level 9 on.
	 */
	private static int statsOffsetX;

	private static int statsOffsetY;

	/**
	 * Display mode that setInGameMode(false) restores. It starts at 1 and is overwritten each time
	 * the game mode is entered.
	 */
	private static int savedDisplayMode = 1;

	/**
	 * Unscaled gap between cityMenu items. For example, scaleY 1.5 gives 30 pixels.
	 */
	private static int cityNodeSpacing = 20;

	/**
	 * Call this once, after ScreenInfo holds its scale factors. WidgetManager.init receives those
	 * factors. Positions given to setPosition here are multiplied by them explicitly, while the
	 * Button and Sprite constructors receive raw design coordinates.
	 */
	public static final void initialize()
	{
		WidgetManager.init(ScreenInfo.scaleX, ScreenInfo.scaleY);

		scene = new Layer();

		cityButton = new Button(767f, 77f,
				ResourceCache.getFreeCoinsIcon, ResourceCache.getFreeCoinsIcon);
		inviteButton = new Button(767f, 165f, ResourceCache.kpsIcon, ResourceCache.kpsIcon);
		cityButton.setAction(new CityButtonAction());

		inviteButton.setAction(new InviteButtonAction());
		// With no friends the invite button starts hidden. updateCityButtons() below shows it
		// again only when friendCount > 0, so it stays hidden in that case.
		if (KpsCenter.friendCount <= 0)
		{
			inviteButton.setVisible(false);
		}

		scene.add(cityButton);
		scene.add(inviteButton);

		// Must come after both buttons exist, since it sets their visibility from
		// isTutorialActive.
		updateCityButtons();

		toggleButton = new AnimatedButton(new Bitmap[] { ResourceCache.storageBox, ResourceCache.storageBoxOpen });
		toggleButton.setAction(new CheckEnergyAction());
		toggleButton.setPosition(656f * ScreenInfo.scaleX, 380f * ScreenInfo.scaleY);
		scene.add(toggleButton);

		rightButton = new Button(733f, 390f,
				ResourceCache.visitHome, ResourceCache.visitHome);
		rightButton.setAction(new StartGameAction());
		rightButton.setVisible(false);
		scene.add(rightButton);

		rightUpButton = new Button(733f, 309f,
				ResourceCache.visitFriend, ResourceCache.visitFriend);
		rightUpButton.setAction(new ShowBannerAction());
		rightUpButton.setVisible(false);
		scene.add(rightUpButton);

		leftButton = new Button(10f, 304f,
				ResourceCache.visitWall, ResourceCache.visitWall);
		leftButton.setAction(new UpdateRankingAction());
		leftButton.setVisible(false);
		scene.add(leftButton);

		leftDownButton = new Button(10f, 392f,
				ResourceCache.visitGift, ResourceCache.visitGift);
		leftDownButton.setAction(new LoadResourceAction());
		leftDownButton.setVisible(false);
		scene.add(leftDownButton);

		// topRightButton is created only when the game is not paused at this point. Later uses in
		// setInGameMode() and setMenuVisible() repeat the same isPaused test before touching it.
		if (!GameState.isPaused)
		{
			topRightButton = new Button(770f, 0f,
					ResourceCache.photoButton, ResourceCache.photoButtonPressed);
			topRightButton.setAction(new ExitLoginAction());
			scene.add(topRightButton);
		}

		// Six portraits stacked at one spot in the toolbar. showCityPanel() makes visible the one
		// indexed by PlayerState.playerType.
		tabIcon1 = new Sprite(ResourceCache.portraitAsiaGirlTop);
		tabIcon2 = new Sprite(ResourceCache.portraitAsiaBoyTop);
		tabIcon3 = new Sprite(ResourceCache.portraitWhiteGirlTop);
		tabIcon4 = new Sprite(ResourceCache.portraitWhiteBoyTop);
		tabIcon5 = new Sprite(ResourceCache.portraitBlackGirlTop);
		tabIcon6 = new Sprite(ResourceCache.portraitBlackBoyTop);

		upgradeIcon = new Sprite(ResourceCache.visitLevel);

		// Three happiness faces overlap at one toolbar spot. Only the face at the friend-happiness
		// index shows, so indexes 3 to 5 show none of them.
		slotIcon1 = new Sprite(ResourceCache.happinessBigSad);
		slotIcon2 = new Sprite(ResourceCache.happinessBigNormal);
		slotIcon3 = new Sprite(ResourceCache.happinessBigHappy);

		titleText = new Label("", PaintCache.largeWhitePaint);
		titleText.setColor(Color.parseColor("#FF000000"));
		levelText = new Label("", PaintCache.smallTextPaint);
		coinText = new Label("", PaintCache.smallTextPaint);

		toolbar = new Panel(ResourceCache.visitProfileBg);
		toolbar.addChild(tabIcon1, 5f, 3f);
		toolbar.addChild(tabIcon2, 5f, 3f);
		toolbar.addChild(tabIcon3, 5f, 3f);
		toolbar.addChild(tabIcon4, 5f, 3f);
		toolbar.addChild(tabIcon5, 5f, 3f);
		toolbar.addChild(tabIcon6, 5f, 3f);
		toolbar.addChild(upgradeIcon, 72f, 48f);

		toolbar.addChild(slotIcon1, 260f, 5f);
		toolbar.addChild(slotIcon2, 260f, 5f);
		toolbar.addChild(slotIcon3, 260f, 5f);

		// Also leaves activeTabs pointing at the friend-happiness row.
		selectTabFlags(GameHelper.getFriendHappinessLevel());
		slotIcon1.setVisible(activeTabs[0]);
		slotIcon2.setVisible(activeTabs[1]);
		slotIcon3.setVisible(activeTabs[2]);

		toolbar.addChild(titleText, 100f, 10f);
		toolbar.addChild(levelText, 91f, 60f);
		toolbar.addChild(coinText, 160f, 50f);

		toolbar.setVisible(false);
		scene.add(toolbar);

		// Two-digit position for levelText. For example, scaleX 2 gives x = 160. showCityPanel()
		// computes the one-digit position itself.
		levelTextX = (int) (80 * ScreenInfo.scaleX);
		levelTextY = (int) (60 * ScreenInfo.scaleY);

		dialogButton = new Button(730f, 380f,
				ResourceCache.okButton, ResourceCache.okButtonAlt);
		dialogButton.setAction(new ToggleStateAction());
		// Keeps toggleButton and dialogButton hidden until showToggleButtons() is called.
		hideToggleButtons();
		scene.add(dialogButton);

		resourceBar = new Panel(ResourceCache.topBar);
		resourceBar.setPosition(58f * ScreenInfo.scaleX, 0);

		resourceText1 = new Label("", PaintCache.smallTextPaint);
		resourceText2 = new Label("", PaintCache.smallTextPaint);
		resourceText3 = new Label("", PaintCache.smallTextPaint);

		// Sprite built from a size rather than a bitmap: a 140 by 30 touch target placed at 200,16
		// inside the resource bar.
		resourceTouchArea = new Sprite(0f, 0f, 140, 30);
		// Own-happiness faces for the resource bar, each with its own click action.
		// updateBottomTabs() shows the one matching GameHelper.getHappinessLevel().
		resourceIcon1 = new Sprite(ResourceCache.happinessBigSad);
		resourceIcon2 = new Sprite(ResourceCache.happinessBigNormal);
		resourceIcon3 = new Sprite(ResourceCache.happinessBigHappy);
		resourceBar.addChild(resourceText1, 57f, 16f);
		resourceBar.addChild(resourceText2, 234f, 16f);
		resourceBar.addChild(resourceText3, 515f, 16f);
		resourceBar.addChild(resourceIcon1, 620f, 8f);
		resourceBar.addChild(resourceIcon2, 620f, 8f);
		resourceBar.addChild(resourceIcon3, 620f, 8f);

		resourceBar.addChild(resourceTouchArea, 200f, 16f);

		scene.add(resourceBar);

		// One top-bar portrait per portrait index, all at the same spot. updateNavTabs() shows one
		// of them and stores it in currentTab.
		navTab1 = new Sprite(ResourceCache.portraitTopbars[0], 0f, 0f);
		navTab2 = new Sprite(ResourceCache.portraitTopbars[1], 0f, 0f);
		navTab3 = new Sprite(ResourceCache.portraitTopbars[2], 0f, 0f);
		navTab4 = new Sprite(ResourceCache.portraitTopbars[3], 0f, 0f);
		navTab5 = new Sprite(ResourceCache.portraitTopbars[4], 0f, 0f);
		navTab6 = new Sprite(ResourceCache.portraitTopbars[5], 0f, 0f);

		resourceTouchArea.setAction(new ShowAlertAction());
		resourceIcon1.setAction(new RefreshGameAction());
		resourceIcon2.setAction(new CloseGameDialogAction());
		resourceIcon3.setAction(new CloseSideMenuAction());
		navTab1.setAction(new ShowMainHudAction());
		navTab2.setAction(new ShowMainHudAction());
		navTab3.setAction(new ShowMainHudAction());
		navTab4.setAction(new ShowMainHudAction());
		navTab5.setAction(new ShowMainHudAction());
		navTab6.setAction(new ShowMainHudAction());
		// Shows the portrait and the happiness face, and sets the currentTab that draw() reads.
		refreshTabs();

		// Level and experience bar whose numbers draw() rewrites on every frame in display mode 1.
		infoPanel = new ProgressPanel();
		infoPanel.setBackground(ResourceCache.topBarLevel);
		infoPanel.setBarImage(ResourceCache.topBarProgress);
		infoPanel.setLevelLabel("", PaintCache.smallTextPaint);
		infoPanel.setValueLabel("", PaintCache.smallTextPaint);

		// Wider label offset for two-digit levels. For example, scaleX 1.5 gives x = 597.
		statsOffsetX = (int) (398 * ScreenInfo.scaleX);
		statsOffsetY = (int) (15 * ScreenInfo.scaleY);

		scene.add(navTab1);
		scene.add(navTab2);
		scene.add(navTab3);
		scene.add(navTab4);
		scene.add(navTab5);
		scene.add(navTab6);

		scene.add(infoPanel);

		// Receives six items in the order added below. The scaled cityNodeSpacing sets the gap
		// between them.
		cityMenu = new ExpandMenu(ResourceCache.handlerUp,
				ResourceCache.handlerDown, ResourceCache.bottomSlideBar);
		cityMenu.setItemSpacing((int) (cityNodeSpacing * ScreenInfo.scaleY));
		cityMenu.setAction(new EmptyAction());
		cityMenu.setPosition(364f * ScreenInfo.scaleX, 452f * ScreenInfo.scaleY);

		Button spaceSwitchNode = new Button(ResourceCache.socialButton, ResourceCache.socialButtonPressed);
		spaceSwitchNode.setAction(new SpaceSwitchAction());

		Button edit = new Button(ResourceCache.editButton, ResourceCache.editButtonPressed);
		edit.setAction(new SetStateTwoAction());

		Button msg = new Button(ResourceCache.messageButton, ResourceCache.messageButtonPressed);
		msg.setAction(new MessageAction());

		Button manage = new Button(ResourceCache.enhancementsButton, ResourceCache.enhancementsButtonPressed);
		manage.setAction(new UpgradeAction());

		Button setting = new Button(ResourceCache.settingButton, ResourceCache.settingButtonPressed);
		setting.setAction(new ShowDialogAction());

		Button help = new Button(ResourceCache.helpButton, ResourceCache.helpButtonPressed);
		help.setAction(new ResetHandlerAction());

		cityMenu.addItem(spaceSwitchNode);
		cityMenu.addItem(edit);
		cityMenu.addItem(msg);
		cityMenu.addItem(manage);
		cityMenu.addItem(setting);
		cityMenu.addItem(help);

		scene.add(cityMenu);

		menuButton = new Sprite(ResourceCache.selectBuildingIcon, 10f, 395f);
		menuButton.setAction(new EnableFlagAndShowDialogAction());

		scene.add(menuButton);

		requestsButton = new Sprite(ResourceCache.inviteFrames[0], 25f, 80f);
		requestsButton.setAction(new ShowShopAction());

		scene.add(requestsButton);
		// The block after setLayer() sets this visibility again and also hides the button during
		// the tutorial.
		if (GameState.isLoggedIn)
		{
			requestsButton.setVisible(false);
		}
		else
		{
			requestsButton.setVisible(true);
		}

		taskButton = new Sprite(ResourceCache.taskButton, 150f, 70f);
		taskButton.setAction(new ShowTaskAction());
		scene.add(taskButton);

		likeButton = new Sprite(ResourceCache.likeIcon, 733f, 120f);
		likeButton.setAction(new ReconnectAction());

		scene.add(likeButton);

		likeButton.setVisible(false);

		addFriendButton = new Sprite(ResourceCache.addFriendIcon, 10f, 214f);
		addFriendButton.setAction(new CheckCostAction());

		scene.add(addFriendButton);
		addFriendButton.setVisible(false);

		// The three bottom sprites, like topRightButton, exist only when the game is not paused
		// here.
		if (!GameState.isPaused)
		{
			bottomLeftButton = new Sprite(25f, 375f, 92, 78);
			bottomMiddleButton = new Sprite(634f, 375f, 92, 78);
			bottomRightButton = new Sprite(736f, 375f, 92, 78);

			bottomLeftButton.setAction(new ResumeGameAction());
			bottomMiddleButton.setAction(new ResetOnErrorAction());
			bottomRightButton.setAction(new ClearAndSetAction());

			scene.add(bottomLeftButton);
			scene.add(bottomMiddleButton);
			scene.add(bottomRightButton);

			// On the first initialization savedDisplayMode is still 1. This call therefore sets
			// displayMode to 1, runs ResourceManager.reset(), hides the bottom sprites, shows
			// topRightButton and takes the non-3/5 branch for the own-city controls.
			setInGameMode(false);
		}

		// From here on, draw() and onTouchEvent() reach this scene through WidgetManager.
		WidgetManager.setLayer(scene);

		// The tutorial hides the menu, the menu button and the requests button. Outside the
		// tutorial, the requests button shows only for players who are not logged in.
		if (!GameState.inTutorial)
		{
			cityMenu.setVisible(true);
			menuButton.setVisible(true);
			if (!GameState.isLoggedIn)
			{
				requestsButton.setVisible(true);
			}
			else
			{
				requestsButton.setVisible(false);
			}
		}
		else
		{
			cityMenu.setVisible(false);
			menuButton.setVisible(false);
			requestsButton.setVisible(false);
		}

		// The pixel width limit when truncating the city name in showCityPanel(). For
		// example, scaleX 1.5 gives 187.
		cityNameWidth = (int) (125 * ScreenInfo.scaleX);
	}

	/**
	 * The call order matters: afterwards activeTabs points at the own-happiness row chosen by
	 * updateBottomTabs().
	 */
	public static final void refreshTabs()
	{
		updateNavTabs();
		updateBottomTabs();
	}

	public static final void hideLeftDownButton()
	{
		leftDownButton.setVisible(false);
	}

	/**
	 * Draws the widget layer first, then the list panel, the dialogs and the city overlay on top
	 * of it in that order. In display mode 1 it also refreshes the resource labels and the level
	 * bar from PlayerStats and shows the top-bar widgets; any other mode hides them. currentTab
	 * must already be set by refreshTabs().
	 */
	public static final void draw(Canvas canvas)
	{
		WidgetManager.draw(canvas);

		if (GameState.displayMode == 1)
		{
			resourceText1.setText(GameState.numberFormat
					.format(PlayerStats.coins));
			resourceText2.setText(GameState.numberFormat
					.format(PlayerStats.food));
			resourceText3.setText(GameState.numberFormat
					.format(PlayerStats.population));

			// The bar's maximum is the levelExp entry for level + 1, and the label shows level +
			// 1. For example, level 4 reads levelExp[5] and displays 5.
			int nextLevel = 0;

			// At max level the bar uses the current level's threshold, because there is no level +
			// 1 entry to read.
			if (GameHelper.isMaxLevel())
			{
				nextLevel = GameConfig.levelExp[PlayerStats.level];
			}
			else
			{
				nextLevel = GameConfig.levelExp[PlayerStats.level + 1];
			}

			infoPanel.update(nextLevel,
					PlayerStats.experience, String.valueOf(PlayerStats.level + 1),
					GameState.numberFormat
							.format(PlayerStats.experience));
			// Levels shown as 10 or higher, i.e. level >= 9, need the wider label offset. Nothing
			// here resets it once applied.
			if (PlayerStats.level >= 9)
			{
				infoPanel.setLabelOffset(statsOffsetX, statsOffsetY);
			}

			resourceBar.setVisible(true);
			currentTab.setVisible(true);
			infoPanel.setVisible(true);
		}
		else
		{
			resourceBar.setVisible(false);
			currentTab.setVisible(false);
			infoPanel.setVisible(false);
		}

		ListPanel.draw(canvas);
		DialogHelper.draw(canvas);

		CityOverlay.draw(canvas);
	}

	// Points activeTabs at the flag array in which only the given index is set
	private static void selectTabFlags(int level)
	{
		// Values outside 0 to 5 match no case and leave activeTabs as it was, so the caller then
		// reads the previous caller's row.
		switch (level)
		{
			case 0:
			{
				activeTabs = tabFlags0;
				break;
			}
			case 1:
			{
				activeTabs = tabFlags1;
				break;
			}
			case 2:
			{
				activeTabs = tabFlags2;
				break;
			}
			case 3:
			{
				activeTabs = tabFlags3;
				break;
			}
			case 4:
			{
				activeTabs = tabFlags4;
				break;
			}
			case 5:
			{
				activeTabs = tabFlags5;
				break;
			}
		}
	}

	/**
	 * Reads only indexes 0 to 2, so happiness levels 3 to 5 hide all three faces.
	 */
	public static void updateBottomTabs()
	{
		selectTabFlags(GameHelper.getHappinessLevel());

		resourceIcon1.setVisible(activeTabs[0]);
		resourceIcon2.setVisible(activeTabs[1]);
		resourceIcon3.setVisible(activeTabs[2]);
	}

	/**
	 * Shows the top-bar portrait for PlayerStats.portrait and makes it currentTab. When none of
	 * flags 0 to 4 is set, navTab6 is chosen. For example, portrait 2 shows only navTab3.
	 */
	public static void updateNavTabs()
	{
		selectTabFlags(PlayerStats.portrait);

		navTab1.setVisible(activeTabs[0]);
		navTab2.setVisible(activeTabs[1]);
		navTab3.setVisible(activeTabs[2]);
		navTab4.setVisible(activeTabs[3]);
		navTab5.setVisible(activeTabs[4]);
		navTab6.setVisible(activeTabs[5]);

		if (activeTabs[0])
		{
			currentTab = navTab1;
		}
		else if (activeTabs[1])
		{
			currentTab = navTab2;
		}
		else if (activeTabs[2])
		{
			currentTab = navTab3;
		}
		else if (activeTabs[3])
		{
			currentTab = navTab4;
		}
		else if (activeTabs[4])
		{
			currentTab = navTab5;
		}
		else
		{
			currentTab = navTab6;
		}
	}

	public static void resetRightButton()
	{
		rightButton.reset();
	}

	/**
	 * Requests the recentring that flushPendingReset() does when photo mode is left (the photo
	 * mode's gallery button).
	 */
	public static void resetCityPanel()
	{
		needsReset = true;
	}

	/**
	 * Recentres the map at most once per resetCityPanel() request; later calls do nothing until a
	 * new request arrives.
	 */
	public static void flushPendingReset()
	{
		if (needsReset)
		{
			GameHelper.centerMapView();
			needsReset = false;
		}
	}

	/**
	 * Calls must alternate between true and false. Entering saves displayMode in savedDisplayMode, and a
	 * second true call would overwrite it with 4 or 5. Entering maps mode 3 to 5 and any other
	 * mode to 4. Leaving restores the saved mode.
	 */
	public static void setInGameMode(boolean ingame)
	{
		if (!GameState.isPaused)
		{
			topRightButton.setVisible(!ingame);
		}

		// The bottom sprites are visible only while in game.
		bottomLeftButton.setVisible(ingame);
		bottomMiddleButton.setVisible(ingame);
		bottomRightButton.setVisible(ingame);

		if (ingame)
		{
			savedDisplayMode = GameState.displayMode;

			if (GameState.displayMode == 3)
			{
				GameState.displayMode = 5;
			}
			else
			{
				GameState.displayMode = 4;
			}
		}
		else
		{
			GameState.displayMode = savedDisplayMode;

			ResourceManager.reset();
		}

		// Display modes 3 and 5 use the city panel controls
		if (GameState.displayMode == 3 || GameState.displayMode == 5)
		{
			rightButton.setVisible(!ingame);
			likeButton.setVisible(!ingame);
			// The like button stays hidden outside the game when the city title is already in the
			// database.
			if (!ingame && GameDatabase.hasLikeUser(PlayerState.cityTitle))
			{
				likeButton.setVisible(ingame);
			}

			rightUpButton.setVisible(!ingame);
			leftButton.setVisible(!ingame);

			// With zero stars, leftDownButton keeps whatever visibility it had.
			if (PlayerState.stars != 0)
			{
				leftDownButton.setVisible(!ingame);
			}

			// During PlayerState's tutorial, addFriendButton keeps whatever visibility it had.
			if (!PlayerState.isTutorial)
			{
				addFriendButton.setVisible(!ingame);
			}

			toolbar.setVisible(!ingame);

		}
		else
		{

			// Other modes switch the own-city controls instead, hiding them on entry and showing
			// them on leave.
			cityMenu.setVisible(!ingame);
			menuButton.setVisible(!ingame);
			taskButton.setVisible(!ingame);

			// Outside the game the requests button shows only for players who are not logged in. In
			// the game it is always hidden.
			if (!ingame)
			{
				if (!GameState.isLoggedIn)
				{
					requestsButton.setVisible(!ingame);
				}
				else
				{
					requestsButton.setVisible(ingame);
				}
			}
			else
			{
				requestsButton.setVisible(!ingame);
			}
		}
	}

	/**
	 * While isTutorialActive is set, cityButton is hidden, and inviteButton is hidden too when
	 * friends exist. Otherwise cityButton shows, and inviteButton shows only with friendCount > 0.
	 */
	public static void updateCityButtons()
	{
		if (GameState.isTutorialActive)
		{
			hideCityButton();
		}
		else
		{
			showCityButton();
		}
	}

	/**
	 * Stops the animation and clears the running flag only while it runs, so calling this when
	 * already stopped does nothing.
	 */
	public static void stopToggle()
	{
		if (toggleButton.isRunning())
		{
			toggleButton.stop();
			toggleButton.setRunning(false);
		}
	}

	/**
	 * Passing true shows dialogButton and hides the top-right button, city menu, menu button and
	 * requests button. Passing false reverses this, except that requestsButton stays hidden for
	 * logged-in players.
	 */
	public static void setMenuVisible(boolean isActivate)
	{
		dialogButton.setVisible(isActivate);

		if (!GameState.isPaused)
		{
			topRightButton.setVisible(!isActivate);
		}

		cityMenu.setVisible(!isActivate);
		menuButton.setVisible(!isActivate);

		if (isActivate)
		{
			requestsButton.setVisible(!isActivate);
		}
		else
		{
			if (GameState.isLoggedIn)
			{
				requestsButton.setVisible(false);
			}
			else
			{
				requestsButton.setVisible(!isActivate);
			}
		}
	}

	/**
	 * Sends the map edits made since the last upload, then empties EditCache. It first removes
	 * every deleted id from the map returned by MapEditor.getEditCache(). It then takes out of the
	 * deletion list any id still keyed in EditCache.editCacheMap, so that id is not sent as a
	 * deletion. The request goes out only when there are updates, deletions or reports. Any
	 * exception inside the try block is passed to GameState.notifyNetworkError().
	 */
	public static void uploadEditCache()
	{

		ArrayList<String> deleteUUIDs = MapEditor.getDeletedIds();
		HashMap editCacheMap = MapEditor.getEditCache();
		Log.e("editCacheMap.size()============>", editCacheMap.size() + "");
		Log.e("deleteUUIDs.size()============>", deleteUUIDs.size() + "");
		for (String uuid : deleteUUIDs)
		{
			if (editCacheMap.get(uuid) != null)
			{
				editCacheMap.remove(uuid);
			}
		}
		ArrayList updateList = MapEditor.getUpdatedObjects();

		// indexOf finds only the first match, so this removes only the first occurrence of an id
		// listed twice.
		for (String uuid : (Set<String>) EditCache.editCacheMap.keySet())
		{
			if (deleteUUIDs.indexOf(uuid) != -1)
			{
				deleteUUIDs.remove(deleteUUIDs.indexOf(uuid));
			}
		}

		try
		{

			if (updateList.size() > 0 || deleteUUIDs.size() > 0
					|| EditCache.reports.size() > 0)
			{
				NetworkCenter.getInstance().updateEditMode(
						GameHelper
								.convertReports(EditCache.reports),
						GameHelper.convertMapObjects(updateList), deleteUUIDs);
			}
		}
		catch (Exception e)
		{
			GameState.notifyNetworkError();
			e.printStackTrace();
		}

		// Runs in all three cases: after sending, after a caught exception, and when there was
		// nothing to send.
		EditCache.clear();

	}

	public static void hideAddFriendButton()
	{
		addFriendButton.setVisible(false);
	}

	/**
	 * Besides showing addFriendButton, this resets friendRequestsSent to 0.
	 */
	public static void showAddFriendButton()
	{
		addFriendButton.setVisible(true);
		GameState.friendRequestsSent = 0;
	}

	public static void hideToggleButtons()
	{
		toggleButton.setVisible(false);
		dialogButton.setVisible(false);
		toggleButton.setVisible(false);
	}

	/**
	 * Enters the toggle state. It shows toggleButton and dialogButton, collapses and then hides
	 * cityMenu, and hides the menu, requests and city buttons. hideToggleButtons() brings none of
	 * these back.
	 */
	public static void showToggleButtons()
	{
		toggleButton.setVisible(true);
		dialogButton.setVisible(true);

		cityMenu.collapse();
		cityMenu.setVisible(false);
		menuButton.setVisible(false);
		requestsButton.setVisible(false);
		hideCityButton();
	}

	/**
	 * Truncates the float coordinates to int pixels, passes the raw action code on unchanged, and
	 * returns WidgetManager's result for the touch.
	 */
	public static boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();

		return WidgetManager.dispatchTouch(new TouchEvent(event.getAction(), x, y));
	}

	/**
	 * Switches from the own-city HUD to the visited-city panel. It hides the menu, resource bar,
	 * currentTab, level bar and own-city buttons, shows the visit buttons and the profile toolbar,
	 * and fills the toolbar from PlayerState. hidePanel() reverses this.
	 */
	public static void showCityPanel()
	{
		cityMenu.setVisible(false);
		resourceBar.setVisible(false);
		currentTab.setVisible(false);
		infoPanel.setVisible(false);

		menuButton.setVisible(false);
		requestsButton.setVisible(false);
		taskButton.setVisible(false);

		rightButton.setVisible(true);

		// In the tutorial the like button shows without checking the database, and the
		// friend-visit button stays hidden.
		if (GameState.inTutorial)
		{
			rightUpButton.setVisible(false);
			likeButton.setVisible(true);
			hideCityButton();
		}
		else
		{
			rightUpButton.setVisible(true);
			if (GameDatabase.hasLikeUser(PlayerState.cityTitle))
			{
				likeButton.setVisible(false);
			}
			else
			{
				likeButton.setVisible(true);
			}
		}

		leftButton.setVisible(true);
		leftDownButton.setVisible(PlayerState.stars != 0);

		toolbar.setVisible(true);

		// Two selections happen in a row. After this method returns, activeTabs holds the
		// friend-happiness row, not the player-type row.
		selectTabFlags(PlayerState.playerType);

		tabIcon1.setVisible(activeTabs[0]);
		tabIcon2.setVisible(activeTabs[1]);
		tabIcon3.setVisible(activeTabs[2]);
		tabIcon4.setVisible(activeTabs[3]);
		tabIcon5.setVisible(activeTabs[4]);
		tabIcon6.setVisible(activeTabs[5]);

		selectTabFlags(GameHelper.getFriendHappinessLevel());
		slotIcon1.setVisible(activeTabs[0]);
		slotIcon2.setVisible(activeTabs[1]);
		slotIcon3.setVisible(activeTabs[2]);

		// Cuts the city name to cityNameWidth pixels, measured with the same paint the title label
		// uses.
		titleText.setText(GameHelper.truncateToWidth(PlayerState.cityName,
				PaintCache.largeWhitePaint, cityNameWidth));
		// Shows population + 1. From population 9 on, the label is two digits and moves left.
		levelText.setText(((PlayerState.population + 1) + ""));
		if (PlayerState.population >= 9)
		{
			levelText.setPosition(levelTextX, levelTextY);
		}
		else
		{
			levelText.setPosition(88 * ScreenInfo.scaleX, 60 * ScreenInfo.scaleY);
		}
		coinText.setText(PlayerState.rank + "");
		leftDownButton.setVisible(PlayerState.stars != 0);
	}

	/**
	 * Reverses showCityPanel(): the own-city HUD returns and the visit controls and toolbar hide.
	 * Unlike initialize(), it shows cityMenu and menuButton without checking inTutorial.
	 */
	public static void hidePanel()
	{
		cityMenu.setVisible(true);
		resourceBar.setVisible(true);
		currentTab.setVisible(true);
		infoPanel.setVisible(true);

		menuButton.setVisible(true);
		taskButton.setVisible(true);

		showCityButton();

		addFriendButton.setVisible(false);
		if (!GameState.isLoggedIn)
		{
			requestsButton.setVisible(true);
		}
		else
		{
			requestsButton.setVisible(false);
		}
		rightButton.setVisible(false);
		likeButton.setVisible(false);
		rightUpButton.setVisible(false);
		leftButton.setVisible(false);
		leftDownButton.setVisible(false);

		toolbar.setVisible(false);
	}

	public static void showCityMenu()
	{
		cityMenu.setVisible(true);
	}

	public static void onPause()
	{

	}

	/**
	 * Does nothing during the tutorial. Otherwise requestsButton shows only for players who are
	 * not logged in.
	 */
	public static void refreshInfoButton()
	{
		if (!GameState.inTutorial)
		{
			if (GameState.isLoggedIn)
			{
				requestsButton.setVisible(false);
			}
			else
			{
				requestsButton.setVisible(true);
			}
		}
	}

	/**
	 * Hides inviteButton only when friends exist. With none, it is left as it is, and initialize()
	 * has hidden it already in that case.
	 */
	public static void hideCityButton()
	{
		cityButton.setVisible(false);
		if (KpsCenter.friendCount > 0)
		{
			inviteButton.setVisible(false);
		}
	}

	public static void showCityButton()
	{
		cityButton.setVisible(true);
		showInviteButtonIfNeeded();
	}

	/**
	 * Never hides the button. It shows it only when no tutorial is active and there is at least
	 * one friend.
	 */
	public static void showInviteButtonIfNeeded()
	{
		if (!GameState.isTutorialActive && KpsCenter.friendCount > 0)
		{
			inviteButton.setVisible(true);
		}
	}

}
