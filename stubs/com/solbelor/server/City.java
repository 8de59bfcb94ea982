/* Stand-in for the game's server: one player's city as the server keeps it, built only from what
 * that player's client (and other players' calls) sent. */
package com.solbelor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class City {
	final String uid;
	String fid = "";
	String name;
	int avatar;
	int coins;
	int gems;
	int experience;
	int mapSize = 14;
	/** Set for a city seen for the first time; the next login reply carries it as debug and clears it. */
	boolean fresh;
	/** A sample city: a visit to it runs as in the tutorial. */
	boolean tutorial;
	/** Buildings by uuid, in the order they came (BuildingInfo JSON, with its product if any). */
	final Map<String, JSONObject> buildings = new LinkedHashMap<String, JSONObject>();
	/** The storage box: StorageItem JSON {C category, T index, CT count, TG time}. */
	JSONArray storage = new JSONArray();
	final Set<String> friends = new LinkedHashSet<String>();
	final Set<String> likedBy = new LinkedHashSet<String>();
	/** Friend requests (type 2) and presents (type 7) waiting for an answer. */
	final List<JSONObject> inbox = new ArrayList<JSONObject>();
	/** Notices (type 3) of what others did: delivered once with the inbox, kept as the news. */
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	int unreadNotices;
	final List<JSONObject> wall = new ArrayList<JSONObject>();
	/** Number of the current quest, from 1. */
	int quest = 1;
	/** The server's day of the last login (-1 before the first) and the days in a row up to it. */
	long loginDay = -1;
	int loginDays;
	/** Paid for rating the game; paid for visiting the server's link (an offer-gems claim). */
	boolean rated;
	boolean linkPaid;

	City(String uid) {
		this.uid = uid;
		this.name = "Mayor " + uid.substring(Math.max(0, uid.length() - 4));
	}

	/** Sum of one column of the balance rows of every building (3 population, 2 happiness). */
	int total(World world, int column) {
		int sum = 0;
		for (JSONObject b : buildings.values()) {
			int[] row = world.row(b.optInt("kind"), b.optInt("index"));
			if (row != null)
				sum += row[column];
		}
		return sum;
	}

	/** The player block of the own login reply (read by PlayerStats: food is the gems, stone the level from 0). */
	JSONObject own(World world) throws JSONException {
		return new JSONObject().put("fid", fid).put("cityLevel", avatar).put("avatar", avatar)
				.put("playerName", name).put("nickname", name).put("coins", coins).put("food", gems)
				.put("experience", experience).put("stone", world.level(experience) - 1);
	}

	/**
	 * Another player's block as a visit and the user lists read it (PlayerState, FriendDialog):
	 * cityTitle the uid, cityName the name, playerType the portrait, level the map size,
	 * population + 1 the player level, rank the likes, stars 1 when the viewer may send a gift.
	 */
	JSONObject asOther(World world, City viewer) throws JSONException {
		return new JSONObject().put("fid", fid).put("cityTitle", uid).put("cityName", name)
				.put("cityCode", fid).put("playerName", name).put("playerType", avatar).put("avatar", avatar)
				.put("level", mapSize).put("population", world.level(experience) - 1)
				.put("rank", likedBy.size()).put("fans", likedBy.size()).put("experience", experience)
				.put("coins", coins).put("gems", total(world, 3))
				.put("stars", viewer != null && friends.contains(viewer.uid) ? 1 : 0);
	}

	JSONArray buildingList() {
		return new JSONArray(buildings.values());
	}
}
