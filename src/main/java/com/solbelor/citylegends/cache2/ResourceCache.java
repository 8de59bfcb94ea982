/*
 * Holds the game's shared bitmaps, drawables, paints and UI strings in public static fields and
 * fills them during startup. loadAll opens ImageUtil's tag map and image stream, then runs
 * loadBitmaps. If that runs out of memory, it reports the failure, sets GameState.isPaused, cuts
 * the frame counts to one, asks BitmapHelper and ImageUtil to release what they hold, and runs
 * loadBitmaps once more. loadAllSafe applies the same fallback around loadManagers, which loads
 * the data tables and registries. loadStep counts progress through both loaders and is written
 * into the reports built here, so a failure can be located. releaseBitmaps drops the drawable
 * references, and getDefaultBitmap picks one of five fallback bitmaps.
 */
package com.solbelor.citylegends.cache2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.callback.MessageCallback;
import com.solbelor.age.graphics.BitmapHelper;
import com.solbelor.age.sprite.Frame;
import com.solbelor.age.animation.FrameFactory;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.table.BuildingMenuData;
import com.solbelor.citylegends.building.table.FactoryMenuData;
import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.building.table.ParkTable;
import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.data.table.ConfigTable;
import com.solbelor.citylegends.helper.ResourceManager;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.request.ImageManager;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.ui.model.BuildingRegistry;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.menu.list.MenuList;
import com.solbelor.citylegends.traffic.LabelTable;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.citylegends2.R;
import com.solbelor.imageConvert.ImageUtil;
import com.solbelor.log.AppLog;
import com.solbelor.net.error.ServerException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Every member is static and shared by the whole process, so loading or releasing affects every
 * screen at once. No member is synchronized, so callers must finish loading before other code
 * reads the fields.
 */
public final class ResourceCache {
	/**
	 * Each of these five icons passes through convert after loading and is wrapped in the matching
	 * drawable on the next line. Each of those drawables has its bounds set to the icon's own
	 * size.
	 */
	public static Bitmap populationIcon, coinIcon, gemIcon, xpIcon, likeSmallIcon;
	/**
	 * These two wrap buildingCardBg and newBuildingItemBg. Unlike the counter drawables, they are
	 * created without bounds.
	 */
	public static BitmapDrawable buildingCardDrawable, newBuildingItemDrawable;
	/**
	 * Created in loadBitmaps right after their bitmaps and set to null again by releaseBitmaps. A
	 * read after a release therefore sees null until the next load.
	 */
	public static BitmapDrawable coinDrawable, populationDrawable, xpDrawable, gemDrawable,
			likeSmallDrawable;
	
	/**
	 * Loaded without convert, just before the third runGcTwice in loadBitmaps.
	 */
	public static Bitmap houseNameBg;
	public static Bitmap closeButton;
	/**
	 * The three large happiness bitmaps are loaded with loadBitmapWithOption and later passed to
	 * prepare, while newCornerBadge is a plain load.
	 */
	public static Bitmap newCornerBadge, happinessBigSad, happinessBigNormal, happinessBigHappy;
	/**
	 * These five fields are what getDefaultBitmap chooses from. Each one stays null until
	 * loadBitmaps reaches them.
	 */
	public static Bitmap defaultUnknown1, defaultUnknown2, defaultUnknown3, defaultUnknown4,
			defaultUnknown5;
	
	/**
	 * Plain loads with no convert and no drawable wrapper.
	 */
	public static Bitmap completeIcon, idleIcon, exceedIcon;
	
	/**
	 * photoModeBg is loaded only while GameState.isPaused is false, so the low-memory retry leaves
	 * it with whatever reference it held before. The item icons on these lines are always loaded,
	 * near the end of loadBitmaps.
	 */
	public static Bitmap photoModeBg, tShirtIcon, sunglassesIcon, watchIcon, pianoIcon, wineIcon,
			cameraIcon, phoneIcon, carIcon, bagIcon, motorcycleIcon, computerIcon, necklaceIcon;
	
	/**
	 * dialogBg is converted before dialogBgDrawable wraps it, so the drawable shows the converted
	 * bitmap.
	 */
	public static Bitmap dialogBg;
	public static BitmapDrawable dialogBgDrawable;
	
	/**
	 * Each tab and its focused variant are separate loads of separate resources, and each passes
	 * through convert.
	 */
	public static Bitmap tabHome, tabPublic, tabMarket, tabDecorations, tabHomeFocus,
			tabPublicFocus, tabMarketFocus, tabDecorationsFocus;
	/**
	 * coinsAddIcon and gemsAddIcon are converted and then wrapped, without bounds, in
	 * coinsAddDrawable and gemsAddDrawable.
	 */
	public static Bitmap coinsAddIcon;
	public static BitmapDrawable coinsAddDrawable;
	public static Bitmap gemsAddIcon;
	public static BitmapDrawable gemsAddDrawable;
	
	public static Bitmap houseTitle, publicTitle, factoryTitle, decorationTitle;
	
	/**
	 * nextButton and prevButton are plain loads, while pageNormal and pageCurrent also pass
	 * through convert.
	 */
	public static Bitmap nextButton, prevButton, pageNormal, pageCurrent;
	/**
	 * buildingCardBg and newBuildingItemBg are filled in loadBitmaps. Nothing here assigns
	 * reservedBitmap, and releaseBitmaps only nulls reservedDrawable.
	 */
	public static Bitmap buildingCardBg, newBuildingItemBg, reservedBitmap;
	public static BitmapDrawable reservedDrawable;
	public static Bitmap progressBar, progressBarBg, elderIcon;
	
	/**
	 * storageItemBg is wrapped in storageItemBgDrawable; goodsIcon and lockIcon are plain loads.
	 */
	public static Bitmap storageItemBg, goodsIcon, lockIcon;
	public static BitmapDrawable storageItemBgDrawable;
	
	/**
	 * Each product background gets its own drawable, and releaseBitmaps nulls both drawables.
	 */
	public static Bitmap productItemBg, productItemBgLock;
	public static BitmapDrawable productItemBgDrawable, productItemBgLockDrawable;
	
	public static Bitmap factoryDialogBg;
	public static BitmapDrawable factoryDialogBgDrawable;
	
	/**
	 * The three buttons are converted first, and then all three drawables are created together
	 * after the last conversion.
	 */
	public static Bitmap saveButton, shareButton, shareFacebookButton;
	public static BitmapDrawable saveButtonDrawable, shareButtonDrawable, shareFacebookDrawable;
	
	public static Bitmap inviteTitle, rankTitle, profileBg, asiaWoman, asiaMan, whiteWoman,
			whiteMan, blackWoman, blackMan;
	/**
	 * The slot order is fixed: 0 asiaWoman, 1 asiaMan, 2 whiteWoman, 3 whiteMan, 4 blackWoman, 5
	 * blackMan. Each slot wraps the bitmap loaded just before it. releaseBitmaps replaces the
	 * whole array with null, not just its elements.
	 */
	public static BitmapDrawable[] portraitDrawables = new BitmapDrawable[6];
	/**
	 * Uses the same slot order as portraitDrawables, loaded from the matching _topbar resources,
	 * so index 2 pairs whiteWoman with its top bar.
	 */
	public static Bitmap[] portraitTopbars = new Bitmap[6];
	public static Bitmap plusIcon, minusIcon;
	/**
	 * The five slots in each of these arrays are filled near the end of loadBitmaps. They reuse
	 * bitmaps already loaded there rather than loading new ones.
	 */
	public static Bitmap[] plusMinusIconsPlus = new Bitmap[5];
	public static Bitmap[] plusMinusIconsMinus = new Bitmap[5];
	/**
	 * loadScaledBitmaps replaces this empty ten-element array with a new one. Element i comes from
	 * the i-th id, y_d_0 through y_d_9; redDigits follows the same order.
	 */
	public static Bitmap[] yellowDigits = new Bitmap[10];
	public static Bitmap[] redDigits = new Bitmap[10];
	
	/**
	 * Community, friends, invite and rank tabs and their focused variants, each converted after
	 * loading.
	 */
	public static Bitmap tabCommunity, tabFriends, tabInvite, tabRank, tabCommunityFocus,
			tabFriendsFocus, tabInviteFocus, tabRankFocus;
	public static Bitmap communityTitle, friendsTitle;
	/**
	 * Slot 0 holds happy, 1 normal and 2 sad, filled by loadHappinessSmall. plusMinusIconsPlus[4]
	 * reads slot 0, so slot 0 must be filled first. releaseBitmaps sets the array to null.
	 */
	public static BitmapDrawable[] happinessSmallDrawables = new BitmapDrawable[3];
	/**
	 * The Top portraits and the plain portraits on the next line load the same portrait_*
	 * resources as separate bitmaps. The Top ones are not converted, and the first four are passed
	 * to prepare. The plain ones pass through convert.
	 */
	public static Bitmap importContactsIcon, portraitAsiaBoyTop, portraitAsiaGirlTop,
			portraitWhiteBoyTop, portraitWhiteGirlTop, portraitBlackBoyTop, portraitBlackGirlTop;
	public static Bitmap portraitAsiaBoy, portraitAsiaGirl, portraitWhiteBoy, portraitWhiteGirl,
			portraitBlackBoy, portraitBlackGirl;
	/**
	 * Each is converted after loading. Only deleteFriendButton also gets a drawable, with its
	 * bounds set to its size.
	 */
	public static Bitmap signupButton, giftVisitButton, messageDeleteButton;
	public static Bitmap deleteFriendButton;
	public static BitmapDrawable deleteFriendDrawable;
	
	/**
	 * Each rank bitmap and its Focus variant are loaded and converted one after the other.
	 */
	public static Bitmap rankLevel, rankLevelFocus, rankCoins, rankCoinsFocus, rankPopulation,
			rankPopulationFocus, rankHappiness, rankHappinessFocus, rankLike, rankLikeFocus;
	
	/**
	 * Built at the end of loadBitmaps, so each is null until a load pass has finished.
	 */
	public static Paint bluePaint, fadedPaint, colorPaint;
	/**
	 * Filled in loadBitmaps from string resources. Two of the toast strings are read through
	 * BuildingFactory.context instead of the context argument.
	 */
	public static String marketLevelLimitText, canNotPlaceText, meText, welcomeBackText,
			holdOnBuildingMoveText, tapOnBuildingPraiseText, tapjoyToastBeforeText,
			tapjoyToastAfterText, unknownBuildingText;
	public static Bitmap hintIcon;
	
