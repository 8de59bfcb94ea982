/*
 * One reusable game dialog with a title, message, icon, close image and a single OK button. Each
 * show method calls show(), sets the button label, then fills the text and binds a ConfirmAction
 * through setupDialog. The action runs from ConfirmClickListener on OK. When the flag is true, it
 * also runs from ConfirmDismissListener on any other close, and the shared actionTaken flag stops
 * it from running twice. Actions and threads reach back through the package-visible handler,
 * context and progressDialog fields.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends2.R;

import java.text.MessageFormat;

public final class CommonDialog extends Dialog {
	private View backgroundView;
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private ImageView closeButton;
	private Button okButton;
	/**
	 * A DialogHandler built in the constructor, so it is tied to the Looper of the thread that
	 * creates the dialog; AddFriendThread and FeedPostThread post to it from background threads.
	 */
	Handler handler;
	Context context;
	/**
	 * Spinner shared with AddFriendAction and TutorialVisitAction; DialogHandler dismisses it for
	 * every code it handles.
	 */
	android.app.ProgressDialog progressDialog;
	/**
	 * Set true by ConfirmClickListener before it dismisses, so ConfirmDismissListener skips a
	 * second run; setupDialog resets it for each new content.
	 */
	boolean actionTaken;

	public CommonDialog(Context context) {
		super(context, R.style.customized_dialog);
		handler = new DialogHandler(this);
		actionTaken = false;
		this.context = context;
		progressDialog = new android.app.ProgressDialog(context);
		progressDialog.setMessage(context.getText(R.string.loading));
		// The findViewById calls below only work after this, and refreshBackground needs
		// backgroundView and okButton already found.
		setContentView(R.layout.common_dialog);
		backgroundView = findViewById(R.id.common_bg);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		okButton = (Button) findViewById(R.id.btnOk);
		iconView = (ImageView) findViewById(R.id.icon);
		refreshBackground();
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		super.show();
		// Drawables are set again on every show, not only in the constructor, so a replaced cache
		// entry appears on the next opening; before the images load, the layout's own stay. The
		// background is a copy with bounds of its own (see ListFrame.refreshBackground).
		refreshBackground();
	}

	/**
	 * When a cache entry is still null, the layout's own drawable stays.
	 */
	private void refreshBackground() {
		if (ResourceCache.dialogBgDrawable != null)
			backgroundView.setBackgroundDrawable(ResourceCache.dialogBgDrawable.getConstantState().newDrawable());
		// The button gets the cached instance itself, not a new copy, so any other view given the
		// same drawable shares its state.
		if (ResourceCache.buttonBgDrawable != null)
			okButton.setBackgroundDrawable(ResourceCache.buttonBgDrawable);
	}

	/**
	 * Uses the caller's progress dialog and handler rather than this dialog's own, so
	 * DeleteFriendThread's message 888 goes to the caller. Because the flag is false, closing
	 * without OK deletes nothing.
	 */
	public void showDeleteFriendDialog(String userId, int index, android.app.ProgressDialog progressDialog2, Handler handler) {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.delete_friend_title, R.string.delete_friend_content, new DeleteFriendAction(this, progressDialog2, userId, index, handler), false);
	}

	/**
	 * The flag is false, so only OK sends the request; closing by the image leaves the
	 * EmptyDismissListener, which does nothing.
	 */
	public void showAddFriendDialog(String userId) {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.add_friend_title, R.string.add_friend_content, new AddFriendAction(this, userId), false);
	}

	public void showBuyCoinsDialog() {
		show();
		okButton.setText(R.string.buy);
		showWithCallback(R.string.on_darn, R.string.mess_notEnoughCoins, new CoinsShopAction(this), false);
	}

	/**
	 * With true, closing by the image also runs the action, here a CloseAction.
	 */
	public void showMaxLandDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.title_max_land, R.string.info_max_land, new CloseAction(this), true);
	}

	/**
	 * The flag is true, so both the OK button and the close image end the process through
	 * ExitAction.
	 */
	public void showFatalErrorDialog() {
		show();
		okButton.setText(R.string.quit);
		showWithCallback(R.string.app_name, R.string.system_fatal_error, new ExitAction(this), true);
	}

	public void showSdcardMissDialog() {
		show();
		okButton.setText(R.string.quit);
		showWithCallback(R.string.sdcard_miss_title, R.string.sdcard_miss, new ExitAction(this), true);
	}

	public void showHappinessDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.title_happiness_vs_population, R.string.happiness_vs_population, new HappinessCloseAction(this), true);
	}

	public void showSayThanksDialog() {
		show();
		okButton.setText(R.string.say_thanks);
		showWithCallback(R.string.say_thanks, R.string.say_thanks_back, new SayThanksAction(this), false);
	}

	public void showNotEnoughGemsDialog() {
		show();
		okButton.setText(R.string.buy);
		showWithCallback(R.string.on_darn, R.string.mess_notEnoughGems, new GemsShopAction(this), false);
	}

	/**
	 * The message is built from a string rather than a resource id, so setupDialog is called
	 * directly with info_discount formatted around the percentage text.
	 */
	public void showDiscountDialog() {
		show();
		okButton.setText(R.string.buy);
		// Example: discount 0.8 gives 1.0 - 0.8, rounded, then times 100, and the double turns
		// into text like "20.0", never "20".
		String discount = GameHelper.roundToOneDecimal(1.0 - GameState.discount) * 100.0 + "";
		// Numbers are passed as strings here and in the reward dialogs, so MessageFormat does not
		// apply its locale number format; for example 1500 stays "1500" rather than "1,500".
		setupDialog(context.getString(R.string.good_news), MessageFormat.format(context.getString(R.string.info_discount), discount),
				new DiscountShopAction(this), false);
	}

	/**
	 * The caller supplies the action; with true, it runs on OK or on any other close, once per
	 * setup.
	 */
	public void showNetworkErrorDialog(ConfirmAction action) {
		show();
		okButton.setText(R.string.quit);
		showWithCallback(R.string.title_network_error, R.string.info_network_error, action, true);
	}

	public void showServerMaintainDialog(ConfirmAction action) {
		show();
		okButton.setText(R.string.quit);
		showWithCallback(R.string.title_server_mantain, R.string.info_server_mantain, action, true);
	}

	/**
	 * The message text comes straight from GameState.upgradeText.
	 */
	public void showUpgradeDialog() {
		show();
		okButton.setText(R.string.upgrade);
		setupDialog(context.getString(R.string.title_upgrade), GameState.upgradeText, new AppUpgradeAction(this), true);
	}

	/**
	 * A day above zero picks the daily form, and both branches use true, so the reward is paid on
	 * OK or on any close.
	 */
	public void showRewardsDialog(int rewards, int day, String description) {
		show();
		okButton.setText(R.string.ok);
		if (day > 0) {
			String title = MessageFormat.format(context.getString(R.string.title_daily_rewords), day + "");
			// Days 1 to 5 use info_daily_rewords_1 and day 6 and up use info_daily_rewords_2; for
			// example, day 6 with rewards 300 formats the second text with "300".
			String info = day > 5 ? MessageFormat.format(context.getString(R.string.info_daily_rewords_2), rewards + "") : MessageFormat.format(
					context.getString(R.string.info_daily_rewords_1), rewards + "");
			setupDialog(title, info, new DailyRewardAction(this, rewards), true);
		} else {
			String info = description;
			// When day is 0 or below, an empty description falls back to the coins text.
			if (com.solbelor.util.StringUtil.isEmpty(description)) {
				info = MessageFormat.format(context.getString(R.string.info_rewards_coins), rewards + "");
			}
			setupDialog(context.getString(R.string.title_rewards), info, new RewardCoinsAction(this, rewards), true);
		}
	}

	/**
	 * Works like the non-daily branch of showRewardsDialog, but the action is RewardGemsAction.
	 */
	public void showGemsRewardDialog(int rewards, String description) {
		show();
		String info = com.solbelor.util.StringUtil.isEmpty(description) ? MessageFormat.format(context.getString(R.string.info_rewards_gems), rewards + "") : description;
		okButton.setText(R.string.ok);
		setupDialog(context.getString(R.string.title_rewards), info, new RewardGemsAction(this, rewards), true);
	}

	/**
	 * Passes 0 gems, so VisitLinkAction opens url and stores nothing.
	 */
	public void showVisitDialog(String description, String url) {
		show();
		okButton.setText(R.string.go);
		setupDialog(context.getString(R.string.please_vist), description, new VisitLinkAction(this, url, 0), false);
	}

	/**
	 * Mind the argument order: link becomes the message text, while vestName is the address
	 * VisitLinkAction opens, together with gems.
	 */
	public void showVisitLinkDialog(String link, int gems, String vestName) {
		show();
		okButton.setText(R.string.go);
		setupDialog(context.getString(R.string.please_vist), link, new VisitLinkAction(this, vestName, gems), false);
	}

	/**
	 * The tutorial dialogs below share this pattern with true, so each step's action runs whether
	 * the player taps OK or the close image.
	 */
	public void showTutorialStartDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_start_title, R.string.tutorial_start_content, new TutorialStartAction(this), true);
	}

	public void showTutorialProduceDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_produce_title, R.string.tutorial_produce_content, new TutorialProduceAction(this), true);
	}

	public void showTutorialProfileDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_profile_title, R.string.tutorial_profile_content, new TutorialProfileAction(this), true);
	}

	/**
	 * TutorialVisitAction starts a background load, and because the flag is true, closing by the
	 * image starts it too.
	 */
	public void showTutorialVisitDialog() {
		show();
		okButton.setText(R.string.visit);
		showWithCallback(R.string.tutorial_visit_title, R.string.tutorial_visit_content, new TutorialVisitAction(this), true);
	}

	public void showTutorialLikeDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_like_title, R.string.tutorial_like_content, new TutorialLikeAction(this), true);
	}

	public void showTutorialBackhomeDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_backhome_title, R.string.tutorial_backhome_content, new TutorialBackhomeAction(this), true);
	}

	public void showTutorialTaskDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_task_title, R.string.tutorial_task_content, new TutorialTaskAction(this), true);
	}

	public void showTutorialTaxDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_tax_title, R.string.tutorial_tax_content, new TutorialTaxAction(this), true);
	}

	public void showTutorialEndDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.tutorial_end_title, R.string.tutorial_end_content, new TutorialEndAction(this), true);
	}

	/**
	 * The flag is false, so only OK runs RateAction.
	 */
	public void showRateDialog() {
		show();
		okButton.setText(R.string.rate);
		showWithCallback(R.string.title_rate, R.string.info_rate, new RateAction(this), false);
	}

	/**
	 * Resolves both resource ids through context, then hands off to setupDialog.
	 */
	private void showWithCallback(int titleId, int contentId, ConfirmAction action, boolean dimissByHimself) {
		setupDialog(context.getString(titleId), context.getString(contentId), action, dimissByHimself);
	}

	/**
	 * With a non-null action, both the OK listener and the dismiss listener are replaced, so an
	 * earlier showing's action is not bound to later content.
	 */
	private void setupDialog(String title, String content, ConfirmAction action, boolean dismissByHimself) {
		// Reset before binding, so an OK press from an earlier showing does not stop the new
		// ConfirmDismissListener.
		actionTaken = false;
		iconView.setVisibility(View.GONE);
		titleView.setText(title);
		messageView.setText(content);
		if (action != null) {
			okButton.setOnClickListener(new ConfirmClickListener(this, action));
			// when set, closing the dialog without pressing OK still runs the action
			if (dismissByHimself) {
				setOnDismissListener(new ConfirmDismissListener(this, action));
			} else {
				setOnDismissListener(new EmptyDismissListener(this));
			}
		} else {
			// A null action clears only the OK listener; the previous dismiss listener stays in
			// place.
			okButton.setOnClickListener(null);
		}
	}

	/**
	 * Also hides the icon after Dialog's own dismissal.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		iconView.setVisibility(View.GONE);
	}

	/**
	 * Returning true consumes the key, so neither search nor back can close the dialog; only the
	 * buttons or code can.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GameHelper.isSearchKey(keyCode)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * KpsCenter.newCount is turned into text before formatting; NewKpsAction runs on OK or on any
	 * close.
	 */
	public void showNewKpsDialog() {
		show();
		okButton.setText(R.string.ok);
		String info = MessageFormat.format(context.getString(R.string.info_new_kps), com.solbelor.kps.KpsCenter.newCount + "");
		setupDialog(context.getString(R.string.title_new_kps), info, new NewKpsAction(this), true);
	}

	/**
	 * With true, TapjoyGemsAction also runs when the dialog is closed by the image.
	 */
	public void showTapjoyGemsDialog() {
		show();
		okButton.setText(R.string.ok);
		showWithCallback(R.string.title_tapjoy_gems, R.string.info_tapjoy_gems, new TapjoyGemsAction(this), true);
	}
}
