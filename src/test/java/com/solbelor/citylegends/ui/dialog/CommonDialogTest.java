package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common dialog behind PanelController runs its action once, on OK or, where set up so, on any close. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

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
		assertFalse(DialogHub.baseDialog.isShowing());
	}

	@Test
	public void theCloseButtonRunsItOnlyWhereTheDialogSaysSo() {
		// The server-maintenance dialog quits on any close.
		PanelController.showWarningDialog(count);
		DialogHub.baseDialog.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
		// A later configuration without it: closing runs nothing, not the earlier action either.
		DialogHub.baseDialog.showAddFriendDialog("000000000000002");
		DialogHub.baseDialog.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
	}

	@Test
	public void beforeTheImagesLoadTheLayoutsBackgroundsStay() {
		ResourceCache.dialogBgDrawable = null;
		ResourceCache.buttonBgDrawable = null;
		PanelController.showWarningDialog(count);
		assertNotNull(DialogHub.baseDialog.findViewById(R.id.common_bg).getBackground());
		assertNotNull(DialogHub.baseDialog.findViewById(R.id.btnOk).getBackground());
	}
}