	/**
	 * Counts load progress and is never reset in this class, so a retry keeps counting from where
	 * the failed attempt stopped. A full loadBitmaps pass adds 27, or 26 when paused, and
	 * loadManagers adds 7. For example, a first attempt that fails at step 9 and is followed by a
	 * paused retry ends at 9 + 26 = 35.
	 */
	public static int loadStep = 0;
	/**
	 * getFreeCoinsSmall loads the same resource as getFreeCoinsIcon as a separate bitmap and
	 * converts it. These icons are loaded inside a try block, so an Exception can leave some of
	 * them unset.
	 */
	public static Bitmap getFreeCoinsSmall, facebookIcon, shareRateIcon, shareOtherIcon,
			shareItemBg, feedbackIcon;
	public static BitmapDrawable shareItemBgDrawable;
	
	public static String inviteText, inviteContact2Text;
	/**
	 * When paused, taxFrame is loaded on its own from tax_4. Otherwise it is element 4 of
	 * taxFrames.
	 */
	public static Bitmap taxFrame;
	public static Bitmap[] taxFrames;
	/**
	 * Built by FrameFactory from whichever taxFrames array was chosen, so it follows the
	 * low-memory frame choice.
	 */
	public static Frame[] taxSprites;
	
	/**
	 * Created only in loadAll, and passed to every convert call. A load that runs before loadAll
	 * passes null instead.
	 */
	private static MessageCallback loadListener;
	
	/**
	 * The length follows inviteCount at load time. giftFrames and messageFrames likewise follow
	 * giftCount and messageCount.
	 */
	public static Bitmap[] inviteFrames;
	public static Bitmap helpButton, helpButtonPressed, topBar, photoButton, photoButtonPressed;
	public static Bitmap editMenuBg, editMenuDirection, editMenuStorage;
	
	/**
	 * confirmSellDialogBg is converted and then wrapped in dialogSellBgDrawable, without bounds.
	 */
	public static Bitmap confirmSellDialogBg;
	public static BitmapDrawable dialogSellBgDrawable;
	
	public static Bitmap expandIcon;
	public static BitmapDrawable expandDrawable;
	
	public static Bitmap buttonBg;
	public static BitmapDrawable buttonBgDrawable;
	
	/**
	 * Loaded with messageCount, which the out-of-memory paths leave at 6.
	 */
	public static Bitmap[] messageFrames;
	public static Bitmap storageTag, payItemBg;
	public static BitmapDrawable payItemBgDrawable;
	
	/**
	 * creditsIcon is loaded inside a try block and can stay unset. buyCoinBg and buyCoinTitle are
	 * outside it, so a failure there reaches the caller.
	 */
	public static Bitmap creditsIcon, buyCoinBg;
	public static BitmapDrawable buyCoinBgDrawable;
	public static Bitmap buyCoinTitle;
	public static Bitmap topBarProgress, topBarLevel;
	/**
	 * textPaint, dimPaint and tintPaint are made fresh on each loadBitmaps pass, so references
	 * held elsewhere keep the old Paint objects.
	 */
	public static Paint textPaint, dimPaint, tintPaint;
	
	public static Bitmap[] giftFrames;
	public static Bitmap fixIcon;
	/**
	 * Each car array has one slot, filled only when Spawner.enabled is true. Otherwise every slot
	 * stays null.
	 */
	public static Bitmap[] car1FrontFrames = new Bitmap[1];
	public static Bitmap[] car1LeftFrames = new Bitmap[1];
	public static Bitmap[] car1BackFrames = new Bitmap[1];
	public static Bitmap[] car1RightFrames = new Bitmap[1];
	public static Bitmap[] car2FrontFrames = new Bitmap[1];
	public static Bitmap[] car2LeftFrames = new Bitmap[1];
	public static Bitmap[] car2BackFrames = new Bitmap[1];
	public static Bitmap[] car2RightFrames = new Bitmap[1];
	public static Bitmap[] car3FrontFrames = new Bitmap[1];
	public static Bitmap[] car3LeftFrames = new Bitmap[1];
	public static Bitmap[] car3BackFrames = new Bitmap[1];
	public static Bitmap[] car3RightFrames = new Bitmap[1];
	/**
	 * These are loaded with loadBitmapWithOption and are the first bitmaps passed to prepare.
	 */
	public static Bitmap visitHome, visitFriend, visitWall, visitGift, visitProfileBg, visitLevel;
	public static Bitmap okButton, okButtonAlt, storageBox, storageBoxOpen, selectBuildingIcon,
			taskButton, likeIcon, addFriendIcon;
	
	/**
	 * All these are loaded with loadBitmapWithOption and then passed to prepare. The Pressed
	 * variants are separate bitmaps from their own resources.
	 */
	public static Bitmap bottomSlideBar, handlerDown, handlerUp;
	public static Bitmap socialButton, socialButtonPressed, editButton, editButtonPressed,
			messageButton, messageButtonPressed, settingButton, settingButtonPressed,
			enhancementsButton, enhancementsButtonPressed;
	
	/**
	 * The gift, message and news tabs, their focused variants and their titles are each converted
	 * after loading.
	 */
	public static Bitmap tabGift, tabMessage, tabNews, tabGiftFocus, tabMessageFocus,
			tabNewsFocus, giftTitle, messageTitle, newsTitle;
	public static Bitmap postMessageIcon;
	public static BitmapDrawable postMessageDrawable;
	public static Bitmap giftSelectButton, giftSelectButtonPressed, giftDialogTitle, giftTag;
	public static Bitmap giftBg;
	public static BitmapDrawable giftBgDrawable;
	
	/**
	 * The floorChoose and floorNoChoose bitmaps come in four sizes, each a separate
	 * loadBitmapWithOption call. The tutorial bitmaps are converted after loading.
	 */
	public static Bitmap getFreeCoinsIcon, kpsIcon, floorSmallIcon, tutorial1, tutorial2,
			tutorial3, floorChoose1x1, floorChoose2x2, floorChoose3x3, floorChoose4x4,
			floorNoChoose1x1, floorNoChoose2x2, floorNoChoose3x3, floorNoChoose4x4, tapToBuildIcon;
	
	// frame counts; all but messageCount drop to 1 when memory runs out
	public static int taxCount = 5;
	public static int spriteFrameCount = 3;
	public static int animationFrameCount = 6;
	/**
	 * Passed to loadScaledFrames as the frame count for invite. After an out-of-memory error it
	 * becomes 1, so the retry loads a single invite frame.
	 */
	public static int inviteCount = 4;
	public static int giftCount = 6;
	/**
	 * Neither out-of-memory path changes this count, so messageFrames keeps six frames even in
	 * low-memory mode.
	 */
	public static int messageCount = 6;
	
	/**
	 * Returns true when either the first loadBitmaps or the low-memory retry finishes, and false
	 * when the retry also runs out of memory. Errors other than OutOfMemoryError are not caught
	 * and leave after the finally block has released the image stream.
	 */
	public static final boolean loadAll(Context context, Resources resources) {
		try {
			// Both ImageUtil inputs are set before loadBitmaps runs, because it later looks up the
			// road tiles by name through ImageUtil.getBitmap.
			ImageUtil.initTagMap(context.getAssets().open("2t.dat"));
			ImageUtil.setImageStream(context.getAssets().open("1.ogg"));
			// The only assignment of loadListener, which every convert call in loadBitmaps and
			// loadHappinessSmall receives.
			loadListener = new MessageForwarder();
		} catch (IOException e) {
			e.printStackTrace();
			// If either asset cannot be opened, the process ends with status 0 instead of going on
			// without image data.
			System.exit(0);
		}
		
		try {
			loadBitmaps(context, resources);
			return true;
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			
			// Code 1 marks the first attempt, and the report carries the loadStep value at which
			// it stopped.
			reportLoadError(context, 1);
			
			try {
				// With isPaused set, the retry skips photoModeBg and ResourceManager.preload and
				// keeps one tax frame. It therefore adds 26 to loadStep instead of 27.
				GameState.isPaused = true;
				// The next loadScaledFrames and loadFrames calls read these counts, so the retry
				// asks for one invite, one gift and one tax frame.
				taxCount = 1;
				spriteFrameCount = 1;
				animationFrameCount = 1;
				inviteCount = 1;
				giftCount = 1;
				
				// Frees what BitmapHelper and ImageUtil hold from the partly finished first
				// attempt before the same loads run again.
				BitmapHelper.releaseAll();
				ImageUtil.releaseAll();
				
				// System.gc only requests a collection, so the retry can still run out of memory.
				runGcThrice();
				
				// retry
				loadBitmaps(context, resources);
			} catch (OutOfMemoryError bitmapLoadingError) {
				bitmapLoadingError.printStackTrace();
				// Code 2 marks a failed retry. GameState is then told about the out-of-memory
				// state before false is returned.
				reportLoadError(context, 2);
				GameState.notifyOutOfMemory();
				return false;
			}
		} finally {
			// Runs on every exit from this try, including return false and any error escaping
			// loadBitmaps, so the image stream is released once bitmap loading is over.
			ImageUtil.releaseStream();
		}
		// Reached only after the retry inside the catch block has finished without error.
		return true;
	}
	
	/** Loads the managers; on running out of memory reloads the bitmaps with fewer frames and tries again. */
	public static final boolean loadAllSafe(Context context, Resources resources) {
		// Becomes true only after a load call returns normally.
		boolean didLoadSucceed = false;
		
		try {
			// On the normal path only the managers load. Bitmaps are reloaded here only on the
			// out-of-memory path.
			loadManagers(context);
			didLoadSucceed = true;
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			
			// Code 3 marks an out-of-memory error in the first loadManagers call.
			reportLoadError(context, 3);
			didLoadSucceed = false;
			
			try {
				GameState.isPaused = true;
				taxCount = 1;
				spriteFrameCount = 1;
				animationFrameCount = 1;
				inviteCount = 1;
				giftCount = 1;
				
				// Uses the same release and count reduction as loadAll. Here bitmaps are reloaded
				// first and managers second, so loadStep grows by 26 and then 7 on a full retry.
				BitmapHelper.releaseAll();
				ImageUtil.releaseAll();
				
				runGcThrice();
				
				loadBitmaps(context, resources);
				loadManagers(context);
				didLoadSucceed = true;
			} catch (OutOfMemoryError bitmapLoadingError) {
				bitmapLoadingError.printStackTrace();
				// Code 4 marks a failed retry here.
				reportLoadError(context, 4);
				GameState.notifyOutOfMemory();
				didLoadSucceed = false;
			} catch (NullPointerException e) {
				// The message is "loadAllSafe|", then loadStep, then the exception's text, for
				// example "loadAllSafe|40|java.lang.NullPointerException". sendReport then adds
				// the session token when one is set.
				sendReport("loadAllSafe|" + loadStep + "|" + e);
			}
		} catch (NullPointerException e) {
			// Catches a NullPointerException from the first loadManagers call only. One thrown
			// during the retry is caught by the inner handler above.
			sendReport("loadAllSafe|" + loadStep + "|" + e);
		}
		
		// A NullPointerException from either attempt is reported, not rethrown. The result is
		// then false, because didLoadSucceed only becomes true after a load call returns normally.
		return didLoadSucceed;
	}
	
