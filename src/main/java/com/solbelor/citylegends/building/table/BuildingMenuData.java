/*
 * Fills the static tables the building menu draws from: for each of `count` slots, a side and a
 * front image in entries, an R.string id in column 0 of BalanceTables.unitLevels, and an icon.
 * Slots 0 to 39 are fixed and bound to CityBitmaps images. Slots from 40 up are filled in order
 * from CacheManager.publicItems, with a generic item bitmap and ResourceCache.unknownBuildingText
 * once the cache runs short. Callers set count, then call resize so the arrays have room, then
 * load. Frames of cached items in mode 1 are also registered in GameState.activeItems.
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

public final class BuildingMenuData {
	/**
	 * Holds display names for the extra slots only, so names[k] belongs to slot 40 + k. It stays
	 * null until resize runs with count above 40.
	 */
	public static Object[] names;
	/**
	 * Number of menu slots; the 40 built-in slots are the floor, and any higher value has to be
	 * set before resize and load.
	 */
	public static int count = 40;
	/**
	 * One row per slot: column 0 is the side image and column 1 the front image. It is typed
	 * Object because cached frames stored here are cast to Sprite, while fallback images are cast
	 * back to Bitmap for icons.
	 */
	public static Object[][] entries;
	public static Bitmap[] icons;

	static {
		// Sized at 40 rows rather than count, so only resize can make room for slots past 39.
		entries = new Object[40][2];
		icons = new Bitmap[count];
	}

	public static void resize() {
		// A count of 40 or less leaves the arrays untouched. A larger count replaces all three
		// with empty arrays, dropping whatever load filled in before, so load has to run again
		// afterward.
		if (count > 40) {
			entries = new Object[count][2];
			icons = new Bitmap[count];
			names = new Object[count - 40];
		}
	}

	/**
	 * Writes rows up to count - 1 in entries and icons, so whenever count is above 40 it must
	 * follow resize.
	 */
	public static void load() {
		// built-in entries, images
		entries[0][0] = CityBitmaps.smallStore1Side;
		entries[0][1] = CityBitmaps.smallStore1Front;
		entries[2][0] = CityBitmaps.cafe3Side;
		entries[2][1] = CityBitmaps.cafe3Front;
		entries[3][0] = CityBitmaps.store4Side;
		entries[3][1] = CityBitmaps.store4Front;
		entries[4][0] = CityBitmaps.chineseRestaurant5Side;
		entries[4][1] = CityBitmaps.chineseRestaurant5Front;
		entries[6][0] = CityBitmaps.bar8Side;
		entries[6][1] = CityBitmaps.bar8Front;
		entries[36][0] = CityBitmaps.seafoodHouseSide;
		entries[36][1] = CityBitmaps.seafoodHouseFront;
		entries[8][1] = CityBitmaps.library10Front;
		entries[8][0] = CityBitmaps.library10Side;
		entries[9][0] = CityBitmaps.bikiniStore11Side;
		entries[9][1] = CityBitmaps.bikiniStore11Front;
		entries[11][0] = CityBitmaps.fireStation13Side;
		entries[11][1] = CityBitmaps.fireStation13Front;
		entries[12][0] = CityBitmaps.policeStation14Side;
		entries[12][1] = CityBitmaps.policeStation14Front;
		entries[14][1] = CityBitmaps.supermarket16Front;
		entries[14][0] = CityBitmaps.supermarket16Side;
		entries[15][0] = CityBitmaps.mall17Side;
		entries[15][1] = CityBitmaps.mall17Front;
		entries[17][0] = CityBitmaps.school19Side;
		entries[17][1] = CityBitmaps.school19Front;
		// Single-image buildings such as this one fill only the front column and leave column 0
		// null.
		entries[18][1] = CityBitmaps.stadium20;
		entries[20][0] = CityBitmaps.hospital22Side;
		entries[20][1] = CityBitmaps.hospital22Front;
		entries[22][0] = CityBitmaps.bank24Side;
		entries[22][1] = CityBitmaps.bank24Front;
		entries[37][1] = CityBitmaps.powerStation;
		
		entries[23][0] = CityBitmaps.hotel25Side;
		entries[23][1] = CityBitmaps.hotel25Front;
		entries[24][1] = CityBitmaps.institute26;
		entries[25][0] = CityBitmaps.seniorHotel27Side;
		entries[25][1] = CityBitmaps.seniorHotel27Front;
		entries[27][0] = CityBitmaps.cityHall29Side;
		entries[27][1] = CityBitmaps.cityHall29Front;
		entries[28][0] = CityBitmaps.airport30Side;
		entries[28][1] = CityBitmaps.airport30Front;
		entries[38][0] = CityBitmaps.castleHotelSide;
		entries[38][1] = CityBitmaps.castleHotelFront;

		entries[1][0] = CityBitmaps.newsstand2Side;
		entries[1][1] = CityBitmaps.newsstand2Front;
		entries[5][0] = CityBitmaps.barbershop7Side;
		entries[5][1] = CityBitmaps.barbershop7Front;
		entries[7][0] = CityBitmaps.gasStation9Side;
		entries[7][1] = CityBitmaps.gasStation9Front;
		entries[10][0] = CityBitmaps.subwayStation12Side;
		entries[10][1] = CityBitmaps.subwayStation12Front;
		entries[13][0] = CityBitmaps.emergencyCenter15Side;
		entries[13][1] = CityBitmaps.emergencyCenter15Front;
		entries[19][0] = CityBitmaps.office21Side;
		entries[19][1] = CityBitmaps.office21Front;
		entries[16][0] = CityBitmaps.newspaper18Side;
		entries[16][1] = CityBitmaps.newspaper18Front;
		entries[21][0] = CityBitmaps.seniorOffice23Side;
		entries[21][1] = CityBitmaps.seniorOffice23Front;
		entries[26][0] = CityBitmaps.businessCenter28Side;
		entries[26][1] = CityBitmaps.businessCenter28Front;
		entries[29][0] = CityBitmaps.empireStateBuilding31Side;
		entries[29][1] = CityBitmaps.empireStateBuilding31Front;
		entries[30][1] = CityBitmaps.bigBen32;
		entries[31][1] = CityBitmaps.kremlin33;
		entries[32][1] = CityBitmaps.templeOfHeaven34;
		entries[33][1] = CityBitmaps.colosseum35;
		entries[34][1] = CityBitmaps.eiffelTower36;
		entries[35][0] = CityBitmaps.burjAlArab37Side;
		entries[35][1] = CityBitmaps.burjAlArab37Front;
		entries[39][0] = CityBitmaps.dubaiHotelSide;
		entries[39][1] = CityBitmaps.dubaiHotelFront;

		// extra entries come from the cached public items
		if (count > 40) {
			// A null cache counts as zero items, so every extra slot takes the fallback branch.
			int all = (CacheManager.publicItems != null) ? CacheManager.publicItems
					.size() : 0;
			for (int i = 40; i < count; i++) {
				// Slot i maps to cached item i - 40. For example, with count 43 and two cached
				// items, slots 40 and 41 take items 0 and 1, and slot 42 falls back.
				if (all > i - 40) {
					// The first frame becomes the front image and an optional second frame the
					// side image; an item with one frame leaves column 0 null.
					entries[i][1] = CacheManager.publicItems.get(i - 40).frames.get(0);
					if (CacheManager.publicItems.get(i - 40).mode == 1) {
						// The Sprite registered here is the same object stored in the table.
						GameState.activeItems.add((Sprite) entries[i][1]);
					}
					if (CacheManager.publicItems.get(i - 40).frames
							.size() > 1) {
						entries[i][0] = CacheManager.publicItems.get(i - 40).frames
								.get(1);
						if (CacheManager.publicItems.get(i - 40).mode == 1) {
							GameState.activeItems.add((Sprite) entries[i][0]);
						}
					}
				} else {
					// Without a cached item, both sides share one generic bitmap from
					// GameHelper.getItemBitmap(3, i), and column 10 of that slot's unitLevels row
					// is set to 0.
					entries[i][1] = GameHelper.getItemBitmap(3, i);
					entries[i][0] = entries[i][1];
					BalanceTables.unitLevels[i][10] = 0;
				}
			}
		}

		// names
		BalanceTables.unitLevels[0][0] = R.string.bn_small_store;
		// Like the row above, column 0 of each unitLevels row receives the R.string id used as
		// that slot's name.
		BalanceTables.unitLevels[2][0] = R.string.bn_cafe;
		BalanceTables.unitLevels[3][0] = R.string.bn_store;
		BalanceTables.unitLevels[4][0] = R.string.bn_chinese_restaurant;
		BalanceTables.unitLevels[6][0] = R.string.bn_bar;
		BalanceTables.unitLevels[8][0] = R.string.bn_library;
		BalanceTables.unitLevels[9][0] = R.string.bn_bikini_store;
		BalanceTables.unitLevels[11][0] = R.string.bn_fire_station;
		BalanceTables.unitLevels[12][0] = R.string.bn_police_station;
		BalanceTables.unitLevels[14][0] = R.string.bn_supermarket;
		BalanceTables.unitLevels[15][0] = R.string.bn_mall;
		BalanceTables.unitLevels[17][0] = R.string.bn_school;
		BalanceTables.unitLevels[18][0] = R.string.bn_stadium;
		BalanceTables.unitLevels[20][0] = R.string.bn_hospital;
		BalanceTables.unitLevels[22][0] = R.string.bn_bank;
		BalanceTables.unitLevels[23][0] = R.string.bn_hotel;
		BalanceTables.unitLevels[24][0] = R.string.bn_research_institute;
		BalanceTables.unitLevels[25][0] = R.string.bn_senior_hotel;
		BalanceTables.unitLevels[27][0] = R.string.bn_city_hall;
		BalanceTables.unitLevels[28][0] = R.string.bn_airport;
		
		BalanceTables.unitLevels[1][0] = R.string.bn_newsstand;
		BalanceTables.unitLevels[5][0] = R.string.bn_barbershop;
		BalanceTables.unitLevels[7][0] = R.string.bn_gas_station;
		BalanceTables.unitLevels[10][0] = R.string.bn_subway_station;
		BalanceTables.unitLevels[13][0] = R.string.bn_emergency_center;
		BalanceTables.unitLevels[19][0] = R.string.bn_office;
		BalanceTables.unitLevels[16][0] = R.string.bn_newspaper;
		BalanceTables.unitLevels[21][0] = R.string.bn_senior_office;
		BalanceTables.unitLevels[26][0] = R.string.bn_business_center;
		BalanceTables.unitLevels[29][0] = R.string.bn_empire_state_building;
		
		BalanceTables.unitLevels[30][0] = R.string.bn_big_ben;
		BalanceTables.unitLevels[31][0] = R.string.bn_kremlin;
		BalanceTables.unitLevels[32][0] = R.string.bn_temple_of_heaven;
		BalanceTables.unitLevels[33][0] = R.string.bn_colosseum;
		BalanceTables.unitLevels[34][0] = R.string.bn_eiffel_tower;
		BalanceTables.unitLevels[35][0] = R.string.bn_burj_al_arab;
		// Rows 36 to 39 come with a data pack; the built-in table has 36 rows.
		if (BalanceTables.unitLevels.length > 36) BalanceTables.unitLevels[36][0] = R.string.bn_seafood_house;
		if (BalanceTables.unitLevels.length > 37) BalanceTables.unitLevels[37][0] = R.string.bn_power_station;
		if (BalanceTables.unitLevels.length > 38) BalanceTables.unitLevels[38][0] = R.string.bn_castle_hotel;
		if (BalanceTables.unitLevels.length > 39) BalanceTables.unitLevels[39][0] = R.string.bn_dubai_hotel;

		if (count > 40) {
			int all = (CacheManager.publicItems != null) ? CacheManager.publicItems
					.size() : 0;
			// The loop runs from 0 rather than 40 because names only covers the extra slots.
			for (int i = 0; i < count - 40; i++) {
				if (i < all) {
					// names[i] names slot 40 + i. In the count 43 example, names[0] and names[1]
					// get the two item names and names[2] gets unknownBuildingText.
					names[i] = CacheManager.publicItems.get(i).name;
				} else {
					names[i] = ResourceCache.unknownBuildingText;
				}
			}
		}

		// icons
		icons[0] = CityBitmaps.smallStore1Front;
		// Built-in icons reuse each slot's front image, the same Bitmap stored in entries[k][1].
		icons[2] = CityBitmaps.cafe3Front;
		icons[3] = CityBitmaps.store4Front;
		icons[4] = CityBitmaps.chineseRestaurant5Front;
		icons[6] = CityBitmaps.bar8Front;
		icons[36] = CityBitmaps.seafoodHouseFront;
		icons[8] = CityBitmaps.library10Front;
		icons[9] = CityBitmaps.bikiniStore11Front;
		icons[11] = CityBitmaps.fireStation13Front;
		icons[12] = CityBitmaps.policeStation14Front;
		icons[14] = CityBitmaps.supermarket16Front;
		icons[15] = CityBitmaps.mall17Front;
		icons[17] = CityBitmaps.school19Front;
		icons[18] = CityBitmaps.stadium20;
		icons[20] = CityBitmaps.hospital22Front;
		icons[22] = CityBitmaps.bank24Front;
		icons[37] = CityBitmaps.powerStation;
		icons[23] = CityBitmaps.hotel25Front;
		icons[24] = CityBitmaps.institute26;
		icons[25] = CityBitmaps.seniorHotel27Front;
		icons[27] = CityBitmaps.cityHall29Front;
		icons[28] = CityBitmaps.airport30Front;
		icons[38] = CityBitmaps.castleHotelFront;

		icons[1] = CityBitmaps.newsstand2Front;
		icons[5] = CityBitmaps.barbershop7Front;
		icons[7] = CityBitmaps.gasStation9Front;
		icons[10] = CityBitmaps.subwayStation12Front;
		icons[13] = CityBitmaps.emergencyCenter15Front;
		icons[19] = CityBitmaps.office21Front;
		icons[16] = CityBitmaps.newspaper18Front;
		icons[21] = CityBitmaps.seniorOffice23Front;
		icons[26] = CityBitmaps.businessCenter28Front;
		icons[29] = CityBitmaps.empireStateBuilding31Front;
		icons[30] = CityBitmaps.bigBen32;
		icons[31] = CityBitmaps.kremlin33;
		icons[32] = CityBitmaps.templeOfHeaven34;
		icons[33] = CityBitmaps.colosseum35;
		icons[34] = CityBitmaps.eiffelTower36;
		icons[35] = CityBitmaps.burjAlArab37Front;
		icons[39] = CityBitmaps.dubaiHotelFront;

		if (count > 40) {
			int all = (CacheManager.publicItems != null) ? CacheManager.publicItems
					.size() : 0;
			for (int i = 40; i < count; i++) {
				if (i - 40 < all) {
					// Cached items supply their icon from their own image field rather than a
					// frame.
					icons[i] = CacheManager.publicItems.get(i - 40).image;
				} else {
					// Reuses the fallback bitmap that the entries loop stored, so that loop has to
					// run before this one.
					icons[i] = (Bitmap) entries[i][1];
				}
			}
		}
	}
}
