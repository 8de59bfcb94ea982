/*
 * Tests DialogHub.baseDialog, the one dialog that PanelController reconfigures for each message.
 * The tests cover which buttons run the ConfirmAction, that a later configuration drops an earlier
 * action, that the not-enough-gems dialog leads to the gem shop only through OK, and how the
 * background drawables behave when the shared images are missing or were last drawn at another
 * size. Before each test PanelController is set up with a newly created activity. The runs counter
 * records each time the action runs.
 */
package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The common dialog behind PanelController runs its action once, on OK or, where set up so, on any close. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

	/**
	 * A one-element array lets the anonymous action increment it. JUnit makes a new instance for
	 * each test, so the count starts at 0 every time.
	 */
	private final int[] runs = new int[1];
	private final ConfirmAction count = new ConfirmAction() {
		public void onConfirm() {
			runs[0]++;
		}
	};

	@Before
	public void loadingScreen() {
		PanelController.init(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void okRunsTheActionOnceAndCloses() {
		PanelController.showExitDialog(count);
		DialogHub.baseDialog.findViewById(R.id.btnOk).performClick();
		assertEquals(1, runs[0]);
		// OK also dismisses the dialog after running the action.
		assertFalse(DialogHub.baseDialog.isShowing());
	}

	@Test
	public void theCloseButtonRunsItOnlyWhereTheDialogSaysSo() {
		// The server-maintenance dialog quits on any close.
		PanelController.showWarningDialog(count);
		DialogHub.baseDialog.findViewById(R.id.btn_close).performClick();
		// Runs whatever the close left on the main looper before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
		// A later configuration without it: closing runs nothing, not the earlier action either.
		DialogHub.baseDialog.showAddFriendDialog("000000000000002");
		DialogHub.baseDialog.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The count stays at 1: the close ran neither a new action nor the earlier one.
		assertEquals(1, runs[0]);
	}

	@Test
	public void theNotEnoughGemsDialogOpensTheGemShopOnBuyButNotOnClose() {
		// The panels come from TileSelector.initPanels, including the DialogHub.gemShopDialog
		// checked below.
		TileSelector.initPanels(Robolectric.buildActivity(Activity.class).setup().get());
		PanelController.showNotEnoughGems();
		DialogHub.baseDialog.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(DialogHub.gemShopDialog.isShowing());
		PanelController.showNotEnoughGems();
		DialogHub.baseDialog.findViewById(R.id.btnOk).performClick();
		assertTrue(DialogHub.gemShopDialog.isShowing());
	}

	@Test
	public void beforeTheImagesLoadTheLayoutsBackgroundsStay() {
		// With both shared drawables null, the dialog must keep the backgrounds from its layout
		// instead of setting null.
		ResourceCache.dialogBgDrawable = null;
		ResourceCache.buttonBgDrawable = null;
		PanelController.showWarningDialog(count);
		assertNotNull(DialogHub.baseDialog.findViewById(R.id.common_bg).getBackground());
		assertNotNull(DialogHub.baseDialog.findViewById(R.id.btnOk).getBackground());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void itsBackgroundFillsItAfterADialogOfAnotherSizeShowedTheSameImage() {
		// One 420x280 image is shared by the common dialog and the QuestDialog, which are drawn at
		// different sizes.
		ResourceCache.dialogBgDrawable = new BitmapDrawable(Bitmap.createBitmap(420, 280, Bitmap.Config.ARGB_8888));
		QuestDialog task = new QuestDialog(DialogHub.baseDialog.getContext());
		DialogHub.baseDialog.showAddFriendDialog("000000000000002");
		drawn(DialogHub.baseDialog);
		task.show();
		drawn(task);
		DialogHub.baseDialog.showAddFriendDialog("000000000000002");
		View background = drawn(DialogHub.baseDialog).findViewById(R.id.common_bg);
		// After the common dialog shows again, the shared drawable's bounds must match this view's
		// size, not the size QuestDialog last gave it.
		assertEquals(new Rect(0, 0, background.getWidth(), background.getHeight()), background.getBackground().getBounds());
	}

	/**
	 * Idles the main looper, then draws the decor view into an 800x480 canvas so that layout and
	 * drawing have both run, and returns that view for lookups.
	 */
	private static View drawn(Dialog dialog) {
		shadowOf(Looper.getMainLooper()).idle();
		View window = dialog.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		return window;
	}
}
