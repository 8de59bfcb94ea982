/* Stand-in for the game's server: every call NetworkCenter makes, answered from the cities kept in
 * memory, which only the clients' own calls change (plus the sample cities seeded at start). The
 * balance rows, level table and offers are those of the content pack the server hands out. */
package com.solbelor.server;

import com.solbelor.citylegends.data.GameConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class World {
	static final int OK = 200;
	static final int BAD_REQUEST = 400;
	static final int NOT_FOUND = 404;
	static final int CONFLICT = 409;

	private final Map<String, City> cities = new TreeMap<String, City>();
	/** The balance rows by building kind 1..5 (classMeta.dat HD, MD, PD, DD, CD). */
	private final int[][][] tables = new int[6][][];
	private final int[] levelExp;
	private final int costBase;
	private final double multiplier;
	private final JSONArray coinOffers;
	private final JSONArray gemOffers;
	/** The goods a market makes (classMeta.dat's fourth line): 1 experience, 2 sale coins, 3 cost. */
	private final int[][] goods;
	private final int speedUpGems;
	/** The map sizes' prices (classMeta.dat's third line, EA): coins of size s in row s - 14 column 2, gems in row s - 13 column 4. */
	private final JSONArray landPrices;
	private final JSONArray quests;
	/** The buildings a new city starts with (the market the tutorial's second step points at). */
	private final JSONArray newCity;
	/** The locator's status (status.json: serverstatus 0 running, 1 maintenance, 2 new version with its link and text), read at each call. */
	private final File status;
	private long nextId = 1;
	/** The daily login reward: coins a day in a row, up to the sixth. */
	static final int DAILY_COINS = 100;
	/** The shop's sale (the price factor), the gems for rating the game and the link to visit for gems. */
	static final double DISCOUNT = 0.8;
	static final int RATE_GEMS = 5;
	static final String LINK = "http://example.com/citylegends";
	static final int LINK_GEMS = 3;
	/** Days the server's clock is ahead of the machine's (GameServer.passDays). */
	long daysPassed;

	World(File dir) throws IOException, JSONException {
		String[] meta = read(new File(dir, "classMeta.dat")).split("\r?\n");
		JSONObject balance = new JSONObject(meta[0]);
		String[] keys = { null, "HD", "MD", "PD", "DD", "CD" };
		for (int kind = 1; kind <= 5; kind++) {
			JSONArray rows = balance.getJSONArray(keys[kind]);
			tables[kind] = new int[rows.length()][];
			for (int i = 0; i < rows.length(); i++)
				tables[kind][i] = ints(rows.getJSONArray(i));
		}
		JSONObject settings = new JSONObject(meta[1]);
		levelExp = ints(settings.getJSONArray("LX"));
		costBase = settings.getInt("GTC");
		multiplier = settings.getDouble("SD");
		coinOffers = settings.getJSONArray("BCID");
		gemOffers = settings.getJSONArray("BGID");
		speedUpGems = settings.getInt("DSGC");
		landPrices = new JSONObject(meta[2]).getJSONArray("EA");
		JSONArray rows = new JSONObject(meta[3]).getJSONArray("PD");
		goods = new int[rows.length()][];
		for (int i = 0; i < rows.length(); i++)
			goods[i] = ints(rows.getJSONArray(i));
		quests = new JSONArray(read(new File(dir, "quests.json")));
		JSONArray seeds = new JSONArray(read(new File(dir, "players.json")));
		for (int i = 0; i < seeds.length(); i++) {
			JSONObject s = seeds.getJSONObject(i);
			City c = new City(s.getString("uid"));
			c.fid = s.getString("fid");
			c.name = s.getString("name");
			c.avatar = s.getInt("avatar");
			c.coins = s.getInt("coins");
			c.gems = s.getInt("gems");
			c.experience = s.getInt("experience");
			c.tutorial = s.optBoolean("tutorial");
			build(c, s.getJSONArray("buildings"));
			cities.put(c.uid, c);
		}
		// what waits for a sample city at its login: friend requests ["uid"] and presents ["uid", kind, index]
		for (int i = 0; i < seeds.length(); i++) {
			City c = cities.get(seeds.getJSONObject(i).getString("uid"));
			JSONArray requests = seeds.getJSONObject(i).optJSONArray("requests");
			JSONArray presents = seeds.getJSONObject(i).optJSONArray("presents");
			for (int j = 0; requests != null && j < requests.length(); j++)
				requestFriend(c, cities.get(requests.getString(j)));
			for (int j = 0; presents != null && j < presents.length(); j++)
				present(c, cities.get(presents.getJSONArray(j).getString(0)), presents.getJSONArray(j).getInt(1), presents.getJSONArray(j).getInt(2));
		}
		newCity = new JSONArray(read(new File(dir, "newcity.json")));
		status = new File(System.getProperty("citylegends.status", new File(dir, "status.json").getPath()));
	}

	/** Puts buildings [kind, index, tileX, tileY] into a city, at level 1. */
	private static void build(City c, JSONArray list) throws JSONException {
		for (int j = 0; j < list.length(); j++) {
			JSONArray b = list.getJSONArray(j);
			String uuid = c.uid + "-" + j;
			c.buildings.put(uuid, new JSONObject().put("uuid", uuid).put("kind", b.getInt(0))
					.put("index", b.getInt(1)).put("tileX", b.getInt(2)).put("tileY", b.getInt(3)).put("level", 1));
		}
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static int[] ints(JSONArray a) throws JSONException {
		int[] v = new int[a.length()];
		for (int i = 0; i < v.length; i++)
			v[i] = a.getInt(i);
		return v;
	}

	int[] row(int kind, int index) {
		return kind < 1 || kind > 5 || index < 0 || index >= tables[kind].length ? null : tables[kind][index];
	}

	/** The player level for an experience total, from 1, by the level table. */
	int level(int experience) {
		int level = 1;
		while (level < levelExp.length && levelExp[level] <= experience)
			level++;
		return level;
	}

	private static JSONObject status(int code) throws JSONException {
		return new JSONObject().put("gameStatus", code);
	}

	synchronized String state(String uid) {
		City c = cities.get(uid);
		return c == null ? "" : "coins " + c.coins + "  gems " + c.gems + "  map " + c.mapSize + "  buildings "
				+ c.buildings.size() + "  box " + c.storage;
	}

	/** The caller's own city; a uid seen for the first time gets a new one with the game's start values. */
	private City self(String uid) throws JSONException {
		City c = cities.get(uid);
		if (c == null) {
			c = new City(uid);
			build(c, newCity);
			c.coins = GameConfig.startCash;
			c.gems = GameConfig.startPoints;
			c.experience = levelExp[Math.max(0, GameConfig.startLevel - 1)];
			c.fresh = true;
			// a friend id of its own, as the sample cities have: the next number no city holds
			for (int n = 1000 + cities.size(); c.fid.length() == 0; n++)
				if (byFid(String.valueOf(n)) == null)
					c.fid = String.valueOf(n);
			cities.put(uid, c);
		}
		return c;
	}

	private City byFid(String fid) {
		for (City c : cities.values())
			if (fid.length() > 0 && fid.equals(c.fid))
				return c;
		return null;
	}

	/** Another city named by uid; an empty uid is the caller's own. */
	private City other(City self, String uid) {
		return uid == null || uid.length() == 0 ? self : cities.get(uid);
	}

	private JSONObject message(int type, City from, String content) throws JSONException {
		return new JSONObject().put("id", nextId++).put("type", type).put("title", from.uid)
				.put("source", from.name).put("content", content).put("time", System.currentTimeMillis());
	}

	private void requestFriend(City to, City from) throws JSONException {
		to.inbox.add(message(2, from, from.name).put("count", from.avatar));
	}

	/** A present of the building of kind itemId and index count. */
	private void present(City to, City from, int itemId, int count) throws JSONException {
		to.inbox.add(message(7, from, from.uid).put("title", from.name).put("toWhoUid", to.uid).put("itemId", itemId).put("count", count));
	}

	private void notice(City to, City from, String what) throws JSONException {
		to.notices.add(message(3, from, what).put("title", from.name));
		to.unreadNotices++;
	}

	private JSONObject quest(int n) throws JSONException {
		return new JSONObject(quests.getJSONObject((n - 1) % quests.length()).toString()).put("id", n);
	}

	private JSONArray users(City viewer, List<City> list) throws JSONException {
		JSONArray a = new JSONArray();
		for (City c : list)
			a.put(c.asOther(this, viewer));
		return a;
	}

	private List<City> friends(City c) {
		List<City> list = new ArrayList<City>();
		for (String uid : c.friends)
			list.add(cities.get(uid));
		return list;
	}

	private JSONObject findBuildingWithProduct(City c, String uuid) {
		for (JSONObject b : c.buildings.values()) {
			JSONObject p = b.optJSONObject("product");
			if (p != null && uuid.equals(p.optString("id")))
				return b;
		}
		return null;
	}

	/** The row of the goods a product makes, or null (only type 0 has one, as the client reads it). */
	private int[] goods(JSONObject product) {
		int index = product.optInt("index", -1);
		return product.optInt("type") != 0 || index < 0 || index >= goods.length ? null : goods[index];
	}

	/** Charges a new building's coins and gems and credits its experience, as the client does: never below zero. */
	private void charge(City c, int[] row) {
		c.coins = Math.max(0, c.coins - row[4]);
		c.gems = Math.max(0, c.gems - row[5]);
		c.experience += row[1];
	}

	/** The auth server's calls, keyed by uid. */
	synchronized JSONObject auth(String method, JSONObject req, String logicUrl) throws JSONException, IOException {
		String uid = req.optString("uid");
		if (uid.length() == 0)
			return status(BAD_REQUEST);
		if ("locateLogicServer".equals(method)) {
			return new JSONObject(read(status)).put("gameStatus", OK).put("locateserver", logicUrl).put("fid", self(uid).fid);
		}
		if ("ecRegisterFID".equals(method)) {
			String fid = req.optString("fid");
			City owner = byFid(fid);
			if (fid.length() == 0)
				return status(BAD_REQUEST);
			City c = self(uid);
			boolean free = owner == null || owner == c;
			if (free)
				c.fid = fid;
			return status(OK).put("isFidRegSucc", free);
		}
		return status(NOT_FOUND);
	}

	/** The logic server's calls, keyed by the caller's imei. */
	synchronized JSONObject call(String method, JSONObject req) throws JSONException {
		String imei = req.optString("imei");
		if (imei.length() == 0)
			return status(BAD_REQUEST);
		City me = self(imei);
		JSONObject reply = status(OK);
		if ("ecGetInitInfo".equals(method)) {
			reply.put("user", me.own(this)).put("buildings", me.buildingList()).put("players", users(me, friends(me)))
					.put("reports", me.storage).put("task", quest(me.quest)).put("debug", me.fresh)
					.put("settings", settings(me).toString());
			me.fresh = false;
			login(me, reply);
		} else if ("ecGetFriendInitInfo".equals(method)) {
			City c = cities.get(req.optString("toWhoUid"));
			if (c == null)
				return status(NOT_FOUND);
			reply.put("playerData", c.asOther(this, me)).put("isTutorial", c.tutorial).put("buildings", c.buildingList());
		} else if ("ecGetInitMessages".equals(method)) {
			JSONArray list = new JSONArray(me.inbox);
			for (int i = me.notices.size() - me.unreadNotices; i < me.notices.size(); i++)
				list.put(me.notices.get(i));
			reply.put("messages", list).put("busy", !me.inbox.isEmpty()).put("showTutorial", me.unreadNotices > 0);
			me.unreadNotices = 0;
		} else if ("ecGetWallMessages".equals(method)) {
			City c = other(me, req.optString("toWhoUid"));
			if (c == null)
				return status(NOT_FOUND);
			List<JSONObject> wall = new ArrayList<JSONObject>(c.wall);
			Collections.reverse(wall);
			reply.put("messages", new JSONArray(wall));
		} else if ("ecGetNewsMessages".equals(method)) {
			List<JSONObject> news = new ArrayList<JSONObject>(me.notices);
			Collections.reverse(news);
			reply.put("messages", new JSONArray(news.subList(0, Math.min(20, news.size()))));
		} else if ("ecGetFriendList".equals(method)) {
			reply.put("users", users(me, friends(me)));
		} else if ("ecGetCommunityList".equals(method)) {
			List<City> list = new ArrayList<City>();
			for (City c : cities.values())
				if (c != me && !me.friends.contains(c.uid))
					list.add(c);
			reply.put("users", users(me, list));
		} else if ("ecGetTopUsers".equals(method)) {
			final int type = req.optInt("topUserType", -1);
			if (type < 0 || type > 4)
				return status(BAD_REQUEST);
			List<City> list = new ArrayList<City>(cities.values());
			Collections.sort(list, (a, b) -> Integer.compare(rankValue(b, type), rankValue(a, type)));
			reply.put("users", users(me, list.subList(0, Math.min(20, list.size()))));
		} else if ("ecAddFriend".equals(method)) {
			City c = byFid(req.optString("toWhoFid"));
			if (c == null)
				return status(NOT_FOUND);
			if (c == me)
				return status(BAD_REQUEST);
			if (!c.friends.contains(me.uid) && pending(c, 2, "title", me.uid) == null)
				requestFriend(c, me);
		} else if ("ecHandleAddFriendRequest".equals(method)) {
			JSONArray uids = req.optJSONArray("toWhoUids");
			if (uids == null)
				return status(BAD_REQUEST);
			for (int i = 0; i < uids.length(); i++)
				if (pending(me, 2, "title", uids.getString(i)) == null)
					return status(NOT_FOUND);
			for (int i = 0; i < uids.length(); i++) {
				City c = cities.get(uids.getString(i));
				me.inbox.remove(pending(me, 2, "title", c.uid));
				if (req.optBoolean("isAccept")) {
					me.friends.add(c.uid);
					c.friends.add(me.uid);
					notice(c, me, "accepted your friend request");
				}
			}
		} else if ("ecDelFriend".equals(method)) {
			City c = cities.get(req.optString("toWhoUid"));
			if (c == null || !me.friends.remove(c.uid))
				return status(NOT_FOUND);
			c.friends.remove(me.uid);
		} else if ("ecSendPresent".equals(method)) {
			JSONObject m = req.optJSONObject("message");
			City c = m == null ? null : cities.get(m.optString("toWhoUid"));
			if (c == null)
				return status(NOT_FOUND);
			if (c == me || row(m.optInt("itemId"), m.optInt("count")) == null)
				return status(BAD_REQUEST);
			present(c, me, m.optInt("itemId"), m.optInt("count"));
		} else if ("ecHandlePresentRequest".equals(method)) {
			JSONArray mids = req.optJSONArray("mids");
			if (mids == null)
				return status(BAD_REQUEST);
			for (int i = 0; i < mids.length(); i++)
				if (pending(me, 7, "id", mids.getLong(i) + "") == null)
					return status(NOT_FOUND);
			for (int i = 0; i < mids.length(); i++) {
				JSONObject m = pending(me, 7, "id", mids.getLong(i) + "");
				me.inbox.remove(m);
				if (req.optBoolean("isAccept"))
					store(me, m.getInt("itemId"), m.getInt("count"));
			}
		} else if ("ecWriteOnWalls".equals(method)) {
			JSONObject m = req.optJSONObject("message");
			City c = m == null ? null : other(me, m.optString("toWhoUid"));
			if (c == null)
				return status(NOT_FOUND);
			JSONObject post = message(0, me, m.optString("content")).put("toWhoUid", c.uid);
			c.wall.add(post);
			if (c != me)
				notice(c, me, "wrote on your wall");
			reply.put("mid", post.getLong("id"));
		} else if ("ecDeleteWallMsg".equals(method)) {
			JSONObject m = pending(me.wall, -1, "id", req.optLong("mid") + "");
			if (m == null)
				return status(NOT_FOUND);
			me.wall.remove(m);
		} else if ("ecLike".equals(method)) {
			City c = cities.get(req.optString("toWhoUid"));
			if (c == null)
				return status(NOT_FOUND);
			if (c == me)
				return status(BAD_REQUEST);
			if (c.likedBy.add(me.uid))
				notice(c, me, "liked your city");
		} else if ("ecUpdateProfile".equals(method)) {
			if (req.has("solbelorID")) {
				City owner = byFid(req.getString("solbelorID"));
				if (owner != null && owner != me)
					return status(CONFLICT);
				me.fid = req.getString("solbelorID");
			}
			me.avatar = req.optInt("avatarID", me.avatar);
			me.name = req.optString("displayName", me.name);
		} else if ("ecIncreaseCoins".equals(method)) {
			int type = req.optInt("increaseType");
			if (type == 7) {
				// offer gems: here only the visited link's, which is then paid
				me.gems += req.optInt("amount");
				me.linkPaid = true;
			} else if (type == 2 || type == 4 || type == 5 || type == 6)
				me.coins += req.optInt("amount");
			else
				return status(BAD_REQUEST);
		} else if ("ecBuyGems".equals(method)) {
			JSONArray offer = gemOffers.optJSONArray(req.optInt("type", -1));
			if (offer == null)
				return status(BAD_REQUEST);
			me.gems += offer.getInt(0);
		} else if ("ecBuyCoins".equals(method)) {
			JSONArray offer = coinOffers.optJSONArray(req.optInt("type", -1));
			if (offer == null || me.gems < offer.getInt(1))
				return status(BAD_REQUEST);
			me.coins += offer.getInt(0);
			me.gems -= offer.getInt(1);
		} else if ("ecResizeMap".equals(method)) {
			me.mapSize = req.optInt("mapSize");
			// as the client charges it (GameHelper.switchMapLevel)
			if (req.optBoolean("isUseCoin"))
				me.coins = Math.max(0, me.coins - landPrices.getJSONArray(me.mapSize - 14).getInt(2));
			else
				me.gems = Math.max(0, me.gems - landPrices.getJSONArray(me.mapSize - 13).getInt(4));
		} else if ("ecFinishTask".equals(method)) {
			if (req.optBoolean("isFinishedOrSkip")) {
				JSONObject done = quest(me.quest);
				me.coins += done.optInt("coinReward");
				me.experience += done.optInt("expReward");
			}
			me.quest++;
			reply.put("task", quest(me.quest));
		} else if ("ecCreateBuilding".equals(method)) {
			JSONObject b = req.optJSONObject("building");
			if (b == null || b.optString("uuid").length() == 0)
				return status(BAD_REQUEST);
			int[] row = row(b.optInt("kind"), b.optInt("index"));
			if (row != null && !me.buildings.containsKey(b.getString("uuid")))
				charge(me, row);
			me.buildings.put(b.getString("uuid"), b);
		} else if ("ecSellBuilding".equals(method)) {
			JSONObject b = me.buildings.remove(req.optString("uuid"));
			if (b == null)
				return status(NOT_FOUND);
			int[] row = row(b.optInt("kind"), b.optInt("index"));
			// as the client refunds it: a share of the coin cost, or of the gem cost in coins
			if (row != null)
				me.coins += (int) (row[4] == 0 ? row[5] * costBase * multiplier : row[4] * multiplier);
		} else if ("ecUpdateEditMode".equals(method)) {
			if (req.has("storageBoxItems"))
				me.storage = req.getJSONArray("storageBoxItems");
			JSONArray list = req.optJSONArray("buildings");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject b = list.getJSONObject(i);
				JSONObject old = me.buildings.get(b.optString("uuid"));
				if (old != null && !b.has("product") && old.has("product"))
					b.put("product", old.get("product"));
				me.buildings.put(b.optString("uuid"), b);
			}
			JSONArray gone = req.optJSONArray("uuids");
			for (int i = 0; gone != null && i < gone.length(); i++)
				me.buildings.remove(gone.getString(i));
		} else if ("ecCreateProduct".equals(method)) {
			JSONObject p = req.optJSONObject("product");
			JSONObject b = p == null ? null : me.buildings.get(p.optString("buildingId"));
			if (b == null)
				return status(NOT_FOUND);
			b.put("product", p.put("status", 0));
			// the goods are paid as the client pays them: in coins when they start
			if (goods(p) != null)
				me.coins = Math.max(0, me.coins - goods(p)[3]);
		} else if ("ecFinishProduct".equals(method) || "ecSellProduct".equals(method)
				|| "ecDeleteProduct".equals(method) || "ecSpeedUpProduct".equals(method)) {
			JSONObject b = findBuildingWithProduct(me, req.optString("uuid"));
			if (b == null)
				return status(NOT_FOUND);
			int[] row = goods(b.getJSONObject("product"));
			if ("ecSpeedUpProduct".equals(method)) {
				b.getJSONObject("product").put("status", 1);
				me.gems = Math.max(0, me.gems - speedUpGems);
			} else {
				// sold goods pay their coins and experience, as the client credits them
				if (row != null && !"ecDeleteProduct".equals(method)) {
					me.coins += row[2];
					me.experience += row[1];
				}
				b.remove("product");
			}
		} else if ("ecGetRateDiamond".equals(method)) {
			if (!me.rated)
				me.gems += RATE_GEMS;
			me.rated = true;
		} else if (!"ecQuit".equals(method)) {
			return status(NOT_FOUND);
		}
		return reply;
	}

	/**
	 * The first login of a day: the daily reward in the reply's loginInfo, credited here as the
	 * client credits it ({"day", "rewards"}, days in a row from 1; after days away day 0 with a
	 * description). A new city's first login has none.
	 */
	private void login(City c, JSONObject reply) throws JSONException {
		long today = Math.floorDiv(System.currentTimeMillis(), 86400000L) + daysPassed;
		if (c.loginDay >= 0 && today > c.loginDay) {
			c.loginDays = today == c.loginDay + 1 ? c.loginDays + 1 : 0;
			JSONObject reward = new JSONObject().put("day", c.loginDays).put("rewards", DAILY_COINS * Math.max(1, Math.min(6, c.loginDays)));
			if (c.loginDays == 0)
				reward.put("description", "Welcome back after " + (today - c.loginDay) + " days! Here are " + DAILY_COINS + " coins.");
			c.coins += reward.getInt("rewards");
			reply.put("loginInfo", reward.toString());
		}
		if (c.loginDay < today)
			c.loginDays = Math.max(1, c.loginDays);
		c.loginDay = today;
	}

	/** The login reply's settings: the shop's sale, and the gems for rating and for the link while unpaid. */
	private static JSONObject settings(City c) throws JSONException {
		JSONObject s = new JSONObject().put("discount", DISCOUNT);
		if (!c.rated)
			s.put("rateGems", RATE_GEMS);
		if (!c.linkPaid)
			s.put("link", LINK).put("linkGems", LINK_GEMS).put("linkInfo", "Visit our page and get " + LINK_GEMS + " gems!");
		return s;
	}

	private int rankValue(City c, int type) {
		switch (type) {
		case 0:
			return c.experience;
		case 1:
			return c.coins;
		case 2:
			return c.total(this, 3);
		case 3:
			return c.total(this, 2);
		default:
			return c.likedBy.size();
		}
	}

	/** Puts one building of a category and index into the storage box. */
	private void store(City c, int category, int index) throws JSONException {
		for (int i = 0; i < c.storage.length(); i++) {
			JSONObject item = c.storage.getJSONObject(i);
			if (item.optInt("C") == category && item.optInt("T") == index) {
				item.put("CT", item.optInt("CT") + 1);
				return;
			}
		}
		c.storage.put(new JSONObject().put("C", category).put("T", index).put("CT", 1).put("TG", System.currentTimeMillis()));
	}

	private static JSONObject pending(City c, int type, String key, String value) {
		return pending(c.inbox, type, key, value);
	}

	/** The first message of a type (any type for -1) whose key holds value. */
	private static JSONObject pending(List<JSONObject> list, int type, String key, String value) {
		for (JSONObject m : list) {
			if ((type < 0 || m.optInt("type") == type) && value.equals(m.optString(key)))
				return m;
		}
		return null;
	}
}
