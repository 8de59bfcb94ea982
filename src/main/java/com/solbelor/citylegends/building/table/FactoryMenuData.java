/*
 * Builds the factory menu tables on the same scheme as the building menu, but with a single
 * built-in slot. Slot 0 is the market image, named by R.string.bn_factory in column 0 of
 * BalanceTables.tutorialLevels. Slots from 1 up come in order from CacheManager.marketItems,
 * falling back to GameHelper.getItemBitmap(2, i) and ResourceCache.unknownBuildingText. Callers
 * set count, then call resize, then load.
 */
package com.solbelor.citylegends.building.table;

import android.graphics.Bitmap;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.cache2.CityBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends2.R;

public final class FactoryMenuData {
	public static Object[] names;
	public static int count = 1;
	public static Object[][] entries;
	public static Bitmap[] icons;

	static {
		// Only one row exists until resize runs with count above 1.
		entries = new Object[1][2];
		icons = new Bitmap[count];
	}

	public static void resize() {
		if (count > 1) {
			entries = new Object[count][2];
			icons = new Bitmap[count];
			names = new Object[count - 1];
		}
	}

	public static void load() {
		// built-in entry, images
		entries[0][0] = CityBitmaps.market;
		// The market uses one image for both side and front.
		entries[0][1] = CityBitmaps.market;

		// extra entries come from the cached market items
		if (count > 1) {
			int all = (CacheManager.marketItems != null) ? CacheManager.marketItems.size()
					: 0;

			for (int i = 1; i < count; i++) {
				// Slot i maps to market item i - 1. For example, with count 3 and one cached item,
				// slot 1 takes item 0's frames, while slot 2 falls back and clears column 10 of
				// tutorialLevels row 2.
				if (all > i - 1) {
					entries[i][1] = CacheManager.marketItems.get(i - 1).frames.get(0);
					if (CacheManager.marketItems.get(i - 1).mode == 1) {
						GameState.activeItems.add((Sprite) entries[i][1]);
					}
					if (CacheManager.marketItems.get(i - 1).frames.size() > 1) {
						entries[i][0] = CacheManager.marketItems.get(i - 1).frames.get(1);
						if (CacheManager.marketItems.get(i - 1).mode == 1) {
							GameState.activeItems.add((Sprite) entries[i][0]);
						}
					}
				} else {
					entries[i][1] = GameHelper.getItemBitmap(2, i);
					entries[i][0] = entries[i][1];
					BalanceTables.tutorialLevels[i][10] = 0;
				}
			}
		}

		// names
		BalanceTables.tutorialLevels[0][0] = R.string.bn_factory;

		if (count > 1) {
			int all = (CacheManager.marketItems != null) ? CacheManager.marketItems
					.size() : 0;

			for (int i = 0; i < count - 1; i++) {
				if (i < all) {
					// names[i] belongs to slot i + 1, since slot 0 is named through tutorialLevels
					// instead.
					names[i] = CacheManager.marketItems.get(i).name;
				} else {
					names[i] = ResourceCache.unknownBuildingText;
				}
			}
		}

		// icons
		icons[0] = CityBitmaps.market;

		if (count > 1) {
			int all = (CacheManager.marketItems != null) ? CacheManager.marketItems.size() : 0;

			for (int i = 1; i < count; i++) {
				if (i - 1 < all) {
					icons[i] = CacheManager.marketItems.get(i - 1).image;
				} else {
					// Reuses the fallback bitmap stored in entries[i][1], so the entries loop has
					// to come first.
					icons[i] = (Bitmap) entries[i][1];
				}
			}
		}
	}
}
