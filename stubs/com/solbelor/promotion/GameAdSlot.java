/* Stand-in for the maker's "more games" service (com.solbelor.promotion): a listed game with its downloaded icon. */
package com.solbelor.promotion;

import android.graphics.Bitmap;

import com.solbelor.gamelist.remote.model.GameInfo;

public final class GameAdSlot {
	public GameInfo info;
	public Bitmap icon;

	public GameAdSlot() {
	}
}
