/*
 * Background thread that prepares at most two promoted-game slots. It takes the first one or two
 * entries from GameAdCenter, wraps each in a GameAdSlot and downloads its icon. The result is
 * always published to GameState.reservedSlots, as an empty list when no games came back.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.gamelist.remote.model.GameInfo;
import com.solbelor.promotion.GameAdCenter;
import com.solbelor.promotion.GameAdSlot;

import java.util.LinkedList;
import java.util.List;

final class LoadingListThread extends Thread {

	final LoadingActivity activity;

	LoadingListThread(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<GameInfo> allSlots = GameAdCenter.getGames();
		final List<GameAdSlot> slots = new LinkedList<GameAdSlot>();
		final List<GameInfo> firstSlots = new LinkedList<GameInfo>();

		if (allSlots != null && allSlots.size() > 0) {
			if (allSlots.size() < 2) {
				GameInfo slot = allSlots.get(0);
				firstSlots.add(slot);
			} else {
				GameInfo slot = allSlots.get(0);
				firstSlots.add(slot);
				slot = allSlots.get(1);
				firstSlots.add(slot);
			}

			if (firstSlots.size() > 0) {
				for (GameInfo slot1 : firstSlots) {
					GameAdSlot slot2 = new GameAdSlot();
					slot2.info = slot1;
					slots.add(slot2);
				}

				for (GameAdSlot slot : slots) {
					// Icons are downloaded one after another on this thread, so publishing waits
					// for every download.
					slot.icon = LoadingActivity.downloadBitmap(slot.info.iconUrl);
				}
			}
		}

		GameState.reservedSlots = slots;
	}
}