	/**
	 * Builds a "|"-separated report: application name, version string, OS release, device model,
	 * loadStep, and a stage code. Code 1 is the first out-of-memory in loadAll and 2 its retry; 3
	 * is the first in loadAllSafe and 4 its retry. With loadStep 12 and code 2 the fields end in
	 * "|12|2", then "|" and the session token when one is set. JSON and service errors while
	 * sending are printed and swallowed, so reporting never interrupts the fallback.
	 */
	private static final void reportLoadError(Context context, int errorLoadingStep) {
		try {
			String msg = context.getString(R.string.app_name)
					+ "|"
					+ context.getString(R.string.version)
					+ "|"
					+ Build.VERSION.RELEASE
					+ "|"
					+ Build.MODEL
					+ "|"
					+ loadStep
					+ "|"
					+ errorLoadingStep;
			
			if (GameState.sessionToken != null) {
				msg = msg + "|" + GameState.sessionToken;
			}
			
			// NetworkCenter's submitError receives the finished string. Only JSONException and
			// ServerException are caught around it.
			NetworkCenter.getInstance().submitError(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits the message unchanged, with "|" and the session token appended when GameState has
	 * one. JSON and server errors are printed and dropped, so a failed report does not stop the
	 * caller.
	 */
	static void sendReport(String message) {
		try {
			String msg = message;
			
			if (GameState.sessionToken != null) {
				msg = message + "|" + GameState.sessionToken;
			}
			
			NetworkCenter.getInstance().submitError(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the bitmaps, drawables, strings and paints held in the fields above, plus RoadTiles
	 * and the city and traffic sprites, and raises loadStep between groups. Each loader call
	 * receives the field's current value and the result is assigned back, so a second pass
	 * replaces the same fields. An OutOfMemoryError anywhere stops the rest of the pass and
	 * reaches the caller's retry.
	 */
	private static final void loadBitmaps(Context context, Resources resources) {
		loadStep++;
		
		// graphics (bitmaps and sprites) are loaded here
		
		inviteFrames = BitmapHelper.loadScaledFrames(inviteFrames, context, "invite", inviteCount,
				ScreenInfo.scaleX, ScreenInfo.scaleY);
		giftFrames = BitmapHelper.loadScaledFrames(giftFrames, context, "gift", giftCount,
				ScreenInfo.scaleX, ScreenInfo.scaleY);
		messageFrames = BitmapHelper.loadScaledFrames(messageFrames, context, "message", messageCount,
				ScreenInfo.scaleX, ScreenInfo.scaleY);
		
		loadStep++;
		
		getFreeCoinsIcon = BitmapHelper.loadBitmap(getFreeCoinsIcon, R.drawable.get_free_coins, resources);
		kpsIcon = BitmapHelper.loadBitmap(kpsIcon, R.drawable.kps, resources);
		
		// okButton and okButtonAlt load the same resource as two separate bitmaps, and both are
		// later passed to prepare.
		okButton = BitmapHelper.loadBitmapWithOption(okButton, R.drawable.ok, resources, false);
		okButtonAlt = BitmapHelper.loadBitmapWithOption(okButtonAlt, R.drawable.ok, resources, false);
		
		bottomSlideBar = BitmapHelper.loadBitmapWithOption(bottomSlideBar, R.drawable.bottom_slide_bar, resources, false);
		handlerDown = BitmapHelper.loadBitmapWithOption(handlerDown, R.drawable.handler_down, resources, false);
		handlerUp = BitmapHelper.loadBitmapWithOption(handlerUp, R.drawable.handler_up, resources, false);
		socialButton = BitmapHelper.loadBitmapWithOption(socialButton, R.drawable.social_button, resources, false);
		socialButtonPressed = BitmapHelper.loadBitmapWithOption(socialButtonPressed, R.drawable.social_button_pressed, resources,
				false);
		editButton = BitmapHelper.loadBitmapWithOption(editButton, R.drawable.edit_button, resources, false);
		editButtonPressed = BitmapHelper.loadBitmapWithOption(editButtonPressed, R.drawable.edit_button_pressed, resources, false);
		messageButton = BitmapHelper.loadBitmapWithOption(messageButton, R.drawable.message_button, resources, false);
		messageButtonPressed = BitmapHelper.loadBitmapWithOption(messageButtonPressed, R.drawable.message_button_pressed,
				resources, false);
		settingButton = BitmapHelper.loadBitmapWithOption(settingButton, R.drawable.setting_button, resources, false);
		settingButtonPressed = BitmapHelper.loadBitmapWithOption(settingButtonPressed, R.drawable.setting_button_pressed,
				resources, false);
		enhancementsButton = BitmapHelper.loadBitmapWithOption(enhancementsButton, R.drawable.enhancements_button, resources,
				false);
		enhancementsButtonPressed = BitmapHelper.loadBitmapWithOption(enhancementsButtonPressed,
				R.drawable.enhancements_button_pressed, resources, false);
		
		helpButton = BitmapHelper.loadBitmapWithOption(helpButton, R.drawable.help_button, resources, false);
		helpButtonPressed = BitmapHelper.loadBitmapWithOption(helpButtonPressed, R.drawable.help_button_pressed, resources, false);
		topBar = BitmapHelper.loadBitmapWithOption(topBar, R.drawable.top_bar, resources, false);
		photoButton = BitmapHelper.loadBitmapWithOption(photoButton, R.drawable.photo, resources, false);
		photoButtonPressed = BitmapHelper.loadBitmapWithOption(photoButtonPressed, R.drawable.photo_pressed, resources, false);
		topBarProgress = BitmapHelper.loadBitmapWithOption(topBarProgress, R.drawable.top_bar_progress, resources, false);
		topBarLevel = BitmapHelper.loadBitmapWithOption(topBarLevel, R.drawable.top_bar_level, resources, false);
		
		visitHome = BitmapHelper.loadBitmapWithOption(visitHome, R.drawable.visit_home, resources, false);
		visitFriend = BitmapHelper.loadBitmapWithOption(visitFriend, R.drawable.visit_friend, resources, false);
		visitWall = BitmapHelper.loadBitmapWithOption(visitWall, R.drawable.visit_wall, resources, false);
		visitGift = BitmapHelper.loadBitmapWithOption(visitGift, R.drawable.visit_gift, resources, false);
		visitProfileBg = BitmapHelper.loadBitmapWithOption(visitProfileBg, R.drawable.visit_profile_bg, resources, false);
		visitLevel = BitmapHelper.loadBitmapWithOption(visitLevel, R.drawable.visit_level, resources, false);
		
		// These Top portraits skip convert, unlike the plain portraits loaded later from the same
		// resources.
		portraitAsiaBoyTop = BitmapHelper.loadBitmap(portraitAsiaBoyTop, R.drawable.portrait_asia_boy, resources);
		portraitAsiaGirlTop = BitmapHelper.loadBitmap(portraitAsiaGirlTop, R.drawable.portrait_asia_girl, resources);
		portraitWhiteBoyTop = BitmapHelper.loadBitmap(portraitWhiteBoyTop, R.drawable.portrait_white_boy, resources);
		portraitWhiteGirlTop = BitmapHelper.loadBitmap(portraitWhiteGirlTop, R.drawable.portrait_white_girl, resources);
		portraitBlackBoyTop = BitmapHelper.loadBitmap(portraitBlackBoyTop, R.drawable.portrait_black_boy, resources);
		portraitBlackGirlTop = BitmapHelper.loadBitmap(portraitBlackGirlTop, R.drawable.portrait_black_girl, resources);
		
		happinessBigSad = BitmapHelper.loadBitmapWithOption(happinessBigSad, R.drawable.happiness_big_sad, resources, false);
		happinessBigNormal = BitmapHelper.loadBitmapWithOption(happinessBigNormal, R.drawable.happiness_big_normal, resources,
				false);
		happinessBigHappy = BitmapHelper.loadBitmapWithOption(happinessBigHappy, R.drawable.happiness_big_happy, resources, false);
		
		selectBuildingIcon = BitmapHelper.loadBitmapWithOption(selectBuildingIcon, R.drawable.select_building, resources, false);
		taskButton = BitmapHelper.loadBitmapWithOption(taskButton, R.drawable.task_button, resources, false);
		likeIcon = BitmapHelper.loadBitmapWithOption(likeIcon, R.drawable.like, resources, false);
		addFriendIcon = BitmapHelper.loadBitmapWithOption(addFriendIcon, R.drawable.add_friend, resources, false);
		
		// Skipped on the low-memory retry. That avoids one more converted full-size bitmap there.
		if (!GameState.isPaused) {
			photoModeBg = BitmapHelper.loadBitmap(photoModeBg, R.drawable.photo_mode_bg, resources);
			photoModeBg = BitmapHelper.convert(photoModeBg, loadListener);
		}
		
		loadStep++;
		
		storageBox = BitmapHelper.loadBitmapWithOption(storageBox, R.drawable.storagebox, resources, false);
		storageBoxOpen = BitmapHelper.loadBitmapWithOption(storageBoxOpen, R.drawable.storagebox_open, resources, false);
		
		loadStep++;
		
		// strings are loaded here
		marketLevelLimitText = context.getString(R.string.marketLevelLimit);
		meText = context.getString(R.string.me);
		welcomeBackText = context.getString(R.string.welcome_back);
		canNotPlaceText = context.getString(R.string.can_not_place);
		holdOnBuildingMoveText = context.getString(R.string.hold_on_building_move);
		tapOnBuildingPraiseText = context.getString(R.string.tap_on_building_praise);
		// Joins the invite_contact_1 text, a space and a store search query ending in this app's
		// package name, so the text follows the package the app is installed as.
		inviteText = context.getString(R.string.invite_contact_1) + " "
				+ "http://market.android.com/search?q=pname:" + context.getPackageName();
		inviteContact2Text = context.getString(R.string.invite_contact_2);
		// Reads through BuildingFactory.context, so that field must already be non-null before
		// loadBitmaps runs.
		tapjoyToastBeforeText = BuildingFactory.context.getString(R.string.tapjoy_toast_before);
		tapjoyToastAfterText = BuildingFactory.context.getString(R.string.tapjoy_toast_after);
		unknownBuildingText = context.getString(R.string.unknown_building);
		
		LabelTable.reset();
		
		profileBg = BitmapHelper.loadBitmap(profileBg, R.drawable.profile_bg, resources);
		
		asiaWoman = BitmapHelper.loadBitmap(asiaWoman, R.drawable.asia_woman, resources);
		// Each drawable wraps the bitmap loaded on the line before it. Slots 0 to 5 follow the
		// order loaded here.
		portraitDrawables[0] = new BitmapDrawable(asiaWoman);
		
		asiaMan = BitmapHelper.loadBitmap(asiaMan, R.drawable.asia_man, resources);
		portraitDrawables[1] = new BitmapDrawable(asiaMan);
		
		whiteWoman = BitmapHelper.loadBitmap(whiteWoman, R.drawable.white_woman, resources);
		portraitDrawables[2] = new BitmapDrawable(whiteWoman);
		
		whiteMan = BitmapHelper.loadBitmap(whiteMan, R.drawable.white_man, resources);
		portraitDrawables[3] = new BitmapDrawable(whiteMan);
		
		blackWoman = BitmapHelper.loadBitmap(blackWoman, R.drawable.black_woman, resources);
		portraitDrawables[4] = new BitmapDrawable(blackWoman);
		
		blackMan = BitmapHelper.loadBitmap(blackMan, R.drawable.black_man, resources);
		portraitDrawables[5] = new BitmapDrawable(blackMan);
		
		// Slots match portraitDrawables, so index i in both arrays describes the same figure.
		portraitTopbars[0] = BitmapHelper.loadBitmap(portraitTopbars[0], R.drawable.asia_woman_topbar, resources);
		portraitTopbars[1] = BitmapHelper.loadBitmap(portraitTopbars[1], R.drawable.asia_man_topbar, resources);
		portraitTopbars[2] = BitmapHelper.loadBitmap(portraitTopbars[2], R.drawable.white_woman_topbar, resources);
		portraitTopbars[3] = BitmapHelper.loadBitmap(portraitTopbars[3], R.drawable.white_man_topbar, resources);
		portraitTopbars[4] = BitmapHelper.loadBitmap(portraitTopbars[4], R.drawable.black_woman_topbar, resources);
		portraitTopbars[5] = BitmapHelper.loadBitmap(portraitTopbars[5], R.drawable.black_man_topbar, resources);
		
		loadStep++;
		
		CityPanel.initialize();
		
		// Runs after every listed field has been loaded in this pass, so each call receives the
		// new bitmap and not the one from an earlier pass.
		BitmapHelper.prepare(visitHome);
		BitmapHelper.prepare(visitFriend);
		BitmapHelper.prepare(visitWall);
		BitmapHelper.prepare(visitGift);
		BitmapHelper.prepare(visitProfileBg);
		BitmapHelper.prepare(visitLevel);
		BitmapHelper.prepare(storageBox);
		BitmapHelper.prepare(storageBoxOpen);
		BitmapHelper.prepare(okButton);
		BitmapHelper.prepare(okButtonAlt);
		BitmapHelper.prepare(socialButton);
		BitmapHelper.prepare(socialButtonPressed);
		BitmapHelper.prepare(bottomSlideBar);
		BitmapHelper.prepare(handlerDown);
		BitmapHelper.prepare(handlerUp);
		BitmapHelper.prepare(editButton);
		BitmapHelper.prepare(editButtonPressed);
		BitmapHelper.prepare(messageButton);
		BitmapHelper.prepare(messageButtonPressed);
		BitmapHelper.prepare(settingButton);
		BitmapHelper.prepare(settingButtonPressed);
		BitmapHelper.prepare(enhancementsButton);
		BitmapHelper.prepare(enhancementsButtonPressed);
		BitmapHelper.prepare(helpButton);
		BitmapHelper.prepare(helpButtonPressed);
		BitmapHelper.prepare(topBar);
		BitmapHelper.prepare(photoButton);
		BitmapHelper.prepare(photoButtonPressed);
		BitmapHelper.prepare(topBarProgress);
		BitmapHelper.prepare(topBarLevel);
		BitmapHelper.prepare(portraitAsiaBoyTop);
		BitmapHelper.prepare(portraitAsiaGirlTop);
		BitmapHelper.prepare(portraitWhiteBoyTop);
		BitmapHelper.prepare(portraitWhiteGirlTop);
		BitmapHelper.prepare(happinessBigSad);
		BitmapHelper.prepare(happinessBigNormal);
		BitmapHelper.prepare(happinessBigHappy);
		BitmapHelper.prepare(selectBuildingIcon);
		
		// Requests collection between the early groups and the converted dialog bitmaps that
		// follow.
		runGcTwice();
		
		loadStep++;
		
		// Only Exception is caught, so an OutOfMemoryError still reaches the caller. If a load
		// throws midway, the later fields in the block keep their previous values and loading goes
		// on.
		try {
			creditsIcon = BitmapHelper.loadBitmap(creditsIcon, R.drawable.credits, resources);
			creditsIcon = BitmapHelper.convert(creditsIcon, loadListener);
			payItemBg = BitmapHelper.loadBitmap(payItemBg, R.drawable.pay_item_bg, resources);
			payItemBg = BitmapHelper.convert(payItemBg, loadListener);
			payItemBgDrawable = new BitmapDrawable(payItemBg);
			// Bounds are set to the drawable's intrinsic size, which a BitmapDrawable takes from
			// its bitmap. The drawable can then be drawn at the origin without setting bounds
			// first.
			payItemBgDrawable.setBounds(0, 0, payItemBgDrawable.getMinimumWidth(),
					payItemBgDrawable.getMinimumHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Has the same catch rule as the block above. shareItemBgDrawable is created only if all
		// five earlier loads in this block succeed.
		try {
			getFreeCoinsSmall = BitmapHelper.loadBitmap(getFreeCoinsSmall, R.drawable.get_free_coins, resources);
			getFreeCoinsSmall = BitmapHelper.convert(getFreeCoinsSmall, loadListener);
			shareRateIcon = BitmapHelper.loadBitmap(shareRateIcon, R.drawable.share_rate, resources);
			shareRateIcon = BitmapHelper.convert(shareRateIcon, loadListener);
			facebookIcon = BitmapHelper.loadBitmap(facebookIcon, R.drawable.facebook, resources);
			facebookIcon = BitmapHelper.convert(facebookIcon, loadListener);
			shareOtherIcon = BitmapHelper.loadBitmap(shareOtherIcon, R.drawable.share_other, resources);
			shareOtherIcon = BitmapHelper.convert(shareOtherIcon, loadListener);
			feedbackIcon = BitmapHelper.loadBitmap(feedbackIcon, R.drawable.feedback, resources);
			feedbackIcon = BitmapHelper.convert(feedbackIcon, loadListener);
			shareItemBg = BitmapHelper.loadBitmap(shareItemBg, R.drawable.share_item_bg, resources);
			shareItemBg = BitmapHelper.convert(shareItemBg, loadListener);
			shareItemBgDrawable = new BitmapDrawable(shareItemBg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadStep++;
		
		// These loads sit outside any try block, so a failure here aborts the pass.
		buyCoinBg = BitmapHelper.loadBitmap(buyCoinBg, R.drawable.buy_coin_bg, resources);
		buyCoinBg = BitmapHelper.convert(buyCoinBg, loadListener);
		buyCoinBgDrawable = new BitmapDrawable(buyCoinBg);
		buyCoinBgDrawable.setBounds(0, 0, buyCoinBgDrawable.getMinimumWidth(),
				buyCoinBgDrawable.getMinimumHeight());
		buyCoinTitle = BitmapHelper.loadBitmap(buyCoinTitle, R.drawable.buy_coin_title, resources);
		buyCoinTitle = BitmapHelper.convert(buyCoinTitle, loadListener);
		
		loadStep++;
		
		editMenuBg = BitmapHelper.loadBitmap(editMenuBg, R.drawable.editmenu_bg, resources);
		editMenuBg = BitmapHelper.convert(editMenuBg, loadListener);
		editMenuDirection = BitmapHelper.loadBitmap(editMenuDirection, R.drawable.editmenu_direction, resources);
		editMenuDirection = BitmapHelper.convert(editMenuDirection, loadListener);
		editMenuStorage = BitmapHelper.loadBitmap(editMenuStorage, R.drawable.editmenu_storage, resources);
		editMenuStorage = BitmapHelper.convert(editMenuStorage, loadListener);
		
		loadStep++;
		
		if (GameState.isPaused) { // low memory: a single tax frame only
			taxFrame = BitmapHelper.loadBitmap(taxFrame, R.drawable.tax_4, resources);
			taxFrames = new Bitmap[] { taxFrame };
		} else {
			// taxFrame takes element 4, which is the last frame when taxCount is 5.
			taxFrames = BitmapHelper.loadFrames(taxFrames, context, "tax", taxCount);
			taxFrame = taxFrames[4];
		}
		
		fixIcon = BitmapHelper.loadBitmap(fixIcon, R.drawable.fix, resources);
		// Sprites are built from whichever tax array the branch above chose, so paused mode gets
		// them from a single frame.
		taxSprites = FrameFactory.createFrames(taxFrames, 2);
		
		loadStep++;
		
		floorSmallIcon = BitmapHelper.loadBitmap(floorSmallIcon, R.drawable.floor_small, resources);
		
		tutorial1 = BitmapHelper.loadBitmap(tutorial1, R.drawable.tutorial_1, resources);
		tutorial1 = BitmapHelper.convert(tutorial1, loadListener);
		tutorial2 = BitmapHelper.loadBitmap(tutorial2, R.drawable.tutorial_2, resources);
		tutorial2 = BitmapHelper.convert(tutorial2, loadListener);
		tutorial3 = BitmapHelper.loadBitmap(tutorial3, R.drawable.tutorial_3, resources);
		tutorial3 = BitmapHelper.convert(tutorial3, loadListener);
		
		loadStep++;
		
		tapToBuildIcon = BitmapHelper.loadBitmap(tapToBuildIcon, R.drawable.tap_to_build, resources);
		houseNameBg = BitmapHelper.loadBitmap(houseNameBg, R.drawable.house_name_bg, resources);
		
		runGcTwice();
		loadStep++;
		
		completeIcon = BitmapHelper.loadBitmap(completeIcon, R.drawable.complete, resources);
		idleIcon = BitmapHelper.loadBitmap(idleIcon, R.drawable.idle, resources);
		exceedIcon = BitmapHelper.loadBitmap(exceedIcon, R.drawable.exceed, resources);
		
		loadStep++;
		
		newCornerBadge = BitmapHelper.loadBitmap(newCornerBadge, R.drawable.new_conner, resources);
		
		// getDefaultBitmap chooses among these five. It returns null for all of them until this
		// point is reached.
		defaultUnknown1 = BitmapHelper.loadBitmap(defaultUnknown1, R.drawable.default_unknown1, resources);
		defaultUnknown2 = BitmapHelper.loadBitmap(defaultUnknown2, R.drawable.default_unknown2, resources);
		defaultUnknown3 = BitmapHelper.loadBitmap(defaultUnknown3, R.drawable.default_unknown3, resources);
		defaultUnknown4 = BitmapHelper.loadBitmap(defaultUnknown4, R.drawable.default_unknown4, resources);
		defaultUnknown5 = BitmapHelper.loadBitmap(defaultUnknown5, R.drawable.default_unknown5, resources);
		
		dialogBg = BitmapHelper.loadBitmap(dialogBg, R.drawable.dialog_bg, resources);
		dialogBg = BitmapHelper.convert(dialogBg, loadListener);
		dialogBgDrawable = new BitmapDrawable(dialogBg);
		
		tabHome = BitmapHelper.loadBitmap(tabHome, R.drawable.tab_home, resources);
		tabHome = BitmapHelper.convert(tabHome, loadListener);
		tabPublic = BitmapHelper.loadBitmap(tabPublic, R.drawable.tab_public, resources);
		tabPublic = BitmapHelper.convert(tabPublic, loadListener);
		tabMarket = BitmapHelper.loadBitmap(tabMarket, R.drawable.tab_market, resources);
		tabMarket = BitmapHelper.convert(tabMarket, loadListener);
		tabDecorations = BitmapHelper.loadBitmap(tabDecorations, R.drawable.tab_decorations, resources);
		tabDecorations = BitmapHelper.convert(tabDecorations, loadListener);
		tabHomeFocus = BitmapHelper.loadBitmap(tabHomeFocus, R.drawable.tab_home_focus, resources);
		tabHomeFocus = BitmapHelper.convert(tabHomeFocus, loadListener);
		tabPublicFocus = BitmapHelper.loadBitmap(tabPublicFocus, R.drawable.tab_public_focus, resources);
		tabPublicFocus = BitmapHelper.convert(tabPublicFocus, loadListener);
		tabMarketFocus = BitmapHelper.loadBitmap(tabMarketFocus, R.drawable.tab_market_focus, resources);
		tabMarketFocus = BitmapHelper.convert(tabMarketFocus, loadListener);
		tabDecorationsFocus = BitmapHelper.loadBitmap(tabDecorationsFocus, R.drawable.tab_decorations_focus, resources);
		tabDecorationsFocus = BitmapHelper.convert(tabDecorationsFocus, loadListener);
		
		coinsAddIcon = BitmapHelper.loadBitmap(coinsAddIcon, R.drawable.coins_add, resources);
		coinsAddIcon = BitmapHelper.convert(coinsAddIcon, loadListener);
		coinsAddDrawable = new BitmapDrawable(coinsAddIcon);
		
		gemsAddIcon = BitmapHelper.loadBitmap(gemsAddIcon, R.drawable.gems_add, resources);
		gemsAddIcon = BitmapHelper.convert(gemsAddIcon, loadListener);
		gemsAddDrawable = new BitmapDrawable(gemsAddIcon);
		
		houseTitle = BitmapHelper.loadBitmap(houseTitle, R.drawable.house_title, resources);
		houseTitle = BitmapHelper.convert(houseTitle, loadListener);
		publicTitle = BitmapHelper.loadBitmap(publicTitle, R.drawable.public_title, resources);
		publicTitle = BitmapHelper.convert(publicTitle, loadListener);
		factoryTitle = BitmapHelper.loadBitmap(factoryTitle, R.drawable.factory_title, resources);
		factoryTitle = BitmapHelper.convert(factoryTitle, loadListener);
		decorationTitle = BitmapHelper.loadBitmap(decorationTitle, R.drawable.decoration_title, resources);
		decorationTitle = BitmapHelper.convert(decorationTitle, loadListener);
		
		nextButton = BitmapHelper.loadBitmap(nextButton, R.drawable.next, resources);
		prevButton = BitmapHelper.loadBitmap(prevButton, R.drawable.prev, resources);
		pageNormal = BitmapHelper.loadBitmap(pageNormal, R.drawable.page_normal, resources);
		pageNormal = BitmapHelper.convert(pageNormal, loadListener);
		pageCurrent = BitmapHelper.loadBitmap(pageCurrent, R.drawable.page_current, resources);
		pageCurrent = BitmapHelper.convert(pageCurrent, loadListener);
		
		buildingCardBg = BitmapHelper.loadBitmap(buildingCardBg, R.drawable.building_card_bg, resources);
		buildingCardBg = BitmapHelper.convert(buildingCardBg, loadListener);
		buildingCardDrawable = new BitmapDrawable(buildingCardBg);
		
		newBuildingItemBg = BitmapHelper.loadBitmap(newBuildingItemBg, R.drawable.new_building_item_bg, resources);
		newBuildingItemBg = BitmapHelper.convert(newBuildingItemBg, loadListener);
		newBuildingItemDrawable = new BitmapDrawable(newBuildingItemBg);
		
		coinIcon = BitmapHelper.loadBitmap(coinIcon, R.drawable.coin, resources);
		coinIcon = BitmapHelper.convert(coinIcon, loadListener);
		coinDrawable = new BitmapDrawable(coinIcon);
		// Each counter drawable gets bounds equal to its icon's size, so it can be drawn directly
		// by its callers.
		coinDrawable.setBounds(0, 0, coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());
		
		gemIcon = BitmapHelper.loadBitmap(gemIcon, R.drawable.gem, resources);
		gemIcon = BitmapHelper.convert(gemIcon, loadListener);
		gemDrawable = new BitmapDrawable(gemIcon);
		gemDrawable.setBounds(0, 0, gemDrawable.getMinimumWidth(), gemDrawable.getMinimumHeight());
		
		populationIcon = BitmapHelper.loadBitmap(populationIcon, R.drawable.population, resources);
		populationIcon = BitmapHelper.convert(populationIcon, loadListener);
		populationDrawable = new BitmapDrawable(populationIcon);
		populationDrawable.setBounds(0, 0, populationDrawable.getMinimumWidth(),
				populationDrawable.getMinimumHeight());
		
		xpIcon = BitmapHelper.loadBitmap(xpIcon, R.drawable.xp, resources);
		xpIcon = BitmapHelper.convert(xpIcon, loadListener);
		xpDrawable = new BitmapDrawable(xpIcon);
		xpDrawable.setBounds(0, 0, xpDrawable.getMinimumWidth(), xpDrawable.getMinimumHeight());
		
		likeSmallIcon = BitmapHelper.loadBitmap(likeSmallIcon, R.drawable.like_small, resources);
		likeSmallIcon = BitmapHelper.convert(likeSmallIcon, loadListener);
		likeSmallDrawable = new BitmapDrawable(likeSmallIcon);
		likeSmallDrawable.setBounds(0, 0, likeSmallDrawable.getMinimumWidth(),
				likeSmallDrawable.getMinimumHeight());
		
		closeButton = BitmapHelper.loadBitmap(closeButton, R.drawable.close, resources);
		closeButton = BitmapHelper.convert(closeButton, loadListener);
		hintIcon = BitmapHelper.loadBitmap(hintIcon, R.drawable.hint, resources);
		hintIcon = BitmapHelper.convert(hintIcon, loadListener);
		
		loadStep++;
		
		goodsIcon = BitmapHelper.loadBitmap(goodsIcon, R.drawable.goods, resources);
		lockIcon = BitmapHelper.loadBitmap(lockIcon, R.drawable.lock, resources);
		
		productItemBg = BitmapHelper.loadBitmap(productItemBg, R.drawable.product_item_bg, resources);
		productItemBgLock = BitmapHelper.loadBitmap(productItemBgLock, R.drawable.product_item_bg_lock, resources);
		productItemBgDrawable = new BitmapDrawable(productItemBg);
		productItemBgLockDrawable = new BitmapDrawable(productItemBgLock);
		
		factoryDialogBg = BitmapHelper.loadBitmap(factoryDialogBg, R.drawable.factory_dialog_bg, resources);
		factoryDialogBgDrawable = new BitmapDrawable(factoryDialogBg);
		
		loadStep++;
		
		tabCommunity = BitmapHelper.loadBitmap(tabCommunity, R.drawable.tab_community, resources);
		tabCommunity = BitmapHelper.convert(tabCommunity, loadListener);
		tabFriends = BitmapHelper.loadBitmap(tabFriends, R.drawable.tab_friends, resources);
		tabFriends = BitmapHelper.convert(tabFriends, loadListener);
		tabInvite = BitmapHelper.loadBitmap(tabInvite, R.drawable.tab_invite, resources);
		tabInvite = BitmapHelper.convert(tabInvite, loadListener);
		tabRank = BitmapHelper.loadBitmap(tabRank, R.drawable.tab_rank, resources);
		tabRank = BitmapHelper.convert(tabRank, loadListener);
		
		tabCommunityFocus = BitmapHelper.loadBitmap(tabCommunityFocus, R.drawable.tab_community_focus, resources);
		tabCommunityFocus = BitmapHelper.convert(tabCommunityFocus, loadListener);
		tabFriendsFocus = BitmapHelper.loadBitmap(tabFriendsFocus, R.drawable.tab_friends_focus, resources);
		tabFriendsFocus = BitmapHelper.convert(tabFriendsFocus, loadListener);
		tabInviteFocus = BitmapHelper.loadBitmap(tabInviteFocus, R.drawable.tab_invite_focus, resources);
		tabInviteFocus = BitmapHelper.convert(tabInviteFocus, loadListener);
		tabRankFocus = BitmapHelper.loadBitmap(tabRankFocus, R.drawable.tab_rank_focus, resources);
		tabRankFocus = BitmapHelper.convert(tabRankFocus, loadListener);
		
		communityTitle = BitmapHelper.loadBitmap(communityTitle, R.drawable.community_title, resources);
		communityTitle = BitmapHelper.convert(communityTitle, loadListener);
		friendsTitle = BitmapHelper.loadBitmap(friendsTitle, R.drawable.friends_title, resources);
		friendsTitle = BitmapHelper.convert(friendsTitle, loadListener);
		inviteTitle = BitmapHelper.loadBitmap(inviteTitle, R.drawable.invite_title, resources);
		inviteTitle = BitmapHelper.convert(inviteTitle, loadListener);
		rankTitle = BitmapHelper.loadBitmap(rankTitle, R.drawable.rank_title, resources);
		rankTitle = BitmapHelper.convert(rankTitle, loadListener);
		
		rankLevel = BitmapHelper.loadBitmap(rankLevel, R.drawable.rank_level, resources);
		rankLevel = BitmapHelper.convert(rankLevel, loadListener);
		rankLevelFocus = BitmapHelper.loadBitmap(rankLevelFocus, R.drawable.rank_level_focus, resources);
		rankLevelFocus = BitmapHelper.convert(rankLevelFocus, loadListener);
		
		rankLike = BitmapHelper.loadBitmap(rankLike, R.drawable.rank_like, resources);
		rankLike = BitmapHelper.convert(rankLike, loadListener);
		rankLikeFocus = BitmapHelper.loadBitmap(rankLikeFocus, R.drawable.rank_like_focus, resources);
		rankLikeFocus = BitmapHelper.convert(rankLikeFocus, loadListener);
		
		rankPopulation = BitmapHelper.loadBitmap(rankPopulation, R.drawable.rank_population, resources);
		rankPopulation = BitmapHelper.convert(rankPopulation, loadListener);
		rankPopulationFocus = BitmapHelper.loadBitmap(rankPopulationFocus, R.drawable.rank_population_focus, resources);
		rankPopulationFocus = BitmapHelper.convert(rankPopulationFocus, loadListener);
		
		rankCoins = BitmapHelper.loadBitmap(rankCoins, R.drawable.rank_coins, resources);
		rankCoins = BitmapHelper.convert(rankCoins, loadListener);
		rankCoinsFocus = BitmapHelper.loadBitmap(rankCoinsFocus, R.drawable.rank_coins_focus, resources);
		rankCoinsFocus = BitmapHelper.convert(rankCoinsFocus, loadListener);
		
		rankHappiness = BitmapHelper.loadBitmap(rankHappiness, R.drawable.rank_happiness, resources);
		rankHappiness = BitmapHelper.convert(rankHappiness, loadListener);
		rankHappinessFocus = BitmapHelper.loadBitmap(rankHappinessFocus, R.drawable.rank_happiness_focus, resources);
		rankHappinessFocus = BitmapHelper.convert(rankHappinessFocus, loadListener);
		
		importContactsIcon = BitmapHelper.loadBitmap(importContactsIcon, R.drawable.import_contacts, resources);
		importContactsIcon = BitmapHelper.convert(importContactsIcon, loadListener);
		
		portraitAsiaBoy = BitmapHelper.loadBitmap(portraitAsiaBoy, R.drawable.portrait_asia_boy, resources);
		portraitAsiaBoy = BitmapHelper.convert(portraitAsiaBoy, loadListener);
		portraitAsiaGirl = BitmapHelper.loadBitmap(portraitAsiaGirl, R.drawable.portrait_asia_girl, resources);
		portraitAsiaGirl = BitmapHelper.convert(portraitAsiaGirl, loadListener);
		portraitWhiteBoy = BitmapHelper.loadBitmap(portraitWhiteBoy, R.drawable.portrait_white_boy, resources);
		portraitWhiteBoy = BitmapHelper.convert(portraitWhiteBoy, loadListener);
		portraitWhiteGirl = BitmapHelper.loadBitmap(portraitWhiteGirl, R.drawable.portrait_white_girl, resources);
		portraitWhiteGirl = BitmapHelper.convert(portraitWhiteGirl, loadListener);
		portraitBlackBoy = BitmapHelper.loadBitmap(portraitBlackBoy, R.drawable.portrait_black_boy, resources);
		portraitBlackBoy = BitmapHelper.convert(portraitBlackBoy, loadListener);
		portraitBlackGirl = BitmapHelper.loadBitmap(portraitBlackGirl, R.drawable.portrait_black_girl, resources);
		portraitBlackGirl = BitmapHelper.convert(portraitBlackGirl, loadListener);
		
		signupButton = BitmapHelper.loadBitmap(signupButton, R.drawable.signup, resources);
		signupButton = BitmapHelper.convert(signupButton, loadListener);
		
		// Must run before plusMinusIconsPlus[4] is filled below, which reads slot 0 of
		// happinessSmallDrawables.
		loadHappinessSmall(resources);
		giftVisitButton = BitmapHelper.loadBitmap(giftVisitButton, R.drawable.gift_visit_button, resources);
		giftVisitButton = BitmapHelper.convert(giftVisitButton, loadListener);
		
		messageDeleteButton = BitmapHelper.loadBitmap(messageDeleteButton, R.drawable.message_delete_button, resources);
		messageDeleteButton = BitmapHelper.convert(messageDeleteButton, loadListener);
		
		deleteFriendButton = BitmapHelper.loadBitmap(deleteFriendButton, R.drawable.delete_friend_button, resources);
		deleteFriendButton = BitmapHelper.convert(deleteFriendButton, loadListener);
		deleteFriendDrawable = new BitmapDrawable(deleteFriendButton);
		deleteFriendDrawable.setBounds(0, 0, deleteFriendDrawable.getMinimumWidth(),
				deleteFriendDrawable.getMinimumHeight());
		
		loadStep++;
		
		giftBg = BitmapHelper.loadBitmap(giftBg, R.drawable.gift_bg, resources);
		giftBg = BitmapHelper.convert(giftBg, loadListener);
		giftBgDrawable = new BitmapDrawable(giftBg);
		
		tabGift = BitmapHelper.loadBitmap(tabGift, R.drawable.tab_gift, resources);
		tabGift = BitmapHelper.convert(tabGift, loadListener);
		tabMessage = BitmapHelper.loadBitmap(tabMessage, R.drawable.tab_message, resources);
		tabMessage = BitmapHelper.convert(tabMessage, loadListener);
		tabNews = BitmapHelper.loadBitmap(tabNews, R.drawable.tab_news, resources);
		tabNews = BitmapHelper.convert(tabNews, loadListener);
		
		tabGiftFocus = BitmapHelper.loadBitmap(tabGiftFocus, R.drawable.tab_gift_focus, resources);
		tabGiftFocus = BitmapHelper.convert(tabGiftFocus, loadListener);
		tabMessageFocus = BitmapHelper.loadBitmap(tabMessageFocus, R.drawable.tab_message_focus, resources);
		tabMessageFocus = BitmapHelper.convert(tabMessageFocus, loadListener);
		tabNewsFocus = BitmapHelper.loadBitmap(tabNewsFocus, R.drawable.tab_news_focus, resources);
		tabNewsFocus = BitmapHelper.convert(tabNewsFocus, loadListener);
		
		giftTitle = BitmapHelper.loadBitmap(giftTitle, R.drawable.gift_title, resources);
		giftTitle = BitmapHelper.convert(giftTitle, loadListener);
		messageTitle = BitmapHelper.loadBitmap(messageTitle, R.drawable.message_title, resources);
		messageTitle = BitmapHelper.convert(messageTitle, loadListener);
		newsTitle = BitmapHelper.loadBitmap(newsTitle, R.drawable.news_title, resources);
		newsTitle = BitmapHelper.convert(newsTitle, loadListener);
		
		giftSelectButton = BitmapHelper.loadBitmap(giftSelectButton, R.drawable.gift_select_button, resources);
		giftSelectButton = BitmapHelper.convert(giftSelectButton, loadListener);
		giftSelectButtonPressed = BitmapHelper.loadBitmap(giftSelectButtonPressed, R.drawable.gift_select_button_pressed,
				resources);
		giftSelectButtonPressed = BitmapHelper.convert(giftSelectButtonPressed, loadListener);
		
		postMessageIcon = BitmapHelper.loadBitmap(postMessageIcon, R.drawable.post_message, resources);
		postMessageIcon = BitmapHelper.convert(postMessageIcon, loadListener);
		postMessageDrawable = new BitmapDrawable(postMessageIcon);
		postMessageDrawable.setBounds(0, 0, postMessageDrawable.getMinimumWidth(),
				postMessageDrawable.getMinimumHeight());
		
		giftDialogTitle = BitmapHelper.loadBitmap(giftDialogTitle, R.drawable.gift_dialog_title, resources);
		giftDialogTitle = BitmapHelper.convert(giftDialogTitle, loadListener);
		
		giftTag = BitmapHelper.loadBitmap(giftTag, R.drawable.gift_tag, resources);
		giftTag = BitmapHelper.convert(giftTag, loadListener);
		
		loadStep++;
		
		// City Bitmaps are loaded here
		CityBitmaps.loadBitmaps();
		
		// Requests collection after CityBitmaps.loadBitmaps and before the storage and item icons.
		runGcTwice();
		
		loadStep++;
		
		// Plain load. storageItemBgDrawable wraps it without bounds.
		storageItemBg = BitmapHelper.loadBitmap(storageItemBg, R.drawable.storage_item_bg, resources);
		storageItemBgDrawable = new BitmapDrawable(storageItemBg);
		
		tShirtIcon = BitmapHelper.loadBitmap(tShirtIcon, R.drawable.t_shirt, resources);
		sunglassesIcon = BitmapHelper.loadBitmap(sunglassesIcon, R.drawable.sunglasses, resources);
		watchIcon = BitmapHelper.loadBitmap(watchIcon, R.drawable.watch, resources);
		pianoIcon = BitmapHelper.loadBitmap(pianoIcon, R.drawable.piano, resources);
		
		wineIcon = BitmapHelper.loadBitmap(wineIcon, R.drawable.wine, resources);
		cameraIcon = BitmapHelper.loadBitmap(cameraIcon, R.drawable.camera, resources);
		phoneIcon = BitmapHelper.loadBitmap(phoneIcon, R.drawable.phone, resources);
		carIcon = BitmapHelper.loadBitmap(carIcon, R.drawable.car, resources);
		
		bagIcon = BitmapHelper.loadBitmap(bagIcon, R.drawable.bag, resources);
		motorcycleIcon = BitmapHelper.loadBitmap(motorcycleIcon, R.drawable.motorcycle, resources);
		computerIcon = BitmapHelper.loadBitmap(computerIcon, R.drawable.computer, resources);
		necklaceIcon = BitmapHelper.loadBitmap(necklaceIcon, R.drawable.necklace, resources);
		
		loadStep++;
		
		// The sell dialog background is converted before it is wrapped, as are the expand and
		// button backgrounds below.
		confirmSellDialogBg = BitmapHelper.loadBitmap(confirmSellDialogBg, R.drawable.confirm_sell_dialog_bg, resources);
		confirmSellDialogBg = BitmapHelper.convert(confirmSellDialogBg, loadListener);
		dialogSellBgDrawable = new BitmapDrawable(confirmSellDialogBg);
		
		expandIcon = BitmapHelper.loadBitmap(expandIcon, R.drawable.expand, resources);
		expandIcon = BitmapHelper.convert(expandIcon, loadListener);
		expandDrawable = new BitmapDrawable(expandIcon);
		
		buttonBg = BitmapHelper.loadBitmap(buttonBg, R.drawable.button_bg, resources);
		buttonBg = BitmapHelper.convert(buttonBg, loadListener);
		buttonBgDrawable = new BitmapDrawable(buttonBg);
		
		storageTag = BitmapHelper.loadBitmap(storageTag, R.drawable.storage_tag, resources);
		storageTag = BitmapHelper.convert(storageTag, loadListener);
		
		loadStep++;
		
		plusIcon = BitmapHelper.loadBitmap(plusIcon, R.drawable.plus, resources);
		plusIcon = BitmapHelper.convert(plusIcon, loadListener);
		minusIcon = BitmapHelper.loadBitmap(minusIcon, R.drawable.minus, resources);
		minusIcon = BitmapHelper.convert(minusIcon, loadListener);
		// The plus slots are plus, coin, population, xp and happy. The minus slots are minus,
		// coin, gem, population and happy. Both use bitmaps loaded earlier in this pass, so
		// coinIcon, gemIcon, populationIcon and xpIcon must come before this point.
		plusMinusIconsPlus[0] = plusIcon;
		plusMinusIconsPlus[1] = coinIcon;
		plusMinusIconsPlus[2] = populationIcon;
		plusMinusIconsPlus[3] = xpIcon;
		// getBitmap returns the bitmap the happy drawable wraps, so this slot and
		// plusMinusIconsMinus[4] share that Bitmap object.
		plusMinusIconsPlus[4] = happinessSmallDrawables[0].getBitmap();
		
		plusMinusIconsMinus[0] = minusIcon;
		plusMinusIconsMinus[1] = coinIcon;
		plusMinusIconsMinus[2] = gemIcon;
		plusMinusIconsMinus[3] = populationIcon;
		plusMinusIconsMinus[4] = plusMinusIconsPlus[4];
		
		// The ten ids are listed in digit order, so element 3 of the result comes from y_d_3. Both
		// digit sets are scaled by ScreenInfo.
		yellowDigits = BitmapHelper.loadScaledBitmaps(
				resources,
				new int[] { R.drawable.y_d_0, R.drawable.y_d_1, R.drawable.y_d_2, R.drawable.y_d_3,
						R.drawable.y_d_4, R.drawable.y_d_5, R.drawable.y_d_6, R.drawable.y_d_7,
						R.drawable.y_d_8, R.drawable.y_d_9 }, ScreenInfo.scaleX,
				ScreenInfo.scaleY);
		
		redDigits = BitmapHelper.loadScaledBitmaps(
				resources,
				new int[] { R.drawable.r_d_0, R.drawable.r_d_1, R.drawable.r_d_2, R.drawable.r_d_3,
						R.drawable.r_d_4, R.drawable.r_d_5, R.drawable.r_d_6, R.drawable.r_d_7,
						R.drawable.r_d_8, R.drawable.r_d_9 }, ScreenInfo.scaleX,
				ScreenInfo.scaleY);
		
		loadStep++;
		
		saveButton = BitmapHelper.loadBitmap(saveButton, R.drawable.save, resources);
		saveButton = BitmapHelper.convert(saveButton, loadListener);
		shareButton = BitmapHelper.loadBitmap(shareButton, R.drawable.share, resources);
		shareButton = BitmapHelper.convert(shareButton, loadListener);
		shareFacebookButton = BitmapHelper.loadBitmap(shareFacebookButton, R.drawable.share_facebook, resources);
		shareFacebookButton = BitmapHelper.convert(shareFacebookButton, loadListener);
		// The three drawables are created after all three conversions, so each wraps a converted
		// bitmap.
		saveButtonDrawable = new BitmapDrawable(saveButton);
		shareButtonDrawable = new BitmapDrawable(shareButton);
		shareFacebookDrawable = new BitmapDrawable(shareFacebookButton);
		
		loadStep++;
		
		// Floor markers come in four footprint sizes. Each is a separate loadBitmapWithOption
		// call.
		floorChoose1x1 = BitmapHelper.loadBitmapWithOption(floorChoose1x1, R.drawable.floor_choose1x1, resources, false);
		floorChoose2x2 = BitmapHelper.loadBitmapWithOption(floorChoose2x2, R.drawable.floor_choose2x2, resources, false);
		floorChoose3x3 = BitmapHelper.loadBitmapWithOption(floorChoose3x3, R.drawable.floor_choose3x3, resources, false);
		floorChoose4x4 = BitmapHelper.loadBitmapWithOption(floorChoose4x4, R.drawable.floor_choose4x4, resources, false);
		
		floorNoChoose1x1 = BitmapHelper.loadBitmapWithOption(floorNoChoose1x1, R.drawable.floor_no_choose1x1, resources, false);
		floorNoChoose2x2 = BitmapHelper.loadBitmapWithOption(floorNoChoose2x2, R.drawable.floor_no_choose2x2, resources, false);
		floorNoChoose3x3 = BitmapHelper.loadBitmapWithOption(floorNoChoose3x3, R.drawable.floor_no_choose3x3, resources, false);
		floorNoChoose4x4 = BitmapHelper.loadBitmapWithOption(floorNoChoose4x4, R.drawable.floor_no_choose4x4, resources, false);
		progressBar = BitmapHelper.loadBitmapWithOption(progressBar, R.drawable.progress_bar, resources, false);
		progressBarBg = BitmapHelper.loadBitmapWithOption(progressBarBg, R.drawable.progress_bar_bg, resources, false);
		elderIcon = BitmapHelper.loadBitmapWithOption(elderIcon, R.drawable.elder, resources, false);
		
		loadStep++;
		
		// Road and river tiles are looked up by name from ImageUtil's image stream. That stream is
		// open only between loadAll's setup and its finally block.
		RoadTiles.road0 = ImageUtil.getBitmap(RoadTiles.road0, "road_0");
		RoadTiles.road1N = ImageUtil.getBitmap(RoadTiles.road1N, "road_1_n");
		RoadTiles.road1 = ImageUtil.getBitmap(RoadTiles.road1, "road_1");
		RoadTiles.road1S = ImageUtil.getBitmap(RoadTiles.road1S, "road_1_s");
		RoadTiles.road1W = ImageUtil.getBitmap(RoadTiles.road1W, "road_1_w");
		RoadTiles.road2NS = ImageUtil.getBitmap(RoadTiles.road2NS, "road_2_ns");
		RoadTiles.road2EW = ImageUtil.getBitmap(RoadTiles.road2EW, "road_2_ew");
		RoadTiles.road2NE = ImageUtil.getBitmap(RoadTiles.road2NE, "road_2_ne");
		RoadTiles.road2ES = ImageUtil.getBitmap(RoadTiles.road2ES, "road_2_es");
		RoadTiles.road2SW = ImageUtil.getBitmap(RoadTiles.road2SW, "road_2_sw");
		RoadTiles.road2NW = ImageUtil.getBitmap(RoadTiles.road2NW, "road_2_nw");
		RoadTiles.road3NEW = ImageUtil.getBitmap(RoadTiles.road3NEW, "road_3_new");
		RoadTiles.road3NES = ImageUtil.getBitmap(RoadTiles.road3NES, "road_3_nes");
		RoadTiles.road3ESW = ImageUtil.getBitmap(RoadTiles.road3ESW, "road_3_esw");
		RoadTiles.road3NSW = ImageUtil.getBitmap(RoadTiles.road3NSW, "road_3_nsw");
		RoadTiles.road4 = ImageUtil.getBitmap(RoadTiles.road4, "road_4");
		
		RoadTiles.riverRoad0 = ImageUtil.getBitmap(RoadTiles.riverRoad0, "river_road_0");
		RoadTiles.riverRoad1N = ImageUtil.getBitmap(RoadTiles.riverRoad1N, "river_road_1_n");
		RoadTiles.riverRoad1E = ImageUtil.getBitmap(RoadTiles.riverRoad1E, "river_road_1_e");
		RoadTiles.riverRoad1S = ImageUtil.getBitmap(RoadTiles.riverRoad1S, "river_road_1_s");
		RoadTiles.riverRoad1W = ImageUtil.getBitmap(RoadTiles.riverRoad1W, "river_road_1_w");
		RoadTiles.riverRoad2NS = ImageUtil.getBitmap(RoadTiles.riverRoad2NS, "river_road_2_ns");
		RoadTiles.riverRoad2EW = ImageUtil.getBitmap(RoadTiles.riverRoad2EW, "river_road_2_ew");
		RoadTiles.riverRoad2NE = ImageUtil.getBitmap(RoadTiles.riverRoad2NE, "river_road_2_ne");
		RoadTiles.riverRoad2ES = ImageUtil.getBitmap(RoadTiles.riverRoad2ES, "river_road_2_es");
		RoadTiles.riverRoad2SW = ImageUtil.getBitmap(RoadTiles.riverRoad2SW, "river_road_2_sw");
		RoadTiles.riverRoad2NW = ImageUtil.getBitmap(RoadTiles.riverRoad2NW, "river_road_2_nw");
		RoadTiles.riverRoad3NEW = ImageUtil.getBitmap(RoadTiles.riverRoad3NEW, "river_road_3_new");
		RoadTiles.riverRoad3NES = ImageUtil.getBitmap(RoadTiles.riverRoad3NES, "river_road_3_nes");
		RoadTiles.riverRoad3ESW = ImageUtil.getBitmap(RoadTiles.riverRoad3ESW, "river_road_3_esw");
		RoadTiles.riverRoad3NSW = ImageUtil.getBitmap(RoadTiles.riverRoad3NSW, "river_road_3_nsw");
		RoadTiles.riverRoad4 = ImageUtil.getBitmap(RoadTiles.riverRoad4, "river_road_4");
		loadStep++;
		
		// When the spawner is disabled, no car bitmaps or traffic sprites are loaded at all.
		if (Spawner.enabled) {
			car1FrontFrames[0] = BitmapHelper.loadBitmap(car1FrontFrames[0], R.drawable.car1_front, resources);
			car1BackFrames[0] = BitmapHelper.loadBitmap(car1BackFrames[0], R.drawable.car1_back, resources);
			car1RightFrames[0] = BitmapHelper.loadBitmap(car1RightFrames[0], R.drawable.car1_right, resources);
			car1LeftFrames[0] = BitmapHelper.loadBitmap(car1LeftFrames[0], R.drawable.car1_left, resources);
			
			car2FrontFrames[0] = BitmapHelper.loadBitmap(car2FrontFrames[0], R.drawable.car2_front, resources);
			car2BackFrames[0] = BitmapHelper.loadBitmap(car2BackFrames[0], R.drawable.car2_back, resources);
			car2RightFrames[0] = BitmapHelper.loadBitmap(car2RightFrames[0], R.drawable.car2_right, resources);
			car2LeftFrames[0] = BitmapHelper.loadBitmap(car2LeftFrames[0], R.drawable.car2_left, resources);
			
			car3FrontFrames[0] = BitmapHelper.loadBitmap(car3FrontFrames[0], R.drawable.car3_front, resources);
			car3BackFrames[0] = BitmapHelper.loadBitmap(car3BackFrames[0], R.drawable.car3_back, resources);
			car3RightFrames[0] = BitmapHelper.loadBitmap(car3RightFrames[0], R.drawable.car3_right, resources);
			car3LeftFrames[0] = BitmapHelper.loadBitmap(car3LeftFrames[0], R.drawable.car3_left, resources);
			
			// Requests collection before Spawner.loadSprites, after the twelve car bitmaps have
			// been loaded.
			runGcTwice();
			Spawner.loadSprites();
		}
		
		loadStep++;
		
		// The extra loadStep increment happens only in this branch, which is why a paused pass
		// counts one step fewer.
		if (!GameState.isPaused) {
			loadStep++;
			ResourceManager.preload();
		}
		
		loadStep++;
		
		// A new Paint each pass, with anti-aliasing on through the flag set on the next line.
		textPaint = new Paint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG); // anti-alias!
		// 18 is in pixels and is not multiplied by the ScreenInfo scale, unlike the scaled frame
		// and digit loads.
		textPaint.setTextSize(18);
		textPaint.setColor(Color.parseColor("#873820"));
		
		dimPaint = new Paint();
		// Alpha 200 out of 255 draws at about 78 percent opacity.
		dimPaint.setAlpha(200);
		// ColorMatrix reads these twenty values as a 4x5 row-major matrix. Red, blue and alpha
		// pass through unchanged, and green becomes red plus green plus blue, capped at 255. For
		// example, a pixel (100, 50, 20) becomes (100, 170, 20).
		dimPaint.setColorFilter(new ColorMatrixColorFilter(new float[] { 1, 0, 0, 0, 0, 1, 1, 1, 0,
				0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 }));
		
		tintPaint = new Paint();
		tintPaint.setAlpha(200);
		// Red becomes red plus alpha, capped at 255, and the other channels pass through. For
		// example, an opaque pixel (0, 80, 80, 255) becomes (255, 80, 80, 255).
		tintPaint.setColorFilter(new ColorMatrixColorFilter(new float[] { 1, 0, 0, 1, 0, 0, 1, 0,
				0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 }));
		
		fadedPaint = new Paint();
		fadedPaint.setAlpha(200);
		
		colorPaint = new Paint();
		// Alpha 150 out of 255 draws at about 59 percent opacity.
		colorPaint.setAlpha(150);
		
		bluePaint = new Paint();
		// setColor copies GameState.backgroundColor as an int, so a later change to that value
		// shows only after the next load pass.
		bluePaint.setColor(GameState.backgroundColor);
		
		// A final collection request after the paints are built.
		runGcTwice();
	}
	
	/**
	 * Loads the data tables and registries in a fixed order and raises loadStep seven times.
	 * Starting from 27, a failure in ImageManager.preloadImages would be reported as step 30.
	 */
	private static void loadManagers(Context context) {
		loadStep++;
		ConfigTable.load();
		loadStep++;
		// These five loads share one step number. A failure in any of them reports the same
		// loadStep.
		TileBitmaps.fillTiles();
		HouseTable.loadEntries();
		FactoryMenuData.load();
		BuildingMenuData.load();
		ParkTable.loadEntries();
		
		loadStep++;
		ImageManager.preloadImages(context);
		loadStep++;
		BuildingRegistry.init();
		loadStep++;
		GameInit.clearSlots();
		loadStep++;
		MenuList.init();
		loadStep++;
		Tracker.init();
		
		runGcTwice();
	}
	
	/**
	 * Called between large load groups. System.gc only requests a collection, so neither GC helper
	 * guarantees that memory is freed.
	 */
	private static final void runGcTwice() {
		for (int i = 0; i < 2; i++) {
			System.gc();
		}
	}
	
	/**
	 * Used only on the out-of-memory paths, right after the release calls and before the retry.
	 */
	private static final void runGcThrice() {
		for (int i = 0; i < 3; i++) {
			System.gc();
		}
	}
	
	/**
	 * Sets the drawable references to null. The Bitmap fields keep their references, and nothing
	 * here recycles them.
	 */
	public static final void releaseBitmaps() {
		
		factoryDialogBgDrawable = null;
		
		productItemBgDrawable = null;
		productItemBgLockDrawable = null;
		
		payItemBgDrawable = null;
		
		buildingCardDrawable = null;
		
		populationDrawable = null;
		xpDrawable = null;
		coinDrawable = null;
		likeSmallDrawable = null;
		gemDrawable = null;
		
		dialogBgDrawable = null;
		
		saveButtonDrawable = null;
		shareButtonDrawable = null;
		shareFacebookDrawable = null;
		
		coinsAddDrawable = null;
		gemsAddDrawable = null;
		
		reservedDrawable = null;
		storageItemBgDrawable = null;
		saveButtonDrawable = null;
		shareButtonDrawable = null;
		shareFacebookDrawable = null;
		
		buyCoinBgDrawable = null;
		
		postMessageDrawable = null;
		
		giftBgDrawable = null;
		
		// Sets both arrays themselves to null, not just their elements, so any later indexing into
		// them throws NullPointerException.
		happinessSmallDrawables = null;
		portraitDrawables = null;
		
		expandDrawable = null;
		
		buttonBgDrawable = null;
	}
	
	/**
	 * Loads three bitmaps with null where other loads pass a field's current value, because these
	 * bitmaps have no fields of their own. It fills slots 0 to 2 of happinessSmallDrawables, which
	 * must not be null when this runs.
	 */
	private static void loadHappinessSmall(Resources resources) {
		Bitmap happySmall = BitmapHelper.loadBitmap(null, R.drawable.happiness_small_happy, resources);
		happySmall = BitmapHelper.convert(happySmall, loadListener);
		
		Bitmap normalSmall = BitmapHelper.loadBitmap(null, R.drawable.happiness_small_normal, resources);
		normalSmall = BitmapHelper.convert(normalSmall, loadListener);
		
		Bitmap sadSmall = BitmapHelper.loadBitmap(null, R.drawable.happiness_small_sad, resources);
		sadSmall = BitmapHelper.convert(sadSmall, loadListener);
		
		BitmapDrawable happySmall1 = new BitmapDrawable(happySmall);
		BitmapDrawable normalSmall1 = new BitmapDrawable(normalSmall);
		BitmapDrawable sadSmall1 = new BitmapDrawable(sadSmall);
		
		happinessSmallDrawables[0] = happySmall1;
		happinessSmallDrawables[1] = normalSmall1;
		happinessSmallDrawables[2] = sadSmall1;
		
		// Runs after all three slots are filled, so every element it visits is a freshly made
		// drawable.
		for (BitmapDrawable iconDrawable : happinessSmallDrawables) {
			iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
					iconDrawable.getMinimumHeight());
		}
	}
	
	/** Status reports of BitmapHelper.convert, passed on by MessageForwarder; they are only logged. */
	static void onTextureStateChange(String message) {
		AppLog.logger.log(ResourceCache.class, message);
	}

	/**
	 * Values 1 to 5 select defaultUnknown1 to defaultUnknown5. For example, 4 returns
	 * defaultUnknown4, while 0, 7 or -1 fall to defaultUnknown1. The result is null if loadBitmaps
	 * has not reached the default bitmaps.
	 */
	public static Bitmap getDefaultBitmap(int i) {
		Bitmap bitmap;
		switch (i) {
		case 1:
			bitmap = ResourceCache.defaultUnknown1;
			break;
		case 2:
			bitmap = ResourceCache.defaultUnknown2;
			break;
		case 3:
			bitmap = ResourceCache.defaultUnknown3;
			break;
		case 4:
			bitmap = ResourceCache.defaultUnknown4;
			break;
		case 5:
			bitmap = ResourceCache.defaultUnknown5;
			break;
		default:
			bitmap = ResourceCache.defaultUnknown1;
			break;
		}
		
		return bitmap;
	}
}
