package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.helper.GameHelper;

/**
 * Background work for TutorialVisitAction: it loads the game through GameHelper with the dialog's
 * handler and a fixed string argument, then calls MapCamera.enterScrollView, both off the UI
 * thread.
 */
final class FeedPostThread extends Thread {
	final TutorialVisitAction action;

	FeedPostThread(TutorialVisitAction tutorialvisitaction) {
		action = tutorialvisitaction;
	}

	@Override
	public void run() {
		GameHelper.loadGameAfterRegister(action.dialog.handler, "123456789012345");
		MapCamera.enterScrollView();
	}
}
